/*
 * A pop-up that collects a date of birth and a phone number, plus first name, last name, email and
 * the value shown in the submitButton view when the switch is on, then asks the view model to
 * verify identity. onCreateView builds the card, and setupViews runs only when the session holds
 * an API token. setupViews wires the hosting activity as the document-flow listener, the view
 * model observers and one text watcher per field. Every field edit recomputes formComplete and
 * passes it to the listener's setLoading. submitIfValid gates the actual request, and
 * handleVerifyState turns the verification result into an onResult code (103, 110 or 111). The
 * phone number is masked whenever its field loses focus, and onDestroyView detaches the cached
 * views and drops their references.
 */
package com.bridaren.home.Views.ESign

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import app.ui3.DocumentFlow as IESignStateListener
import com.bridaren.home.R
import app.viewmodel.EFileViewModel as ESignatureViewModel
import com.bridaren.home.Views.BaseHomePopUp
import com.bridaren.networkinglayer.EFile.ESignVerifyTemplate
import com.bridaren.networkinglayer.EFile.Question
import com.bridaren.shared.MyMobility
import common.R as CommonR
import app.ui.Resource
import app.ui.ResourceStatus
import app.binding.CardItemBinding
import databinding.FragmentVerifyUsBinding
import efile.ConsentInfo
import io.github.softmedtanzania.MaskedEditText
import logging.Logger
import app.analytics3.DateUtils
import app.analytics3.KeyboardUtils
import java.text.DateFormat
import java.text.ParseException
import java.util.Date

/**
 * Pop-up collecting date of birth and phone number, plus optional extra details, for US identity verification.
 */
class USVerificationFragment : BaseHomePopUp(), View.OnClickListener {

    override val popUpName: String
        get() = "US Verification"

    /**
     * Length at which a month or day entry counts as complete, so focus moves on to the next date
     * field.
     */
    private val twoDigitLength = 2
    /**
     * Required character count for the year in isDateValid.
     */
    private val yearLength = 4
    private val minValue = 0

    /**
     * Exclusive upper bounds used while typing: a day must be below 32 and a month below 13, so
     * 1–31 and 1–12 pass.
     */
    private val dayExclusiveLimit = 32
    private val monthExclusiveLimit = 13

    /**
     * Inclusive upper bounds checked again in submitIfValid; they admit the same ranges as the
     * exclusive limits above.
     */
    private val maxMonth = 12
    private val maxDay = 31

    /**
     * Stays -1 until setupViews stores the first value of the activity's signature state.
     */
    private var initialState: Int = -1
    /**
     * Bound in onCreateView whether or not a token exists, so it is ready before setupViews reads
     * views from it.
     */
    lateinit var fragmentVerifyUsBinding: FragmentVerifyUsBinding
    /**
     * Both the listener and the view model are assigned only in setupViews, which runs only when
     * the session has an API token; onPause checks viewModel with isInitialized for that reason.
     */
    private lateinit var eSignStateChangeListener: IESignStateListener
    private lateinit var viewModel: ESignatureViewModel

