/*
 * Moves documents between remote storage and the local cache. saveDownloadedFile streams a
 * download into the file cabinet directory and reports success as a Boolean. uploadDocument copies
 * a picked file into the cache as a PDF, archives it through zipUploadFile and posts it as
 * multipart form data to the tax or immigration endpoint. cacheRootFilePath rejects cache file
 * names that would land outside the cache directory. Upload failures are returned as
 * DocumentUploadResponseW values rather than thrown, except coroutine cancellation.
 */
package app.documents4

import app.analytics3.SpanHelper
import app.assignee.AssigneeServiceClient
import app.assignee.RemoteClient
import app.cache.CachePaths
import app.storage.FileWriter
import app.storage.UriFileReader
import app.ui.StringIds
import com.bridaren.networkinglayer.Documents.DocumentUploadResponseW
import com.bridaren.wmodels.NeededByStatus.PracticeType
import app.providers.ContentStreamProvider
import logging.Logger2
import archive.FileArchiver
import android.net.Uri
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import java.io.File
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

object DocumentUploader {
    /**
     * Saves a document to the file cabinet in local storage.
     *
     * @param fileName Name of the file to be saved.
     * @param downloadUri Uri from which the file is downloaded.
     * @param fileCabinetApiSource For downloadFile api.
     * @return True if the document was saved, false if not.
     */
    fun saveDownloadedFile(
        fileName: String,
        downloadUri: String,
        fileCabinetApiSource: RemoteClient,
    ): Boolean {
        try {
            // The download is executed synchronously, blocking the calling thread until the
            // response arrives.
            val downloadCall = fileCabinetApiSource.downloadFile(downloadUri)
            val downloadResponse = downloadCall.execute()
            // A non-2xx response and a missing body are both logged and then fall through to the
            // final false.
            if (downloadResponse.isSuccessful) {
                downloadResponse.body()?.let {
                    val stream = it.byteStream()
                    // The save's own result becomes the method's result, so a failed write also
                    // returns false.
                    return FileWriter.getShared()
                        .saveStreamInDirectory(
                            CachePaths.INSTANCE.fileCabinetPath,
                            fileName,
                            stream
                        )
                } ?: run {
                    Logger2.logger.error("Null response from file location '$downloadUri'.")
                }
            } else {
                Logger2.logger.error("Response from file location '$downloadUri' was not successful.")
            }
        } catch (e: IOException) {
            Logger2.logger.error("IO Exception when saving file from file location '$downloadUri':\n$e")
        } catch (e: Exception) {
            Logger2.logger.error("Exception when saving file from file location '$downloadUri':\n$e")
        }
        return false
    }

    /**
     * Copies the picked file into the cache as `<subject>.pdf`, archives it into the
     * resource cache path and returns that archive file.
     */
    fun zipUploadFile(uploadFileUri: Uri, isContentUri: Boolean, subject: String): File {

        // Failures here are logged and rethrown. The returned File always points at the resource cache
        // path and is only returned once archiving worked.
        try {
            // Content URIs and plain file URIs need different readers; both give a stream that use
            // closes once saving and archiving finish.
            if (isContentUri) {
                ContentStreamProvider.getShared().openStream(uploadFileUri)
            } else {
                UriFileReader.getShared().openStream(uploadFileUri)
            }.use { inputStream ->
                val pdfPath = cacheRootFilePath(subject + ".pdf")
                FileWriter.getShared().saveStream(pdfPath, inputStream)
                FileArchiver.archive(pdfPath, CachePaths.INSTANCE.resourceCachePath)
            }

        } catch (e: Exception) {
            Logger2.logger.error("When uploaded newly uploaded document via api it crashed converting to zipped byteArray because of:\n$e")
            throw e
        }

        return File(CachePaths.INSTANCE.resourceCachePath)

    }

    /**
     * Resolves the name against the cache root and rejects it if the canonical result is not
     * inside that directory. Example: with base /c/root/ and name ../x.pdf the target becomes
     * /c/x.pdf, which does not start with /c/root/, so an IOException is thrown. The returned path
     * is the plain concatenation, not the canonical one.
     */
    private fun cacheRootFilePath(fileName: String): String {
        val base = CachePaths.INSTANCE.cacheRootPathAlt
        val baseDir = File(base).canonicalFile
        val target = File(base + fileName).canonicalFile
        // Adding the separator stops a sibling such as /c/rootx from passing the prefix test for
        // /c/root.
        val prefix = if (baseDir.path.endsWith(File.separator)) baseDir.path else baseDir.path + File.separator
        if (!target.path.startsWith(prefix)) {
            throw IOException("File name '$fileName' resolves outside the cache directory.")
        }
        return base + fileName
    }

    suspend fun uploadDocument(
        practiceType: PracticeType,
        countryCode: String,
        subject: String,
        description: String,
        year: String,
        uploadUri: Uri,
        isContentUri: Boolean,
        client: AssigneeServiceClient
    ): DocumentUploadResponseW {
        return try {
            // Any failure while copying or archiving is caught by the generic handler below and
            // reported as UNKWN_EXCEPTION.
            val zippedFile =  zipUploadFile(uploadUri, isContentUri, subject)
            val requestFile = zippedFile.asRequestBody("multipart/form-data".toMediaType())
            val desc = description.toRequestBody("multipart/form-data".toMediaType())
            val subjectRequest = subject.toRequestBody("multipart/form-data".toMediaType())

            // The upload file name is the resource cache path cut at its last slash plus .zip:
            // /a/b/res gives /a/b.zip, and a path with no slash keeps its full text.
            val body =
                MultipartBody.Part.createFormData(
                    "file",
                    CachePaths.INSTANCE.resourceCachePath.substringBeforeLast("/") + ".zip",
                    requestFile
                )

            // The practice type is matched by comparing its value string with the TAX constant's
            // string form; every other type goes to the immigration endpoint.
            if (practiceType.value == PracticeType.TAX.toString()) {
               // The tax endpoint gets an empty year when the user picked Other, while the
               // immigration call always sends an empty year.
               client.uploadTaxDocument(
                   countryCode,
                   if (year == "Other") "" else year,
                   body,
                   subjectRequest,
                   desc
               ).await()
            } else {
                client.uploadImmigrationDocument(
                    countryCode,
                    "",
                    body,
                    subjectRequest,
                    desc
                ).await()

            }
        } catch (e: HttpException) {
            // 401 and 403 map to the localized invalid-credentials message; other codes pass along
            // the raw error body text, which may be null.
            if (e.code() == 401 || e.code() == 403) {
                DocumentUploadResponseW(
                    "HTTP_EXCEPTION",
                    SpanHelper.getStringById(StringIds.invalidCredentialsMessage)
                )
            } else {
                DocumentUploadResponseW(
                    "HTTP_EXCEPTION",
                    e.response()?.errorBody()?.charStream()?.readText()
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates. This catch must stay ahead of the
            // Exception catch, which would otherwise turn a cancel into an error response.
            throw e
        } catch (e: Exception) {
            DocumentUploadResponseW(
                "UNKWN_EXCEPTION",
                e.message.toString()
            )
        }
    }
}
