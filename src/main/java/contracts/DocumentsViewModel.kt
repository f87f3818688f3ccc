/*
 * Declares the documents view model's observable results as MessageLiveData members and the
 * actions that screens call, together with the StateStore profile and the repository contract
 * behind the data.
 */
package contracts

import android.net.Uri
import app.store.StateStore
import app.ui.MessageLiveData
import app.ui.Resource
import com.bridaren.networkinglayer.Documents.DocumentUploadResponseW
import documentmeta.DocumentMetaData
import filemodel.BaseFileItem

/**
 * The documents tab's view model as the screens use it: the file cabinet, upload options and
 * flags, file downloads into the cache and uploads.
 */
interface DocumentsViewModel {
    val documentsRepository: DocumentsRepositoryContract
    val documentsResult: MessageLiveData<Resource<List<BaseFileItem>>>
    val selectedDocuments: MessageLiveData<List<BaseFileItem>>
    val assigneeFlag: MessageLiveData<Boolean>
    val fileUri: MessageLiveData<Uri>
    val documents: MessageLiveData<Resource<List<BaseFileItem>>>
    val uploadResult: MessageLiveData<DocumentUploadResponseW>
    val loading: MessageLiveData<Boolean>
    val filesReady: MessageLiveData<Boolean>
    val profile: StateStore
    val documentList: List<BaseFileItem>
    val assigneeList: List<Any?>
    val assigneeMap: Map<String, Any?>
    val assigneeFlags: Map<String, Any?>

    fun syncDocuments(fileIds: List<String>, documents: List<BaseFileItem>)
    fun downloadFiles(fileIds: List<String>, documents: List<BaseFileItem>)
    fun hasAssigneeMatch(title: String): Boolean
    /**
     * Both meta and uri are nullable, so every implementation has to handle a call with either of
     * them missing.
     */
    fun importDocument(meta: DocumentMetaData?, uri: Uri?, isSandbox: Boolean)
    fun observeLoading()
    fun updateFileUri(fileUri: Uri)
    fun refreshDocuments()
    /**
     * Takes the same file ids and documents as syncDocuments and downloadFiles, but returns a list
     * and leaves the result to the caller.
     */
    fun matchDocuments(fileIds: List<String>, documents: List<BaseFileItem>): List<BaseFileItem>
    fun updateState()
}
