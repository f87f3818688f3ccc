/*
 * Hosts a two-step scan upload flow: on every resume it rereads the launching Intent, rebuilds the
 * country maps and year lists, and shows the detail fragment unless the upload fragment is already
 * added. When submitScan is called it stores practice type, country code and tax year in the
 * shared DocumentMetaData and swaps in the upload fragment. That fragment calls saveDetails with
 * subject and comment, which checks the metadata and, for upload type 5, the file size before
 * startUpload observes the view model result and calls importDocument. handleUploadResult then
 * shows a localized error dialog or clears state, and both paths finish the activity.
 */
package com.bridaren.documentsdomain.PwCScanProcessAdditions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import app.ui2.BaseSessionActivity
import com.bridaren.networkinglayer.Documents.DocumentUploadResponseW
import com.bridaren.shared.MyMobility
import documentmeta.DocumentMetaData
import documentmeta.PracticeType2
import app.documents3.DocumentsViewModel2
import auth.LoginState
import enums.UploadDocType
import java.io.File
import logging.Logger2
import app.ui.IdRes
import app.ui.LayoutRes
import app.ui.StringIds
import app.analytics3.AnalyticsTracker
import app.analytics3.DialogHelper
import app.analytics3.DocumentEvent
import app.analytics3.KeyboardUtils

class ScanAdditionalDetailsActivity : BaseSessionActivity(), IPwcScanCoordinator {


    /**
     * Maps each key to a Pair; findCountryName matches the pair's first value against the selected
     * country and returns its second. Each map comes from the Intent and gets the three standard
     * entries added.
     */
    private var taxCountries: HashMap<String, Pair<String, String>>? = null
    private var immCountries: HashMap<String, Pair<String, String>>? = null
    private var encrypted: Boolean? = null
    lateinit var documentsViewModel: DocumentsViewModel2
    private var fileImportUri: Uri? = null

    /**
     * Built up across both steps: submitScan adds country code, practice type and year;
     * saveDetails adds subject and comment just before isComplete is checked.
     */
    private var uploadDetails: DocumentMetaData = DocumentMetaData()
    /**
     * Both fragments are created once per activity and reused, so the isAdded checks in onResume
     * and showDetailFragment always refer to these same instances.
     */
    private val uploadFragment: ScanUploadFragment = ScanUploadFragment()
    private val addDetailFragment: ScanAddDetailFragment = ScanAddDetailFragment()


    /**
     * -1 means no document type was passed; tax year, country, authorities and payment values are
     * read and forwarded only when it differs. uploadType falls back to 6 when the extra is
     * absent.
     */
    private var uploadDocType: Int? = -1
    private var uploadType: Int? = -1

    private var taxYear: Int? = -1
    private var taxYears: List<String>? = null
    private var immYears: List<String>? = null

    private lateinit var authorities: ArrayList<String>
    private var taxCountry: String? = ""

    private var engagementsEnabled: Int = 1

    private var taxPaymentAmountDue: Double? = 0.0
    private var taxPaymentCurrency: String? = ""


    override fun getTaxYears(): List<String>? = taxYears


    override val screenName: String = "Scan Additional Details"


    override fun getCountries(): HashMap<String, Pair<String, String>>? {
        return taxCountries;

    }


    /**
     * Adds three entries whose key and both pair values are the same literal. A null map is left
     * untouched, and because put replaces, an incoming entry with one of these keys is
     * overwritten.
     */
    private fun addStandardOptions(
        countries: HashMap<String, Pair<String, String>>?

    ) {

        countries?.put(
            "All",
            Pair("All", "All")
        )
        countries?.put(
            "Other",
            Pair("Other", "Other")
        )
        countries?.put(
            "None",
            Pair("None", "None")
        )

    }


    /**
     * Example: [5, 7] becomes ["5", "7", "Other"], an empty list becomes ["Other"], and null stays
     * null.
     */
    private fun toYearOptions(years: List<Int>?): List<String>? {
        return years?.map { it.toString() }?.let {
            val options = ArrayList<String>()
            options.addAll(it)
            options.add("Other")
            return@let options
        }
    }


