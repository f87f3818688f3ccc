/*
 * A view model that loads practice documents and upload options through a repository, publishes
 * each result to its LiveData fields and keeps the last document list with its assignee data as a
 * snapshot in the injected StateStore. reloadDocuments starts loadAssigneeFlags and combineResults
 * together; the combiner sends each combined result to handleDocumentsResult, which builds
 * sectioned items and saves the snapshot. updateState later reuses that snapshot instead of
 * fetching again. The selection helpers match file ids, with the extension stripped, to
 * PracticeFileItem entries on background coroutines. The constructor is private, so instances come
 * from Factory.create.
 */
package app.documents3

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.analytics3.SpanHelper
import app.cache.CachePaths
import app.documents.DocumentRepository
import app.documents2.DocumentItemBuilder
import app.documents2.DocumentSections
import app.store.StateStore
import app.store.UiState
import app.ui.MessageLiveData
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import com.bridaren.networkinglayer.Documents.DocumentUploadResponseW
import com.bridaren.networkinglayer.Profile.AssigneeProfile
import com.bridaren.wmodels.NeededByStatus.PracticeType
import contracts.DocumentsRepositoryContract
import contracts.DocumentsViewModel
import documentmeta.DocumentMetaData
import documentmeta.PracticeType2
import filemodel.BaseFileItem
import filemodel.PracticeFileItem
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.core.component.inject
import uistate.DocumentsUiState

