/*
 * Shows the user a sequence of multiple-choice security questions, one at a time, taken from the
 * view model's identity verification result, and submits the chosen answers for verification.
 * After onCreateView inflates the card, initialize runs only when a session token exists: it shows
 * the first question, starts a countdown and observes the security verification result. The Next
 * button records each answer into a shared list and advances the 1-based questionIndex; on the
 * last question it builds a KbaRequest and calls verifySecurity. Results go to the hosting
 * activity through onResult, and timer expiry reports an opt-out the same way.
 */
package com.bridaren.home.Views.ESign

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.binding.CardItemBinding
import app.binding.RadioOptionsBinding
import com.bridaren.home.Views.BaseHomePopUp
import com.bridaren.networkinglayer.EFile.ESignKBAResponse
import com.bridaren.networkinglayer.EFile.ESignVerifyTemplate
import com.bridaren.shared.MyMobility
import app.ui.DrawableRes
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui.StringRes
import efile.KbaAnswer
import efile.KbaRequest
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import app.ui3.AppResourceIds
import app.ui3.DocumentFlow as IESignStateListener
import logging.Logger
import app.viewmodel.EFileViewModel as ESignatureViewModel

/**
 * Popup fragment that the hosting activity drives through the DocumentFlow interface, which is
 * also where results are sent.
 */
class USSecurityFragment : BaseHomePopUp(), View.OnClickListener {
    private var contentLayout: LinearLayout? = null
    private var titleText: TextView? = null
    private var optionsGroup: RadioGroup? = null
    private var nextButton: Button? = null
    private var imageView1: ImageView? = null
    private var imageView2: ImageView? = null
    private var imageView3: ImageView? = null
    private var imageView4: ImageView? = null

    private lateinit var viewModel: ESignatureViewModel
    /**
     * 1-based position of the question on screen, so the template entry shown is
     * questions[questionIndex - 1].
     */
    private var questionIndex = 1
    private var initialState = -1
    private lateinit var eSignStateChangeListener: IESignStateListener
    lateinit var fragmentSecurityUsBinding: RadioOptionsBinding
    /**
     * Holds one (question type, chosen option text) pair per answered question, in answer order,
     * until buildSubmission converts the pairs.
     */
    private val answers: ArrayList<Pair<String, String>> = ArrayList()

    override val popUpName: String
        get() = "US Security"

    private var countDownTimer: CountDownTimer? = null