    override fun onBackPressedFinish() {
        super.onBackPressedFinish()
        KeyboardUtils.hideKeyboard(this@ScanAdditionalDetailsActivity)
    }


    override fun getImmigrationOptions(): HashMap<String, Pair<String, String>>? {
        return immCountries
    }


    /**
     * The overlay goes up first; every path that does not start the upload removes it and shows a
     * dialog, while on the upload path it stays until handleUploadResult removes it.
     */
    override fun saveDetails(subject: String, comment: String) {
        showLoadingOverlay()
        // Each whitespace character becomes an underscore before the second replace and the trim,
        // so "Tax receipt" becomes "Tax_receipt".
        val cleanSubject = subject.replace("\\s".toRegex(), "_").replace(getScanDialogHelper()," ").trim()
        uploadDetails.setSubject(cleanSubject)
        uploadDetails.setComment(comment)

        if (uploadDetails.isComplete() && getFileImportUri() != null) {

            // only upload type 5 has its file size checked before uploading
            if (uploadType != 5) {
                startUpload()
                return
            }

            // The URI path is read as a local file; File.length also returns 0 for a missing file,
            // so that case shows the empty-file dialog. The limit is 20 * 1024 * 1024 = 20,971,520
            // bytes; a file of exactly that size passes.
            val fileSize = File(getFileImportUri()?.getPath()).length()
            if (fileSize == 0L) {
                removeProgressOverlay()
                DialogHelper.showNeutralDialog(
                    this,
                    getString(StringIds.file_empty),
                    getString(StringIds.neutral_button_text)
                )
            } else if (fileSize > 20 * 1024 * 1024) {
                removeProgressOverlay()
                DialogHelper.showNeutralDialog(
                    this,
                    getString(StringIds.file_size_exceed_limit),
                    getString(StringIds.neutral_button_text)
                )
            } else {
                startUpload()
            }
        } else {
            removeProgressOverlay()
            DialogHelper.showNeutralDialog(
                this,
                getString(StringIds.missing_upload_details),
                getString(StringIds.neutral_button_text)
            )
        }
    }


    /**
     * Failure is recognized only by the two sentinel file ids; the response code is localized,
     * tracked and shown in a dialog whose button finishes the activity.
     */
    private fun handleUploadResult(response: DocumentUploadResponseW) {
        removeProgressOverlay()

        if (response.getFileId().contentEquals("HTTP_EXCEPTION") || response.getFileId()
                .contentEquals("UNKWN_EXCEPTION")
        ) {
            var code = response.getCode()!!
            code = localizeError(code)
            AnalyticsTracker.trackEvent(DocumentEvent.DOCUMENT_UPLOAD_FAILURE, code)
            val errorMsg = code
            val dialogTitle: String = ""
            val dialogOK: String = getString(StringIds.positive_button_text)
            DialogHelper.showPositiveDialog(
                this,
                dialogTitle,
                errorMsg,
                dialogOK,
                { finish() })


        } else {
            // On success the profile snapshot is reset to two empty lists before the success event
            // and toast.
            documentsViewModel.profile
                .setSnapshot(Pair(emptyList<Any>(), emptyList<Any>()))
            AnalyticsTracker.logEvent(DocumentEvent.DOCUMENT_UPLOAD_SUCCESS)
            val message: String? = resources?.getString(StringIds.upload_success)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            try {

                // Deletes the whole cache directory; an exception is only logged and finish still
                // runs.
                cacheDir?.let {
                   it.deleteRecursively()
                }


            } catch (exception: Exception) {
                Logger2.log("Failed to delete cache")
            }

            finish()
        }
    }


