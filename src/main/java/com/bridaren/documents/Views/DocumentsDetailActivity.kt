/*
 * Shows one document folder with its subfolder list, a swipe-to-refresh and an add-document menu
 * that feeds a scan or a picked file into an upload. A scan comes back through scannerLauncher. A
 * picked file comes back in onActivityResult, is size-checked in handleFileSelected and imported
 * by the view model, whose uploadedFile event then joins the scan path in launchAdditionalDetails.
 * That method opens ScanAdditionalDetailsActivity with request 8385; its answer goes to
 * handleDocumentImportResult, which asks the view model to import the document, and the
 * uploadEvents observer reports the outcome. All view-model wiring happens in observeViewModel,
 * and only when the session holds a non-empty API token; onResume repeats that check before
 * refreshing.
 */
package com.bridaren.documents.Views

import app.resources3.SearchResultsAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui2.BaseSessionActivity
import app.cache.CachePaths
import com.bridaren.documentsdomain.PwCScanProcessAdditions.ScanAdditionalDetailsActivity
import com.bridaren.networkinglayer.Documents.DocumentUploadResponseW
import com.bridaren.shared.MyMobility
import app.ui.ActionFilter
import app.ui.Callback2
import app.ui.DocumentScanner
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult as ScanResultContract
import databinding.ActivityDocumentsDetailBinding
import app.documents.DocumentCategory
import logging.Logger2
import documentmeta.DocumentMetaData
import app.analytics3.AnalyticsTracker
import app.analytics3.DialogHelper
import app.analytics3.DocumentEvent
import app.ui2.BaseActivity
import app.analytics3.NetworkUtils
import utils.FileSizeChecker
import app.analytics3.NotificationPermissionHelper
import app.documents3.DocumentsViewModel
import java.io.Serializable

/**
 * Implements Callback2 so that onSelected can replay the last add-document choice. The activity
 * itself is also stored as permissionListener.
 */
class DocumentsDetailActivity : BaseSessionActivity(), Callback2 {
    /**
     * Taken from the fcTitle extra in onCreate. It sets the toolbar title and decides which header
     * updateSubfolderVisibility shows. It stays empty when the session check in onCreate fails.
     */
    private var folderTitle: String = ""
    lateinit var binding: ActivityDocumentsDetailBinding
    /**
     * Assigned only in observeViewModel. onResume guards its use with the same session-token test
     * that onCreate applies before calling observeViewModel.
     */
    private lateinit var documentDetailViewModel: DocumentsViewModel

    /**
     * Assigned only when an upload succeeds, in handleUploadResult.
     */
    private lateinit var toast: Toast

    /**
     * Holds at most one dialog: showProgressDialog dismisses the current one before replacing it.
     * Dismissing does not clear the reference.
     */
    private var progressDialog: ProgressBarDialog? = null

    private lateinit var scannerLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Set to the activity itself in observeViewModel. launchFilePicker uses it for the storage
     * permission checks.
     */
    private lateinit var permissionListener: ActionFilter

    override val screenName: String
        get() = "Document Details"

    /**
     * Created in setupRecyclerView, filled by setSubfolders and read by hasSubfolders.
     */
    private lateinit var subfolderAdapter: SearchResultsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and set it as the content view.
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with the system LayoutInflater and no parent. The root LinearLayout becomes the
        // content view.
        binding = ActivityDocumentsDetailBinding.inflate(inflater)
        val linearLayout: LinearLayout = binding.root
        setContentView(linearLayout)


        // Registered before the session check because AndroidX result launchers must be registered
        // before the activity is started. A scan result reaches launchAdditionalDetails through
        // DocumentScanner.handleResult, which supplies its four arguments.
        scannerLauncher = registerForActivityResult(ScanResultContract()) { result ->
            DocumentScanner.handleResult(result, this::launchAdditionalDetails)
        }

