/*
 * Shows the payment side of a tax task: the amount due, the due or paid date, the authority to
 * pay, a payment-link card, a voucher card and a button that marks the payment paid or unpaid.
 * onViewCreated reads the TaxSummaryModel and StatusModel from the arguments, fills the screen
 * through updateAmountText, updateViewVisibility and updateMarkAsPaidButton, and wires the click
 * handlers. A mark-as-paid tap goes through a network check and a confirm dialog to
 * markAsPaidConfirmed, which asks TaxStatusViewModel for the opposite status. The paymentLiveData
 * observer then passes the reply to handleMarkAsPaidResponse, which flips the shared taskDetails
 * object in place and redraws from it.
 */
package com.bridaren.taxinsights.views

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.lifecycle.ViewModelProvider

import app.ui.DrawableRes
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui.StringRes
import app.ui.binding2.SummaryBinding
import app.text.TextUtilsKt.formatDouble
import logging.Logger2
import tax.model.TaxSummaryModel
import app.res.LayoutIds
import enums.UploadDocType
import app.analytics3.DateUtils
import app.analytics3.DialogHelper
import app.analytics3.NetworkUtils
import app.analytics3.WebLauncher
import app.taxreturn.TaxStatusViewModel

import app.ui2.BaseSessionActivity as ActiveSessionActivity
import com.bridaren.featurefabric.FragmentBase
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel
import com.bridaren.shared.MyMobility

import kotlin.math.abs

class PaymentDetailsFragment : FragmentBase(){

	/**
	 * Bound in onCreateView; every update method below reads it, so none may run before the view
	 * exists.
	 */
	lateinit var fragmentPaymentDetailsBinding: SummaryBinding
	/**
	 * Set in onViewCreated and forwarded unchanged to ViewTaxReturnActivity under "taxStatusData".
	 */
	private lateinit var statusApiData: StatusModel
	/**
	 * One bottom sheet instance is kept for the fragment's life and reused on every upload tap.
	 */
	private val uploadReceiptFragment = UploadReceiptBottomSheetFragment()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(LayoutIds.fragment_payment_details, container, false)
		fragmentPaymentDetailsBinding = SummaryBinding.bind(view)

