/*
 * Loads the document list and assignee profiles through the repository, narrows them by the chosen
 * category (or by client id and remote name in employer mode), passes the result through
 * subFolderFactory and posts it to documentsResult. The raw list and assignees are cached as the
 * StateStore snapshot, so refreshDocuments can filter again without a network call, while upload
 * options fill the year and country lists in state. Two callbacks handed to the filter react to
 * items: one downloads a file and toggles its selection, the other posts its title and id. Access
 * checks read the services of the StateStore guard.
 */
package app.documents3

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics3.SpanHelper
import app.documents.DocumentCategory
import app.documents.DocumentRepository
import app.documents2.DocumentItemMapper
import app.documents2.DocumentSections
import uistate.DocumentsUiState as DocumentState
import logging.Logger
import contracts.DocumentsRepositoryContract
import app.ui.MessageLiveData
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.store.StateStore
import app.store.UiState
import com.bridaren.networkinglayer.Documents.DocumentUploadResponseW
import com.bridaren.networkinglayer.Profile.AssigneeProfile
import com.bridaren.wmodels.NeededByStatus.PracticeType
import documentmeta.DocumentMetaData
import documentmeta.PracticeType2
import filemodel.BaseFileItem
import filemodel.ClientFileItem
import filemodel.FileViewState
import filemodel.FilterOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The constructor is private, so instances come from Factory.create.
 */
