/*
 * Loads contacts through AssigneeServiceClient and turns them into a contact list plus
 * per-practice engagement summaries. It also copies a picked file into the scan cache as a PDF,
 * and submits engagement tickets as multipart forms. Network failures go through the inherited
 * toErrorResult, so the public methods return error Resources instead of throwing. fetchContacts
 * awaits the client's deferred contact list and feeds the same response to both the mappers and
 * buildContactSummaries. convertToUploadableUri produces the file that a ContactTicketRequest can
 * later carry to submitEngagement, where it is zipped.
 */
package app.contacts

import app.providers.ImageProvider
import logging.Logger2
import android.graphics.Bitmap
import android.net.Uri
import app.analytics3.PdfMerger
import app.assignee.AssigneeServiceClient
import app.assignee.ErrorResultMapper
import app.cache.CachePaths
import app.documents4.DocumentUploader
import app.storage.UriBitmapLoader
import app.storage.FileStorage
import app.model.ContactData
import app.model.ContactEngagementData
import app.ui.Resource
import com.bridaren.networkinglayer.Contacts.ContactApi
import com.bridaren.networkinglayer.Contacts.Type
import com.bridaren.shared.MyMobility
import kotlinx.coroutines.Deferred
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ContactsRepository(
    isSandbox: Boolean,
    apiKey: String
) : ErrorResultMapper() {

    /**
     * A single client is obtained for this sandbox flag and key and reused by every call in this
     * class.
     */
    private val client = AssigneeServiceClient.companion.getOrCreate(isSandbox, apiKey)

    /**
     * Loads a bitmap from the given [uri].
     */
    private fun loadBitmap(uri: Uri): Bitmap? =
        UriBitmapLoader.getShared().loadBitmap(MyMobility.appContext, uri)

    /**
     * Returns the client's deferred result without awaiting it; fetchContacts awaits it and
     * catches any failure.
     */
    private fun getContactsApi(): Deferred<List<ContactApi>> {
        Logger2.info("ContactsRepository.getContactFromApi executing in thread " + Thread.currentThread().name)
        return client.contacts
    }

    /**
     * Makes two passes over the response: questionnaires supply candidate engagement ids and the
     * year, and engagements are grouped by practice. A missing id or year becomes -1, and each
     * year holds the value from the last matching questionnaire seen.
     */
    private fun buildContactSummaries(list: List<ContactApi>): Resource<List<EngagementByPracticeType>> {

        val taxQuestionnaires = ArrayList<Long>()
        val taxEngagements = ArrayList<Long>()
        val immigrationQuestionnaires = ArrayList<Long>()
        val immigrationEngagements = ArrayList<Long>()
        val engagements: MutableList<EngagementByPracticeType> = arrayListOf()

        try {
            var taxYear: Long = -1
            var immigrationYear: Long = -1

            for (item in list) {
                for (mu in item.questionnaires.orEmpty()) {
                    when (mu.type) {
                        Type.TAX_RETURN -> {
                            taxQuestionnaires.add(mu.engagementId ?: -1)
                            taxYear = mu.year ?: -1
                        }
                        Type.IMMIGRATION -> {
                            immigrationQuestionnaires.add(mu.engagementId ?: -1)
                            immigrationYear = mu.year ?: -1
                        }
                        else -> {}
                    }
                }
            }

            for (item in list) {
                for (mu in item.engagements.orEmpty()) {
                    // An engagement listing both a questionnaire type and a general type for the
                    // same practice adds its id twice, which counts toward the size checks below.
                    for (type in mu.types.orEmpty()) {
                        when (type) {
                            Type.TAX_QUESTIONNAIRE -> taxEngagements.add(mu.engagementId ?: -1)
                            Type.TAX_GENERAL -> taxEngagements.add(mu.engagementId ?: -1)
                            Type.IMMIGRATION_GENERAL -> immigrationEngagements.add(mu.engagementId ?: -1)
                            Type.IMMIGRATION_QUESTIONNAIRE -> immigrationEngagements.add(mu.engagementId ?: -1)
                            else -> {}
                        }
                    }
                }
            }

            // With several tax engagement ids, the first tax questionnaire's engagement id is
            // used; with exactly one, that id is used directly. For example, engagements [7, 9]
            // and questionnaires [9] give ("Tax", 9), while engagements [7] give ("Tax", 7).
            // Several engagements with no questionnaire produce no Tax entry.
            if (taxEngagements.size > 1 && taxQuestionnaires.size > 0) {
                engagements.add(EngagementByPracticeType("Tax", taxQuestionnaires.get(0), taxYear))
            }
            if (taxEngagements.size == 1) {
                engagements.add(EngagementByPracticeType("Tax", taxEngagements.get(0), taxYear))
            }
            // Immigration follows the same rule as tax, using its own lists and year.
            if (immigrationEngagements.size > 1 && immigrationQuestionnaires.size > 0) {
                engagements.add(EngagementByPracticeType("Immigration", immigrationQuestionnaires.get(0), immigrationYear))
            }
            if (immigrationEngagements.size == 1) {
                engagements.add(EngagementByPracticeType("Immigration", immigrationEngagements.get(0), immigrationYear))
            }
        } catch (ex: Exception) {
            Logger2.error("There was an exception thrown when trying to map contacts from api")
            Logger2.logException(ex)
            Resource.error("There was an exception thrown when trying to map contacts from api", arrayListOf<EngagementByPracticeType>())
        }

        return Resource.success(engagements)
    }

    /**
     * A PDF is copied byte for byte to a timestamped .pdf in the scan cache. Any other type is
     * decoded as a bitmap, saved as a timestamped .jpg and merged into a PDF, and the result is
     * null when decoding fails. A null MIME type throws at the !! check.
     */
    fun convertToUploadableUri(fileUri: Uri): Uri? {
        val type = MyMobility.appContext.contentResolver.getType(fileUri)
        var finalUri: Uri? = null

        if (type!!.contains("application/pdf")) {
            // The name uses the pattern yyyyMMdd_HHmmss at one-second resolution, so two
            // conversions within the same second ask for the same file name.
            val dest = createCacheUri("IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".pdf")
            val file = File(dest.path ?: "")
            val inputStream = MyMobility.appContext.contentResolver.openInputStream(fileUri)
            inputStream?.use {
                saveBytes(it.readBytes(), dest)
            }
            finalUri = Uri.fromFile(file)
        } else {
            val dest = createCacheUri("IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".jpg")
            val bitmap = loadBitmap(fileUri)
            bitmap?.let {
                saveBitmap(it, dest)
                val uris = mutableListOf<Uri?>(null)
                uris.add(uris.size - 1, dest)
                // PdfMerger writes the PDF and returns its path, and that path becomes the
                // returned file Uri.
                val pdfPath = PdfMerger.instance.mergeToPdf(uris as List<Uri>)
                finalUri = Uri.fromFile(File(pdfPath))
            }
        }

        return finalUri
    }

    private fun saveBitmap(bitmap: Bitmap, uri: Uri?) {
        uri?.let { ImageProvider.getShared().writeBitmap(bitmap, it) }
    }

    private fun saveBytes(bytes: ByteArray?, uri: Uri?) {
        uri?.let { ImageProvider.getShared().writeBytes(bytes, it) }
    }

    /**
     * Every converted file lands in the scan file cabinet cache directory.
     */
    private fun createCacheUri(fileName: String): Uri =
        Uri.fromFile(FileStorage.getShared().getOrCreateFileIn(CachePaths.getScanFileCabinetPath(), fileName, true))

    /**
     * When fetching or awaiting fails, both results are errors built from the same exception.
     * Otherwise the summaries and the contact list are derived separately from the same response.
     */
    suspend fun fetchContacts(): Pair<Resource<List<EngagementByPracticeType>>, Resource<List<Contact>>> {
        val resp: List<ContactApi>
        try {
            val apiCall = getContactsApi()
            resp = apiCall.await()
        } catch (ex: Exception) {
            Logger2.error("There was an exception thrown when getting contacts from API.")
            Logger2.logException(ex)
            val engagementError = toErrorResult(ex, emptyList<EngagementByPracticeType>()) as Resource<List<EngagementByPracticeType>>
            val allError = toErrorResult(ex, emptyList<Contact>()) as Resource<List<Contact>>
            return Pair(engagementError, allError)
        }

        var engagements: List<ContactData> = emptyList()
        val engagementContacts: MutableList<ContactEngagementData> = ArrayList()

        if (resp.isNotEmpty()) {
            // Top-level contacts are mapped once for the whole response.
            engagements = ContactImporter.INSTANCE.mapApiContacts(resp)
        }

        if (resp.isNotEmpty()) {
            for (contact in resp) {
                // Engagement contacts are mapped per contact under a key computed from that
                // contact; a contact with null engagements is skipped by the continue inside the
                // argument list.
                val key = ContactMapper.INSTANCE.computeKey(contact)
                val mappedContacts = ContactImporter.INSTANCE.mapEngagementContacts(
                    contact.engagements ?: continue,
                    key
                )
                engagementContacts.addAll(mappedContacts)
            }
        }

        val allContacts = ContactEngagementMerger.INSTANCE.combineContacts(engagements, engagementContacts)
        val contactSummary = buildContactSummaries(resp)
        // Success depends only on the top-level mapped contacts; when they are empty the result is
        // an error with an empty message, even if engagement contacts were found.
        val contactApi: Resource<List<Contact>> = if (engagements.isNotEmpty()) {
            Resource.success(allContacts)
        } else {
            Resource.error("", listOf())
        }
        return Pair(contactSummary, contactApi)
    }

    /**
     * engagementId and message are always sent, and each other text field is added only when it is
     * non-empty. A file is attached only when the Uri has a non-empty path.
     */
    suspend fun submitEngagement(request: ContactTicketRequest): Resource<String> {
        try {
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            builder.addFormDataPart("engagementId", request.engagementId)
            builder.addFormDataPart("message", request.message)

            if (request.practiceType.isNotEmpty()) {
                builder.addFormDataPart("practiceType", request.practiceType)
            }

            val uriPath = request.uri.path
            if (uriPath?.isNotEmpty() == true) {
                // The file is zipped before upload.
                val zipFile = DocumentUploader.zipUploadFile(
                    request.uri,
                    true,
                    "tmpfileName"
                )
                val reqFile: RequestBody = zipFile.asRequestBody("multipart/form-data".toMediaType())
                // The upload name comes from the last path segment of resourceCachePath plus
                // ".zip", so a path ending in "/res" gives "res.zip".
                builder.addFormDataPart(
                    "file",
                    CachePaths.INSTANCE.resourceCachePath.substringAfterLast("/") + ".zip",
                    reqFile
                )
            }

            if (request.subject.isNotEmpty()) {
                builder.addFormDataPart("subject", request.subject)
            }
            if (request.content.isNotEmpty()) {
                builder.addFormDataPart("content", request.content)
            }
            if (request.country.isNotEmpty()) {
                builder.addFormDataPart("country", request.country)
            }
            if (request.year.isNotEmpty()) {
                builder.addFormDataPart("year", request.year)
            }
            if (request.assignmentId.isNotEmpty()) {
                builder.addFormDataPart("assignmentId", request.assignmentId)
            }

            val requestBody = builder.build()
            val call = client.createTicket(requestBody)
            val result = call.await()
            return Resource.success(result)
        } catch (ex: Exception) {
            // Any failure, including zipping or building the form, becomes an error whose data is
            // the exception message.
            return toErrorResult(ex, ex.message.toString()) as Resource<String>
        }
    }
}