    /**
     * Checks markers in a fixed order and returns the string for the first one contained in the
     * input. For example, "ERR NO_CONTACT" yields the no_contact text.
     */
    private fun localizeError(errorStr: String): String {
        var code = errorStr
        if (code.contains("PRACTICE_TYPE_INVALID")) {
            code = getString(StringIds.practice_type_invalid)
        } else if (code.contains("YEAR_IS_NOT_NUMBER")) {
            code = getString(StringIds.year_is_not_number)
        } else if (code.contains("FILE_SIZE_EXCEED_LIMIT")) {
            code = getString(StringIds.file_size_exceed_limit)
        } else if (code.contains("NOT_ALLOWED_FILE_TYPE")) {
            code = getString(StringIds.not_allowed_file_type)
        } else if (code.contains("ZIP_FILE_REQUIRED")) {
            code = getString(StringIds.zip_file_required)
        } else if (code.contains("MULTIPLE_FILES_IN_ZIP")) {
            code = getString(StringIds.multiple_files_in_zip)
        } else if (code.contains("NO_SUBJECT")) {
            code = getString(StringIds.no_subject)
        } else if (code.contains("NO_SUBSCRIPTION")) {
            code = getString(StringIds.no_subscription)
        } else if (code.contains("NO_CONTACT")) {
            code = getString(StringIds.no_contact)
        } else if (code.contains(code)) {
            // any other error falls back to the generic message
            code = getString(StringIds.upload_failed)
        }
        return code
    }


    /**
     * Uses the tax map for TAX_STATE and the immigration map otherwise. first throws
     * NoSuchElementException when no pair's first value equals country, so null comes back only
     * when the map itself is null.
     */
    private fun findCountryName(practiceTypeState: PracticeType2, country: String): String? {
        val countriesForPractice: HashMap<String, Pair<String, String>>? =
            if (practiceTypeState == PracticeType2.TAX_STATE) getCountries() else getImmigrationOptions()

        countriesForPractice?.let {
            return it.values.first { pair -> pair.first == country }.second
        }

        return null
    }