    /**
     * Requires fragmentSecurityUsBinding to be bound already, and the host activity must implement
     * DocumentFlow or the cast throws.
     */
    private fun initialize(view: View) {
        eSignStateChangeListener = activity as IESignStateListener
        viewModel = eSignStateChangeListener.viewModel as ESignatureViewModel

        initialState = eSignStateChangeListener.signatureState.state

        nextButton = fragmentSecurityUsBinding.submitButton
        imageView1 = fragmentSecurityUsBinding.icon4
        imageView2 = fragmentSecurityUsBinding.icon5
        imageView3 = fragmentSecurityUsBinding.icon6
        imageView4 = fragmentSecurityUsBinding.icon7
        titleText = fragmentSecurityUsBinding.textView5
        contentLayout = fragmentSecurityUsBinding.row2


        // The first question must be rendered here because showQuestion also assigns optionsGroup,
        // which the Next handler below depends on.
        showQuestion(view)
        eSignStateChangeListener.showStep(110)
        startTimer(view)
        // Every emission, including LOADING, first calls finish3 on the listener and then
        // dispatches on the resource status.
        viewModel.securityVerifyResult.observe(viewLifecycleOwner){
            eSignStateChangeListener.finish3()
            handleVerificationState(it)
        }
        nextButton?.setOnClickListener {
            // Clicks are ignored while the listener reports it is not active.
            if (!eSignStateChangeListener.isActive) return@setOnClickListener

            optionsGroup?.let { group ->
                if (group.checkedRadioButtonId <= 0)
                {
                    // checkedRadioButtonId is -1 when nothing is selected, so this toast blocks
                    // advancing without a choice.
                    Toast.makeText(refActivity, "Please select at least one option!!!", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }

                val identityResource = viewModel.identityVerifyResult.value
                val identityData = identityResource?.data as ESignVerifyTemplate?
                val totalQuestions = identityData?.questions?.size ?: 0

                // With 3 questions, clicks at index 1 and 2 record and advance, and the click at
                // index 3 records the last answer and submits. With no questions the total is 0,
                // so neither branch runs and the click does nothing.
                if (questionIndex < totalQuestions) {
                    if (group.checkedRadioButtonId > 0) {
                        recordAnswer(view)
                        questionIndex++
                        showQuestion(view)
                    }
                } else if (questionIndex == totalQuestions) {
                    recordAnswer(view)
                    eSignStateChangeListener.showInvite()
                    // Answers are submitted only after the final answer has been appended, so the
                    // request contains all of them in order.
                    val submission = buildSubmission()
                    viewModel.verifySecurity(submission)
                }
            }
        }
    }

    /**
     * Routes the verification outcome. Only a SUCCESS status produces an onResult call from this
     * method.
     */
    private fun handleVerificationState(resource: Resource<*>)
    {
        when (resource.status)
        {
            // On failure the message and exception are logged, and an error dialog is shown
            // through the session activity.
            ResourceStatus.ERROR -> {
                Logger.logError("In UsSecurityFragment: Error loading kBAVerification : ${resource.message}")
                Logger.logException(resource.error)
                (refActivity as ActiveSessionActivity).showErrorDialog(StringIds.O9, StringIds.a8)
            }

            ResourceStatus.LOADING -> {
                Logger.logInfo("In UsSecurityFragment : Loading kBAVerification in background.")
            }

            ResourceStatus.SUCCESS -> {
                // A non-empty optOutReason sends result 111 with that reason, and can_retry is
                // forwarded from the fragment arguments (false when absent). Otherwise result 103
                // carries the successful verification id.
                val response = resource.data as ESignKBAResponse?
                if (!response?.optOutReason.isNullOrEmpty())
                {
                    val canRetry = arguments?.getBoolean("can_retry", false) ?: false
                    val args = Bundle().apply {
                        putString("opt_out_reason", response?.optOutReason ?: "")
                        putBoolean("can_retry", canRetry)
                    }

                    eSignStateChangeListener.onResult(111, args)
                    return
                }

                val args = Bundle().apply {
                    putString("successful_verification_id", response?.successfulVerificationId)
                }

                eSignStateChangeListener.onResult(103, args)
            }
        }
    }

    /**
     * Looks up the checked button in the given view by its id, and keys the answer with the
     * current question's type, or an empty string if the template lacks it.
     */
    private fun recordAnswer(view: View) {
        val selected = optionsGroup?.checkedRadioButtonId?.let {
            view.findViewById<View>(it) as RadioButton
        }

        val identityResource = viewModel.identityVerifyResult.value
        val identityData = identityResource?.data as ESignVerifyTemplate?
        val question = identityData?.questions?.get(questionIndex - 1)
        val type = question?.type ?: ""
        answers.add(Pair(type, selected?.text.toString()))
    }

    /**
     * Copies the recorded pairs into KbaAnswer objects in answer order. The tax year falls back to
     * -1 and the id number to an empty string when the view model has no value.
     */
    private fun buildSubmission(): KbaRequest {
        val answersData = ArrayList<KbaAnswer>()
        for (i in answers.indices) {
            val question = answers[i].first
            val answer = answers[i].second
            answersData.add(KbaAnswer(question, answer))
        }
        val taxYear = viewModel.taxYear.value ?: -1
        val identityResource = viewModel.identityVerifyResult.value
        val identityData = identityResource?.data as ESignVerifyTemplate?
        val displayIdNumber = identityData?.idNumber ?: ""
        return KbaRequest(taxYear, displayIdNumber, answersData)
    }

    /**
     * The timer writes its countdown into textView6 of the question layout.
     */
    private fun startTimer(view: View) {
        countDownTimer = SecurityCountDownTimer(fragmentSecurityUsBinding.textView6, this)
        countDownTimer?.start()
    }

    // Shows the remaining time and opts out of the verification when it runs out.
    class SecurityCountDownTimer(
        private val timerText: TextView,
        private val fragment: USSecurityFragment
    ) : CountDownTimer(151000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // Splits the remaining time into minutes and seconds for the W2 format. For example,
            // 125000 ms gives 125000 / 60000 = 2 minutes and (125000 % 60000) / 1000 = 5 seconds.
            timerText.text = String.format(fragment.getString(StringIds.W2), millisUntilFinished / 60000, (millisUntilFinished % 60000) / 1000)
        }

        /**
         * When time runs out, opt-out result 111 is sent with the reason "SecurityQuestionTimeOut"
         * and the fragment's can_retry flag.
         */
        override fun onFinish() {
            val canRetry = fragment.arguments?.getBoolean("can_retry", false) ?: false
            val args = Bundle().apply {
                putString("opt_out_reason", "SecurityQuestionTimeOut")
                putBoolean("can_retry", canRetry)
            }

            fragment.eSignStateChangeListener.onResult(111, args)
        }
    }
    
