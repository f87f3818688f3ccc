package app.documents3

import app.store.StateStore
import app.ui.MessageLiveData
import app.ui.Resource
import contracts.DocumentsRepositoryContract
import filemodel.BaseFileItem

/**
 * What both documents view models share: the repository, the state store, the known-error check
 * and loading the file cabinet with its employers.
 */
abstract class BaseViewModel : app.ui2.BaseViewModel() {
    abstract val repository: DocumentsRepositoryContract

    protected val flow: StateStore get() = dependency
    protected val stateStore: StateStore get() = dependency

    /** Messages for the screen, such as the known error text. */
    val errorMessage: MessageLiveData<String> get() = store as MessageLiveData<String>

    /** True when the message holds the known error text, which is then published. */
    protected fun isCurrentFolder(message: String?): Boolean = consumeIfMatched(message ?: "")

    protected fun String?.isFailedTitle(): Boolean = isCurrentFolder(this)

    /** Loads the file cabinet and hands its files and its employers to the handler. */
    @Suppress("UNCHECKED_CAST")
    protected suspend fun <T> loadDocumentsWith(handler: (Resource<List<BaseFileItem>>, List<T>) -> Unit) {
        val result = repository.getFileCabinet()
        handler(Resource(result.status, result.data.first, result.message), result.data.second as List<T>)
    }

    protected suspend fun <T> combineResults(handler: (Resource<List<BaseFileItem>>, List<T>) -> Unit) =
        loadDocumentsWith(handler)
}
