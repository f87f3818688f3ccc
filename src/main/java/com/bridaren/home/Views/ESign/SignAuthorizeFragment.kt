/*
 * Runs an e-sign consent popup: it builds a base card, inflates the authorize-sign layout into it,
 * and moves the user through four steps by toggling container visibility and step icons. The
 * initial step depends on the "e_sign_file_path" argument, and the button listeners move between
 * steps or call the hosting activity. Tapping Authorize shows a progress dialog and uploads the
 * consent through the view model. The eSignResult observer handles the result: on success it waits
 * for taxInfoReady, then shows the thank-you step with confetti. Views are bound only when the
 * session has a non-empty API token, so teardown first checks that binding happened.
 */
package com.bridaren.home.Views.ESign

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import app.analytics3.ConfettiHelper
import app.binding.CardItemBinding
import app.binding.ConfettiScreenBinding
import logging.Logger2
import app.ui.ColorIds
import app.ui.DrawableRes
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui3.AppResourceIds
import app.ui3.DocumentFlow as IESignStateListener
import app.viewmodel.EFileViewModel as ESignatureViewModel

import com.bumptech.glide.Glide
import com.bridaren.home.Views.BaseHomePopUp
import com.bridaren.home.Views.ProgressBarDialog
import com.bridaren.shared.MyMobility

import java.io.File

import nl.dionsegijn.konfetti.KonfettiView

/**
 * The base popup class supplies the card binding, refActivity and setupPopUpViews that this
 * fragment uses.
 */
class SignAuthorizeFragment : BaseHomePopUp() {

    //     Layout variable
    private lateinit var layoutMain: RelativeLayout
    /**
     * showStep makes this container visible only in STEP_SIGN_PROMPT and hides it in every other
     * step.
     */
    private lateinit var layoutTaxSign: LinearLayout
    /**
     * Visible only in STEP_SIGN_MAIN, together with layoutAuthorize.
     */
    private lateinit var layoutSign: RelativeLayout
    /**
     * Visible only in STEP_THANK_YOU, where the Finish button also appears.
     */
    private lateinit var layoutConsentSuccess: ScrollView
    /**
     * Visible only in STEP_CREATE_SIGN.
     */
    private lateinit var layoutAddSign: LinearLayout
    /**
     * Visible only in STEP_SIGN_MAIN; it holds the Authorize button that starts the upload.
     */
    private lateinit var layoutAuthorize: LinearLayout

    // Top image and all view step by step
    private lateinit var imgStage1: ImageView
    /**
     * The four stage icons form a progress strip; updateStageImages sets each one to a done,
     * current or pending drawable with an active or inactive tint.
     */
    private lateinit var imgStage2: ImageView
    private lateinit var imgStage3: ImageView
    private lateinit var imgStage4: ImageView
    /**
     * Shows the bitmap decoded from the file path argument, loaded only when that path is present.
     */
    private lateinit var imgScan: ImageView

    /**
     * Renders HTML pushed by viewModel.signatureData; it is shown in STEP_CREATE_SIGN, hidden in
     * STEP_THANK_YOU, and left as it is in the other steps.
     */
    private lateinit var webView: WebView
    private lateinit var btnFinish: Button
    private lateinit var viewKonfetti: KonfettiView
    /**
     * Assigned in onCreateView before bindViews reads every view from it.
     */
    lateinit var fragmentAuthorizeSignBinding: ConfettiScreenBinding

    // Progress bar
    private lateinit var progressBarDialog: ProgressBarDialog

    /**
     * Read from the "wr_id" argument, defaulting to 0, and sent with the consent upload.
     */
    private var wrId: Int = 0

    // Step variables
    companion object {
        /**
         * The numeric values do not follow the flow order: STEP_THANK_YOU is 105 and
         * STEP_CREATE_SIGN is 106, so compare steps by identity, never by size.
         */
        const val STEP_SIGN_PROMPT = 103
        const val STEP_SIGN_MAIN = 104
        const val STEP_CREATE_SIGN = 106
        const val STEP_THANK_YOU = 105
    }

    /**
     * Holds the last value passed to showStep; it stays 0 until the first call.
     */
    private var currentStep: Int = 0

