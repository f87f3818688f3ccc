/*
 * Hosts the task detail screens and picks one fragment to show from the launch intent. A positive
 * spouse work record id opens InviteSpouseFragment directly. Otherwise the TaxSummaryModel in
 * "tax_arguments" chooses a fragment by filing method, signature and consent method, and that
 * fragment receives the whole bundle. Fragments write taxSummaryReloadRequired and
 * showCompletedTasks, which onBackPressedFinish returns as the activity result. The activity also
 * forwards permission results to the upload bottom sheet and watches view model messages for
 * session expiry.
 */
package com.bridaren.taxinsights.views

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment

import app.ui.AttrRes
import app.ui.Callback2
import app.ui.StringIds
import app.ui.binding2.HostBinding
import filing.FilingMethod
import logging.Logger2
import tax.model.TaxSummaryModel
import res.Ids
import app.taxreturn.TaxStatusViewModel

import app.ui2.BaseSessionActivity as ActiveSessionActivity
import app.ui2.BaseActivity
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel
import com.bridaren.shared.MyMobility

class TaskDetailsActivity : ActiveSessionActivity(), Callback2 {

	/**
	 * Assigned only in observeViewModel, which runs only for a task with a summaryId.
	 */
	private lateinit var taxSummaryViewModel: TaxStatusViewModel

	/**
	 * Set by PaymentDetailsFragment after a successful status change, and returned as
	 * "TaxSummaryReloadRequired".
	 */
	var taxSummaryReloadRequired = false
	/**
	 * Set by PaymentDetailsFragment's close action, and returned as "show_completed_tasks".
	 */
	var showCompletedTasks = false

	// Spouse Invite screen
	private var spouseWorkRecordId = 0
	private lateinit var statusData: StatusModel
	lateinit var activityTaskDetailsBinding: HostBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// With no token the content view is never set and the back button is not wired.
		if(MyMobility.getSession().apiToken.isEmpty()) return

		val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
		activityTaskDetailsBinding = HostBinding.inflate(inflater)

		setContentView(activityTaskDetailsBinding.root)
		var tag = SPOUSE_INVITE_TAG

		// Directly open the spouse invite screen
		if (intent.hasExtra("TaxSummaryCanadaSpouseWorkRecordId")) {
			// The default of -1 covers an extra of another type. An id of 0 or -1 leaves the
			// container empty, while an id of 42 opens the invite screen with that id as its
			// argument.
			spouseWorkRecordId = intent.getIntExtra("TaxSummaryCanadaSpouseWorkRecordId", -1)
			if (spouseWorkRecordId != 0 && spouseWorkRecordId != -1) {
				val fragment: Fragment = InviteSpouseFragment()
				val spouseArguments = Bundle()
				spouseArguments.putInt("TaxSummaryCanadaSpouseWorkRecordId", spouseWorkRecordId)
				fragment.arguments = spouseArguments
				supportFragmentManager.beginTransaction()
					.setCustomAnimations(AttrRes.enter_animation, AttrRes.exit_animation, AttrRes.pop_enter_animation, AttrRes.pop_exit_animation)
					.replace(Ids.fragment_container, fragment, tag)
					.addToBackStack(null)
					.commit()
			}
		} else {
			val arguments = intent.getBundleExtra("tax_arguments")
			statusData = arguments?.getParcelable("taxStatusData") ?: StatusModel(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

			val taskDetails = arguments?.getParcelable<TaxSummaryModel>("task_details")
			taskDetails?.run {
				summaryId?.let {
					observeViewModel(it)
				}
				val fragment: Fragment
				// PAPER_FILE opens paper details. E_FILE opens the invite screen if the return is
				// signed, manual-consent upload if consentMethod is "ManuallyConsent", and payment
				// details otherwise. Any other method opens payment details.
				when (filingMethod) {
					FilingMethod.PAPER_FILE.filingType -> {
						tag = PAPER_DETAILS_TAG
						fragment = PaperDetailsFragment()
					}

					FilingMethod.E_FILE.filingType -> {

						if (hasSigned) {
							tag = SPOUSE_INVITE_TAG
							fragment = InviteSpouseFragment()
						} else if(consentMethod == "ManuallyConsent"){
							tag = "upload_manual_consent"
							fragment = UploadEFileConsentFragment()

						}else{
							tag = "tax_payment_details"
							fragment = PaymentDetailsFragment()
						}
					}
					else ->{
						tag = "tax_payment_details"
						fragment = PaymentDetailsFragment()
					}
				}
				// The whole bundle is passed so the fragment can read "task_details" and
				// "taxStatusData" itself.
				fragment.arguments = arguments
				val transaction = supportFragmentManager.beginTransaction()
				transaction
					.setCustomAnimations(AttrRes.enter_animation, AttrRes.exit_animation, AttrRes.pop_enter_animation, AttrRes.pop_exit_animation)
					.replace(Ids.fragment_container, fragment, tag)
					.addToBackStack(null)
					.commit()
			}
		}
		activityTaskDetailsBinding.image.setOnClickListener { view-> onBackClick(view) }
	}

