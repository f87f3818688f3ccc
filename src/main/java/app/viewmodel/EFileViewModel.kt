package app.viewmodel

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.location2.LocationCacheReader
import filemodel.BaseFileItem as DocumentMetadata
import app.status2.StatusRepository
import app.store.UiState
import app.ui.Resource as ApiResponse
import app.ui.MessageLiveData
import app.ui2.BaseViewModel
import app.documents3.DocumentsViewModel2 as DocumentsViewModel
import app.documents3.DocumentsViewModel2 as DocumentsViewModelFactory
import efile.ConsentInfo
import efile.EFileConsentRepository
import efile.KbaRequest
import com.bridaren.networkinglayer.EFile.ESignTemplate
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.Logger2
import java.io.File

class EFileViewModel : BaseViewModel() {
    private lateinit var eFileViewRepository: efile.EFileConsentRepository
    private lateinit var statusRepository: app.status2.StatusRepository
    lateinit var documentsViewModel: DocumentsViewModel
    private var loading = MutableLiveData<Boolean>()
    val taxInfoReady = MutableLiveData<Boolean>()
    val declineConsentResult = MessageLiveData<ApiResponse<*>>()
    val eSignResult = MessageLiveData<ApiResponse<*>>()
    val countryYearInput = MutableLiveData<String>()
    val codeType = MutableLiveData<String>()
    val taxYear = MutableLiveData<Int>()
    val pdfFilePath = MutableLiveData<String>()
    val docFilePath = MutableLiveData<String>()
    private var selectedFiles = MutableLiveData<ArrayList<DocumentMetadata>>()
    var selectedDocs = MutableLiveData<ArrayList<Uri>>()
    val templateResult = MutableLiveData<ESignTemplate>()
    val signatureData = MutableLiveData<String>()
    val consentData = MutableLiveData<String>()
    val locationStates = MutableLiveData<ArrayList<*>>()
    val authCodeState = MutableLiveData<Pair<String, String>>()
    val spouseEmail = MutableLiveData<String>()
    val identityVerifyResult = MessageLiveData<ApiResponse<*>>()
    val securityVerifyResult = MessageLiveData<ApiResponse<*>>()
    val spouseInviteResult = MessageLiveData<ApiResponse<*>>()
    private var cachedFilePath = MutableLiveData<String>()

    init {
        // postValue is used so the initial state can be set from any thread; the value arrives on
        // the main thread later, not during construction.
        loading.postValue(false)
    }

    fun setSignatureData(data: String) {
        signatureData.postValue(data)
    }

    fun setPdfFilePath(filePath: String) {
        pdfFilePath.postValue(filePath)
    }

    fun setDocFilePath(filePath: String) {
        docFilePath.postValue(filePath)
    }

    fun setSelectedFiles(
        files: ArrayList<DocumentMetadata>,
        docs: ArrayList<Uri>
    ) {
        // The two lists are posted separately, so an observer of one may run before the other
        // holds the matching value. With postValue, only the last value posted before the main
        // thread runs is delivered.
        this.selectedFiles.postValue(files)
        this.selectedDocs.postValue(docs)
    }

    fun setCachedFilePath(filePath: String) {
        cachedFilePath.postValue(filePath)
    }

    private fun deleteCachedFile() {
        // Reads the current value, not a pending postValue, so setCachedFilePath must have been
        // applied on the main thread first; an unset path makes !! throw. A missing file is
        // skipped silently.
        val filePath = cachedFilePath.value!!
        val fileToDelete = File(filePath)

        if (fileToDelete.exists()) {
            fileToDelete.delete()
        }
    }

    fun setCountryYearInput(countryYear: String) {
        countryYearInput.postValue(countryYear)
    }

    fun showLoading() {
        loading.postValue(true)
    }

    fun setConsentData(data: String) {
        consentData.postValue(data)
    }

    fun setAuthCodeState(code: String, state: String) {
        authCodeState.postValue(Pair(code, state))
    }

    fun setTaxYear(taxYear: Int) {
        this.taxYear.postValue(taxYear)
    }

    fun setCodeType(codeType: String) {
        this.codeType.postValue(codeType)
    }

    fun setSpouseEmail(spouseEmail: String) {
        this.spouseEmail.postValue(spouseEmail)
    }

    fun loadLocationStateCacheList() {
        CoroutineScope(Dispatchers.Default).launch(
            CoroutineName("getLocationStateCacheList"),
        ) {
            runBlocking {
                val localizedLocations =
                    LocationCacheReader.INSTANCE.getRegionLocations("en")
                locationStates.postValue(localizedLocations)
            }
        }
    }