class DocumentsViewModel private constructor(
    private var mode: DocumentCategory?,
    private var filterKey: String?,
    private var filterValue: String?,
    private var subFolderFactory: LegFilter,
    private val documentsRepository: DocumentsRepositoryContract
) : BaseViewModel() {
    /**
     * The reference is replaced only inside this class, but loadAssignees mutates its fields from
     * an IO coroutine.
     */
    @Volatile
    var state = DocumentState()
        private set
    val documentsResult = MutableLiveData<Resource<List<BaseFileItem>>>()

    val fileIdResult = MutableLiveData<Resource<String>>()
    val fileTitleResult = MutableLiveData<String>()

    val uploadEvents = MessageLiveData<DocumentUploadResponseW>()

    val uploadedFile = MessageLiveData<Uri>()

    val loadingState = MutableLiveData<Boolean>()

    val currentTitle = MutableLiveData<String>()
    val flagState = MessageLiveData<Boolean>()

    private val fileTitleLoading = MutableLiveData<Boolean>()

    /**
     * Resolved from Koin on first use; sharedFlow always returns this single instance.
     */
    private val lazyFlow by lazy {
        getKoin().get<StateStore>()
    }

    private val sharedFlow: StateStore
        get() = lazyFlow

    /**
     * Receives the file key (id dot file type), its title and an index. The item's selection is
     * cleared to null before the download, then set to true or false from the outcome. The error
     * branch returns early, so it posts loadingState false itself.
     */
    private val subFolderFactoryFn: (String, String, Int) -> Unit =
        { fileIdDotFileType, fileTitle, i ->
            CoroutineScope(Dispatchers.Default).launch {
                loadingState.postValue(true)
                clearSelection(fileIdDotFileType)

                // result.data serves directly as a when condition below, so it is a Boolean.
                when (val result = repository.downloadFile(fileIdDotFileType)) {

                    else -> {
                        val message = result.message
                        when {

                            message.contains(SpanHelper.getStringById(StringIds.ERROR_MESSAGE)) -> {
                                errorMessage.postValue(
                                    SpanHelper.getStringById(StringIds.ERROR_MESSAGE))
                                updateSelection(false, fileIdDotFileType)
                                loadingState.postValue(false)
                                return@launch
                            }

                            result.data -> {
                                updateSelection(true, fileIdDotFileType)
                                fileTitleResult.postValue(fileTitle)
                                fileIdResult.postValue(Resource.success(fileIdDotFileType))
                                // For index 0 the snapshot is emptied, which makes the next
                                // refreshDocuments do a full loadDocuments, and Loading is
                                // emitted, which observeUploadState turns into flagState true.
                                if (i == 0) {
                                    sharedFlow.snapshot = Pair(
                                        emptyList<Any>(),
                                        emptyList<Any>()
                                    )
                                    flow.emit(UiState.Loading())
                                }
                            }
                            else -> {
                                updateSelection(false, fileIdDotFileType)
                            }

                        }

                    }

                }
                loadingState.postValue(false)
            }
        }


    /**
     * Uses setValue rather than postValue, so it must be invoked on the main thread.
     */
    private val assigneeFilter: (String, String) -> Unit = { fileIdDotFileType, fileTitle ->
        fileTitleResult.value = fileTitle
        fileIdResult.value = Resource.success(fileIdDotFileType)

    }

    override val repository: DocumentsRepositoryContract
        get() = documentsRepository

    fun getDocumentList(): List<BaseFileItem> {
        return state.documentList
    }

    fun getEmployerList(): List<BaseFileItem> {
        return state.employerList
    }

    fun getSectionMap(): Map<String, List<BaseFileItem>> {
        return state.sectionMap
    }

    fun getStatusMap(): Map<String, Boolean> = state.statusMap

    /**
     * Results for which isCurrentFolder(message) is true are dropped. On success, the posting and
     * the snapshot update both happen only when filterDocuments returns non-null. On error an
     * empty list is posted with the message; other statuses are ignored.
     */
    private val documentsHandler:
            (Resource<List<BaseFileItem>>, List<AssigneeProfile>) -> Unit =
        { documents, assigneeEmpl ->

            if (isCurrentFolder(documents.message).not()) {

                when (documents.status) {

                    ResourceStatus.SUCCESS -> {
                        filterDocuments(documents.data as List<BaseFileItem>, assigneeEmpl)?.let {
                            documentsResult.postValue(Resource.success(it))
                            sharedFlow.snapshot = Pair(
                                documents.data as List<BaseFileItem>,
                                assigneeEmpl
                            )

                        }

                    }
                    ResourceStatus.ERROR -> {
                        documentsResult.postValue(Resource.error(documents.message.toString(), emptyList()))
                    }
                    else -> {}

                }

            }

        }

    /**
     * Every item is cast to FileViewState, so the posted list must hold only such items. The first
     * item with a matching fileKey is changed in place and the same list is posted again. Nothing
     * happens when there is no data or no match; null clears the selection.
     */
    private fun updateSelection(selected: Boolean?, fileKey: String) {

        documentsResult.value?.data?.also { fileModels ->

            ((fileModels as List<Any>).find { (it as FileViewState).fileKey == fileKey } as FileViewState?)?.also{
                it.setSelected(selected)
                documentsResult.postValue(Resource.success(fileModels))
            }

        }
    }

    private fun clearSelection(fileKey: String) {

        updateSelection(null, fileKey)

    }

    /**
     * currentTitle must hold a value, or the !! throws. The assignee title is tested first, so a
     * title containing both strings is judged as assignee. Every other title gives false.
     */
    fun isCurrentFolderAllowed(): Boolean {

        return when {

            currentTitle.value!!.contains(SpanHelper.getStringById(StringIds.ASSIGNEE_TITLE)) ->
                canAccessTitle(SpanHelper.getStringById(StringIds.ASSIGNEE_TITLE))

            currentTitle.value!!.contains(SpanHelper.getStringById(StringIds.SHARED_TITLE)) ->
                canAccessTitle(SpanHelper.getStringById(StringIds.SHARED_TITLE))

            else -> false
        }

    }

    /**
     * Returns false only for the three known titles when the guard is not an AssigneeProfile or
     * its services lack the matching service string; any other title gives true. Example:
     * SHARED_TITLE with a guard whose services hold only ASSIGNEE_SERVICE returns false.
     */
    fun canAccessTitle(title: String): Boolean {


        when {


            title == SpanHelper.getStringById(StringIds.ASSIGNEE_TITLE) -> {

                (sharedFlow.guard as? AssigneeProfile)?.also { assignee ->
                    if (assignee.services.contains(SpanHelper.getStringById(StringIds.ASSIGNEE_SERVICE))
                            .not()
                    ) {
                        return false
                    }
                } ?: return false


            }

            title == SpanHelper.getStringById(StringIds.SHARED_TITLE) -> {

                (sharedFlow.guard as? AssigneeProfile)?.also { assignee ->
                    if (assignee.services.contains(SpanHelper.getStringById(StringIds.SHARED_SERVICE))
                            .not()
                    ) {
                        return false
                    }
                } ?: return false


            }

            title == SpanHelper.getStringById(StringIds.OTHER_TITLE) -> {

                (sharedFlow.guard as? AssigneeProfile)?.also { assignee ->
                    if (assignee.services.contains(SpanHelper.getStringById(StringIds.OTHER_SERVICE))
                            .not()
                    ) {
                        return false
                    }
                } ?: return false


            }

        }
        return true

    }

    /**
     * Copies the picked file on a background dispatcher and posts the cached Uri for the caller to
     * use.
     */
    fun importFile(fileUri: Uri) {

        CoroutineScope(Dispatchers.Default).launch {
            uploadedFile.postValue(repository.copyToCacheUri(fileUri))
        }

    }

    /**
     * Runs on IO. A null uri, null meta or incomplete meta only logs a warning. For complete meta,
     * selectedCountryCode and subject must be non-null.
     */
    fun importDocument(
        documentMeta: DocumentMetaData?,
        uri: Uri?,
        isSandbox: Boolean
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            if (uri == null) {
                Logger.warn("When attempting to import a document the upload file uri was null.")
                return@launch
            }
            documentMeta?.also {
                if (documentMeta.isComplete) {
                    // TAX_STATE maps to TAX; any other practice type state maps to IMMIGRATION.
                    val practiceType = if (it.practiceTypeState == PracticeType2.TAX_STATE) {
                        PracticeType.TAX
                    } else {
                        PracticeType.IMMIGRATION
                    }
                    val response = repository.uploadDocument(
                        practiceType = practiceType,
                        countryCode = it.selectedCountryCode!!,
                        subject = it.subject!!,
                        comment = it.comment,
                        year = it.selectedTaxYear,
                        fileUri = uri,
                        isSandbox = isSandbox
                    )

                    // The response is published only when isCurrentFolder(response.code) is false,
                    // yet the list is reloaded either way.
                    if (!isCurrentFolder(response.code)) {
                        uploadEvents.postValue(response)
                    }
                    loadDocumentsWith(documentsHandler)

                } else {
                    Logger.warn("When attempting to import a document the document meta data was invalid.")
                }
            } ?: run {

                Logger.warn("When attempting to import a document the document meta data was invalid.")

            }
        }
    }


    /**
     * Sets flagState with setValue, so the flow callback must run on the main thread.
     */
    fun observeUploadState() {

        flow.start(viewModelScope) { state, _ ->

            if (state is UiState.Loading) flagState.value = true

        }

    }

    /**
     * Returns null when mode is null or, in employer mode, when filterKey is null; a null result
     * makes documentsHandler and refreshDocuments post nothing. Any non-null list goes through
     * subFolderFactory with both callbacks and is cast back.
     */
    private fun filterDocuments(
        documents: List<BaseFileItem>,
        assigneeEmpl: List<AssigneeProfile>
    ): List<BaseFileItem>? {

        val docSections = DocumentSections(documents, assigneeEmpl)

        return when (mode) {

            DocumentCategory.SOC -> {
                docSections.mySocDocs
            }

            DocumentCategory.IMM -> {
                docSections.myImmDocs
            }

            DocumentCategory.TAX -> {
                docSections.myTaxDocs
            }

            DocumentCategory.FROM_PWC -> {
                docSections.fromProviderDocs
            }

            DocumentCategory.EMPLOYER -> {
                // Example: filterKey "c1" and filterValue "r" keep only ClientFileItems with
                // clientId "c1" and remoteName "r". The first filter drops items that are not
                // ClientFileItems, which keeps the hard cast in the second filter from failing.
                filterKey?.let { key ->
                    documents.filter { el -> (el as? ClientFileItem)?.clientId == key }
                        .filter { el -> (el as ClientFileItem).remoteName == filterValue }
                }
            }

            DocumentCategory.CONSENTS -> {
                docSections.consentDocs
            }

            null -> null

        }?.let { list ->
            subFolderFactory.filter(list, subFolderFactoryFn, assigneeFilter) as List<BaseFileItem>
        }

    }

    /**
     * Fetches the upload options and copies their tax and immigration years and countries into
     * state, unless isCurrentFolder(message) is true. data is cast to FilterOptions.
     */
    private fun loadAssignees() = CoroutineScope(Dispatchers.IO).launch {
        repository.getUploadOptions().also { filterOptions ->
            if (isCurrentFolder(filterOptions.message).not()) {

                with(filterOptions.data as FilterOptions) {
                    state.taxYears = this.taxYears
                    state.immYears = this.immYears
                    state.taxCountries = this.taxCountries
                    state.immCountries = this.immCountries
                }

            }
        }

    }

    /**
     * loadAssignees runs in its own scope and is not awaited, so the upload options and the
     * document list can arrive in either order.
     */
    fun loadDocuments() = CoroutineScope(Dispatchers.Default).launch {

        loadAssignees()

        loadDocumentsWith(documentsHandler)

    }

    /**
     * With an empty cached list this does a full load. Otherwise it filters the cached lists again
     * and posts them with setValue, which requires the main thread, then refetches only the upload
     * options.
     */
    fun refreshDocuments() {
        if ((sharedFlow.snapshot.first as List<*>).isEmpty()) {
            loadDocuments()
            return
        } else {
            filterDocuments(
                sharedFlow.snapshot.first as List<BaseFileItem>,
                sharedFlow.snapshot.second as List<AssigneeProfile>
            )?.let { files ->
                documentsResult.value = Resource.success(files)
            }
            loadAssignees()
        }
    }

    /**
     * apiKey and isSandbox are used only to build the default DocumentRepository; a supplied
     * repository ignores them. The item mapper defaults to DocumentItemMapper.INSTANCE.
     */
    companion object Factory {

        fun create(
            apiKey: String,
            isSandbox: Boolean,
            mode: DocumentCategory?,
            filterKey: String? = null,
            filterValue: String? = null,
            subFolderCellVmFactory: LegFilter = DocumentItemMapper.INSTANCE,
            documentsRepository: DocumentsRepositoryContract = DocumentRepository(
                apiKey,
                isSandbox
            ),
        ): DocumentsViewModel {
            return DocumentsViewModel(
                mode = mode,
                filterKey = filterKey,
                filterValue = filterValue,
                subFolderFactory = subFolderCellVmFactory,
                documentsRepository = documentsRepository
            )
        }


    }
}
