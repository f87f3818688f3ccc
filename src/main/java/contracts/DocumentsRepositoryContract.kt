package contracts

import android.net.Uri
import app.ui.Resource
import com.bridaren.networkinglayer.Documents.DocumentUploadResponseW
import com.bridaren.wmodels.NeededByStatus.PracticeType
import filemodel.BaseFileItem
import filemodel.FilterOptions
import filemodel.NamedFileRef

/**
 * The documents data the view models ask for: the file cabinet with its employers, the upload
 * options, file downloads into the cache and uploads.
 */
interface DocumentsRepositoryContract {
    suspend fun uploadDocument(
        practiceType: PracticeType,
        countryCode: String,
        subject: String,
        comment: String?,
        year: String?,
        fileUri: Uri,
        isSandbox: Boolean
    ): DocumentUploadResponseW

    fun copyToCacheUri(fileUri: Uri): Uri?

    suspend fun getUploadOptions(): Resource<FilterOptions>

    suspend fun getFileCabinet(): Resource<Pair<List<BaseFileItem>, List<NamedFileRef>>>

    suspend fun downloadFile(docId: String): Resource<Boolean>
}