    fun uploadESignConsent(
        taxYear: Int,
        successVerificationId: String,
        emailId: String,
    ) {
        CoroutineScope(Dispatchers.IO).launch(
            CoroutineName(
                "upload_e_sign_consent",
            ),
        ) {
            val response =
                eFileViewRepository.uploadSignature(
                    taxYear,
                    cachedFilePath.value!!,
                    successVerificationId,
                    emailId,
                )

            // The cached signature file is deleted only after a successful upload and before
            // observers are told, so a failed upload keeps the file for another attempt.
            if (!consumeIfMatched(response.message)) {
                deleteCachedFile()
                eSignResult.publish(response)
            }
        }
    }

    fun declineConsent(
        taxYear: Int,
        optOutReason: String,
        countryCode: String,
    ) {
        CoroutineScope(Dispatchers.IO).launch(
            CoroutineName(
                "decline_consent",
            ),
        ) {
            val response = eFileViewRepository.submitConsent(taxYear, optOutReason, countryCode)
            // On an error tag nothing is published here, so observers of declineConsentResult
            // receive only successful responses.
            if (!consumeIfMatched(response.message)) {
                declineConsentResult.publish(response)
            }
        }
    }

    fun sendSpouseInvitation(
        taxYear: Int,
        emailId: String,
    ) {
        CoroutineScope(Dispatchers.IO).launch(
            CoroutineName(
                "sendSpouseInvitation",
            ),
        ) {
            val response =
                eFileViewRepository.sendSpouseConsentInvitation(taxYear, emailId)
            if (!consumeIfMatched(response.message)) {
                spouseInviteResult.publish(response)
            }
        }
    }

    fun verifyIdentity(reqtemplate: ConsentInfo) {
        CoroutineScope(Dispatchers.IO).launch(
            CoroutineName(
                "verify_identity",
            ),
        ) {
            val response = eFileViewRepository.verifyIdentity(reqtemplate)
            if (!consumeIfMatched(response.message)) {
                identityVerifyResult.publish(response)
            }
        }
    }

    fun verifySecurity(reqtemplate: KbaRequest) {
        CoroutineScope(Dispatchers.IO).launch(
            CoroutineName(
                "verify_security",
            ),
        ) {
            val response = eFileViewRepository.verifyKBAQuestions(reqtemplate)
            if (!consumeIfMatched(response.message)) {
                securityVerifyResult.publish(response)
            }
        }
    }

    private fun loadTemplates(salesCodes: List<*>) {
        CoroutineScope(Dispatchers.IO).launch(
            CoroutineName(
                "get_e_file_template_db",
            ),
        ) {
            val response =
                eFileViewRepository.getConsentStatusFromDatabase(
                    salesCodes,
                )
            if (!consumeIfMatched(response.message)) {
                templateResult.postValue(response.data)
            }
        }
    }

    fun loadTemplatesFromApi(
        taxYear: Int,
        culture: String,
    ) {
        CoroutineScope(Dispatchers.IO).launch(
            CoroutineName(
                "get_e_file_template_api",
            ),
        ) {
            val response = eFileViewRepository.getEFileTemplates(taxYear, culture)
            // templateResult is filled from the database lookup of the sales codes returned here,
            // not from this response directly.
            loadTemplates(response.data)
        }
    }

    fun getTaxReturnInfo() =
        CoroutineScope(Dispatchers.IO).launch(
            CoroutineName(
                "getTaxReturnInfo_co",
            ),
        ) {
            // Clears the dependency pair before fetching so observers do not show the previous
            // summary during the request. Exceptions are logged and swallowed; the returned Job
            // completes either way.
            this@EFileViewModel.runCatching {
                try {
                    dependency.snapshot = Pair(emptyList<Any>(), emptyList<Any>())
                    val response = statusRepository.getStatusForTaxSummary()
                    if (!consumeIfMatched(response.message)) {
                        // taxInfoReady is posted before the Success state is emitted, and neither
                        // happens when hasError reports the tag.
                        taxInfoReady.postValue(true)
                        dependency.emit(UiState.Success(response.data))
                    }
                } catch (exception: Exception) {
                    Logger2.logger.log(exception.message)
                }
            }
        }

    companion object {
        // Resolves the activity-scoped instance and wires its repositories for the given API key.
        fun create(apiKey: String, mainActivity: FragmentActivity): EFileViewModel {
            val viewModel = ViewModelProvider(mainActivity).get(EFileViewModel::class.java)
            viewModel.eFileViewRepository = EFileConsentRepository(false, apiKey)
            viewModel.statusRepository = StatusRepository(false, apiKey)
            viewModel.documentsViewModel = DocumentsViewModelFactory.create(apiKey, false)
            return viewModel
        }
    }
}
