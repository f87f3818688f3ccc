package listeners

/** The tax summary intro host: its last page starts the summary. */
interface TaxSummaryIntroListener {
    fun onStartTaxReturn()
}
