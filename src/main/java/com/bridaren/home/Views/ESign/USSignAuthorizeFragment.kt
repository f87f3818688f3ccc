/*
 * Shows an e-signature authorization screen inside a popup card and switches its panels and four
 * stage icons according to an integer step value. setupView assigns the views, reads the fragment
 * arguments and chooses the starting step. The scan path and the consent flag from the listener's
 * signature state decide that step. It also registers LiveData observers on the view model. Button
 * taps either call setStep or ask the view model to upload consent; each eSignResult emission goes
 * to handleConsentState, which on success waits for taxInfoReady before switching to step 105 and
 * showing confetti. setStep and the other helpers need setupView to have run first, and the host
 * activity must implement the listener interface, since it is cast directly.
 */
package com.bridaren.home.Views.ESign

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.bumptech.glide.Glide
import com.bridaren.home.Views.BaseHomePopUp
import com.bridaren.home.Views.ProgressBarDialog
import com.bridaren.shared.MyMobility
import common.R as CommonR
import app.ui.Resource
import app.ui.ResourceStatus
import app.binding.CardItemBinding
import app.binding.ConfettiScoreBinding as FragmentAuthorizeSignUsBinding
import app.analytics3.ConfettiHelper
import app.ui3.DocumentFlow as IESignStateListener
import home.R
import java.io.File
import nl.dionsegijn.konfetti.KonfettiView
import timber.log.Timber
import app.viewmodel.EFileViewModel as ESignatureViewModel

/**
 * Relies on BaseHomePopUp for baseActivityCardViewBinding, refActivity and setupPopUpViews; every
 * view field below is lateinit and only assigned in setupView, so reading one before that throws
 * UninitializedPropertyAccessException.
 */
class USSignAuthorizeFragment : BaseHomePopUp() {

    private lateinit var webView: WebView
    private lateinit var imgScan: ImageView
    private lateinit var imgStage1: ImageView
    private lateinit var imgStage2: ImageView
    private lateinit var imgStage3: ImageView
    private lateinit var imgStage4: ImageView
    private lateinit var layoutSign: RelativeLayout
    private lateinit var layoutSingleAuthorise: LinearLayout
    private lateinit var layoutTaxSign: LinearLayout
    private lateinit var layoutConsentSuccess: ScrollView
    private lateinit var layoutAddSign: LinearLayout
    private lateinit var layoutSpouse: LinearLayout
    private lateinit var layoutMain: RelativeLayout
    private lateinit var btnFinish: Button
    private lateinit var viewKonfetti: KonfettiView
    private lateinit var progressBarDialog: ProgressBarDialog
    private lateinit var viewModel: ESignatureViewModel
    private lateinit var eSignStateChangeListener: IESignStateListener
    /**
     * Readable from outside but written only by setStep; the initial 0 matches none of setStep's
     * branches.
     */
    var currentStep = 0
        private set
    /**
     * Filled from the "wr_id" argument, defaulting to 0, and sent with every uploadESignConsent
     * call.
     */
    private var wrId = 0

    /**
     * Has no backing state and returns false on every read.
     */
    val isSignStepLocked: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    lateinit var fragmentAuthorizeSignUsBinding: FragmentAuthorizeSignUsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The card shell and the screen content are inflated separately, and the content is added
        // into the card's list container; cardView is returned, so the content is shown inside the
        // card.
        val cardView = inflater.inflate(R.layout.card_item, container, false)
        val contentView = layoutInflater.inflate(R.layout.fragment_authorize_sign_us, container, false)
        fragmentAuthorizeSignUsBinding = FragmentAuthorizeSignUsBinding.bind(contentView)
        baseActivityCardViewBinding = CardItemBinding.bind(cardView)
        baseActivityCardViewBinding.list.addView(contentView)


