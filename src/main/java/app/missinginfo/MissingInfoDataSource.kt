/*
 * Prepares files and records for the missing-information flow and sends answers to the assignee
 * service. importFile copies a picked PDF, or decodes a picked image, into the scan cabinet cache
 * folder, and turns an image into a PDF through PdfMerger. updateStatuses and filterByWrIdAndType
 * narrow a list to one wrId and one source type, and updateStatuses wraps the result in a
 * Resource. uploadMissingInfo builds a multipart form with an optional zipped file part and the
 * serialized answers, awaits the service call, and maps any exception to an error Resource.
 */
package app.missinginfo

import app.assignee.AssigneeServiceClient
import app.assignee.ErrorResultMapper
import app.cache.CachePaths
import app.analytics3.DateFormatter
import app.analytics3.PdfMerger
import app.briefing4.MissingInfo
import app.documents4.DocumentUploader
import app.storage.UriBitmapLoader as BitmapLoader
import app.storage.FileStorage
import app.ui.Resource
import app.ui.StringIds
import android.graphics.Bitmap
import android.net.Uri
import com.bridaren.networkinglayer.MissingInfo.MissingInformation
import com.bridaren.shared.MyMobility
import com.bridaren.wmodels.NeededByStatus.MissingInfoFromEnum
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDateTime
import app.providers.ImageProvider
import logging.Logger2
import app.serialization.MissingInfoSerializer
import java.io.File
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale

class MissingInfoDataSource(useSandbox: Boolean, apiKey: String) : ErrorResultMapper() {

    /**
     * The client is created once per instance from the sandbox flag and the key, and every upload
     * goes through it.
     */
    private val api = AssigneeServiceClient.create(useSandbox, apiKey)

    private fun decodeBitmap(uri: Uri): Bitmap? {
        return BitmapLoader.getShared().loadBitmap(MyMobility.appContext, uri)
    }

    /**
     * Nothing is written when the destination is null; saveBytes below follows the same rule.
     */
    private fun saveBitmap(bitmap: Bitmap, uri: Uri?) {
        if (uri != null) {
            ImageProvider.getShared().writeBitmap(bitmap, uri)
        }
    }

    private fun saveBytes(bytes: ByteArray, uri: Uri?) {
        if (uri != null) {
            ImageProvider.getShared().writeBytes(bytes, uri)
        }
    }

    fun importFile(fileUri: Uri): Uri? {
        val type = MyMobility.appContext.contentResolver.getType(fileUri)
        // A null MIME type falls through to the image branch. Because matching uses contains, any
        // type string that includes application/pdf counts as PDF.
        return if (type != null && type.contains("application/pdf")) {
            val timeStamp: String =
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(java.util.Date())
            val imageFileName = "IMG_$timeStamp.pdf"
            val destinationUri = createFileUri(imageFileName)
            val destinationFile = File(destinationUri.path)
            // If the stream cannot be opened it is null, so nothing is written, but the URI of the
            // created file is still returned.
            val inputStream: InputStream? =
                MyMobility.appContext.contentResolver.openInputStream(fileUri)
            inputStream?.use {
                val imageData: ByteArray = it.readBytes()
                saveBytes(imageData, destinationUri)
            }
            Uri.fromFile(destinationFile)
        } else {
            val timeStamp: String =
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(java.util.Date())
            val imageFileName = "IMG_$timeStamp.jpg"
            val destinationUri = createFileUri(imageFileName)
            // If the bitmap fails to decode, the whole import returns null and no PDF is produced.
            val bitmap = decodeBitmap(fileUri)
            if (bitmap != null) {
                saveBitmap(bitmap, destinationUri)
                // The saved image is inserted before a trailing null entry
                val imageUris: MutableList<Uri?> = mutableListOf(null)
                // With one null entry the size is 1, so the insert index is 0. The list then holds
                // the saved JPEG's URI followed by null when it reaches mergeToPdf.
                imageUris.add(imageUris.size - 1, destinationUri)
                val newFile = PdfMerger.instance.mergeToPdf(imageUris as List<Uri>)
                Uri.fromFile(File(newFile))
            } else null
        }
    }