        // The view model, list, toolbar and refresh are set up only with a non-empty session API
        // token; otherwise the layout shows with none of them wired.
        if (MyMobility.getSession().apiToken.isNotEmpty()) {
            // Retrieve data from the intent.
            val apiToken = intent.getStringExtra("apiToken") ?: ""
            val selectedFileCabinet =
                intent.getSerializableExtra("selectedFileCabinet") as? DocumentCategory
            val selectedEmployerId = intent.getStringExtra("selectedEmployerId")
            val selectedEmployerAssignmentId = intent.getStringExtra("selectedEmployerAssignmentId")
            folderTitle = intent.getStringExtra("fcTitle") ?: ""

            // LiveData delivers values only to started observers. By the time these observers
            // fire, setupRecyclerView below has already created subfolderAdapter.
            observeViewModel(
                apiToken,
                selectedFileCabinet,
                selectedEmployerId,
                selectedEmployerAssignmentId,
                folderTitle
            )

            setupRecyclerView()
            setupToolbar(folderTitle)
            setupSwipeRefresh()
        }
    }

    override fun onResume() {
        super.onResume()

        if(MyMobility.getSession().apiToken.isNotEmpty()){
            // Reloads every time the screen returns to the foreground, including right after
            // onCreate.
            refreshDocuments()
        }
    }

    private fun setupToolbar(title: String) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(title)

        // Set up the navigation click listener here
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedFinish()
        }
    }

    private fun setupRecyclerView() {
        binding.subfoldersList.layoutManager = LinearLayoutManager(this)
        subfolderAdapter = SearchResultsAdapter()
        binding.subfoldersList.adapter = subfolderAdapter
    }

    private fun setupSwipeRefresh() {
        // Offline, it stops the spinner, shows the default error dialog and hides the add menu
        // without asking the view model. Online, it calls loadDocuments and re-evaluates the add
        // menu; the spinner stops later in handleSubFoldersResult.
        binding.swipeRefresh.setOnRefreshListener {
            val networkUp = NetworkUtils.isNetworkAvailable(this)
            if (!networkUp) {
                stopRefreshing()
                showErrorDialog(StringIds.defaultErrorMessage, StringIds.defaultErrorTitle)
                binding.addDocumentMenu.setVisibility(View.GONE)
            } else {
                documentDetailViewModel.loadDocuments()
                updateProgressVisibility()
            }
        }
    }

    private fun observeViewModel(
        apiToken: String,
        selectedFileCabinet: DocumentCategory?,
        selectedEmployerId: String?,
        selectedEmployerAssignmentId: String?,
        folderTitle: String,
    ) {
        // The scanner is option 5 and file upload is option 6; onAddDocumentOption branches on
        // these same numbers.
        binding.addScanButton.setOnClickListener {
            onAddDocumentOption(5)
        }

        binding.addFileButton.setOnClickListener {
            onAddDocumentOption(6)
        }

        // The activity itself serves as the ActionFilter for launchFilePicker's permission checks.
        permissionListener = this

        // Initialize ViewModel with necessary data.
        documentDetailViewModel = DocumentsViewModel.create(
            apiToken,
            false,
            selectedFileCabinet,
            selectedEmployerId,
            selectedEmployerAssignmentId
        )

        // Seeds the view model with the folder title from the intent.
        documentDetailViewModel.currentTitle.setValue(folderTitle)

        // Observe LiveData from ViewModel
        documentDetailViewModel.documentsResult.observe(this) { resource -> handleSubFoldersResult((resource!!) as Resource<*>) }

        // Carries the outcome of importDocument, which handleDocumentImportResult starts.
        documentDetailViewModel.uploadEvents.observe(this) { resource -> handleUploadResult(resource!! as DocumentUploadResponseW) }

        // Through updateUploadProgress, true shows the loading progress dialog and false dismisses
        // it.
        documentDetailViewModel.loadingState.observe(this) { resource -> updateUploadProgress(resource!! as Boolean) }

        // Fires after importFile from handleFileSelected succeeds; the picked file then goes to
        // the same details screen as a scan.
        documentDetailViewModel.uploadedFile.observe(this) { file ->
            dismissProgressDialog()
            // RESULT_OK, so launchAdditionalDetails takes its success branch.
            // The file is passed as encrypted with upload type 6, the file-picker type.
            this@DocumentsDetailActivity.launchAdditionalDetails(RESULT_OK, file!! as Uri, true, 6)
        }

        // A successful result carries a file name that openDocumentViewer appends to the
        // file-cabinet cache path.
        documentDetailViewModel.fileIdResult.observe(this) { resource -> this@DocumentsDetailActivity.handleFileNameResult((resource!!) as Resource<*>) }

        // The store value is compared with the localized session-expired text; any other value is
        // ignored.
        documentDetailViewModel.store.observe(this) { tokenStore ->
            val sessionExpired = getString(StringIds.sessionExpired)
            if (tokenStore == sessionExpired) {
                showSessionExpiredDialog()
            }
        }

        // Sets the add menu's first visibility before any documents load.
        updateProgressVisibility()

        documentDetailViewModel.observeUploadState()

        // A true flag reloads the documents; false does nothing.
        documentDetailViewModel.flagState.observe(this) { resource ->
            if (resource!! as Boolean) {
                refreshDocuments()
            }
        }
    }

    /**
     * Toggles the add-document menu, not a progress view. The menu is visible when
     * isCurrentFolderAllowed returns true and gone otherwise.
     */
    private fun updateProgressVisibility() {
        if(documentDetailViewModel.isCurrentFolderAllowed()){
            binding.addDocumentMenu.setVisibility(View.VISIBLE)
        }
        else{
            binding.addDocumentMenu.setVisibility(View.GONE)
        }
    }

    /**
     * The overlay shown here is removed when the next documentsResult reaches
     * handleSubFoldersResult. The refresh is requested even when offline, but then the add menu is
     * hidden instead of re-evaluated.
     */
    private fun refreshDocuments() {
        showLoadingOverlay()
        documentDetailViewModel.refreshDocuments()

        val networkUp = NetworkUtils.isNetworkAvailable(this)
        if (networkUp) {
            updateProgressVisibility()
        } else {
            binding.addDocumentMenu.setVisibility(View.GONE)
        }
    }

    private fun handleFileNameResult(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                Logger2.info("Successfully loaded file name.")
                // On success, data must be a String, since openDocumentViewer appends it to the
                // file-cabinet path.
                openDocumentViewer(resource.data as String)
            }

            ResourceStatus.ERROR -> {
                Logger2.error("Error loading file name: " + resource.message)
                showErrorDialog(StringIds.errorTitle, StringIds.errorMessage)
            }

            ResourceStatus.LOADING -> Logger2.info("Loading file name in background.")
        }
    }

    private fun handleSubFoldersResult(resource: Resource<*>) {
        // The overlay is cleared for every status, LOADING included, and the spinner likewise
        // after the when block.
        removeProgressOverlay()
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                Logger2.info("Successfully loaded document data for sub folders fragment.")
                // SUCCESS data is cast to a List and handed to the adapter as it is.
                setSubfolders(resource.data as List<Any>)
                updateSubfolderVisibility()
            }

            ResourceStatus.ERROR -> {
                Logger2.error("Error loading sub folders resource : " + resource.message)
                showErrorDialog(StringIds.errorTitle, StringIds.errorMessage)
            }

            ResourceStatus.LOADING -> Logger2.info("Loading sub folders in background.")
        }
        stopRefreshing()
    }

    /**
     * Ignores which and repeats the option last stored in pendingUploadType; for example, after a
     * file-upload tap it is 6 and the picker is tried again. Before any tap the value is -1, which
     * reaches the else branch and only logs.
     */
    override fun onSelected(which: Int) {
        onAddDocumentOption(pendingUploadType)
    }

    /**
     * Recorded only while the network is up and before branching, so onSelected can replay it.
     * Unknown types are stored too.
     */
    private var pendingUploadType: Int = -1
    private fun onAddDocumentOption(type: Int) {
        val networkUp = NetworkUtils.isNetworkAvailable(this)
        if (networkUp) {
            pendingUploadType = type
            when (type) {
                5 -> {
                    AnalyticsTracker.trackEvent(DocumentEvent.DOCUMENT_UPLOAD_CLICK_TYPE_SCANNER)
                    // The menu closes before the scanner opens. The scan result comes back to the
                    // scannerLauncher callback.
                    binding.addDocumentMenu.close(true)
                    DocumentScanner.startScan(this, scannerLauncher)

                }
                6 -> {
                    AnalyticsTracker.trackEvent(DocumentEvent.DOCUMENT_UPLOAD_CLICK_TYPE_FILE_UPLOAD)
                    // For the file option, the menu closes only inside launchFilePicker, once the
                    // permission helper lets it proceed.
                    launchFilePicker()
                }
                else -> Logger2.error("Preference for adding documents was not of expected constants")
            }
        } else {
            //No network connection, show error Dialog
            binding.addDocumentMenu.close(false)
            // Offline, the menu is closed without animation and hidden, then the default error
            // dialog appears.
            binding.addDocumentMenu.setVisibility(View.GONE)
            showErrorDialog(StringIds.defaultErrorMessage, StringIds.defaultErrorTitle)
        }
    }

    // Opens the system picker for PDF and image files once the permissions are granted.
    private fun launchFilePicker() {
        // When showDialogIfNeeded returns false, the picker is not opened and the menu stays open.
        if (NotificationPermissionHelper.instance.showDialogIfNeeded(
                permissionListener.allows(BaseActivity.storageRequestCode),
                permissionListener.accepts(BaseActivity.storageRequestCode),
                this,
                BaseActivity.storageRequestCode
            )
        ) {
            binding.addDocumentMenu.close(true)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            // A wildcard type with EXTRA_MIME_TYPES limits the choice to PDFs and images. The
            // result returns under request code 1.
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/pdf", "image/*"))
            startActivityForResult(intent, 1)
        }
    }


    //helper method because handleResult() needs a function that accepts 4 arguments
    private fun launchAdditionalDetails(code: Int, fileUri: Uri?, enrcypted: Boolean, uploadType: Int) {

        // Any other code, for example a cancelled scan, only logs and opens nothing.
        if (code == RESULT_OK) {
            val data = Intent(this, ScanAdditionalDetailsActivity::class.java)

            data.putExtra("fileImportUri", fileUri)

            val companyFolderTitle = getString(StringIds.companyFolderTitle)
            var visaOrNewtInfoCollectionRequired = true
            // engagements_enabled gets 1 for the company folder and 2 for the payroll folder. In
            // each case the folder must pass canAccessTitle and the toolbar title must equal
            // that folder's title. Every other case gets 3.
            if(documentDetailViewModel.canAccessTitle(companyFolderTitle)){
                val toolbarTitle = supportActionBar?.title

                if(toolbarTitle!=null && toolbarTitle == getString(StringIds.companyFolderTitle)){

                    visaOrNewtInfoCollectionRequired = false
                    data.putExtra("engagements_enabled", 1)
                }
            }
            if(visaOrNewtInfoCollectionRequired){

                val payrollFolderTitle = getString(StringIds.payrollFolderTitle)

                if(documentDetailViewModel.canAccessTitle(payrollFolderTitle)){
                    val toolbarTitle = supportActionBar?.title

                    if(toolbarTitle!=null && toolbarTitle == getString(StringIds.payrollFolderTitle)){

                        visaOrNewtInfoCollectionRequired = false
                        data.putExtra("engagements_enabled", 2)
                    }
                }
                if(visaOrNewtInfoCollectionRequired){
                    data.putExtra("engagements_enabled", 3)

                }

            }

            // Each year list and country map from the view model state is added only when it is
            // non-null. Year lists are copied into ArrayLists first.
            val engagementTaxYears = documentDetailViewModel.state.taxYears
            if (engagementTaxYears != null) {
                data.putIntegerArrayListExtra("taxYearOptions", ArrayList(engagementTaxYears))
            }
            val engagementImmYears = documentDetailViewModel.state.immYears
            if (engagementImmYears != null) {
                data.putExtra("immYearOptions", ArrayList(engagementImmYears))
            }
            val engagementTaxCountries = documentDetailViewModel.state.taxCountries
            // The entries are copied into a HashMap so the extra can go in as a Serializable. When
            // engagementTaxCountries is null, the extra is left out entirely.
            val engagementTaxCountryHashMap: MutableMap<Any, Any> = HashMap()
            engagementTaxCountries?.let {
                for ((key, value) in it.entries) {
                    engagementTaxCountryHashMap[key] = value
                }
                data.putExtra("taxCountryOptions", engagementTaxCountryHashMap as Serializable)
            }
            val engagementImmCountries = documentDetailViewModel.state.immCountries
            // Copied the same way as the tax countries above.
            val engagementImmCountryHashMap: MutableMap<Any, Any> = HashMap()
            engagementImmCountries?.let {
                for ((key, value) in it.entries) {
                    engagementImmCountryHashMap[key] = value
                }
                data.putExtra("immCountryOptions", engagementImmCountryHashMap as Serializable)
            }
            // handleDocumentImportResult reads the encrypted flag back under a different key.
            data.putExtra("enrcypted boolean passed INTO file upload dialog", enrcypted)
            data.putExtra("uploadType", uploadType)


            // The answer arrives in onActivityResult under 8385 and goes to
            // handleDocumentImportResult.
            startActivityForResult(data, 8385)

        } else {
            Logger2.error("Did not successfully retrieve file.")
        }
    }

    /**
     * Shows a checking dialog, then tests the size. A size of 0 gives the empty-file dialog, and
     * more than 20971520 bytes (20 × 1024 × 1024) gives the size-limit dialog. A file of exactly
     * 20971520 bytes goes on to importFile, whose success arrives in the uploadedFile observer.
     */
    private fun handleFileSelected(data: Uri?) {
        val progressText = getString(StringIds.checkingFileProgress)
        showProgressDialog(progressText)
        val fileSize = FileSizeChecker.getFileSize(data)

        if (fileSize == 0L) {
            dismissProgressDialog()
            DialogHelper.showNeutralDialog(
                this,
                getString(StringIds.emptyFile),
                getString(StringIds.fileErrorTitle)
            )
        } else if (fileSize > 20971520L) {
            dismissProgressDialog()
            DialogHelper.showNeutralDialog(
                this,
                getString(StringIds.fileSizeExceedLimit),
                getString(StringIds.fileErrorTitle)
            )
        } else {
            // The progress dialog stays open here; the uploadedFile observer dismisses it.
            documentDetailViewModel.importFile(data!!)
        }
    }

    private fun dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    private fun handleDocumentImportResult(resultCode: Int, intent: Intent?) {
        // A result code of 13248 from the details screen is treated as a failed upload. Every
        // other result code, RESULT_CANCELED included, goes on to the import.
        if (resultCode == 13248) {
            DialogHelper.showNeutralDialog(
                this,
                getString(StringIds.uploadFailed),
                getString(StringIds.fileErrorTitle)
            )
        } else {
            // Retrieve necessary data from the intent.
            val documentMetaData: DocumentMetaData? =
                intent?.extras?.getParcelable("documentMetaData")
            val fileUri: Uri? = intent?.extras?.getParcelable("fileImportUri")
            val isFileTypeEncrypted: Boolean? =
                intent?.extras?.getBoolean("enrcypted boolean passed OUT OF file upload dialog")
            // Start importing the document if the encryption status was retrieved successfully.
            isFileTypeEncrypted?.let {
                val progressText = getString(StringIds.importingDocumentProgress)
                showProgressDialog(progressText)
                // The metadata and URI may still be null here; the view model receives them as
                // they are.
                documentDetailViewModel.importDocument(documentMetaData, fileUri, it)
            } ?: Logger2.error("Could not import document because the encrypted flag was null.")
        }
    }

    /**
     * Offline, only the error dialog is shown; any progress dialog already open is left as it is.
     */
    private fun updateUploadProgress(loadingState: Boolean) {
        val networkUp = NetworkUtils.isNetworkAvailable(this)
        if (networkUp) {
            if (loadingState) {
                val progressText = getString(StringIds.loadingProgress)
                showProgressDialog(progressText)
            } else {
                dismissProgressDialog()
            }
        } else {
            //No network connection
            showErrorDialog(StringIds.defaultErrorMessage, StringIds.defaultErrorTitle)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The picker's result code is not checked. A cancelled pick returns no data and only
            // logs.
            1 -> if (data != null && data.data != null) {
                val selectedFile = data.data
                handleFileSelected(selectedFile)
            } else {
                Logger2.error("Data returned from external get was null.")
            }

            8385 -> handleDocumentImportResult(
                resultCode,
                data
            )

            else -> Logger2.error("On activity result there was no valid request code so no action was taken.")
        }
    }

    private fun stopRefreshing() {
        // Calls setRefreshing(false) only while the layout is refreshing.
        if (binding.swipeRefresh.isRefreshing) {
            binding.swipeRefresh.setRefreshing(false)
        }
    }

    /**
     * A fileId of exactly HTTP_EXCEPTION or UNKWN_EXCEPTION marks a failure, and w.code is
     * translated for the dialog and analytics. Any other fileId counts as success.
     */
    private fun handleUploadResult(w: DocumentUploadResponseW) {
        dismissProgressDialog()

        var msgStr = ""
        if (w.fileId.contentEquals("HTTP_EXCEPTION") || w.fileId.contentEquals("UNKWN_EXCEPTION")) {
            val errorCodeStr = w.code
            msgStr = translateErrorMessage(errorCodeStr)
            AnalyticsTracker.trackEvent(
                DocumentEvent.DOCUMENT_UPLOAD_FAILURE,
                msgStr
            )

            DialogHelper.showNeutralDialog(
                this,
                msgStr,
                getString(StringIds.uploadErrorTitle)
            )
        } else {
            AnalyticsTracker.trackEvent(DocumentEvent.DOCUMENT_UPLOAD_SUCCESS)

            toast = Toast.makeText(this, resources?.getString(StringIds.uploadSuccess), Toast.LENGTH_LONG)
            toast.show()
            // After a successful upload, the whole cacheDir is deleted recursively. A failure
            // there is logged and does not affect the success toast.
            try {
                val cacheDirectory = cacheDir
                cacheDirectory?.let { it.deleteRecursively() }
            } catch (e: Exception) {
                Logger2.info("Failed to delete cache")
            }
        }
    }

    /**
     * Tests substrings in order and the first match wins, so a code such as
     * UPLOAD_NOT_ALLOWED_FILE_TYPE gives notAllowedFileType. The code must be non-null. Codes that
     * match none of the named substrings get the generic upload-failed text.
     */
    private fun translateErrorMessage(errorCodeStr: String?): String {
        var msgStr = ""
        if (errorCodeStr!!.contains("PRACTICE_TYPE_INVALID")) {
            msgStr = getString(StringIds.practiceTypeInvalid)
        } else if (errorCodeStr.contains("YEAR_IS_NOT_NUMBER")) {
            msgStr = getString(StringIds.yearIsNotNumber)
        } else if (errorCodeStr.contains("FILE_SIZE_EXCEED_LIMIT")) {
            msgStr = getString(StringIds.fileSizeExceedLimit)
        } else if (errorCodeStr.contains("NOT_ALLOWED_FILE_TYPE")) {
            msgStr = getString(StringIds.notAllowedFileType)
        } else if (errorCodeStr.contains("ZIP_FILE_REQUIRED")) {
            msgStr = getString(StringIds.zipFileRequired)
        } else if (errorCodeStr.contains("MULTIPLE_FILES_IN_ZIP")) {
            msgStr = getString(StringIds.multipleFilesInZip)
        } else if (errorCodeStr.contains("NO_SUBJECT")) {
            msgStr = getString(StringIds.noSubject)
        } else if (errorCodeStr.contains("NO_SUBSCRIPTION")) {
            msgStr = getString(StringIds.noSubscription)
        } else if (errorCodeStr.contains("NO_CONTACT")) {
            msgStr = getString(StringIds.noContact)
        } else if (errorCodeStr.contains(errorCodeStr)) {
            msgStr = getString(StringIds.uploadFailedGeneric)
        }
        return msgStr
    }

    private fun updateSubfolderVisibility() {
        val subfoldersExist = hasSubfolders()

        if (subfoldersExist) {
            // The company and payroll folders, matched through the fcTitle extra, get the
            // engagement header; other folders get the plain header.
            if (folderTitle != getString(StringIds.companyFolderTitle) && folderTitle != getString(StringIds.payrollFolderTitle)) {
                binding.subfoldersHeader.setText(getString(StringIds.subfoldersHeader))
            } else {
                binding.subfoldersHeader.setText(getString(StringIds.engagementSubfoldersHeader))
            }
            binding.subfoldersContainer.setVisibility(View.VISIBLE)
        } else {
            binding.subfoldersContainer.setVisibility(View.GONE)
        }
    }

    private fun hasSubfolders(): Boolean {
        // True when the adapter holds files to show.
        return !subfolderAdapter.isEmpty()
    }

    private fun setSubfolders(subFolders: List<Any?>) {
        subfolderAdapter.setItems(subFolders)
    }

    private fun showProgressDialog(title: String?) {
        // Each call closes any open dialog before creating a new one and replacing the field.
        dismissProgressDialog()
        // Not cancelable, so it stays on screen until dismissProgressDialog runs.
        progressDialog = ProgressBarDialog(this, title)
        progressDialog!!.isCancelable = false
        progressDialog!!.show(supportFragmentManager, "tag")
    }

    private fun openDocumentViewer(path: String) {
        val intent = Intent(this, DocumentViewerActivity::class.java)

        // Example: with fileCabinetPath P and the name report.pdf, this gives P/report.pdf.
        val absoluteFilePath = CachePaths.INSTANCE.fileCabinetPath + "/" + path
        // The title is the view model's current fileTitleResult value and may be null.
        val title = documentDetailViewModel.fileTitleResult.value
        intent.putExtra("absoluteFilePath", absoluteFilePath)
        intent.putExtra("fileTitle", title as String?)

        startActivity(intent)
    }
}