class DocumentsViewModel2 private constructor(
    override val documentsRepository: DocumentsRepositoryContract
) : BaseViewModel(), DocumentsViewModel {

    override val documentsResult: MessageLiveData<Resource<List<BaseFileItem>>> = MessageLiveData()
    override val selectedDocuments: MessageLiveData<List<BaseFileItem>> = MessageLiveData()
    override val assigneeFlag: MessageLiveData<Boolean> = MessageLiveData()
    override val fileUri: MessageLiveData<Uri> = MessageLiveData()
    override val documents: MessageLiveData<Resource<List<BaseFileItem>>> = MessageLiveData()
    override val uploadResult: MessageLiveData<DocumentUploadResponseW> = MessageLiveData()
    override val loading: MessageLiveData<Boolean> = MessageLiveData()
    override val filesReady: MessageLiveData<Boolean> = MessageLiveData()
    val actionsEnabled: MessageLiveData<Boolean> = MessageLiveData()


    private val profileViewModel: StateStore by inject()
    override val profile: StateStore get() = profileViewModel
    override val repository: DocumentsRepositoryContract
        get() = documentsRepository

    /**
     * Volatile, so threads reading the delegated properties below see the latest state object;
     * only this class can replace it.
     */
    @Volatile
    var uiState = DocumentsUiState()
        private set

    /**
     * Passed to combineResults by reloadDocuments; each pair of a documents response and an
     * assignee list goes on to handleDocumentsResult.
     */
    private val combiner = { response: Resource<List<BaseFileItem>>, assigneeEmpl: List<Any?> ->
        handleDocumentsResult(response, assigneeEmpl)
    }

    // Delegated properties from the UI state
    override val documentList: List<BaseFileItem> get() = uiState.documentList
    override val assigneeList: List<Any?> get() = uiState.assigneeList
    override val assigneeMap: Map<String, Any?> get() = uiState.assigneeMap
    override val assigneeFlags: Map<String, Any?> get() = uiState.assigneeFlags


    /**
     * Check if documents have been downloaded / synced
     */
    override fun syncDocuments(fileIds: List<String>, documents: List<BaseFileItem>) {
        // Runs on IO because it checks the cache directory and may download files.
        CoroutineScope(Dispatchers.IO).launch {
            val filesSelected = mutableListOf<BaseFileItem>()
            var allSynced = true
            // Ids may carry an extension that is cut off before matching, so "42.pdf" matches
            // fileId "42"; first throws NoSuchElementException when no PracticeFileItem matches.
            fileIds.forEach { id ->
                val doc = documents
                    .filterIsInstance<PracticeFileItem>()
                    .first { it.fileId == id.substringBefore(".") }
                filesSelected.add(doc)
                // Hidden documents are still selected but are never checked or downloaded.
                if (!doc.isHidden) {
                    // The cached file name keeps the full id, extension included.
                    val file = File("${CachePaths.INSTANCE.fileCabinetPath}/$id")
                    if (!file.exists()) {
                        val response = documentsRepository.downloadFile(id)
                        // Only a failed download clears the flag; files already cached count as
                        // synced, and empty fileIds posts an empty list with true.
                        if (response.error.isFailedTitle()) {
                            allSynced = false
                        }
                    }
                }
            }
            selectedDocuments.postValue(filesSelected)
            filesReady.postValue(allSynced)
        }
    }

    /**
     * Check whether the user still has to notify the assignee that a file has been uploaded
     */
    override fun downloadFiles(fileIds: List<String>, documents: List<BaseFileItem>) {
        CoroutineScope(Dispatchers.IO).launch {
            var allAssigneeNotified = true
            fileIds.forEach { id ->
                val doc = documents
                    .filterIsInstance<PracticeFileItem>()
                    .first { it.fileId == id.substringBefore(".") }
                // The flag stays true only if every matched document is shared; an empty id list
                // posts true.
                if (!doc.isShared) {
                    allAssigneeNotified = false
                }
            }
            assigneeFlag.postValue(allAssigneeNotified)
        }
    }

    /**
     * Checks if a service that an Assignee is responsible for matches the given title
     */
    override fun hasAssigneeMatch(title: String): Boolean {
        // The title is compared with the localized tab titles; any other title returns true
        // without looking at the profile.
        val matchStringId = when (title) {
            SpanHelper.instance.getStringById(StringIds.firstTabTitle) -> StringIds.firstTabService
            SpanHelper.instance.getStringById(StringIds.secondTabTitle) -> StringIds.secondTabService
            SpanHelper.instance.getStringById(StringIds.thirdTabTitle) -> StringIds.thirdTabService
            else -> return true
        }
        (profile.guard as? AssigneeProfile)?.let {
            val serviceStringId = SpanHelper.instance.getStringById(matchStringId)
            // Counts the profile's services equal to the resolved service string; a single equal
            // entry is enough for true.
            val matchesLength = it.services.filter { serviceId ->
                serviceId == serviceStringId
            }.size
            return matchesLength > 0
        } ?: run {
            return false
        }
    }

    /**
     * Send the uploaded file to the server.
     *
     * @param meta The object holding the document meta data
     * @param uri The uri referencing the selected file
     * @param isSandbox Passed on to the upload request
     */
    override fun importDocument(meta: DocumentMetaData?, uri: Uri?, isSandbox: Boolean) {
        CoroutineScope(Dispatchers.Default).launch {
            if (uri == null) {
                Logger.warn("When attempting to import a document the upload file uri was null.")
                return@launch
            }
            if (meta == null || !meta.isComplete) {
                Logger.warn("When attempting to import a document the document meta data was invalid.")
                return@launch
            }
            // Upload document
            val practiceType: PracticeType = if (meta.practiceTypeState == PracticeType2.TAX_STATE) {
                PracticeType.TAX
            } else {
                PracticeType.IMMIGRATION
            }
            val response =
                documentsRepository.uploadDocument(
                    practiceType,
                    meta.selectedCountryCode!!,
                    meta.subject!!,
                    meta.comment,
                    meta.selectedTaxYear,
                    uri,
                    isSandbox
                )
            // A failed upload posts nothing, so observers of uploadResult only ever see successes.
            if (!response.code.isFailedTitle()) {
                uploadResult.postValue(response)
            }
        }
    }

    /**
     * Observe the state store and flag when it is loading.
     */
    override fun observeLoading() {
        // Only Loading sets the flag; other states leave loading unchanged here rather than
        // setting it to false.
        stateStore.start(viewModelScope) { state, _ ->
            when (state) {
                is UiState.Loading -> loading.setValue(true)
                else -> {
                }
            }
        }
    }

    /**
     * Copy the file to the cache and publish the copied uri.
     */
    override fun updateFileUri(fileUri: Uri) {
        CoroutineScope(Dispatchers.IO).launch {
            // Posts the uri of the cached copy, not the uri that was passed in.
            this@DocumentsViewModel2.fileUri.postValue(documentsRepository.copyToCacheUri(fileUri))
        }
    }

    override fun refreshDocuments() {
        reloadDocuments()
    }

    override fun matchDocuments(
        fileIds: List<String>,
        documents: List<BaseFileItem>
    ): List<BaseFileItem> {
        // The result keeps the order of fileIds, and a repeated id yields the same item twice;
        // lookup and failure are as in syncDocuments.
        return fileIds.map { docId ->
            documents
                .filterIsInstance<PracticeFileItem>()
                .first { it.fileId == docId.substringBefore(".") }
        }
    }

    fun buildAssigneeDocuments(
        documentsList: List<BaseFileItem>,
        assigneeEmpl: List<Any?>
    ): List<BaseFileItem> {
        val sections = DocumentSections(documentsList, assigneeEmpl)
        // Unchecked cast of the builder's output to the item list type.
        return DocumentItemBuilder.INSTANCE.buildItems(sections, assigneeEmpl) as List<BaseFileItem>
    }

    private fun handleDocumentsResult(
        response: Resource<List<BaseFileItem>>,
        assigneeEmpl: List<Any?>
    ) {
        // A failed-title error skips both branches, so nothing is posted; statuses other than
        // SUCCESS and ERROR are ignored too.
        if (!response.error.isFailedTitle()) {
            when {
                response.status == ResourceStatus.SUCCESS -> {
                    val assigneeDocuments =
                        buildAssigneeDocuments(response.data, assigneeEmpl)
                    documentsResult.postValue(
                        Resource.ResourceFactory.success(assigneeDocuments)
                    )
                    documents.postValue(response)
                    // Saves the raw documents with the assignee list as the pair that updateState
                    // reads back.
                    profile.setSnapshot(response.data to assigneeEmpl)
                }

                response.status == ResourceStatus.ERROR -> {
                    documentsResult.postValue(
                        Resource.ResourceFactory.error(response.error.toString(), emptyList())
                    )
                }
            }
        }
    }

    /**
     * On success it stores the tax and immigration years and countries, then enables actions if
     * the profile covers the first or second tab service; the third tab is not checked.
     */
    private fun loadAssigneeFlags(): Job {
        return CoroutineScope(Dispatchers.Default).launch {
            val optionsResponse = documentsRepository.getUploadOptions()
            if (!optionsResponse.error.isFailedTitle()) {
                val options = optionsResponse.data
                uiState.setTaxYears(options.taxYears)
                uiState.setImmYears(options.immYears)
                uiState.setTaxCountries(options.taxCountries)
                uiState.setImmCountries(options.immCountries)
                val hasAssignee =
                    hasAssigneeMatch(SpanHelper.instance.getStringById(StringIds.firstTabTitle))
                            || hasAssigneeMatch(SpanHelper.instance.getStringById(StringIds.secondTabTitle))
                actionsEnabled.postValue(hasAssignee)
            }
        }
    }

    fun reloadDocuments(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            // loadAssigneeFlags launches in its own scope, so this coroutine does not wait for it
            // and the options load runs alongside combineResults.
            loadAssigneeFlags()
            combineResults(combiner)
        }
    }

    override fun updateState() {
        // An empty cached document list triggers a full reload; otherwise the items are rebuilt
        // from the snapshot and set directly, and only the upload options are fetched again.
        if ((profile.snapshot.first as List<*>).isEmpty()) {
            refreshDocuments()
        } else {
            val documentsList = profile.snapshot.first as List<BaseFileItem>
            val assigneeEmpl = profile.snapshot.second as List<Any?>
            documentsResult.setValue(
                Resource.ResourceFactory.success(buildAssigneeDocuments(documentsList, assigneeEmpl))
            )
            documents.setValue(
                Resource.ResourceFactory.success(documentsList)
            )
            loadAssigneeFlags()
        }
    }

    companion object Factory {
        @JvmOverloads
        fun create(
            apiKey: String,
            isSandbox: Boolean,
            documentsRepository: DocumentsRepositoryContract = DocumentRepository(apiKey, isSandbox)
        ): DocumentsViewModel2 {
            return DocumentsViewModel2(documentsRepository)
        }
    }
}