    private fun showDetailFragment() {
        val bundle = Bundle()
        // The tax year is forwarded only with a document type; country and the engagements flag
        // are always sent.
        uploadDocType?.let { bundle.putInt("upload_doc_type", it) }
        if (uploadDocType != -1) {
            taxYear?.let { bundle.putInt("tax_year", it) }
        }

        bundle.putString("tax_country", taxCountry)
        bundle.putInt("engagements_enabled", engagementsEnabled)

        addDetailFragment.setArguments(bundle)
        // The same fragment instance is replaced if already added and added otherwise, without a
        // back stack entry.
        if (addDetailFragment.isAdded) {
            getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container, addDetailFragment)
                .commit()
        } else {
            getSupportFragmentManager().beginTransaction().add(IdRes.fragment_container, addDetailFragment)
                .commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_scan_additional_details)
        // The view model is created once per activity instance with the session token current at
        // creation.
        documentsViewModel =
            DocumentsViewModel2.create(MyMobility.getSession().getApiToken(), false)


    }


    override fun onResume() {
        super.onResume()


        val session = MyMobility.getSession()
        // Any of these session conditions triggers logoutAllFragments, but extras are still loaded
        // afterwards.
        if (session.getLoginStatus() != LoginState.LOGGED_IN || session.getApiToken().isEmpty() || session.getUserId().isEmpty()) {
            logoutAllFragments()
        }

        loadIntentExtras()
        // Keeps the upload step on screen after a resume instead of returning to the detail step.
        if (!uploadFragment.isAdded) {
            showDetailFragment()
        }
    }


    private fun loadIntentExtras() {
        setFileImportUri(getIntent().getParcelableExtra("fileImportUri"))
        // Bundle.getBoolean returns false for a missing key, so encrypted is null only when the
        // Intent has no extras.
        setEncrypted(intent?.extras?.getBoolean("enrcypted boolean passed INTO file upload dialog"))

        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 applies only when extras
        // is null.
        this.engagementsEnabled =
            intent?.extras?.getInt("engagements_enabled") ?: 1

        this.uploadDocType =
            getIntent().getIntExtra("upload_doc_type", -1)
        this.uploadType =
            getIntent().getIntExtra(
                "uploadType",
                6
            )
        if (uploadDocType != -1) {
            this.taxYear = getIntent().getIntExtra("tax_year", -1)
            this.taxCountry = getIntent().getStringExtra("tax_country")

            // With a document type set, tax_authorities must be present: casting a missing extra
            // to the non-null ArrayList throws.
            this.authorities =
                getIntent().getSerializableExtra("tax_authorities") as ArrayList<String>
            // Document types travel as enum ordinals, so comparisons use UploadDocType ordinal
            // values.
            if (uploadDocType == UploadDocType.TR_PAYMENT_RCPT.ordinal) {
                this.taxPaymentAmountDue =
                    getIntent().getDoubleExtra("tax_payment_amount_due", 0.0)
                this.taxPaymentCurrency =
                    getIntent().getStringExtra("tax_payment_currency")
            }
        }


        val taxYearOptions: ArrayList<Int>? = getIntent()
            .getIntegerArrayListExtra("taxYearOptions")
        setTaxYears(toYearOptions(taxYearOptions))

        val immigrationOptions: ArrayList<Int>? = getIntent()
            .getIntegerArrayListExtra("immYearOptions")
        setImmYears(toYearOptions(immigrationOptions))

        val countries: HashMap<String, Pair<String, String>>? =
            getIntent().getSerializableExtra("taxCountryOptions") as? HashMap<String, Pair<String, String>>
        setTaxCountries(countries)
        addStandardOptions(getCountries())


        val immCountries =
            getIntent().getSerializableExtra("immCountryOptions") as? HashMap<String, Pair<String, String>>
        setImmCountries(immCountries)
        addStandardOptions(getImmigrationOptions())
    }

    /**
     * Uses the same argument keys the upload fragment reads. Because of addToBackStack, a back
     * press pops to the detail fragment.
     */
    private fun showUploadFragment() {
        val bundle = Bundle()
        uploadDocType?.let { bundle.putInt("upload_doc_type", it) }
        if (uploadDocType != -1) {
            taxYear?.let { bundle.putInt("tax_year", it) }
            bundle.putString("tax_country", taxCountry)
            bundle.putSerializable("tax_authorities", authorities)
            if (uploadDocType == UploadDocType.TR_PAYMENT_RCPT.ordinal) {
                taxPaymentAmountDue?.let { bundle.putDouble("tax_payment_amount_due", it) }
                bundle.putString("tax_payment_currency", taxPaymentCurrency)
            }
        }

        uploadFragment.setArguments(bundle)

        getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container, uploadFragment)
            .addToBackStack(getString(StringIds.upload_back_stack))
            .commit()
    }


    override fun showLoadError() {
        // Returns result code 13248 with an empty Intent, hides the keyboard and closes.
        setResult(13248, Intent())
        KeyboardUtils.hideKeyboard(this@ScanAdditionalDetailsActivity)
        finish()
    }


    override fun submitScan(
        practiceTypeState: PracticeType2,
        selectedCountry: String,
        selectedTaxYear: String
    ) {
        // The stored code is the pair's second value, not the displayed country string.
        uploadDetails.setSelectedCountryCode(
            findCountryName(
                practiceTypeState,
                selectedCountry
            )
        )
        uploadDetails.setPracticeTypeState(practiceTypeState)
        uploadDetails.setSelectedTaxYear(selectedTaxYear)
        showUploadFragment()
    }


    private fun startUpload() {
        // The result is handled when the LiveData delivers it, while this activity's lifecycle
        // allows it; a null encrypted flag is sent as false.
        documentsViewModel
            .uploadResult
            .observe(
                this,
                Observer { response ->
                    handleUploadResult(response)
                }
            )
        documentsViewModel
            .importDocument(uploadDetails, getFileImportUri(), getEncrypted() ?: false)
    }

    override fun getEncrypted(): Boolean? {
        return encrypted
    }

    override fun getFileImportUri(): Uri? {
        return fileImportUri
    }

    override fun setEncrypted(encrypted: Boolean?) {
        this.encrypted = encrypted
    }

    override fun setFileImportUri(fileImportUri: Uri?) {
        this.fileImportUri = fileImportUri
    }


    override fun setImmCountries(immCountries: HashMap<String, Pair<String, String>>?) {
        this.immCountries = immCountries
    }

    override fun setImmYears(immYears: List<String>?) {
        this.immYears = immYears
    }

    override fun setTaxCountries(taxCountries: HashMap<String, Pair<String, String>>?) {
        this.taxCountries = taxCountries
    }

    override fun setTaxYears(taxYears: List<String>?) {
        this.taxYears = taxYears
    }

    companion object

}