    /**
     * Rebuilds the question area for questionIndex and resets the Next button to disabled. The
     * checked-change listener enables it again once an option is picked. The button label switches
     * to l3 when questionIndex is 4.
     */
    private fun showQuestion(view: View) {
        val typeText = fragmentSecurityUsBinding.textView3
        val questionText = fragmentSecurityUsBinding.textView4
        optionsGroup = fragmentSecurityUsBinding.optionGroup
        val identityResource = viewModel.identityVerifyResult.value
        val identityData = identityResource?.data as ESignVerifyTemplate?
        val question = identityData?.questions?.get(questionIndex - 1)
        val prompt = question?.prompt ?: ""
        val options = question?.answers ?: ArrayList()
        typeText.text = String.format(refActivity.getString(StringIds.z3), questionIndex)
        questionText.text = prompt
        // Clears the previous question's options so that only the current answers remain in the
        // group.
        optionsGroup!!.removeAllViews()
        nextButton?.apply {
            text = if (questionIndex == 4) {
                getString(StringIds.l3)
            } else {
                getString(StringIds.m3)
            }
            background =
                ContextCompat.getDrawable(refActivity, DrawableRes.o)
            setTextColor(ContextCompat.getColor(refActivity, StringRes.W))
            isEnabled = false
        }
        // One RadioButton is added per answer option. RadioGroup gives each added child that has
        // no id a generated one, and checkedRadioButtonId later reports that id.
        for (i in options.indices) {
            val radioButton = RadioButton(refActivity)
            radioButton.setButtonDrawable(
                ResourcesCompat.getDrawable(resources, DrawableRes.m, null)
            )
            radioButton.setPadding(10, 15, 10, 15)
            radioButton.text = options[i]
            optionsGroup?.addView(radioButton)
        }
        optionsGroup?.setOnCheckedChangeListener { group, checkedId ->
            nextButton?.apply {
                background =
                    ContextCompat.getDrawable(refActivity, DrawableRes.z0)
                isEnabled = true
                setTextColor(ContextCompat.getColor(refActivity, StringRes.c))
            }
        }
    }


    /**
     * Inflates the card container and the question layout separately, then places the question
     * layout inside the card's list.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(AppResourceIds.f, container, false)
        val child = layoutInflater.inflate(AppResourceIds.A, container, false)
        baseActivityCardViewBinding = CardItemBinding.bind(root)
        fragmentSecurityUsBinding = RadioOptionsBinding.bind(child)

        baseActivityCardViewBinding.list.addView(child)
        applyCardHeightRatio(baseActivityCardViewBinding.baseActivityCard, 93f)

        // Without a non-empty API token, only the empty card is returned: no questions, timer or
        // result observer are set up.
        val session = MyMobility.getSession().apiToken
        if (session.isNotEmpty()) {
            setupPopUpViews(baseActivityCardViewBinding.homePopUpShadow, baseActivityCardViewBinding.baseActivityCard)
            initialize(child)
        }
        return root
    }

    /**
     * Detaches the held views from their parents and drops the references.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (contentLayout?.parent as? ViewGroup)?.removeView(contentLayout)
        (titleText?.parent as? ViewGroup)?.removeView(titleText)
        (optionsGroup?.parent as? ViewGroup)?.removeView(optionsGroup)
        (nextButton?.parent as? ViewGroup)?.removeView(nextButton)
        (imageView1?.parent as? ViewGroup)?.removeView(imageView1)
        (imageView2?.parent as? ViewGroup)?.removeView(imageView2)
        (imageView3?.parent as? ViewGroup)?.removeView(imageView3)
        (imageView4?.parent as? ViewGroup)?.removeView(imageView4)

        // Cancelling the timer prevents onFinish from sending a timeout result after the view is
        // gone.
        countDownTimer?.cancel()
        contentLayout = null
        titleText = null
        optionsGroup = null
        nextButton = null
        countDownTimer = null
        imageView1 = null
        imageView2 = null
        imageView3 = null
        imageView4 = null
    }

    override fun onClick(view: View?) {
        when (view?.id) {}
    }

    companion object
}
