/*
 * Implements the documents repository contract on top of two remote clients, both built from the
 * same key and sandbox flag. Uploads are handed to DocumentUploader with apiClient. Downloads
 * first resolve a path through apiClient, then pass saving to DocumentUploader with
 * sandboxApiClient. copyToCacheUri turns a picked file into a PDF in the scan file cabinet cache:
 * a PDF is copied as is, and an image is saved as a JPEG and merged by PdfMerger. The options and
 * cabinet fetches await the remote call, reshape the response through the mapper fields, and wrap
 * it in Resource.success; a caught Exception becomes an error Resource carrying an empty default
 * from toErrorResult.
 */
package app.documents

import android.graphics.Bitmap
import android.net.Uri
import app.analytics3.PdfMerger
import app.assignee.AssigneeServiceClient
import app.assignee.ErrorResultMapper
import app.assignee.RemoteClient
import app.cache.CachePaths
import app.quaveren.CountryOptionsMapper
import app.quaveren.DocumentOptionsBuilder
import app.quaveren.StandardFileOptionsMapper
import app.quaveren.TaxYearOptionsMapper
import app.quaveren.YearOptionFilter
import fcdata.FcEmployer as EmployerOption
import fcdata.DocumentOptionEntity as TaxYearOption
import app.documents4.DocumentUploader
import contracts.DocumentsRepositoryContract
import logging.Logger2
import app.providers.ImageProvider
import app.storage.UriBitmapLoader as BitmapLoader
import app.storage.FileStorage
import app.ui.Resource
import filemodel.BaseFileItem as Document
import com.bridaren.networkinglayer.Documents.DocumentUploadResponseW
import com.bridaren.networkinglayer.Documents.DownloadFilePathW
import com.bridaren.networkinglayer.Documents.FileCabinetW
import com.bridaren.networkinglayer.Documents.UploadOptionsW
import com.bridaren.shared.MyMobility
import com.bridaren.wmodels.NeededByStatus.PracticeType
import filemodel.NamedFileRef as AssigneeEmployer
import filemodel.FilterOptions as OptionsForTaxAndImm
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Both clients are created once per repository from these constructor arguments, so this isSandbox
 * fixes their environment for every call; uploadDocument's own isSandbox parameter is passed
 * separately to DocumentUploader.
 */
