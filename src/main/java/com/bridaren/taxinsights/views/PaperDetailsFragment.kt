/*
 * Shows the details of a tax return filed on paper and lets the user mark it as filed or not
 * filed, upload a receipt, or open the return. onViewCreated reads a TaxSummaryModel and a
 * StatusModel from the arguments. It fills the title, due-date subtitle and filing address, and
 * wires click handlers that all capture that one model instance. Marking goes from click to
 * network check, confirm dialog, then a ViewModel request whose result arrives through
 * filedLiveData. On success the model's flag is flipped in place, the caption and subtitle are
 * restyled, and a tax info refetch starts whose statusLiveData emission clears the loading
 * overlay.
 */
package com.bridaren.taxinsights.views

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import com.bridaren.featurefabric.FragmentBase
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel
import com.bridaren.shared.MyMobility
import app.ui.DrawableRes
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui.StringRes
import app.ui.binding2.ReportBinding
import app.text.TextUtilsKt.removeToken
import logging.Logger2
import tax.model.TaxSummaryModel
import app.res.LayoutIds
import enums.UploadDocType
import app.analytics3.DateUtils
import app.analytics3.DialogHelper
import app.analytics3.NetworkUtils
import app.taxreturn.TaxStatusViewModel

class PaperDetailsFragment : FragmentBase()
{
    /**
     * Set in onCreateView and read by every other method, so none of them may run before the view
     * is created.
     */
    lateinit var fragmentPaperDetailsBinding: ReportBinding