    private fun createFileUri(imageFileName: String): Uri {
        val imageFile =
            FileStorage.getShared().getOrCreateFileIn(CachePaths.getScanFileCabinetPath(), imageFileName, true)
        return Uri.fromFile(imageFile)
    }

    /**
     * Only the ASSIGNEE source is kept, and nothing is written anywhere here. Any exception is
     * logged and turned into an error Resource with an empty list, returning before the success
     * log line.
     */
    fun updateStatuses(wrId: Int, missingInfoDbf: List<MissingInfo>): Resource<List<MissingInfo>> {
        val result: Resource<List<MissingInfo>> = try {
            // Filter missing info
            val missingInfos = filterByWrIdAndType(
                wrId,
                MissingInfoFromEnum.ASSIGNEE.ordinal,
                missingInfoDbf
            )
            Resource.success(missingInfos)
        } catch (ex: Exception) {
            Logger2.logger.error("When updating statuses in database error occurred:")
            Logger2.logger.error(ex)
            return Resource.error(
                "The data in database for day $wrId was not valid, see exception message: " +
                        ex.message, ArrayList()
            )
        }
        Logger2.logger.info("Successfully updated statuses in database.")
        return result
    }

    fun filterByWrIdAndType(
        wrId: Int,
        missingInfoType: Int,
        missingInfoDbf: List<MissingInfo>
    ): List<MissingInfo> {
        Logger2.logger.info(
            "WrMissingInfoDbfSource.getMissingInfoForWrId executing in thread ${Thread.currentThread().name}"
        )
        // An entry is kept only when both wrId and missingFrom match. Empty input or no matches
        // give an empty list, and toList returns a copy typed as a read-only List.
        val missingInfoAssigneeDbf: MutableList<MissingInfo> = ArrayList()
        for (info in missingInfoDbf) {
            if (info.wrId == wrId) {
                if (info.missingFrom == missingInfoType) {
                    missingInfoAssigneeDbf.add(info)
                }
            }
        }
        return missingInfoAssigneeDbf.toList()
    }

    suspend fun uploadMissingInfo(
        missingInformation: MissingInformation,
        assigneeTaskId: Int,
        fileUri: Uri,
        fileFieldName: String,
        zipped: Boolean
    ): Resource<String> {
        // The logged count reads null when answeredMissingItems is null.
        Logger2.logger.info("Posting ${missingInformation.answeredMissingItems?.size} missingInfo size to upload api post.")
        return try {
            val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
            // An empty field name sends only the missingItems part, with no file attached.
            if (fileFieldName.isNotEmpty()) {
                val timeStamp =
                    DateFormatter.instance.formatDate(
                        LocalDateTime(DateTimeUtils.currentTimeMillis()),
                        MyMobility.appContext.getString(StringIds.timestamp_format),
                        MyMobility.appContext
                    )
                val multipartFile: File =
                    DocumentUploader.zipUploadFile(
                        fileUri,
                        zipped,
                        "missing_info_" + assigneeTaskId + "_" + timeStamp
                    )
                // Create the request body for zip file
                val fileRequestBody: RequestBody =
                    multipartFile.asRequestBody("multipart/form-data".toMediaType())
                // The part's file name is the last segment of the resource cache path plus .zip,
                // while the zip itself was named from the task id and the formatted timestamp.
                builder.addFormDataPart(
                    fileFieldName,
                    CachePaths.INSTANCE.resourceCachePath.substringAfterLast("/") + ".zip",
                    fileRequestBody
                )
            }
            builder.addFormDataPart(
                "missingItems",
                MissingInfoSerializer.serialize(missingInformation)
            )

            // await suspends until the service replies. A failure raised there, like any thrown
            // while building the form, lands in the catch below.
            Resource.success(api.submitMissingItems(assigneeTaskId, builder.build()).await())
        } catch (ex: java.lang.Exception) {
            // toErrorResult maps the exception and its message to a Resource, which is cast to
            // Resource<String> to match this return type.
            toErrorResult(ex, ex.message.toString()) as Resource<String>
        }
    }
}