class DocumentRepository(
    apiKey: String,
    isSandbox: Boolean
) : ErrorResultMapper(), DocumentsRepositoryContract {

    // Remote services
    private val apiClient = AssigneeServiceClient.create(isSandbox,apiKey)
    /**
     * In this class, only downloadFile uses this client, when saving a downloaded file.
     */
    private val sandboxApiClient = RemoteClient.create(isSandbox,apiKey)

    // Mappers
    private val standardDocumentMapper = FileMapper()
    private val assigneeMapper = DocumentOptionsBuilder()
    private val cabinetMapper = StandardFileOptionsMapper()
    private val documentMapper = TaxYearOptionsMapper()
    private val uploadOptionMapper = CountryOptionsMapper()
    private val employerDocumentMapper = YearOptionFilter()

    /**
     * The declared FileNotFoundException is not caught in copyToCacheUri, so it propagates to that
     * method's caller.
     */
    @Throws(FileNotFoundException::class)
    private fun loadBitmap(uri: Uri): Bitmap? {
        return BitmapLoader.getShared().loadBitmap(MyMobility.appContext, uri)
    }

    /**
     * A null uri means nothing is written and no error is raised.
     */
    private fun saveBitmap(bitmap: Bitmap, uri: Uri?) {
        if (uri != null) {
            ImageProvider.getShared().writeBitmap(bitmap,uri)
        }
    }

    private fun saveBytes(bytes: ByteArray, uri: Uri?) {
        if (uri != null) {
            ImageProvider.getShared().writeBytes(bytes,uri)
        }
    }

    /**
     * The file is created in, or reused from, the scan file cabinet cache path. copyToCacheUri
     * builds names from a timestamp with one-second resolution, so two calls within the same
     * second target the same file.
     */
    private fun createTempFileUri(fileName: String): Uri? {
        val file = FileStorage.getShared().getOrCreateFileIn(
            CachePaths.getScanFileCabinetPath(),
            fileName,
            true
        )

        return Uri.fromFile(file)
    }

    override suspend fun uploadDocument(
        practiceType: PracticeType,
        countryCode: String,
        subject: String,
        comment: String?,
        year: String?,
        fileUri: Uri,
        isSandbox: Boolean
    ): DocumentUploadResponseW {
        // The contract allows comment and year to be null; a null one is passed on as an empty
        // string.
        return DocumentUploader.uploadDocument(
        practiceType,
        countryCode,
        subject,
        comment.orEmpty(),
        year.orEmpty(),
        fileUri,
        isSandbox,
        apiClient
        )
    }

    /**
     * A null mime type makes the nullable equals call return false, so unknown types take the
     * image branch.
     */
    override fun copyToCacheUri(fileUri: Uri): Uri? {
        // Copies a file to an app-owned cache directory and returns a file Uri.
        // Determine the original mime type
        val mimeType = MyMobility.appContext.contentResolver.getType(fileUri)

        var resultUri: Uri? = null

        if (mimeType.equals("application/pdf")) {
            // It's already a PDF, just copy it
            val fileName = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                .format(Date())+".pdf"
            val newFileUri = createTempFileUri(fileName)
            val file = File(newFileUri?.path)
            val input = MyMobility.appContext.contentResolver.openInputStream(fileUri)
            // When the resolver returns no stream, no bytes are written, yet resultUri is still
            // set to the created file.
            input?.use {
                saveBytes(
                    bytes = it.readBytes(),
                    uri = newFileUri
                )
            }
            resultUri = Uri.fromFile(file)
        } else {
            // It's an image, merge it to PDF
            val fileName = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                .format(Date())+".jpg"
            val newFileUri = createTempFileUri(fileName)
            // If decoding yields null, no JPEG or PDF is produced and the method returns null.
            val src = loadBitmap(fileUri)

            if (src != null) {
                saveBitmap(
                    bitmap = src,
                    uri = newFileUri
                )

                // The saved image is inserted before the trailing null entry
                val uriList = mutableListOf<Uri?>(null)
                // The list starts as [null]; inserting at index size - 1 = 0 gives [newFileUri,
                // null]. The cast to List<Uri> is unchecked, so the null entry is passed on to
                // mergeToPdf.
                uriList.add(uriList.size - 1, newFileUri)
                val pdfPath = PdfMerger.instance.mergeToPdf(uriList as List<Uri>)
                // The merger's returned path becomes the result; the intermediate JPEG is not
                // removed here.
                resultUri = Uri.fromFile(File(pdfPath))
            }
        }

        return resultUri
    }

    /**
     * Fetch upload options from backend.
     */
    override suspend fun getUploadOptions(): Resource<OptionsForTaxAndImm> {
        // 1) API call
        try {
            // await suspends until the response arrives; a failure it throws is handled by the
            // catch below.
            val apiResult: UploadOptionsW = apiClient.getUploadOptions().await()

            // 2) Normalize API values
            val countryOptions = uploadOptionMapper.buildCountryOptions(apiResult)

            // 3) Country name options for both practice types
            val countryTax = uploadOptionMapper.countryOptionsFor(
                PracticeType.TAX,
                countryOptions
            )

            val countryImmi = uploadOptionMapper.countryOptionsFor(
                PracticeType.IMMIGRATION,
                countryOptions
            )

            // 4) Tax year options
            val yearOptions: List<TaxYearOption> = documentMapper.buildTaxYearOptions(apiResult)
            val cleaned = documentMapper.filterYearOptions(yearOptions)

            // Year entries are matched by comparing their integer practiceType to the enum
            // ordinal, so this relies on PracticeType's declaration order. For example, if TAX has
            // ordinal 0, an entry with practiceType 0 lands in taxYears. Entries matching neither
            // ordinal are dropped.
            val taxYears = cleaned
                .filter { it.practiceType == PracticeType.TAX.ordinal }
                .map { it.year }

            val immigrationYears = cleaned
                .filter { it.practiceType == PracticeType.IMMIGRATION.ordinal }
                .map { it.year }

            // 5) Final UI model
            return Resource.success(
                OptionsForTaxAndImm(
                    countryTax,
                    countryImmi,
                    taxYears,
                    immigrationYears
                )
            )
        } catch (e: Exception) {
            Logger2.logger.log("The following exception was thrown when retrieving documents upload options.")
            // The error Resource carries an empty OptionsForTaxAndImm as its data, and the cast to
            // the declared type is unchecked.
            return toErrorResult(e, OptionsForTaxAndImm()) as Resource<OptionsForTaxAndImm>
        }

    }

    /**
     * Fetch remote cabinet and map to domain Document list.
     */
    override suspend fun getFileCabinet(): Resource<Pair<List<Document>, List<AssigneeEmployer>>> {
        // 1) API call
        try {
            val fileCabinet: FileCabinetW = apiClient.getFileCabinet().await()

            FileCabinetLogger.INSTANCE.logCabinets(fileCabinet)

            //  MAP EACH LIST SEPARATELY (do NOT combine first)
            val rawStandardFiles = fileCabinet.standardFileCabinet
            val rawAssigneeFiles = fileCabinet.employerFileCabinet

            val standardDocuments = cabinetMapper.buildStandardFiles(
                rawStandardFiles
            )

            // buildOptions returns a pair: first holds the employer files that are mapped into
            // documents, and second holds the employer options used for the assignee employer
            // list.
            val employerOptionsResult = assigneeMapper.buildOptions(
                rawAssigneeFiles
            )

            val assigneeDocuments: List<Document> = standardDocumentMapper.mapEmployerFiles(
                employerOptionsResult.first
            ) as List<Document>

            val standardDocs: List<Document> = standardDocumentMapper.mapStandardFiles(
                standardDocuments
            ) as List<Document>

            val employerOptions  = employerOptionsResult.second

            val cleanedOptions: List<EmployerOption> = employerDocumentMapper.filterValidOptions(employerOptions)

            // An option counts as active only when active equals 1; any other value maps to false.
            val namedFileRefList = cleanedOptions.map { namedResult ->
                AssigneeEmployer(
                    namedResult.employerId,
                    namedResult.employerName,
                    namedResult.active == 1
                )
            }

            // Empty lists are only logged; the result is still a success.
            if (assigneeDocuments.isEmpty()){
                Logger2.logger.log("Employer Documents list is empty.")
            }

            if (standardDocs.isEmpty()){
                Logger2.logger.log("Standard Documents list is empty.")
            }

            //  FINAL RESULT COMBINED HERE
            val finalDocuments = assigneeDocuments + standardDocs

            return Resource.success(
                Pair(
                    finalDocuments,
                    namedFileRefList
                )
            )

        } catch (e: Exception) {
            Logger2.logger.log("The following exception was thrown when retrieving file cabinet.")
            // On failure, both lists in the returned pair are empty.
            return toErrorResult(e, Pair(emptyList<Document>(), emptyList<AssigneeEmployer>())) as Resource<Pair<List<Document>, List<AssigneeEmployer>>>
        }

    }

    override suspend fun downloadFile(docId: String): Resource<Boolean> {
        // The request uses the document id without its extension
        val fileName = docId.substringBefore(".")
        try {
            // For a docId of "scan.v2.pdf", the request uses "scan" because substringBefore cuts
            // at the first dot; an id with no dot is sent unchanged. The full docId is still
            // passed to saveDownloadedFile.
            val downloadFilePathW: DownloadFilePathW = apiClient.downloadFile(fileName).await()

            val path = downloadFilePathW.downloadUri

            // Whatever Boolean saveDownloadedFile returns is wrapped as a success, so false can
            // arrive as a successful Resource. A thrown exception instead yields an error result
            // carrying false, and unlike the other fetches nothing is logged.
            return Resource.success(
                DocumentUploader.saveDownloadedFile(
                    docId,
                    path,
                    sandboxApiClient
                )
            )
        } catch (e: Exception) {
            return toErrorResult(e, false) as Resource<Boolean>
        }
    }
}
