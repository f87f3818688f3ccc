package listeners

import tax.model.TaxSummaryModel

/** The tax summary host, as its tabs and task cards reach it. */
interface TaxSummaryListener {
    /** Opens the tax return viewer. */
    fun onSummaryRequested()

    /** Opens a filing or payment task. */
    fun onSummaryClick(taskDetails: TaxSummaryModel)

    /** Opens an e-file task, with its summary item id and list position. */
    fun onSummaryActionClick(itemId: Int, itemPosition: Int, taskDetails: TaxSummaryModel)
}
