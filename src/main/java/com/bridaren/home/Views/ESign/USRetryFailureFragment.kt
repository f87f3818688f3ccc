/*
 * Shows a pop-up after an identity verification attempt ends, offering either a retry or a final
 * failure screen, chosen from the "opt_out_reason" and "can_retry" arguments. onCreateView puts
 * the content layout inside a card, and only when the session token is non-empty does it set up
 * the pop-up, resolve the state and then wire the views; resolveRetryState must run first because
 * setupViews branches on state. Retry resets the verification result in the view model and goes
 * back. Failure or opt-out sends a decline-consent request with a reason under a progress dialog.
 * On success it fetches tax return info and, once that reports, closes the dialog and shows the
 * terms when the decline result has no data.
 */
package com.bridaren.home.Views.ESign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bridaren.home.Views.BaseHomePopUp
import com.bridaren.home.Views.ProgressBarDialog
import com.bridaren.shared.MyMobility
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.binding.CardItemBinding
import app.binding.SettingsBinding
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import app.ui3.AppResourceIds
import app.ui3.DocumentFlow as IESignStateListener
import logging.Logger2
import app.viewmodel.EFileViewModel as ESignatureViewModel

class USRetryFailureFragment() : BaseHomePopUp() {
    lateinit var fragmentFailureUsBinding: SettingsBinding
    private lateinit var eSignStateChangeListener: IESignStateListener
    private lateinit var viewModel: ESignatureViewModel
    private lateinit var progressBarDialog: ProgressBarDialog
    enum class RetryState { STATE_RETRY, STATE_FAILURE }


    /**
     * These names are compared with the "opt_out_reason" argument to pick the state.
     */
    private var reachMaximumRetryReason = "ReachMaximumRetry"
    private var verificationFailedReason = "VerificationFailed"
    private var securityQuestionFailedReason = "SecurityQuestionFailed"
    private var securityQuestionTimeOutReason = "SecurityQuestionTimeOut"

    /**
     * Starts as failure and is overwritten by resolveRetryState before the buttons are labelled.
     */
    private var state = RetryState.STATE_FAILURE
    /**
     * Only onRetryClick sets this, and only in the retry state; outside code can read it but not
     * change it.
     */
    var retryRequested = false
        private set
    /**
     * Copied from the view model in setupViews, or -1 when it has no value, and then sent with
     * every decline request.
     */
    private var taxYear = 0

    /**
     * With no arguments the reason is "" and canRetry is false, which gives STATE_FAILURE. For
     * example, "VerificationFailed" with can_retry true gives STATE_RETRY, while
     * "ReachMaximumRetry" gives STATE_FAILURE whatever can_retry says.
     */
    private fun resolveRetryState() {
        val reason = arguments?.getString("opt_out_reason") ?: ""
        val canRetry = arguments?.getBoolean("can_retry") ?: false

        state =
            when {
                reason == reachMaximumRetryReason -> RetryState.STATE_FAILURE
                reason == verificationFailedReason ||
                        reason == securityQuestionFailedReason ||
                        reason == securityQuestionTimeOutReason -> {
                    if (canRetry) RetryState.STATE_RETRY else RetryState.STATE_FAILURE
                }
                else -> {
                    if (canRetry) RetryState.STATE_RETRY else RetryState.STATE_FAILURE
                }
            }
    }

    private fun setupViews(view: View) {
        val primaryButton = fragmentFailureUsBinding.firstButton
        val secondaryButton = fragmentFailureUsBinding.secondButton

        val failureContainer = fragmentFailureUsBinding.footerLayout
        val retryContainer = fragmentFailureUsBinding.bottomLayout

        // The cast throws unless the host activity implements the listener type, so this fragment
        // can only be hosted by such an activity.
        eSignStateChangeListener = activity as IESignStateListener
        viewModel = eSignStateChangeListener.getViewModel() as ESignatureViewModel
        taxYear = viewModel.taxYear.value ?: -1

        eSignStateChangeListener.showStep(111)

        // The retry state shows both buttons and the retry container. The failure state hides the
        // second button and shows only the failure container.
        when (state) {
            RetryState.STATE_RETRY -> {
                primaryButton.text = getString(StringIds.retry_button_label)
                secondaryButton.visibility = View.VISIBLE
                failureContainer.visibility = View.GONE
                retryContainer.visibility = View.VISIBLE
            }
            RetryState.STATE_FAILURE -> {
                primaryButton.text = getString(StringIds.failure_button_label)
                secondaryButton.visibility = View.GONE
                failureContainer.visibility = View.VISIBLE
                retryContainer.visibility = View.GONE
            }
        }

        // Both handlers read state when clicked, not when they are attached.
        primaryButton.setOnClickListener { onRetryClick(this, it) }
        secondaryButton.setOnClickListener { onOptOutClick(this, it) }
    }