    /**
     * A single sheet instance serves the whole fragment; onUploadReceiptClick checks its isAdded
     * so repeated taps cannot show it twice.
     */
    private val uploadReceiptSheet = UploadReceiptBottomSheetFragment()
    private lateinit var taxSummaryViewModel: TaxStatusViewModel
    /**
     * Falls back to a StatusModel of five empty lists when the argument is absent, so
     * openViewTaxReturn always has something to put in the intent.
     */
    private lateinit var statusApiData: StatusModel
    /**
     * The subtitle label, kept so updateDueDate can rewrite its text, color and icon after a
     * mark-as-filed response.
     */
    private lateinit var actionDueDate: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.fragment_paper_details, container, false)
        fragmentPaperDetailsBinding = ReportBinding.bind(view)
        return view
    }

    override val screenName: String? get() { return "Tax Paper File Details" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs only with a non-empty session user id; otherwise no listeners are attached,
        // so no handler can reach the uninitialized lateinit fields.
        if(MyMobility.getSession().userId.isNotEmpty()) {
            // The ViewModel is obtained from viewContext rather than the fragment, so its LiveData
            // values can outlive this fragment's view.
            taxSummaryViewModel = ViewModelProvider(this.viewContext).get(TaxStatusViewModel::class.java)
            val layoutView = fragmentPaperDetailsBinding
            var taxSummaryModel: TaxSummaryModel? = null

            layoutView.titleLabel.run {
                // The model is read inside the title block because the title needs its first tax
                // authority.
                statusApiData = arguments?.getParcelable("taxStatusData") ?: StatusModel(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
                taxSummaryModel = arguments?.getParcelable("task_details")
                val firstTaxAuthority = taxSummaryModel?.taxAuthorityList?.let { list -> list.firstOrNull() }
                text = getString(StringIds.paper_file_title, firstTaxAuthority)
            }

            // Kept outside the subtitle block because the filed branch below reuses it as the
            // fallback filed date.
            var formattedDueDate = ""
            actionDueDate = layoutView.subtitleLabel.apply {
                taxSummaryModel?.actionDueDate?.let { actionDueDate ->
                    formattedDueDate = DateUtils.instance.formatApiDate(requireContext(), actionDueDate, requireContext().getString(StringIds.date_format))
                }
                // A missing or unformattable due date leaves this blank and selects the
                // no_due_date text.
                if (!formattedDueDate.isBlank()) {
                    text = getString(StringIds.due_on, formattedDueDate)
                } else {
                    text = getString(StringIds.no_due_date)
                }
            }

            fragmentPaperDetailsBinding.detailThree.setOnClickListener {
                onUploadReceiptClick(taxSummaryModel, it)
            }

            taxSummaryModel?.run {
                if(filingAddress != null) {
                    val filingAddressStr = "${filingAddress?.addressLine1 ?: ""}\n${filingAddress?.addressLine2 ?: ""}\n${filingAddress?.addressLine3 ?: ""}\n${filingAddress?.addressLine4 ?: ""}\n${filingAddress?.addressLine5 ?: ""}"
                    if (!filingAddressStr.isBlank()) {
                        fragmentPaperDetailsBinding.leftLabel.text = filingAddressStr.trim()
                    } else {
                        fragmentPaperDetailsBinding.leftLabel.visibility = View.GONE
                    }
                } else {
                    fragmentPaperDetailsBinding.leftLabel.visibility = View.GONE
                }
            } ?: run {
                fragmentPaperDetailsBinding.leftLabel.visibility = View.GONE
            }

            if(taxSummaryModel?.markAsFiled == true) {
                // The caption style follows the stored flag, and the subtitle switches to the
                // filed date only when that date or its fallback is non-blank.
                applyFiledStyle(true)
                // Without a usable filed date the already formatted due date is shown
                val formattedDate = taxSummaryModel?.markAsFiledDate
                    ?.let { removeToken(it, ".") }
                    ?.let { DateUtils.instance.formatApiDate(requireContext(), it, requireContext().getString(StringIds.date_format)) }
                    ?: formattedDueDate
                if (!formattedDate.isBlank()) {
                    actionDueDate.text = getString(StringIds.filed_on, formattedDate)
                    actionDueDate.setTextColor(ContextCompat.getColor(requireContext(), StringRes.filed_date_text))
                    actionDueDate.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_filed_date, 0, 0, 0)
                } else {
                    // Both dates blank hides the subtitle; updateDueDate makes it visible again
                    // later.
                    actionDueDate.visibility = View.GONE
                }
            }
            else {
                applyFiledStyle(false)
            }

            // container toggle
            fragmentPaperDetailsBinding.container.setOnClickListener {
                onMarkFiledClick(taxSummaryModel, it)
            }

            // Captures the value already held before observing, because observe delivers it
            // immediately. The identity check on the next line keeps an earlier response from
            // being handled a second time as if it were new.
            val earlierFiledResult = taxSummaryViewModel.filedLiveData.value
            taxSummaryViewModel.filedLiveData.observe(viewLifecycleOwner) { response -> if (response !== earlierFiledResult) handleMarkAsFiledResponse(taxSummaryModel, response) }
            taxSummaryViewModel.statusLiveData.observe(viewLifecycleOwner) { response ->
                onTaxInfoFetched(response)
            }

            fragmentPaperDetailsBinding.detailFour.setOnClickListener {
                onViewReturnClick(taxSummaryModel, it)
            }
        }
    }

    private fun onViewReturnClick(taxSummaryModel: TaxSummaryModel?, view: View) {
        openViewTaxReturn(taxSummaryModel)
    }

    private fun onUploadReceiptClick(taxSummaryModel: TaxSummaryModel?, view: View) {
        // showNow commits synchronously, so isAdded becomes true at once and a second tap is
        // ignored.
        if (isAdded && !uploadReceiptSheet.isAdded) {
            val bundle = Bundle().apply {
                taxSummaryModel?.taxYear?.let {
                    // The year is added only when present.
                    putInt("tax_year", it.toInt())
                }
                putString("EXTRA_COUNTRY_CODE", taxSummaryModel?.countryCode)
                putSerializable("tax_authorities", taxSummaryModel?.taxAuthorityList)
                val uploadDocType = UploadDocType.TR_PAPER_FILE_RCPT
                // The document type is sent as its ordinal, so the receiver must map the number
                // back through the same enum order.
                putInt("upload_doc_type", uploadDocType.ordinal)
            }
            uploadReceiptSheet.arguments = bundle
            uploadReceiptSheet.showNow(this.viewContext.supportFragmentManager, "UploadReceiptBottomSheetFragment")
        }
    }

    private fun onMarkFiledClick(taxSummaryModel: TaxSummaryModel?, view: View) {
        if(NetworkUtils.isNetworkAvailable(this.viewContext)) {
            // Both ids must be present; if either is null the tap does nothing.
            taxSummaryModel?.summaryId?.let { summaryId ->
                taxSummaryModel.filingId?.let { filingId ->
                    showConfirmDialog(
                        taxSummaryViewModel,
                        taxSummaryModel.markAsFiled,
                        summaryId.toInt(),
                        filingId.toInt()
                    )
                }
            }
        }
        else {
            showMessage(StringIds.no_network_title, StringIds.no_network_message, StringIds.no_network_button)
        }
    }

    private fun showConfirmDialog(taxSummaryViewModel: TaxStatusViewModel, markAsFiled: Boolean, summaryId: Int, filingId: Int) {
        // takeIf yields the "mark as filed" texts when the item is not yet filed and the "mark as
        // not filed" texts when it is.
        val title = getString(StringIds.mark_as_filed)
            .takeIf { !markAsFiled }
            ?: getString(StringIds.mark_as_not_filed)
        val message = getString(StringIds.mark_as_filed_message)
            .takeIf { !markAsFiled }
            ?: getString(StringIds.mark_as_not_filed_message)

        DialogHelper.showTwoButtonDialog(
            this.requireActivity(),
            title,
            message,
            getString(StringIds.confirm),
            {
                // Passes the current state; submitMarkAsFiled negates it to form the request.
                submitMarkAsFiled(taxSummaryViewModel, summaryId, filingId, markAsFiled)
            },
            getString(StringIds.cancel)
            ) {

        }
    }

    private fun submitMarkAsFiled(
        taxSummaryViewModel: TaxStatusViewModel,
        summaryId: Int,
        filingId: Int,
        markAsFiled: Boolean
    ) {
        this.viewContext.showLoadingOverlay()
        // Requests the opposite of the current state, for example false becomes a request for
        // true. The overlay shown just before is removed on error or once statusLiveData emits.
        taxSummaryViewModel.markAsFiled(summaryId, filingId, !markAsFiled)
    }

    private fun handleMarkAsFiledResponse(taxSummaryModel: TaxSummaryModel?, response: Resource<*>) {
        when(response.status) {
            ResourceStatus.ERROR -> {
                // On success the overlay is instead removed by onTaxInfoFetched after the refetch
                // below.
                this.viewContext.removeProgressOverlay()
                Logger2.logError("In PaperDetailsFragment: Error loading markAsFiledResponse : ${response.message}")
                Logger2.logThrowable(response.error)
                (this.viewContext as ActiveSessionActivity).showErrorDialog(StringIds.error_title, StringIds.error_message)
            }
            ResourceStatus.LOADING -> Logger2.logDebug("In PaperDetailsFragment : Loading markAsFiledResponse in background.")
            // The model is flipped locally rather than reloaded, so the next tap on the toggle
            // sees the new state without waiting for the refetch.
            ResourceStatus.SUCCESS -> {
                (this.viewContext as TaskDetailsActivity).taxSummaryReloadRequired = true
                taxSummaryViewModel.fetchTaxReturnInfo()
                taxSummaryModel?.run {
                    if (markAsFiled) {
                        markAsFiled = false
                        applyFiledStyle(false)
                        // Inside run, actionDueDate names the model's due-date string, not the
                        // TextView field.
                        updateDueDate(actionDueDate, false)
                    } else {
                        markAsFiled = true
                        applyFiledStyle(true)
                        // The filed date is set to now so the subtitle can show it right away.
                        markAsFiledDate = DateUtils.instance.currentIsoTimestamp()
                        updateDueDate(markAsFiledDate, true)

                        // The button's handler leaves the screen through onConfirmClick.
                        addActionButton(
                            StringIds.completed_tasks_message,
                            StringIds.completed_tasks_button
                        ) {
                            onConfirmClick()
                        }
                    }
                }
            }
        }
    }

    /**
     * For the not-filed style filedDrawable stays 0, and a 0 resource id clears the end icon
     * instead of setting one.
     */
    private fun applyFiledStyle(isFiled: Boolean) {

        var captionText = 0
        var filedDrawable = 0
        var backgroundDrawable = 0
        var captionColor = 0

        if(isFiled) {
            backgroundDrawable = DrawableRes.bg_filed
            captionText = StringIds.filed
            captionColor = StringRes.caption_filed
            filedDrawable = DrawableRes.ic_check
        }
        else {
            backgroundDrawable = DrawableRes.bg_not_filed
            captionText = StringIds.mark_as_filed
            captionColor = StringRes.caption_default
        }


        fragmentPaperDetailsBinding.container.setBackgroundResource(backgroundDrawable)

        fragmentPaperDetailsBinding.captionLabel.setText(captionText)
        fragmentPaperDetailsBinding.captionLabel.setTextColor(
            ContextCompat.getColor(
                fragmentPaperDetailsBinding.container.context,
                captionColor
            )
        )

        // Show/hide checkmark
            fragmentPaperDetailsBinding.captionLabel.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, filedDrawable, 0
            )

    }

    /**
     * Sets the host's showCompletedTasks flag before finishing, so the host already has it when it
     * closes.
     */
    private fun onConfirmClick() {
        (this.viewContext as TaskDetailsActivity).showCompletedTasks = true
        this.viewContext.onBackPressedFinish()
    }

    /**
     * Ignores the response contents and only ends the loading overlay started in
     * submitMarkAsFiled.
     */
    private fun onTaxInfoFetched(response: Resource<*>) {
        this.viewContext.removeProgressOverlay()
    }

    /**
     * The parameter shadows the field, so this.actionDueDate below is the TextView. The filed
     * branch formats without the date_format pattern, unlike the due-date branch, and a null date
     * becomes "".
     */
    private fun updateDueDate(actionDueDate: String?, markAsFiled: Boolean) {
        val formattedDate = actionDueDate?.let { actionDueDate ->
            if(markAsFiled) {
                DateUtils.`formatApiDate$default`(DateUtils.instance, requireContext(), actionDueDate, null, 4, null)
            } else {
                DateUtils.instance.formatApiDate(requireContext(), actionDueDate, getString(StringIds.date_format))
            }
        } ?: run { "" }

        // Needed because onViewCreated may have hidden the subtitle when both dates were blank.
        this.actionDueDate.visibility = View.VISIBLE
        val markAsFiledData = if(markAsFiled) {
            Triple(getString(StringIds.filed_on, formattedDate), StringRes.filed_date_text, DrawableRes.ic_filed_date)
        } else {
            Triple(if(!formattedDate.isBlank()) getString(StringIds.due_on, formattedDate) else getString(StringIds.no_due_date), StringRes.due_date_text, DrawableRes.ic_due_date)
        }

        this.actionDueDate.text = markAsFiledData.first
        this.actionDueDate.setTextColor(ContextCompat.getColor(requireContext(), markAsFiledData.second))
        this.actionDueDate.setCompoundDrawablesWithIntrinsicBounds(
            markAsFiledData.third, 0, 0, 0
        )
    }

    /**
     * Opens ViewTaxReturnActivity only when the network is available; otherwise it shows the
     * no-network message. The model's id, year and country are added only when a model exists,
     * while statusApiData is always attached.
     */
    private fun openViewTaxReturn(
        taxSummaryModel: TaxSummaryModel?
    ) {
        if(NetworkUtils.isNetworkAvailable(viewContext)) {
            val intent = Intent(
                viewContext,
                ViewTaxReturnActivity::class.java
            )

            taxSummaryModel?.let { taxSummaryItem ->
                intent.putExtra(
                    "TAX_SUMMARY_ITEM_ID",
                    taxSummaryItem.summaryId
                )
                intent.putExtra(
                    "tax_year",
                    taxSummaryItem.taxYear
                )
                intent.putExtra(
                    "tax_country",
                    taxSummaryItem.countryCode
                )
            }

            intent.putExtra(
                "taxStatusData",
                statusApiData
            )

            startActivity(intent)
        }
        else {
            showMessage(
                StringIds.no_network_title,
                StringIds.no_network_message,
                StringIds.no_network_button
            )
        }
    }
}