		return view
	}

	override val screenName: String? get() {
		return "Tax Payment Details"
	}

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)
		// Without an API token the screen is left unfilled, and no listeners or observers are
		// attached.
		if(MyMobility.getSession().apiToken.isEmpty()) return
		val taxSummaryViewModel = ViewModelProvider(viewContext)[TaxStatusViewModel::class.java]
		// These arguments are the whole "tax_arguments" bundle that TaskDetailsActivity passes on.
		val taskDetails = arguments?.getParcelable<TaxSummaryModel>("task_details")
		// A missing status argument falls back to a StatusModel built from five empty lists.
		statusApiData = arguments?.getParcelable("taxStatusData") ?: StatusModel(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
		// Inside run the model is the receiver, so taxAuthorityList, refundOrPaymentDue, currency
		// and markAsPaid all read from taskDetails; a null model leaves the views untouched.
		taskDetails?.run {
			// An empty taxAuthorityList gives a null authority, as in PaperDetailsFragment.
			fragmentPaymentDetailsBinding.footerOne.text = getString(StringIds.pay_to_authority, taxAuthorityList.firstOrNull())
			updateAmountText(taskDetails)
			fragmentPaymentDetailsBinding.labelOne.text = buildSpannedString {  // bold the amount
				// The start index is taken before the append, so the bold span covers only the
				// amount text and not the suffix added after it. abs shows a signed due value as
				// positive, e.g. -250.0 is shown as 250.
				val amountStart = length
				append(
					getString(
						StringIds.amount_with_currency,
						formatDouble(abs(refundOrPaymentDue)),
						currency
					)
				)
				setSpan(StyleSpan(Typeface.BOLD), amountStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
				append(getString(StringIds.amount_due_suffix))
			}

			updateViewVisibility(taskDetails)

			updateMarkAsPaidButton(markAsPaid)

			fragmentPaymentDetailsBinding.container.setOnClickListener { view ->
				onPaidClick(taskDetails, taxSummaryViewModel, view)
			}
			// LiveData replays its current value to a new observer, so that value is remembered
			// first and skipped by identity. This keeps an earlier result, for example one left
			// from a previous visit, from toggling the status again.
			val earlierPaymentResult = taxSummaryViewModel.paymentLiveData.value
			taxSummaryViewModel.paymentLiveData.observe(viewLifecycleOwner) { result ->
				if (result !== earlierPaymentResult) handleMarkAsPaidResponse(taxSummaryViewModel, taskDetails, result)
			}
			// On success handleMarkAsPaidResponse leaves the loading overlay up, so it is cleared
			// here when statusLiveData emits.
			taxSummaryViewModel.statusLiveData.observe(viewLifecycleOwner) {
				viewContext.removeProgressOverlay()
			}

			fragmentPaymentDetailsBinding.footerTwo.setOnClickListener { view -> onUploadReceiptClick(taskDetails, view) }
		}
	}

	private fun onPaidClick(
		taxSummary: TaxSummaryModel,
		taxSummaryViewModel: TaxStatusViewModel,
		view: View
	) {
		if (NetworkUtils.isNetworkAvailable(viewContext)) {
			val summaryId = taxSummary.summaryId
			val filingId = taxSummary.filingId
			// Both ids must be present; if either is null the tap does nothing.
			if (summaryId != null && filingId != null) {
				showMarkAsPaidDialog(taxSummaryViewModel, taxSummary.markAsPaid, summaryId.toInt(), filingId.toInt())
			}
		} else {
			showMessage(StringIds.no_network_title, StringIds.no_network_message, StringIds.no_network_button)
		}
	}

	/**
	 * Only SUCCESS changes state; the response body is never read. The local flag is flipped to
	 * match the value that markAsPaidConfirmed requested.
	 */
	private fun handleMarkAsPaidResponse(
		taxSummaryViewModel: TaxStatusViewModel,
		taskDetails: TaxSummaryModel,
		response: Resource<*>
	) {
		when (response.status) {
			ResourceStatus.SUCCESS -> {
				// Marks the host's result so the caller reloads its summary after this screen
				// closes.
				viewContext.let {
					(it as TaskDetailsActivity).taxSummaryReloadRequired = true
				}
				// Reload the data to get the latest status.
				taxSummaryViewModel.fetchTaxReturnInfo()
				// Handle success response
				taskDetails.markAsPaid = !taskDetails.markAsPaid

				val markAsPaid = taskDetails.markAsPaid
				updateMarkAsPaidButton(markAsPaid)
				// Update the paid date to current date
				val dateTimeForApi = if (markAsPaid) DateUtils.instance.currentIsoTimestamp() else ""
				taskDetails.markAsPaidDate = dateTimeForApi
				updateViewVisibility(taskDetails)
				if (markAsPaid){
					// This runs only when the task has just become paid; the action's click leaves
					// through onCloseClick.
					addActionButton(StringIds.marked_as_paid_message,StringIds.view_completed_tasks) {onCloseClick(it)}
				}
				// Runs after markAsPaidDate changes so the date line shows the new timestamp or
				// the due date.
				updateAmountText(taskDetails)
			}

			ResourceStatus.ERROR -> {
				// The overlay is removed here because a failed request may never reach
				// statusLiveData.
				viewContext.removeProgressOverlay()
				Logger2.error("In PaymentDetailsFragment: Error loading markAsPaidResponse : " + response.message)
				Logger2.exception(response.error)
				(viewContext as ActiveSessionActivity).showErrorDialog(
					StringIds.error_title,
					StringIds.error_message
				)
			}

			ResourceStatus.LOADING -> {
				// LOADING only logs; the overlay is already up from markAsPaidConfirmed.
				Logger2.debug("In PaymentDetailsFragment : Loading markAsPaidResponse in background.")
			}
		}
	}

	private fun onCloseClick(view: View) {
		(viewContext as TaskDetailsActivity).showCompletedTasks = true
		viewContext.onBackPressedFinish()
	}

	private fun showMarkAsPaidDialog(
		viewModel: TaxStatusViewModel,
		isPaid: Boolean,
		summaryId: Int,
		filingId: Int
	) {
		// Title and message follow the current state: a paid task offers the unpaid dialog and the
		// reverse.
		var title = getString(StringIds.mark_as_paid)
		var message = getString(StringIds.mark_as_paid_message)

		if (isPaid){
			title = getString(StringIds.mark_as_unpaid)
			message = getString(StringIds.mark_as_unpaid_message)
		}

		DialogHelper.showTwoButtonDialog(
			viewContext, title, message,
			getString(StringIds.dialog_confirm), {markAsPaidConfirmed(viewModel, summaryId, filingId, isPaid)},
			getString(StringIds.dialog_cancel), {onDialogCancelled()}
		)
	}

	private fun markAsPaidConfirmed(viewModel: TaxStatusViewModel, summaryId: Int, filingId: Int, currentlyMarkedAsPaid: Boolean) {
		viewContext.showLoadingOverlay()
		// Sends the negation of the current state: currently paid (true) requests false.
		viewModel.updatePaymentTaskStatus(summaryId, filingId, !currentlyMarkedAsPaid)
	}

	private fun onDialogCancelled() {
		// Nothing to do when the dialog is cancelled.
	}

	/**
	 * Applies one of two styles. An icon id of 0 clears the right-hand drawable, so only the paid
	 * state shows the check.
	 */
	private fun updateMarkAsPaidButton(isPaid: Boolean) {
		var background: Int = DrawableRes.mark_as_paid_background
		var text: Int = StringIds.mark_as_paid
		// This id is passed to ContextCompat.getColor, so it must name a color resource.
		var colorId: Int = StringRes.mark_as_paid_text
		var iconId = 0
		if (isPaid) {
			background = DrawableRes.marked_as_paid_background
			text = StringIds.marked_as_paid
			colorId = StringRes.marked_as_paid_text
			iconId = DrawableRes.paid_check
		}

		fragmentPaymentDetailsBinding.container.setBackgroundResource(background)
		fragmentPaymentDetailsBinding.headerLabel.setText(text)
		fragmentPaymentDetailsBinding.headerLabel.setTextColor(
			ContextCompat.getColor(
				fragmentPaymentDetailsBinding.container.context,
				colorId
			)
		)
		fragmentPaymentDetailsBinding.headerLabel.setCompoundDrawablesWithIntrinsicBounds(
			0,
			0,
			iconId,
			0
		)
	}

	private fun openTaxReturn(taskDetails: TaxSummaryModel) {
		if (NetworkUtils.isNetworkAvailable(viewContext)) {
			val intent = Intent(viewContext, ViewTaxReturnActivity::class.java)
			// ViewTaxReturnActivity receives the summary id, year, country and the stored status
			// data; offline, a message is shown instead.
			intent.putExtra("TAX_SUMMARY_ITEM_ID", taskDetails.summaryId)
			intent.putExtra("tax_year", taskDetails.taxYear)
			intent.putExtra("tax_country", taskDetails.countryCode)
			intent.putExtra("taxStatusData", statusApiData)
			startActivity(intent)
		} else {
			showMessage(StringIds.no_network_title, StringIds.no_network_message, StringIds.no_network_button)
		}
	}

	// Helper function to manage visibility and click listeners
	private fun updateViewVisibility(taskDetails: TaxSummaryModel) {
		// hideFooter3 ends up true only when there are no voucher files and no payment link,
		// because "&& false" clears it whenever a link exists. For example, no vouchers with an
		// empty link hides both cards and shows footerThree. No vouchers with a link shows only
		// topCard. Only topCard is set back to VISIBLE here; the other views keep whatever
		// visibility earlier calls left them with.
		var hideFooter3 = false

		if (taskDetails.voucherFileIds.isEmpty()) {
			fragmentPaymentDetailsBinding.bottomCard.visibility = View.GONE
			hideFooter3 = true
		} else {
			// The voucher card opens the tax return, the same target as footerThree.
			fragmentPaymentDetailsBinding.bottomCard.setOnClickListener { view -> onViewReturnClick(taskDetails, view) }
		}

		if (taskDetails.paymentLink.isNullOrEmpty()) {
			fragmentPaymentDetailsBinding.topCard.visibility = View.GONE
			hideFooter3 = hideFooter3 && true
		} else {
			fragmentPaymentDetailsBinding.topCard.visibility = View.VISIBLE
			// The link is known to be non-empty when this listener is set, so onLinkClick always
			// gets a value.
			fragmentPaymentDetailsBinding.topCard.setOnClickListener {
				onLinkClick(taskDetails, it)
			}
			hideFooter3 = hideFooter3 && false
		}

		// Hide labelFour
		if (hideFooter3) {
			fragmentPaymentDetailsBinding.labelFour.visibility = View.GONE
			fragmentPaymentDetailsBinding.bottomCard.visibility = View.GONE
			fragmentPaymentDetailsBinding.topCard.visibility = View.GONE
			fragmentPaymentDetailsBinding.spacer.visibility = View.GONE
			fragmentPaymentDetailsBinding.labelThree.text = getString(StringIds.no_payment_documents)
			// Show the thrid footer text when we don't have any document ot payment link
			fragmentPaymentDetailsBinding.footerThree.visibility = View.VISIBLE

			fragmentPaymentDetailsBinding.footerThree.setOnClickListener { view ->
				onSecondaryActionClick(taskDetails, view)
			}
		}
	}

	private fun onUploadReceiptClick(
		taskDetails: TaxSummaryModel,
		view: View
	) {
		// showNow commits at once, so isAdded turns true before a second quick tap can show the
		// same instance again.
		if (isAdded && !uploadReceiptFragment.isAdded) {

			val uploadReceiptBottomSheetFragmentArgs = Bundle()
			// A null tax year leaves the "tax_year" key out rather than storing a default.
			taskDetails.taxYear?.let { uploadReceiptBottomSheetFragmentArgs.putInt("tax_year", it.toInt()) }
			uploadReceiptBottomSheetFragmentArgs.putString("EXTRA_COUNTRY_CODE", taskDetails.countryCode)
			uploadReceiptBottomSheetFragmentArgs.putSerializable("tax_authorities", taskDetails.taxAuthorityList)
			// Sent as an ordinal, so the receiver must map it back through UploadDocType order.
			uploadReceiptBottomSheetFragmentArgs.putInt("upload_doc_type", UploadDocType.TR_PAYMENT_RCPT.ordinal)
			// Sent with its sign, unlike the label, which shows the absolute value.
			uploadReceiptBottomSheetFragmentArgs.putDouble("tax_payment_amount_due", taskDetails.refundOrPaymentDue)
			uploadReceiptBottomSheetFragmentArgs.putString("tax_payment_currency", taskDetails.currency)

			uploadReceiptFragment.arguments = uploadReceiptBottomSheetFragmentArgs
			uploadReceiptFragment.showNow(viewContext.supportFragmentManager, "UploadReceiptBottomSheetFragment")
		}
	}

	private fun onViewReturnClick(taskDetails: TaxSummaryModel, view: View) {
		openTaxReturn(taskDetails)
	}

	private fun onSecondaryActionClick(taskDetails: TaxSummaryModel, view: View) {
		openTaxReturn(taskDetails)
	}

	private fun onLinkClick(taskDetails: TaxSummaryModel, view: View) {
		WebLauncher.instance.openUrl(taskDetails.paymentLink, viewContext)
	}

	private fun updateAmountText(taskDetails: TaxSummaryModel){

		// A non-empty paid date wins; otherwise the due date is used, and that may be null.
		val actionDate = taskDetails.markAsPaidDate.takeIf { !it.isNullOrEmpty() }
			?: taskDetails.actionDueDate;

		/* The date stays empty when there is no action date to format. */
		var formattedActionDate = ""
		actionDate?.let {
			// A paid date is formatted without a pattern argument, while a due date uses the
			// due_date_format string.
			if (taskDetails.markAsPaid){
				formattedActionDate = DateUtils.`formatApiDate$default`(DateUtils.instance, viewContext, it, null, 4, null)
			}else{
				formattedActionDate = DateUtils.instance.formatApiDate(viewContext, it, getString(StringIds.due_date_format))
			}
		}

		fragmentPaymentDetailsBinding.titleLabel.visibility = View.VISIBLE
		val text: String
		var colorId: Int
		val iconId: Int
		if (taskDetails.markAsPaid) {
			text = getString(StringIds.paid_on_date, formattedActionDate)
			colorId = StringRes.paid_date_text
			iconId = DrawableRes.paid_date_icon
		} else {
			// With no date, an unpaid task shows no_due_date. A paid task with no date still uses
			// paid_on_date, with an empty date.
			text = if (formattedActionDate.isBlank()) {
				getString(StringIds.no_due_date)
			} else {
				getString(StringIds.due_on_date, formattedActionDate)
			}
			colorId = StringRes.due_date_text
			iconId = DrawableRes.due_date_icon
		}
		fragmentPaymentDetailsBinding.titleLabel.text = text
		fragmentPaymentDetailsBinding.titleLabel.setTextColor(
			ContextCompat.getColor(
				viewContext,
				colorId
			)
		)
		fragmentPaymentDetailsBinding.titleLabel.setCompoundDrawablesWithIntrinsicBounds(
			iconId,
			0,
			0,
			0
		)

	}
}