        // With an empty API token nothing is set up and the bare card is returned, leaving every
        // lateinit field unassigned; onDestroyView checks for this case before touching them.
        if (MyMobility.getSession().apiToken.isNotEmpty()) {
            setupView(contentView)

            setupPopUpViews(baseActivityCardViewBinding.homePopUpShadow, baseActivityCardViewBinding.baseActivityCard)
        }
        return cardView
    }

    private fun setupView(view: View) {
        webView = fragmentAuthorizeSignUsBinding.webView
        imgStage1 = fragmentAuthorizeSignUsBinding.imageSixth
        imgStage2 = fragmentAuthorizeSignUsBinding.imageSeventh
        imgStage3 = fragmentAuthorizeSignUsBinding.imageEighth
        imgStage4 = fragmentAuthorizeSignUsBinding.imageNinth
        // Throws ClassCastException if the host activity does not implement the listener; the view
        // model is taken from that listener rather than created here.
        eSignStateChangeListener = activity as IESignStateListener
        viewModel = eSignStateChangeListener.getViewModel() as ESignatureViewModel
        imgScan = fragmentAuthorizeSignUsBinding.imageFifth
        layoutTaxSign = fragmentAuthorizeSignUsBinding.linearBottomSecond
        layoutSign = fragmentAuthorizeSignUsBinding.containerThird
        layoutConsentSuccess = fragmentAuthorizeSignUsBinding.scrollView
        layoutAddSign = fragmentAuthorizeSignUsBinding.linearMiddleFirst
        layoutSpouse = fragmentAuthorizeSignUsBinding.linearBottomFirst
        layoutMain = fragmentAuthorizeSignUsBinding.containerFirst
        layoutSingleAuthorise = fragmentAuthorizeSignUsBinding.linearMiddleSecond
        btnFinish = fragmentAuthorizeSignUsBinding.buttonFourth
        viewKonfetti = fragmentAuthorizeSignUsBinding.konfettiView

        // One dialog per view, shown before each consent upload and dismissed either on an upload
        // error or once tax info arrives after a successful upload.
        progressBarDialog = ProgressBarDialog(
            requireActivity(),
            getString(CommonR.string.progressMessage)
        )
        val eFileModel = eSignStateChangeListener.getSignatureState()
        viewModel.showLoading()

        val btnAgree = fragmentAuthorizeSignUsBinding.buttonFirst
        val imgCancelSign = fragmentAuthorizeSignUsBinding.imageFirst
        val btnAddSign = fragmentAuthorizeSignUsBinding.buttonSecond
        val btnInviteSpouse = fragmentAuthorizeSignUsBinding.buttonFifth
        val btnAuthorize = fragmentAuthorizeSignUsBinding.buttonThird

        val htmlContent = viewModel.signatureData
        // Every emitted HTML string replaces the WebView page; the !! throws if the LiveData emits
        // null.
        htmlContent.observe(viewLifecycleOwner) {
            loadHtml(it!!)
        }
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments; missing keys yield null, or 0 for "wr_id".
        val scanImagePath = requireArguments().getString("e_sign_file_path")
        val token = requireArguments().getString("successful_verification_id")
        wrId = requireArguments().getInt("wr_id", 0)
        // The listener is told step 103 even when setStep below picks 104 or 112.
        eSignStateChangeListener.showStep(103)

        // Starting step: a null or empty scan path gives 103; otherwise the scan is shown and
        // isConsentGiven picks 112 for true or 104 for false, and a null from it throws through
        // !!.
        if (scanImagePath == null || scanImagePath.isEmpty()) {
            setStep(103)
        } else {
            loadScanImage(scanImagePath)
            val showFileRequired = eFileModel.isConsentGiven()!!
            if (showFileRequired) {
                setStep(112)
            } else {
                setStep(104)
            }
        }

        imgCancelSign.setOnClickListener { setStep(103) }
        btnAgree.setOnClickListener { setStep(106) }
        btnInviteSpouse.setOnClickListener {
            eSignStateChangeListener.navigate(
                IESignStateListener.DocumentType.INVITE_SPOUSE,
                "",
                "",
                Bundle()
            )
        }

        // Uploads with an empty email, and only while the listener reports active; a missing token
        // argument is sent as an empty string.
        btnAuthorize.setOnClickListener {
            if (eSignStateChangeListener.isActive()) {
                showProgressDialog()
                viewModel.uploadESignConsent(wrId, token ?: "", "")
            }
        }
        btnFinish.setOnClickListener { eSignStateChangeListener.showTerms() }
        btnAddSign.setOnClickListener {
            if (eSignStateChangeListener.isActive()) {
                eSignStateChangeListener.setTitle2(token ?: "")
            }
        }

        // Event observers
        val eSignResult = viewModel.eSignResult
        // Each result, including LOADING, is routed through handleConsentState.
        eSignResult.observe(viewLifecycleOwner) {
            handleConsentState(it)
        }

        val spouseEmail = viewModel.spouseEmail
        // An emitted spouse email triggers a second upload carrying that email; a null emission
        // throws through !!.
        spouseEmail.observe(viewLifecycleOwner) {
            submitSignature(it!!, token ?: "") }
    }

    private fun loadHtml(content: String) {
        // A null base URL and null history URL load the string as a standalone page encoded as
        // UTF-8.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }

    private fun dismissProgressDialog() {
        progressBarDialog.dismiss()
    }

    /**
     * Sets icon and tint on all four stages for each known step; any other value leaves the icons
     * unchanged. Steps 104 and 112 produce identical icons, and only 103 and 106 tint any stage
     * with colorAccent.
     */
    private fun updateStageIcons(step: Int) {
        when (step) {
            103 -> {
                imgStage1.setImageResource(CommonR.drawable.stageIdleIcon)
                imgStage1.setColorFilter(refActivity.getColor(CommonR.color.colorMuted))
                imgStage2.setImageResource(CommonR.drawable.stageDoneIcon)
                imgStage2.setColorFilter(refActivity.getColor(CommonR.color.colorMuted))
                imgStage3.setImageResource(CommonR.drawable.stageActiveIcon)
                imgStage3.setColorFilter(refActivity.getColor(CommonR.color.colorAccent))
                imgStage4.setImageResource(CommonR.drawable.stageActiveIcon)
                imgStage4.setColorFilter(refActivity.getColor(CommonR.color.colorAccent))
            }
            104 -> {
                imgStage1.setImageResource(CommonR.drawable.stageIdleIcon)
                imgStage1.setColorFilter(refActivity.getColor(CommonR.color.colorMuted))
                imgStage2.setImageResource(CommonR.drawable.stageIdleIcon)
                imgStage2.setColorFilter(refActivity.getColor(CommonR.color.colorMuted))
                imgStage3.setImageResource(CommonR.drawable.stageIdleIcon)
                imgStage3.setColorFilter(refActivity.getColor(CommonR.color.colorMuted))
                imgStage4.setImageResource(CommonR.drawable.stageDoneIcon)
                imgStage4.setColorFilter(refActivity.getColor(CommonR.color.colorMuted))
            }

            106 -> {
                imgStage1.setImageResource(CommonR.drawable.stageIdleIcon)
                imgStage1.setColorFilter(refActivity.getColor(CommonR.color.colorMuted))
                imgStage2.setImageResource(CommonR.drawable.stageIdleIcon)
                imgStage2.setColorFilter(refActivity.getColor(CommonR.color.colorMuted))
                imgStage3.setImageResource(CommonR.drawable.stageDoneIcon)
                imgStage3.setColorFilter(refActivity.getColor(CommonR.color.colorMuted))
                imgStage4.setImageResource(CommonR.drawable.stageActiveIcon)
                imgStage4.setColorFilter(refActivity.getColor(CommonR.color.colorAccent))
            }

            105 -> {
                imgStage1.setImageResource(CommonR.drawable.stageIdleIcon)
                imgStage1.setColorFilter(refActivity.getColor(CommonR.color.colorMuted))
                imgStage2.setImageResource(CommonR.drawable.stageIdleIcon)
                imgStage2.setColorFilter(refActivity.getColor(CommonR.color.colorMuted))
                imgStage3.setImageResource(CommonR.drawable.stageIdleIcon)
                imgStage3.setColorFilter(refActivity.getColor(CommonR.color.colorMuted))
                imgStage4.setImageResource(CommonR.drawable.stageIdleIcon)
                imgStage4.setColorFilter(refActivity.getColor(CommonR.color.colorMuted))
            }

            112 -> {
                imgStage1.setImageResource(CommonR.drawable.stageIdleIcon)
                imgStage1.setColorFilter(refActivity.getColor(CommonR.color.colorMuted))
                imgStage2.setImageResource(CommonR.drawable.stageIdleIcon)
                imgStage2.setColorFilter(refActivity.getColor(CommonR.color.colorMuted))
                imgStage3.setImageResource(CommonR.drawable.stageIdleIcon)
                imgStage3.setColorFilter(refActivity.getColor(CommonR.color.colorMuted))
                imgStage4.setImageResource(CommonR.drawable.stageDoneIcon)
                imgStage4.setColorFilter(refActivity.getColor(CommonR.color.colorMuted))
            }
        }
    }

    /**
     * Each branch sets most panels, but webView is touched only by 105, which hides it, and 106,
     * which shows it; going from 105 to 103, 104 or 112 therefore leaves the WebView hidden. An
     * unknown value updates currentStep and nothing else.
     */
    private fun setStep(step: Int) {
        currentStep = step
        updateStageIcons(step)
        when (step) {
            112 -> {
                layoutSign.visibility = View.VISIBLE
                layoutSpouse.visibility = View.VISIBLE
                layoutSingleAuthorise.visibility = View.GONE
                btnFinish.visibility = View.GONE
                layoutTaxSign.visibility = View.GONE
                layoutConsentSuccess.visibility = View.GONE
                layoutAddSign.visibility = View.GONE
            }
            104 -> {
                layoutSign.visibility = View.VISIBLE
                layoutSingleAuthorise.visibility = View.VISIBLE
                layoutSpouse.visibility = View.GONE
                btnFinish.visibility = View.GONE
                layoutTaxSign.visibility = View.GONE
                layoutConsentSuccess.visibility = View.GONE
                layoutAddSign.visibility = View.GONE
            }
            105 -> {
                layoutSign.visibility = View.GONE
                btnFinish.visibility = View.VISIBLE
                layoutTaxSign.visibility = View.GONE
                layoutConsentSuccess.visibility = View.VISIBLE
                layoutSingleAuthorise.visibility = View.GONE
                webView.visibility = View.GONE
                layoutAddSign.visibility = View.GONE
                layoutSpouse.visibility = View.GONE
            }
            103 -> {
                layoutSign.visibility = View.GONE
                layoutSpouse.visibility = View.GONE
                layoutSingleAuthorise.visibility = View.GONE
                btnFinish.visibility = View.GONE
                layoutTaxSign.visibility = View.VISIBLE
                layoutConsentSuccess.visibility = View.GONE
                layoutAddSign.visibility = View.GONE
            }
            106 -> {
                layoutSign.visibility = View.GONE
                btnFinish.visibility = View.GONE
                layoutTaxSign.visibility = View.GONE
                layoutSingleAuthorise.visibility = View.GONE
                layoutConsentSuccess.visibility = View.GONE
                webView.visibility = View.VISIBLE
                layoutAddSign.visibility = View.VISIBLE
                layoutSpouse.visibility = View.GONE
            }
        }
    }

    private fun handleConsentState(resource: Resource<String>) {
        when(resource.status) {
            // LOADING only logs; the progress dialog stays as it was.
            ResourceStatus.LOADING -> Timber.d("In UsSignAuthorizeFragment : Loading ESignConsent in background.")
            ResourceStatus.ERROR -> {
                // Errors close the progress dialog, log the message and throwable, and show an OK
                // alert without changing the step.
                dismissProgressDialog()
                Timber.e("In UsSignAuthorizeFragment: Error loading ESignConsent : ${resource.message}")
                Timber.e(resource.error)
                refActivity.showAlertWithOkButton(CommonR.string.errorTitle, CommonR.string.errorMessage, CommonR.string.okButton)
            }
            ResourceStatus.SUCCESS -> {
                // Tax info is requested first, and the observer set up below reacts when it
                // arrives.
                viewModel.getTaxReturnInfo()
                // Earlier observers are removed and the value reset so that a repeat success does
                // not stack observers or immediately receive the previous tax info; the null check
                // then skips that reset value.
                viewModel.taxInfoReady.removeObservers(viewLifecycleOwner)
                viewModel.taxInfoReady.value = null
                viewModel.taxInfoReady.observe(viewLifecycleOwner) {
                    if (it == null) return@observe
                    dismissProgressDialog()

                    // Only an empty data string counts as finished: step 105, the listener's
                    // onStep and confetti. Non-empty data just closes the dialog and keeps the
                    // current step.
                    if(resource.data.isEmpty()) {
                        setStep(105)
                        eSignStateChangeListener.onStep(105, Bundle())
                        ConfettiHelper.showConfetti(refActivity, viewKonfetti)
                    }}
            }
        }
    }

    override val popUpName: String get() {
        return "US Sign Authorize"
    }

    private fun showProgressDialog() {
        // Shown through the activity's fragment manager under the fixed tag "tag".
        progressBarDialog.show(refActivity.supportFragmentManager, "tag")
    }

    private fun loadScanImage(path: String) {
        // decodeFile reads the whole image on the calling thread and returns null when the file
        // cannot be decoded; the decoded bitmap is then handed to Glide.
        val bitmap = BitmapFactory.decodeFile(File(path).absolutePath)
        Glide.with(refActivity).load(bitmap).into(imgScan)
    }

    private fun submitSignature(email: String, token: String) {
        // The WebView is made visible before the checks, so this happens even when the upload is
        // skipped.
        webView.visibility = View.VISIBLE
        // An empty email or an inactive listener skips both the dialog and the upload.
        if (eSignStateChangeListener.isActive() && email.isNotEmpty()) {
            showProgressDialog()
            viewModel.uploadESignConsent(wrId, token, email)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Views exist only when setupView ran, which the progress dialog's initialization
        // indicates.
        if (!::progressBarDialog.isInitialized) return
        // Each removal casts the parent to ViewGroup, so every view here must still be attached; a
        // view with a null parent makes the cast throw NullPointerException.
        val parent = layoutMain.parent as ViewGroup
        parent.removeView(layoutMain)
        // The dialog is dismissed only when it is attached; allowing state loss avoids the
        // exception a normal dismiss throws after state has been saved.
        if(progressBarDialog.isAdded) {
            progressBarDialog.dismissAllowingStateLoss()
        }
        val parentTaxSign = layoutTaxSign.parent as ViewGroup
        parentTaxSign.removeView(layoutTaxSign)

        val parentSign = layoutSign.parent as ViewGroup
        parentSign.removeView(layoutSign)

        val parentScroll = layoutConsentSuccess.parent as ViewGroup
        parentScroll.removeView(layoutConsentSuccess)

        val parentAddSign = layoutAddSign.parent as ViewGroup
        parentAddSign.removeView(layoutAddSign)

        val parentSpouse = layoutSpouse.parent as ViewGroup
        parentSpouse.removeView(layoutSpouse)
    }

}