    private fun onRetryClick(fragment: USRetryFailureFragment, it: View) {
        when (fragment!!.state) {
            RetryState.STATE_RETRY -> {
                retryRequested = true
                // The failed answer is cleared, so the form shown again waits for its own result.
                viewModel.identityVerifyResult.value = Resource(ResourceStatus.LOADING, null, "")
                refActivity.onBackPressedFinish()
            }

            RetryState.STATE_FAILURE -> {
                // The failure path resends the reason it was opened with, or "" when there was
                // none.
                val reason = fragment.arguments?.getString("opt_out_reason") ?: ""
                fragment.submitOptOutReason(reason)
            }
        }
    }

    private fun onOptOutClick(fragment: USRetryFailureFragment, it: View) {
        // This button is visible only in the retry state, and it always sends the fixed reason
        // "OptOut".
        fragment!!.submitOptOutReason("OptOut")
    }


    private fun submitOptOutReason(reason: String) {
        // When the listener is not active, nothing happens: no progress dialog and no request.
        if (eSignStateChangeListener.isActive()) {
            showProgressBar(getString(StringIds.submitting_message))
            viewModel.declineConsent(
                taxYear,
                reason,
                viewModel.codeType.value ?: ""
            )
            // The observer is added only when none is attached, so tapping again does not add a
            // second callback for the same result.
            if (!viewModel.declineConsentResult.hasObservers())
                viewModel.declineConsentResult
                    .observe(viewLifecycleOwner) { resource -> handleUploadedConsentResult(resource) }
        }
    }

    private fun handleUploadedConsentResult(resource: Resource<String>) {
        // LOADING only logs, so the progress dialog stays up until ERROR or SUCCESS arrives.
        when (resource.status) {
            // The error dialog needs the activity to be an ActiveSessionActivity; otherwise the
            // cast throws.
            ResourceStatus.ERROR -> {
                dismissProgressBar()
                Logger2.logger.logError("In UsRetryFailureFragment: Error loading isUploadedManualConsent : " + resource.message)
                Logger2.logger.logException(resource.error)
                (refActivity as ActiveSessionActivity).showErrorDialog(StringIds.error_title, StringIds.error_message)
            }

            ResourceStatus.LOADING -> {
                Logger2.logger.logInfo("In UsRetryFailureFragment : Loading isUploadedManualConsent in background.")
            }

            ResourceStatus.SUCCESS -> {
                viewModel.getTaxReturnInfo()
                // Old observers are removed first, so a repeated SUCCESS replaces the tax-info
                // callback instead of stacking another one.
                viewModel.taxInfoReady.removeObservers(viewLifecycleOwner)
                viewModel.taxInfoReady
                    .observe(viewLifecycleOwner) { isReady ->
                        handleManualConsentResult(isReady, resource)
                    }
            }
        }
    }

    /**
     * The terms appear only when the decline result's data is null or empty; otherwise the dialog
     * just closes.
     */
    private fun handleManualConsentResult(isTaxFilingReady: Boolean, resource: Resource<String>) {
        dismissProgressBar()
        if (resource.data.isNullOrEmpty()) {
            eSignStateChangeListener.showTerms()
        }
    }

    private fun dismissProgressBar() {
        // progressBarDialog is lateinit, so this throws if showProgressBar has not run first.
        // Results are only observed after submitOptOutReason has shown it.
        progressBarDialog.dismiss()
    }

    private fun showProgressBar(message: String) {
        progressBarDialog = ProgressBarDialog(requireActivity(), message)
        // If there is no fragment manager, the dialog is created but never shown.
        fragmentManager?.let { progressBarDialog.show(it, "tag") }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val cardView = inflater.inflate(AppResourceIds.base_activity_card_view, container, false)
        // The content is inflated on its own and added into the card's list container below.
        val contentView = layoutInflater.inflate(AppResourceIds.fragment_failure_us, container, false)

        baseActivityCardViewBinding = CardItemBinding.bind(cardView)
        fragmentFailureUsBinding = SettingsBinding.bind(contentView)

        baseActivityCardViewBinding.list.addView(contentView)
        val cardViewObject = baseActivityCardViewBinding.baseActivityCard
        applyCardHeightRatio(cardViewObject,93f)

        val apiToken = MyMobility.getSession().apiToken

        // With an empty token only the bare card is returned: no pop-up setup, no state and no
        // click listeners.
        if(apiToken.isNotEmpty()) {
            val container = baseActivityCardViewBinding.homePopUpShadow
            val card = baseActivityCardViewBinding.baseActivityCard

            setupPopUpViews(container, card)

            resolveRetryState()

            setupViews(contentView!!)
        }

        return cardView
    }

    override val popUpName: String get() {
        return "US Retry Failure"
    }
}