    /**
     * Cached views from the binding, filled in setupViews and set to null in onDestroyView; they
     * stay null when setupViews never ran, which is why most callers use safe calls.
     */
    private var phoneField: MaskedEditText? = null
    private var firstNameField: EditText? = null
    private var lastNameField: EditText? = null
    private var emailField: EditText? = null
    private var monthField: EditText? = null
    private var dayField: EditText? = null
    private var yearField: EditText? = null
    private var submitButton: TextView? = null
    private var contentLayout: LinearLayout? = null
    private var statusIconA: ImageView? = null
    private var statusIconB: ImageView? = null
    private var statusIconC: ImageView? = null
    private var statusIconD: ImageView? = null
    private var submitLayout: RelativeLayout? = null
    private var optOutSwitch: SwitchMaterial? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val cardResourceId = R.layout.card_item
        val verifyResourceId = R.layout.fragment_verify_us
        // The card layout is the returned root view; the verification layout is inflated
        // separately and added into the card's list container below.
        val cardContentView = inflater.inflate(cardResourceId, container, false)
        val rootView: View = layoutInflater.inflate(verifyResourceId, container, false)
        baseActivityCardViewBinding = CardItemBinding.bind(cardContentView)
        fragmentVerifyUsBinding = FragmentVerifyUsBinding.bind(rootView)
        baseActivityCardViewBinding.list.addView(rootView)
        val ratio = 93F
        applyCardHeightRatio(baseActivityCardViewBinding.baseActivityCard, ratio)
        // Without an API token the pop-up shows only the bare card: no pop-up setup, no listeners,
        // and the lateinit listener and view model stay unset.
        if (MyMobility.getSession().apiToken.isNotEmpty()) {
            setupPopUpViews(baseActivityCardViewBinding.homePopUpShadow, baseActivityCardViewBinding.baseActivityCard)
            setupViews(rootView)
        }
        return cardContentView
    }

    /**
     * Resolves the activity-backed listener and view model, caches the views, and attaches every
     * observer and listener. The listener must be assigned before any watcher fires, because each
     * watcher calls setLoading on it.
     */
    private fun setupViews(view: View) {
        eSignStateChangeListener = activity as IESignStateListener
        viewModel = eSignStateChangeListener.viewModel as ESignatureViewModel
        initialState = eSignStateChangeListener.getSignatureState().requireFirst()
        statusIconA = fragmentVerifyUsBinding.statusIconA
        statusIconB = fragmentVerifyUsBinding.statusIconB
        statusIconC = fragmentVerifyUsBinding.statusIconC
        statusIconD = fragmentVerifyUsBinding.statusIconD
        monthField = fragmentVerifyUsBinding.monthField
        dayField = fragmentVerifyUsBinding.dayField
        yearField = fragmentVerifyUsBinding.yearField
        contentLayout = fragmentVerifyUsBinding.contentLayout
        optOutSwitch = fragmentVerifyUsBinding.optOutSwitch
        phoneField = fragmentVerifyUsBinding.phoneField
        firstNameField = fragmentVerifyUsBinding.firstNameField
        lastNameField = fragmentVerifyUsBinding.lastNameField
        emailField = fragmentVerifyUsBinding.emailField
        submitButton = fragmentVerifyUsBinding.submitButton
        submitLayout = fragmentVerifyUsBinding.submitLayout
        // Reports step 108 to the listener once the views are cached.
        eSignStateChangeListener.showStep(108)

        // Each auth-code pair is dereferenced with !!, so a null emission throws; non-null pairs
        // go to onModelChanged, and verification results go to onVerifyResult.
        viewModel.authCodeState.observe(viewLifecycleOwner) { onModelChanged(it!!) }
        viewModel.identityVerifyResult.observe(viewLifecycleOwner) { onVerifyResult(it) }

        // Editor actions: NEXT on last name clicks submitButton, which makes onClick report result
        // 109. DONE on email runs submitIfValid, and DONE on the phone only clears focus and masks
        // the number.
        lastNameField?.setOnEditorActionListener(::onNextEditorAction)
        emailField?.setOnEditorActionListener(::onSubmitEditorAction)
        optOutSwitch?.setOnCheckedChangeListener(::onOptOutChecked)
        phoneField?.setOnEditorActionListener(::onPhoneEditorAction)
        // Before each change, this watcher records the current last character when the text is
        // longer than one character. After each change, it shows the valid icon only for exactly
        // 11 characters that differ from the mask placeholder string.
        phoneField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                val phoneVal = phoneField?.text.toString()
                if (phoneVal.isNotEmpty()) {
                    val phoneValLength = phoneField?.text.toString().length
                    if (phoneVal.isNotEmpty() && phoneValLength > 1) {
                        lastInput = phoneField?.text.toString().substring(phoneValLength - 1)
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke, so the listener's loading flag tracks formComplete for
                // the current field values; the other watchers do the same.
                eSignStateChangeListener.setLoading(formComplete())

                val phoneVal = phoneField?.text.toString()
                if (phoneVal.isNotEmpty()) {
                    // Example: 11 characters equal to the placeholder show no icon, and 10 or 12
                    // characters show none either.
                    if (phoneField?.text.toString().length == 11 &&
                        !phoneField?.text.toString().contentEquals(getString(CommonR.string.phone_mask_placeholder))
                    ) {
                        phoneField?.setCompoundDrawablesWithIntrinsicBounds(CommonR.drawable.ic_valid, 0, 0, 0)
                    } else {
                        phoneField?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                } else {
                    phoneField?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                //not implemented
            }
        })
        // Gaining focus shows the raw number; losing focus masks it and hides the keyboard.
        phoneField?.onFocusChangeListener = View.OnFocusChangeListener(::onPhoneFocusChanged)

        // The first-name and last-name watchers show the valid icon for any non-empty text.
        firstNameField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //not implemented
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                eSignStateChangeListener.setLoading(formComplete())
                val firstNameValue = firstNameField?.text.toString()
                if (firstNameValue.isNotEmpty()) {
                    firstNameField?.setCompoundDrawablesWithIntrinsicBounds(
                        CommonR.drawable.ic_valid,
                        0,
                        0,
                        0
                    )
                } else {
                    firstNameField?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {
                //not implemented
            }
        })
        // The year, month and day watchers all drive one icon on the month field, shown as valid
        // only when isDateValid passes and the parsed date is before now.
        yearField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //not implemented
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                eSignStateChangeListener.setLoading(formComplete())
                if (isDateValid(monthField?.text.toString(), dayField?.text.toString(), yearField?.text.toString())) {
                    val month = monthField?.text
                    val day = dayField?.text
                    val year = yearField?.text
                    // The three Editable values are joined with spaces, for example "04 15 1990",
                    // and parsed with the shared US date format.
                    if (isDateInPast(("$month $day $year"))) {
                        // If the input date is in the past
                        monthField?.setCompoundDrawablesWithIntrinsicBounds(CommonR.drawable.ic_valid, 0, 0, 0)
                    } else {
                        // If the input date is in the future or today
                        monthField?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                } else {
                    monthField?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // not implemented
            }
        })
        monthField?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //not implemented
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                eSignStateChangeListener.setLoading(formComplete())

                if (isDateValid(monthField?.text.toString(), dayField?.text.toString(), yearField?.text.toString())) {
                    val month = monthField?.text
                    val day = dayField?.text
                    val year = yearField?.text
                    if (isDateInPast(("$month $day $year"))) {
                        // If the input date is in the past
                        monthField?.setCompoundDrawablesWithIntrinsicBounds(CommonR.drawable.ic_valid, 0, 0, 0)
                    } else {
                        // If the input date is in the future or today
                        monthField?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                } else {
                    monthField?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                // Switch focus to day once a valid two-digit month is entered
                if (monthField?.text.toString().length == twoDigitLength) {
                    if (monthField?.text.toString().toInt() < monthExclusiveLimit &&
                        monthField?.text.toString().toInt() > 0
                    ) {
                        dayField?.requestFocus()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                //not implemented
            }
        })
        dayField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                //not used here
            }

            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                eSignStateChangeListener.setLoading(formComplete())

                if (isDateValid(monthField?.text.toString(), dayField?.text.toString(), yearField?.text.toString())) {
                    val month = monthField?.text
                    val day = dayField?.text
                    val year = yearField?.text
                    if (isDateInPast(("$month $day $year"))) {
                        // If the input date is in the past
                        monthField?.setCompoundDrawablesWithIntrinsicBounds(CommonR.drawable.ic_valid, 0, 0, 0)
                    } else {
                        // If the input date is in the future or today
                        monthField?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                } else {
                    monthField?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                // Switch focus to year once a valid two-digit day is entered
                if (dayField?.text.toString().length == twoDigitLength
                ) {
                    if (dayField?.text.toString().toInt() < dayExclusiveLimit &&
                        dayField?.text.toString().toInt() > 0
                    ) {
                        yearField?.requestFocus()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                //not used here
            }
        })

        lastNameField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                //not implemented
            }

            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                eSignStateChangeListener.setLoading(formComplete())

                val lastNameValue = lastNameField?.text.toString()
                if (lastNameValue.isNotEmpty()) {
                    lastNameField?.setCompoundDrawablesWithIntrinsicBounds(CommonR.drawable.ic_valid, 0, 0, 0)
                } else {
                    lastNameField?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {
                //not implemented
            }
        })
        // The email field is marked valid for any non-empty text; only emptiness is checked here.
        emailField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                //not implemented
            }

            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                eSignStateChangeListener.setLoading(formComplete())

                val signerEmail = s.toString()
                if (signerEmail.isNotEmpty()) {
                    emailField?.setCompoundDrawablesWithIntrinsicBounds(CommonR.drawable.ic_valid, 0, 0, 0)
                } else {
                    emailField?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                //not implemented
            }
        })
        // submitButton and submitLayout share onClick, which tells them apart by view id.
        submitButton?.setOnClickListener(this)
        submitLayout?.setOnClickListener(this)
    }

    // -------------------------------------------------------------------------
    // Listener helpers
    // -------------------------------------------------------------------------

    private fun onModelChanged(statePairs: Pair<String, String>) {
        // The first value is remembered only when the second is non-empty, so the ("", "") reset
        // from onPause does not erase lastAuthCode.
        if (statePairs.second.isNotEmpty()) lastAuthCode = statePairs.first
        showAnswerError(statePairs)
    }

    private fun onVerifyResult(resource: Resource<ESignVerifyTemplate>) {
        // The listener's finish3 runs for every status, including LOADING, before the status is
        // handled.
        eSignStateChangeListener.finish3()
        handleVerifyState(resource)
    }

    /**
     * ANDing actionId with IME_MASK_ACTION isolates the action bits. Returning false leaves the
     * editor's default handling in place.
     */
    private fun onNextEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if ((EditorInfo.IME_MASK_ACTION and actionId) == EditorInfo.IME_ACTION_NEXT) {
            submitButton?.performClick()
        }
        return false
    }

    private fun onSubmitEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if ((EditorInfo.IME_MASK_ACTION and actionId) == EditorInfo.IME_ACTION_DONE) {
            // Keyboard submission happens only while the listener reports isActive.
            if (eSignStateChangeListener.isActive()) {
                submitIfValid()
            }
        }
        return false
    }

    private fun onOptOutChecked(button: CompoundButton, checked: Boolean) {
        // Toggling drops focus from the text fields and makes the switch focusable. The
        // extra-details layout is visible only while the switch is checked, and completeness is
        // recomputed because the switch changes which fields formComplete requires.
        clearFocusAndMaskPhone()
        optOutSwitch?.isFocusable = true
        optOutSwitch?.isFocusableInTouchMode = true
        contentLayout?.visibility = if (checked) View.VISIBLE else View.GONE
        eSignStateChangeListener.setLoading(formComplete())
    }

    private fun onPhoneEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if ((EditorInfo.IME_MASK_ACTION and actionId) == EditorInfo.IME_ACTION_DONE) {
            clearFocusAndMaskPhone()
        }
        return false
    }

    private fun onPhoneFocusChanged(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // A null transformationMethod shows the typed digits while editing.
            phoneField?.transformationMethod = null
        } else {
            phoneField?.transformationMethod = MaskingTransformationMethod()
            KeyboardUtils.hideKeyboard(refActivity)
        }
    }

    // -------------------------------------------------------------------------
    // View click
    // -------------------------------------------------------------------------

    override fun onClick(view: View?) {
        // A submitButton click makes the button focusable, clears focus from the fields and
        // reports result 109 with an empty Bundle. A submitLayout click only takes focus away from
        // the fields and masks the phone.
        when (view?.id) {
            R.id.submitButton -> {
                submitButton?.isFocusable = true
                submitButton?.isFocusableInTouchMode = true
                clearFocusAndMaskPhone()
                Bundle().let { args -> eSignStateChangeListener.onResult(109, args) }
            }

            R.id.submitLayout -> {
                submitLayout?.isFocusable = true
                submitLayout?.isFocusableInTouchMode = true
                clearFocusAndMaskPhone()
            }
        }
    }

    // -------------------------------------------------------------------------
    // Submission
    // -------------------------------------------------------------------------

    fun submitIfValid() {
        // Checks run in a fixed order and stop at the first failure, marking only the failing
        // field. The order is the date of birth (month 1–12, day 1–31, four-character non-zero
        // year, date before now), then the phone, then, with the switch on, first name, last name,
        // the submitButton text and email. Example: month "13" marks the month invalid and returns
        // before the phone is checked.
        val month = monthField?.text.toString()
        if (month.isEmpty() ||
            month.toInt() > maxMonth ||
            month.toInt() == 0 ||
            dayField?.text.toString().isEmpty() ||
            dayField?.text.toString().toInt() > maxDay ||
            dayField?.text.toString().toInt() == 0 ||
            yearField?.text.toString().isEmpty() ||
            yearField?.text.toString().length != 4 ||
            yearField?.text.toString().toInt() == 0 ||
            !isDateInPast("${monthField?.text} ${dayField?.text} ${yearField?.text}")
        ) {
            monthField?.setCompoundDrawablesWithIntrinsicBounds(CommonR.drawable.ic_invalid, 0, 0, 0)
            return
        }
        // The phone passes this step with 11 or more characters; the switch-on path later requires
        // exactly 11.
        if (phoneField?.text?.toString()?.isEmpty() == true ||
            phoneField?.text?.toString()!!.length < 11
        ) {
            phoneField?.setCompoundDrawablesWithIntrinsicBounds(CommonR.drawable.ic_invalid, 0, 0, 0)
            return
        }

        // If the switch is not checked, verify directly with just dob and phone
        if (!optOutSwitch?.isChecked!!) {
            if (monthField?.text?.toString()?.isNotEmpty() == true &&
                dayField?.text?.toString()?.isNotEmpty() == true &&
                yearField?.text?.toString()?.isNotEmpty() == true &&
                phoneField?.text?.toString()?.isNotEmpty() == true
            ) {
                eSignStateChangeListener.showInvite()
                val consentInfoObj = buildVerifyRequest()
                viewModel.verifyIdentity(consentInfoObj)
                return
            }
        } else { // Switch is checked, requires extra info entered before initiating identity verification
            if (firstNameField?.text?.toString()?.isEmpty() == true) {
                firstNameField?.setCompoundDrawablesWithIntrinsicBounds(CommonR.drawable.ic_invalid, 0, 0, 0)
                return
            }
            if (lastNameField?.text?.toString()?.isEmpty() == true) {
                lastNameField?.setCompoundDrawablesWithIntrinsicBounds(CommonR.drawable.ic_invalid, 0, 0, 0)
                return
            }
            if (submitButton?.text?.toString()?.isEmpty() == true) {
                submitButton?.setCompoundDrawablesWithIntrinsicBounds(CommonR.drawable.ic_invalid, 0, 0, 0)
                return
            }
            if (emailField?.text?.toString()?.isEmpty() == true) {
                emailField?.setCompoundDrawablesWithIntrinsicBounds(CommonR.drawable.ic_invalid, 0, 0, 0)
                return
            }
        }
        // With the switch on, the request is sent only when every field is filled and the phone is
        // exactly 11 characters. A 12-character phone passes the first phone check but falls
        // through to the incomplete-form alert.
        if (optOutSwitch?.isChecked == true) {
            if (monthField?.text?.toString()?.isNotEmpty() == true &&
                dayField?.text?.toString()?.isNotEmpty() == true &&
                yearField?.text?.toString()?.isNotEmpty() == true &&
                phoneField?.text?.toString()?.length == 11 &&
                firstNameField?.text?.toString()?.isNotEmpty() == true &&
                lastNameField?.text?.toString()?.isNotEmpty() == true &&
                submitButton?.text?.toString()?.isNotEmpty() == true &&
                emailField?.text?.toString()?.isNotEmpty() == true
            ) {
                eSignStateChangeListener.showInvite()
                val consentInfoObj = buildVerifyRequest()
                viewModel.verifyIdentity(consentInfoObj)
                return
            }
        }
        // Reached only when neither path sent a request.
        refActivity.showAlertWithOkButton(
            CommonR.string.incomplete_form_title,
            CommonR.string.incomplete_form_message,
            CommonR.string.ok_button
        )
    }

    /**
     * Builds the identity-verification request object from the current form field values.
     * The auth code is taken from the ViewModel's authCodeState, or is the code last shown.
     */
    private fun buildVerifyRequest(): ConsentInfo {
        // taxYear must already hold a value; null throws here.
        val taxYear = viewModel.taxYear.value!!
        val firstName = firstNameField?.text.toString()
        val lastName = lastNameField?.text.toString()
        // When the auth-code state is empty, for example after onPause resets it to ("", ""), the
        // code last shown in the form is used.
        val authCode = viewModel.authCodeState.value?.first?.takeIf { it.isNotEmpty() } ?: lastAuthCode
        val emailAddress = emailField?.text.toString()
        val month = monthField?.text.toString()
        val year = yearField?.text.toString()
        val day = dayField?.text.toString()
        val phone = phoneField?.text.toString()
        // Arguments are positional and year comes before day, so this order must match
        // ConsentInfo's constructor.
        return ConsentInfo(
            taxYear,
            firstName,
            lastName,
            authCode,
            emailAddress,
            month,
            year,
            day,
            phone
        )
    }

    /**
     * ERROR logs and shows the session activity's error dialog, LOADING only logs, and SUCCESS
     * picks the result code the listener receives.
     */
    private fun handleVerifyState(resource: Resource<ESignVerifyTemplate>) {
        when (resource.status) {
            ResourceStatus.ERROR -> {
                Logger.logError("In UsVerificationFragment: Error loading Post verify identity : ${resource.message}")
                Logger.logException(resource.error)
                (refActivity as ActiveSessionActivity).showErrorDialog(
                    CommonR.string.error_dialog_title,
                    CommonR.string.error_dialog_message
                )
            }

            ResourceStatus.LOADING -> {
                Logger.logDebug("In UsVerificationFragment : Loading Post verify identity in background.")
            }

            ResourceStatus.SUCCESS -> {
                val response = resource.data
                if (response.questions.isNullOrEmpty() && response.optOutReason?.isNotEmpty() == true) {
                    val bundle = Bundle().apply {
                        putString("opt_out_reason", response.optOutReason ?: "")
                        putBoolean("can_retry", response.canRetry)
                    }
                    if (response.canRetry && response.optOutReason == "NoSecurityQuestion") {
                        eSignStateChangeListener.onResult(103, Bundle())
                    } else {
                        eSignStateChangeListener.onResult(111, bundle)
                    }
                } else {
                    // Validate that the questions are present and well-formed
                    val questions = response.questions
                    if (questions == null || questions.size != 4 || !isQuestionListValid(
                            response.questions
                        )
                    ) {
                        // Questions are missing or malformed: report the failure with retry/opt-out details
                        val bundle = Bundle().apply {
                            putString("opt_out_reason", response.optOutReason ?: "")
                            putBoolean("can_retry", response.canRetry)
                        }

                        if (response.canRetry && response.optOutReason == "NoSecurityQuestion") {
                            eSignStateChangeListener.onResult(103, Bundle())
                        } else {
                            eSignStateChangeListener.onResult(111, bundle)
                        }
                        return
                    }
                    // Valid response: proceed to questions
                    eSignStateChangeListener.onResult(
                        110,
                        Bundle().apply { putBoolean("can_retry", response.canRetry) })
                }
            }
        }
    }

    /**
     * Returns true only if every question in the list has 2–6 answers (inclusive).
     */
    private fun isQuestionListValid(questions: List<Question>?): Boolean {
        // A null list gives false and an empty list gives true; each question's answers are
        // dereferenced with !!, so a null answers list throws.
        return questions?.all { it.answers!!.size in 2..6 } ?: false
    }

    // -------------------------------------------------------------------------
    // Validation helpers
    // -------------------------------------------------------------------------

    private fun isDateInPast(dateString: String): Boolean {
        // A ParseException maps to false; otherwise the parsed instant is compared with the
        // current time.
        val inputFormat: DateFormat = DateUtils.instance.usDateFormat
        val selectedDate: Date? = try {
            inputFormat.parse(dateString)
        } catch (e: ParseException) {
            null
        }
        val currentDate = Date()
        return selectedDate != null && selectedDate.before(currentDate)
    }

    private fun isDateValid(month: String, day: String, year: String): Boolean {
        // Range checks only: month 1–12, day 1–31, and a year of exactly four characters above 0.
        // Empty parts fail before toInt is reached.
        return month.isNotEmpty() && month.toInt() < monthExclusiveLimit && month.toInt() > minValue &&
                day.isNotEmpty() && day.toInt() < dayExclusiveLimit && day.toInt() > minValue &&
                year.isNotEmpty() && year.length == yearLength && year.toInt() > minValue
    }

    private fun formComplete(): Boolean {
        // The phone must be exactly 11 characters, while month, day and year need only be
        // non-empty. With the switch on, first name, last name, email and the submitButton text
        // must also be non-empty. The !! dereferences need the cached views, which are null before
        // setupViews and after onDestroyView.
        val dobFilled =
            monthField!!.getText().toString().isNotEmpty() && dayField!!.getText().toString()
                .isNotEmpty() && yearField!!.getText().toString()
                .isNotEmpty() && phoneField!!.getText().toString().length == 11
        return if (!optOutSwitch!!.isChecked) {
            dobFilled
        } else { // Opt Out Switch is Checked
            dobFilled && firstNameField!!.getText().toString()
                .isNotEmpty() && lastNameField!!.getText().toString()
                .isNotEmpty() && emailField!!.getText().toString()
                .isNotEmpty() && submitButton!!.getText().toString()
                .isNotEmpty()
        }
    }

    private fun showAnswerError(statePairs: Pair<String, String>) {
        // An empty second value, as after onPause's reset, changes nothing. Otherwise the value
        // becomes the submitButton text and is marked valid, completeness is recomputed, and focus
        // moves to email.
        if (statePairs.second.isNotEmpty()) {
            submitButton?.text = statePairs.second
            submitButton?.setCompoundDrawablesWithIntrinsicBounds(CommonR.drawable.ic_valid, 0, 0, 0)
            eSignStateChangeListener.setLoading(formComplete())
            emailField?.requestFocus()
        }
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()
        // Same token check as onCreateView; submitLayout is made focusable so it can take focus
        // while the fields clear theirs.
        if (MyMobility.getSession().apiToken.isNotEmpty()) {
            submitLayout?.isFocusable = true
            submitLayout?.isFocusableInTouchMode = true
            clearFocusAndMaskPhone()
        }
    }

    override fun onPause() {
        super.onPause()
        // The reset to empty strings is guarded because viewModel is assigned only when setupViews
        // ran.
        if (::viewModel.isInitialized) viewModel.setAuthCodeState("", "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // contentLayout is null when setupViews never ran, so there is nothing to detach.
        if (contentLayout == null) return

        // Remove contentLayout from its parent
        (contentLayout?.parent as ViewGroup).removeView(contentLayout)

        // Remove submitLayout from its parent
        (submitLayout?.parent as ViewGroup).removeView(submitLayout)

        // Remove optOutSwitch from its parent
        (optOutSwitch?.parent as ViewGroup).removeView(optOutSwitch)

        // Remove phoneField from its parent
        (phoneField?.parent as ViewGroup).removeView(phoneField)

        // Remove firstNameField, lastNameField, and emailField from their parent
        (firstNameField?.parent as ViewGroup).removeView(firstNameField)
        (lastNameField?.parent as ViewGroup).removeView(lastNameField)
        (emailField?.parent as ViewGroup).removeView(emailField)

        // Remove monthField, dayField, yearField from their parent
        (monthField?.parent as ViewGroup).removeView(monthField)
        (dayField?.parent as ViewGroup).removeView(dayField)
        (yearField?.parent as ViewGroup).removeView(yearField)

        // Remove submitButton from its parent
        (submitButton?.parent as ViewGroup).removeView(submitButton)

        // Remove status icons from their parent
        (statusIconA?.parent as ViewGroup).removeView(statusIconA)
        (statusIconB?.parent as ViewGroup).removeView(statusIconB)
        (statusIconC?.parent as ViewGroup).removeView(statusIconC)
        (statusIconD?.parent as ViewGroup).removeView(statusIconD)

        // Clear references to all removed views
        contentLayout = null
        optOutSwitch = null
        phoneField = null
        firstNameField = null
        lastNameField = null
        emailField = null
        monthField = null
        dayField = null
        yearField = null
        submitButton = null
        statusIconA = null
        statusIconB = null
        statusIconC = null
        statusIconD = null
    }

    /**
     * Holds the last phone character captured in the phone watcher's beforeTextChanged.
     */
    private var lastInput = ""
    /**
     * Auth code from the latest auth-code pair whose second value was non-empty;
     * buildVerifyRequest falls back to it when the live state's code is empty.
     */
    private var lastAuthCode = ""

    /**
     * Clearing the phone's focus also runs onPhoneFocusChanged, which masks the number and hides
     * the keyboard. The explicit mask below also covers a phone field that had no focus; empty
     * text or the placeholder stays unmasked.
     */
    private fun clearFocusAndMaskPhone() {
        phoneField?.clearFocus()
        firstNameField?.clearFocus()
        lastNameField?.clearFocus()
        emailField?.clearFocus()
        KeyboardUtils.hideKeyboard(refActivity)
        if (phoneField?.text.toString().isNotEmpty() && !phoneField?.text.toString()
                .contentEquals(getString(CommonR.string.phone_mask_placeholder))
        ) {
            phoneField?.transformationMethod = MaskingTransformationMethod()
        }
    }

    /**
     * Masks the first seven characters of the phone number, leaving dashes visible.
     */
    class MaskingTransformationMethod : PasswordTransformationMethod() {
        /**
         * Returns a wrapper that reads the source on each access, so edits to the source show
         * through it.
         */
        override fun getTransformation(source: CharSequence, view: View): CharSequence {
            return MaskedCharSequence(source)
        }

        /**
         * Example: "123-456-7890" reads as "XXX-XXX-7890". Indices 0–6 become X except the dash at
         * index 3, and from index 7 on the source characters show through.
         */
        class MaskedCharSequence(private val mSource: CharSequence) : CharSequence {
            override fun get(index: Int): Char {
                if (mSource[index] == '-' || index >= 7) {
                   return mSource[index]
                } else {
                    return 'X'
                }
            }

            override val length: Int
                get() = mSource.length

            override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
                return mSource.subSequence(startIndex, endIndex)
            }
        }
    }

    companion object
}