    private lateinit var viewModel: ESignatureViewModel
    /**
     * The hosting activity, cast in bindViews; the cast throws ClassCastException if the activity
     * does not implement this type.
     */
    private lateinit var eSignStateChangeListener: IESignStateListener

    override val popUpName: String get() = "Sign Authorize"
    fun isRestricted(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Returns 0 if bindViews never ran, because showStep is then never called.
     */
    fun getCurrentStep(): Int = currentStep

    /**
     * The content view is added to the card's list container before binding. When the API token is
     * empty, no field is bound and the card is returned unwired.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val baseCard = inflater.inflate(AppResourceIds.base_home_popup, container, false)
        val contentView = layoutInflater.inflate(AppResourceIds.fragment_authorize_sign, container, false)
        // setupPopUpViews reads the shadow and card from this binding, so it must be set first.
        baseActivityCardViewBinding =  CardItemBinding.bind(baseCard)
        fragmentAuthorizeSignBinding = ConfettiScreenBinding.bind(contentView)
        baseActivityCardViewBinding.list.addView(contentView)

        if (MyMobility.getSession().apiToken.isNotEmpty()) {
            bindViews(contentView)
            setupPopUpViews(baseActivityCardViewBinding.homePopUpShadow, baseActivityCardViewBinding.baseActivityCard)
        }

        return baseCard
    }

    // Bind all Views to variables
    private fun bindViews(rootView: View) {
        // The view model must be assigned before showLoading and the observers below use it, and
        // the progress dialog must exist before any click can show it.
        webView = fragmentAuthorizeSignBinding.webView
        imgStage1 = fragmentAuthorizeSignBinding.imageSixth
        imgStage2 = fragmentAuthorizeSignBinding.imageSeventh
        imgStage3 = fragmentAuthorizeSignBinding.imageEighth
        imgStage4 = fragmentAuthorizeSignBinding.imageNinth
        eSignStateChangeListener = activity as IESignStateListener
        viewModel = eSignStateChangeListener.getViewModel() as ESignatureViewModel
        imgScan = fragmentAuthorizeSignBinding.imageFifth

        layoutTaxSign = fragmentAuthorizeSignBinding.linearBottom
        layoutSign = fragmentAuthorizeSignBinding.containerThird
        layoutConsentSuccess = fragmentAuthorizeSignBinding.scrollView
        layoutAddSign = fragmentAuthorizeSignBinding.linearMiddleFirst
        layoutAuthorize = fragmentAuthorizeSignBinding.linearMiddleSecond

        layoutMain = fragmentAuthorizeSignBinding.containerFirst
        btnFinish = fragmentAuthorizeSignBinding.buttonFourth
        viewKonfetti = fragmentAuthorizeSignBinding.konfettiView

       // Created once per view; both showProgressDialog and dismissProgress use this same
       // instance.
       progressBarDialog = ProgressBarDialog(refActivity, getString(StringIds.progress_message))
        viewModel.showLoading()
        val btnAgree: Button = fragmentAuthorizeSignBinding.buttonFirst
        val imgCancelSign: ImageView = fragmentAuthorizeSignBinding.imageFirst
        val btnAddSign: Button = fragmentAuthorizeSignBinding.buttonSecond
        val btnAuthorize: Button = fragmentAuthorizeSignBinding.buttonThird


        // Observing with viewLifecycleOwner stops HTML updates once the view is destroyed.
        viewModel.signatureData.observe(viewLifecycleOwner) { html ->
            loadHtml(html)
        }
        // With a file path the scan is shown and the flow starts at STEP_SIGN_MAIN; without one it
        // starts at STEP_SIGN_PROMPT.
        val imagePath: String? = requireArguments().getString("e_sign_file_path")
        wrId = requireArguments().getInt("wr_id", 0)
        if (imagePath != null) {
            loadScanImage(imagePath)
            showStep(STEP_SIGN_MAIN)
        } else {
            showStep(STEP_SIGN_PROMPT)
        }

        // Cancel sign
        imgCancelSign.setOnClickListener { showStep(STEP_SIGN_PROMPT) }

        // "I agree" -> go to CreateSign
        btnAgree.setOnClickListener { showStep(STEP_CREATE_SIGN) }

        // Authorize -> upload the e-sign consent
        btnAuthorize.setOnClickListener {
            // The upload starts only while the listener reports active. The progress dialog shown
            // here is dismissed in handleConsentResource, on error or once taxInfoReady fires.
            if (eSignStateChangeListener.isActive()) {
                showProgressDialog()
                viewModel.uploadESignConsent(wrId, "", "")
            }
        }

        // Finish -> hand over to the listener
        btnFinish.setOnClickListener {
            eSignStateChangeListener.showTerms()
        }

        // "add sign and initial"
        btnAddSign.setOnClickListener {
            if (eSignStateChangeListener.isActive()) {
                eSignStateChangeListener.setTitle2("")
            }
        }

        // Each emission of the upload result goes to handleConsentResource.
        viewModel.eSignResult.observe(viewLifecycleOwner) { result ->
            handleConsentResource(result)
        }
    }

    // Load signature image from file
     private fun loadScanImage(path: String?) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded.
        val bitmap = BitmapFactory.decodeFile(File(path).absolutePath)
        Glide.with(refActivity).load(bitmap).into(imgScan)
    }


    private fun loadHtml(html: String?) {
        // With a null base URL and history URL, the HTML is loaded as standalone content.
        webView.loadDataWithBaseURL(null, html!!, "text/html", "UTF-8", null)
    }


    /**
     * The stage icons are updated before the containers. A value that matches no step still
     * changes currentStep and the icons branch, but no visibility.
     */
    private fun showStep(step: Int) {
        this.currentStep = step
        updateStageImages(step)
        when (step) {
            STEP_SIGN_PROMPT -> {
                layoutSign.visibility = GONE
                btnFinish.visibility = GONE
                layoutTaxSign.visibility = VISIBLE
                layoutConsentSuccess.visibility = GONE
                layoutAddSign.visibility = GONE
                layoutAuthorize.visibility = GONE
            }
            STEP_SIGN_MAIN -> {
                layoutSign.visibility = VISIBLE
                layoutAuthorize.visibility = VISIBLE
                btnFinish.visibility = GONE
                layoutTaxSign.visibility = GONE
                layoutConsentSuccess.visibility = GONE
                layoutAddSign.visibility = GONE
            }
            STEP_CREATE_SIGN -> {
                layoutAddSign.visibility = VISIBLE
                layoutSign.visibility = GONE
                btnFinish.visibility = GONE
                layoutTaxSign.visibility = GONE
                layoutConsentSuccess.visibility = GONE
                webView.visibility = VISIBLE
                layoutAuthorize.visibility = GONE
            }
            STEP_THANK_YOU -> {
                layoutSign.visibility = GONE
                btnFinish.visibility = VISIBLE
                layoutTaxSign.visibility = GONE
                layoutConsentSuccess.visibility = VISIBLE
                webView.visibility = GONE
                layoutAddSign.visibility = GONE
                layoutAuthorize.visibility = GONE
            }
        }
    }

    /**
     * Icon states order the flow as PROMPT, CREATE_SIGN, MAIN, THANK_YOU. For example, CREATE_SIGN
     * marks icons 1–2 done, icon 3 current and icon 4 pending, and THANK_YOU marks all four done.
     */
    private fun updateStageImages(step: Int) {
        when (step) {
            STEP_SIGN_PROMPT -> {
                imgStage1.setImageResource(DrawableRes.ic_step_done)
                imgStage1.setColorFilter(refActivity.getColor(ColorIds.step_active))
                imgStage2.setImageResource(DrawableRes.ic_step_current)
                imgStage2.setColorFilter(refActivity.getColor(ColorIds.step_active))
                imgStage3.setImageResource(DrawableRes.ic_step_pending)
                imgStage3.setColorFilter(refActivity.getColor(ColorIds.step_inactive))
                imgStage4.setImageResource(DrawableRes.ic_step_pending)
                imgStage4.setColorFilter(refActivity.getColor(ColorIds.step_inactive))
            }

            STEP_SIGN_MAIN -> {
                imgStage1.setImageResource(DrawableRes.ic_step_done)
                imgStage1.setColorFilter(refActivity.getColor(ColorIds.step_active))
                imgStage2.setImageResource(DrawableRes.ic_step_done)
                imgStage2.setColorFilter(refActivity.getColor(ColorIds.step_active))
                imgStage3.setImageResource(DrawableRes.ic_step_done)
                imgStage3.setColorFilter(refActivity.getColor(ColorIds.step_active))
                imgStage4.setImageResource(DrawableRes.ic_step_current)
                imgStage4.setColorFilter(refActivity.getColor(ColorIds.step_active))
            }

            STEP_CREATE_SIGN -> {
                imgStage1.setImageResource(DrawableRes.ic_step_done)
                imgStage1.setColorFilter(refActivity.getColor(ColorIds.step_active))
                imgStage2.setImageResource(DrawableRes.ic_step_done)
                imgStage2.setColorFilter(refActivity.getColor(ColorIds.step_active))
                imgStage3.setImageResource(DrawableRes.ic_step_current)
                imgStage3.setColorFilter(refActivity.getColor(ColorIds.step_active))
                imgStage4.setImageResource(DrawableRes.ic_step_pending)
                imgStage4.setColorFilter(refActivity.getColor(ColorIds.step_inactive))
            }

            STEP_THANK_YOU -> {
                imgStage1.setImageResource(DrawableRes.ic_step_done)
                imgStage1.setColorFilter(refActivity.getColor(ColorIds.step_active))
                imgStage2.setImageResource(DrawableRes.ic_step_done)
                imgStage2.setColorFilter(refActivity.getColor(ColorIds.step_active))
                imgStage3.setImageResource(DrawableRes.ic_step_done)
                imgStage3.setColorFilter(refActivity.getColor(ColorIds.step_active))
                imgStage4.setImageResource(DrawableRes.ic_step_done)
                imgStage4.setColorFilter(refActivity.getColor(ColorIds.step_active))
            }
        }
    }

    /**
     * LOADING only logs, which keeps the progress dialog open.
     */
    private fun handleConsentResource(resource: Resource<String>) {
        when (resource.status) {
            ResourceStatus.LOADING -> Logger2.debug("In SignAuthorizeFragment : Loading ESignConsent in background.")
            ResourceStatus.SUCCESS -> {
                // Tax return info is requested after a successful upload, and the thank-you step
                // waits for taxInfoReady.
                viewModel.getTaxReturnInfo()
                // Existing observers are cleared first, so a repeated SUCCESS does not stack
                // handlers that each dismiss the dialog and advance the step.
                viewModel.taxInfoReady.removeObservers(viewLifecycleOwner)
                viewModel.taxInfoReady.observe(viewLifecycleOwner) {
                    dismissProgress()
                    // An empty result means the consent was accepted
                    if (resource.data.isEmpty()) {
                        showStep(STEP_THANK_YOU)
                        // The listener receives the same step constant along with an empty Bundle.
                        eSignStateChangeListener.onStep(STEP_THANK_YOU, Bundle())
                        ConfettiHelper.showConfetti(refActivity, viewKonfetti)
                    }
                }
            }
            // On failure the dialog closes, the message and error are logged, and an OK alert is
            // shown; the step stays unchanged.
            ResourceStatus.ERROR -> {
                dismissProgress()
                val logger = Logger2
                logger.error("In SignAuthorizeFragment: Error loading ESignConsent : " + resource.message)
                logger.exception(resource.error)
                refActivity.showAlertWithOkButton(StringIds.alert_title, StringIds.alert_message, StringIds.alert_ok)
            }
        }
    }

    private fun dismissProgress() {
        progressBarDialog.dismiss()
    }

    private fun showProgressDialog() {
        val manager = refActivity.supportFragmentManager
        // The dialog is shown through the activity's fragment manager, not this fragment's child
        // manager.
        progressBarDialog.show(manager, "tag")
    }

    /**
     * This returns early when bindViews never ran, as with an empty token, because the lateinit
     * layouts were never set.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!::layoutMain.isInitialized) return
        (layoutMain.parent as ViewGroup).removeView(layoutMain)
        // Dismissing is skipped when the dialog is not currently added.
        if(progressBarDialog.isAdded) {
            progressBarDialog.dismiss()
        }

        (layoutTaxSign.parent as ViewGroup).removeView(layoutTaxSign)
        (layoutSign.parent as ViewGroup).removeView(layoutSign)
        (layoutConsentSuccess.parent as ViewGroup).removeView(layoutConsentSuccess)
        (layoutAddSign.parent as ViewGroup).removeView(layoutAddSign)
        (layoutAuthorize.parent as ViewGroup).removeView(layoutAuthorize)

    }
}