	override fun onBackPressedFinish() {
		val intent = Intent()
		// Both flags are always sent, and the result is always RESULT_OK, whichever fragment is
		// shown.
		intent.putExtra("TaxSummaryReloadRequired", taxSummaryReloadRequired)
		intent.putExtra("show_completed_tasks", showCompletedTasks)
		setResult(RESULT_OK, intent)
		finish()
	}

	override val screenName: String? get() {
		return "Tax Return Task Details"
	}

	override fun onSelected(index: Int) {
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		// Found by the same tag that PaymentDetailsFragment uses in showNow.
		val uploadReceiptBottomSheet = supportFragmentManager.findFragmentByTag("UploadReceiptBottomSheetFragment")
		when(requestCode){
			// Code 26 records that storage was asked for and code 35 records the camera; both then
			// reselect the open sheet's last option. Any other code is only logged.
			26 -> {
				// Mark that we've asked for permission.
				val editor = MyMobility.appContext
					.getSharedPreferences("SharedPref_ALL_com.pwc.gms.mymobility", MODE_PRIVATE).edit()
				editor.putBoolean(BaseActivity.storageAskedKey, true)
				editor.apply()
				// If the upload receipt is displayed, then make sure that we reselect the last selected option.
				if (uploadReceiptBottomSheet is UploadReceiptBottomSheetFragment) {
					uploadReceiptBottomSheet.reselectUploadOption()
				}
			}
			35 -> {
				// Mark telling that we've asked for permission
				val editor = MyMobility.appContext
					.getSharedPreferences("SharedPref_ALL_com.pwc.gms.mymobility", MODE_PRIVATE).edit()
				editor.putBoolean(BaseActivity.cameraAskedKey, true)
				editor.apply()
				// If the upload receipt is displayed, then make sure that we reselect the last selected option.
				if (uploadReceiptBottomSheet is UploadReceiptBottomSheetFragment) {
					uploadReceiptBottomSheet.reselectUploadOption()
				}
			}

			else -> Logger2.error("Permission was requested but their was nothing to catch the request result")
		}
	}

	// Closes the screen and returns the result
	private fun onBackClick(view: View) {
		onBackPressedFinish()
	}

	companion object {
		const val PAPER_DETAILS_TAG = "tax_paper_details"
		const val SPOUSE_INVITE_TAG = "tax_invite_spouse"
	}

	private fun observeViewModel(summaryId: Int) {
		// Create the view model
		taxSummaryViewModel = TaxStatusViewModel.getInstance(this, summaryId)

		// Observe response data
		taxSummaryViewModel.store.observe(this){ it.let { message -> onSummaryMessage(message as String) } }

		taxSummaryViewModel.documentsViewModel.store.observe(this){ it.let { message -> onSecondaryMessage(message as String) } }
	}

	private fun onSummaryMessage(message: String){
		// Only the session_expired text triggers a reaction; every other message is ignored here.
		if(message == getString(StringIds.session_expired)){
			showSessionExpiredDialog()
		}
	}

	private fun onSecondaryMessage(message: String){

		if(message == getString(StringIds.session_expired)){
			showSessionExpiredDialog()
		}
	}
}
