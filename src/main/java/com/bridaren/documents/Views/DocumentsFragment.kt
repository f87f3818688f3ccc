/*
 * Shows the documents screen: a list of folder cells plus a menu with scan and file-upload
 * actions. It sets itself up only when the session has a non-empty API token. Lists are requested
 * through the host activity's view model and arrive through its observed results, then are drawn
 * as cells. Both add paths end in launchScanner, which opens ScanAdditionalDetailsActivity under
 * request code 8385; its result goes to viewModel.importDocument, and the upload response becomes
 * a toast or an error dialog. One progressDialog field is shared by every step that shows or
 * dismisses progress.
 */
package com.bridaren.documents.Views

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.ActionFilter
import app.ui.DocumentScanner
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui.files.FolderCellView
import com.github.clans.fab.FloatingActionButton
import app.resources3.ExtraIds
import com.bridaren.documents.IMainActivityDocuments
import app.resources3.ViewIds
import com.bridaren.documentsdomain.PwCScanProcessAdditions.ScanAdditionalDetailsActivity
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import app.ui2.BaseActivity
import com.bridaren.featurefabric.FragmentBase
import com.bridaren.networkinglayer.Documents.DocumentUploadResponseW
import com.bridaren.shared.MyMobility
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import databinding.DocumentsBinding
import documentmeta.DocumentMetaData
import filemodel.CabinetEntry
import filemodel.ClientFileItem
import logging.Logger2
import app.analytics3.AnalyticsTracker
import app.analytics3.DialogHelper
import app.analytics3.DocumentEvent
import utils.FileSizeChecker
import app.analytics3.NetworkUtils
import app.analytics3.NotificationPermissionHelper
import app.documents3.DocumentsViewModel2 as SignInfoBuilder

class DocumentsFragment : FragmentBase() {

    override val screenName: String
        get() = "Documents"

    private var fabFirst: FloatingActionButton? = null
    private var fabSecond: FloatingActionButton? = null
    private var fabThird: FloatingActionButton? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    /**
     * Holds the last chosen add path: 5 for scanner, 6 for file upload, -1 before any choice.
     * launchAddDocument replays whatever is stored here.
     */
    private var uploadType = -1
    /**
     * Registered in onCreateView only when a token exists; the Activity Result API requires
     * registration before the fragment is started.
     */
    private lateinit var scannerLauncher: ActivityResultLauncher<*>
    private lateinit var toast: Toast
    /**
     * At most one dialog is kept; showProgress dismisses and replaces any existing one.
     */
    private var progressDialog: ProgressBarDialog? = null
    /**
     * Assigned from viewContext in setupListeners and asked about the storage request code before
     * the file picker opens.
     */
    private lateinit var permissionListener: ActionFilter

    lateinit var mainActivity: IMainActivityDocuments

    private lateinit var viewModel: SignInfoBuilder
    lateinit var binding: DocumentsBinding

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The host must implement IMainActivityDocuments, or this cast throws.
        mainActivity = viewContext as IMainActivityDocuments
        val view: View = inflater.inflate(ExtraIds.fragmentDocuments, container, false)
        val mobility = MyMobility.getSession()
        // With an empty token the view is returned with nothing bound. binding, viewModel and
        // scannerLauncher then stay uninitialized, so later code touching them must keep the same
        // token check, as onResume does.
        if (mobility.apiToken.length > 0) {
            binding = DocumentsBinding.bind(view)
            setupListeners(view)
            observeViewModel()

            scannerLauncher = registerForActivityResult(
                StartIntentSenderForResult()
            ) { result ->
                DocumentScanner.handleResult(result, createScanCallback())
            }
        }
        return view
    }

    /**
     * The lambda's parameter order matches launchScanner: result code, file Uri, encrypted flag,
     * upload type.
     */
    private fun createScanCallback(): (Int, Uri, Boolean, Int) -> Unit {
        return { resultCode, externalUri, encryptedBoolean, uploadType ->
            launchScanner(resultCode, externalUri, encryptedBoolean, uploadType)
        }
    }

    /**
     * The add menu shows only when the view model matches an assignee for the immigration or the
     * tax feature string; otherwise it is removed from layout.
     */
    private fun updateEmptyState() {
        if (viewModel.hasAssigneeMatch(getString(StringIds.immigrationFeature)) || viewModel.hasAssigneeMatch(getString(StringIds.taxFeature))) binding.fabMenu.visibility =
            View.VISIBLE else binding.fabMenu.visibility = View.GONE
    }

    private fun setupListeners(view: View) {
        binding.scanButton.setOnClickListener { setAddType(5) }
        binding.uploadButton.setOnClickListener { setAddType(6) }
        swipeRefresh = view.findViewById(ViewIds.swipeRefresh)
        swipeRefresh?.setOnRefreshListener {
            // Resets the profile snapshot to a pair of empty lists before reloading. No progress
            // dialog is used because the swipe indicator is already spinning.
            viewModel.profile.snapshot = Pair(emptyList<Any>(), emptyList<Any>())
            loadDocuments(false);
        }
        permissionListener = viewContext
    }

    /**
     * Stores the type before the network check, so a later launchAddDocument can repeat it. When
     * offline it shows the offline view, closes the menu without animation and hides it.
     */
    private fun setAddType(type: Int) {
        uploadType = type
        if (NetworkUtils.isNetworkAvailable(viewContext)) {
            when (type) {
                5 -> {
                    AnalyticsTracker.trackEvent(DocumentEvent.DOCUMENT_UPLOAD_CLICK_TYPE_SCANNER)
                    binding.fabMenu.close(true)
                    DocumentScanner.startScan(viewContext, scannerLauncher)
                }
                6 -> {
                    AnalyticsTracker.trackEvent(DocumentEvent.DOCUMENT_UPLOAD_CLICK_TYPE_FILE_UPLOAD)
                    launchFilePicker()
                }
                else -> {
                    Logger2.error("Preference for adding documents was not of expected constants")
                }
            }
        } else {
            showEmptyState()
            binding.fabMenu.close(false)
            binding.fabMenu.visibility = View.GONE
        }
    }

    private fun launchFilePicker() {
        if (NotificationPermissionHelper.instance.showDialogIfNeeded(
                permissionListener.allows(BaseActivity.storageRequestCode),
                permissionListener.accepts(BaseActivity.storageRequestCode),
                viewContext,
                BaseActivity.storageRequestCode
            )
        ) {
            binding.fabMenu.close(true)
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
                putExtra(
                    Intent.EXTRA_MIME_TYPES,
                    arrayOf("application/pdf", "image/*")
                )
            }
            startActivityForResult(intent, 1)
        }
    }

    /**
     * Runs the same switch as setAddType on the stored uploadType, but without the network check.
     * If no button was pressed yet (-1), it only logs.
     */
    fun launchAddDocument() {
        when (uploadType) {
            5 -> {
                AnalyticsTracker.trackEvent(DocumentEvent.DOCUMENT_UPLOAD_CLICK_TYPE_SCANNER)
                binding.fabMenu.close(true)
                DocumentScanner.startScan(viewContext, scannerLauncher)
            }
            6 -> {
                AnalyticsTracker.trackEvent(DocumentEvent.DOCUMENT_UPLOAD_CLICK_TYPE_FILE_UPLOAD)
                launchFilePicker()
            }
            else -> {
                Logger2.error("Preference for adding documents was not of expected constants")
            }
        }
    }

    /**
     * When online, the result comes back through documentsResult, whose handler dismisses progress
     * and stops the refresh spinner. When offline no result will arrive, so the spinner is stopped
     * here directly.
     */
    private fun loadDocuments(showProgress: Boolean) {
        if (NetworkUtils.isNetworkAvailable(viewContext)) {
            if (showProgress) showProgress(getString(StringIds.loadingDocuments))
            viewModel.updateState()
            updateEmptyState()
        } else {
            showEmptyState()
            binding.fabMenu.visibility = View.GONE
            stopRefreshing()
        }
    }

    private fun observeViewModel() {
        // The view model is taken from the host activity, so it must be assigned before any
        // observer below or loadDocuments uses it.
        viewModel = mainActivity.documentsViewModel()
        viewModel.documentsResult.observe(viewLifecycleOwner) { handleDocumentsState(it) }
        viewModel.uploadResult.observe(viewLifecycleOwner) { handleUploadResponse(it) }
        viewModel.fileUri.observe(viewLifecycleOwner) {
            dismissProgress()
            // Fires after importFile has accepted a picked file; it goes to the details screen as
            // a successful, encrypted, type-6 upload.
            launchScanner(Activity.RESULT_OK, it, true, 6)
        }
        updateEmptyState()
        viewModel.observeLoading()
        // Only a true loading value triggers a reload with progress; false is ignored.
        viewModel.loading.observe(viewLifecycleOwner) { if (it) loadDocuments(true) }
    }

    private fun handleDocumentsState(resource: Resource<*>) {
        // Progress and refresh are cleared for every status, LOADING included.
        dismissProgress()
        stopRefreshing()
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                Logger2.info("Successfully loaded document data for document fragment.")
                binding.cellContainer.visibility = View.VISIBLE
                binding.offlineView.visibility = View.GONE
                // Success data is treated as a list of CabinetEntry and redrawn from scratch.
                populateCells(resource.data as List<CabinetEntry>)
            }

            ResourceStatus.ERROR -> {
                // On error the current cell/offline visibility is left unchanged, and the dialog
                // needs the host to be a BaseSessionActivity.
                Logger2.error("Error loading document resource : " + resource.message)
                (viewContext as ActiveSessionActivity).showErrorDialog(StringIds.loadErrorTitle, StringIds.loadErrorMessage)
            }

            ResourceStatus.LOADING -> {
                Logger2.info("Loading document in background.")
            }
        }
    }

    private fun handleUploadResponse(response: DocumentUploadResponseW) {
        dismissProgress()
        // Any fileId other than the two exception strings counts as success. On success the app's
        // cache directory is deleted recursively, and a failed deletion is only logged.
        if (!response.fileId.contentEquals("HTTP_EXCEPTION") && !response.fileId.contentEquals("UNKWN_EXCEPTION")
        ) {
            AnalyticsTracker.trackEvent(DocumentEvent.DOCUMENT_UPLOAD_SUCCESS)
            toast = Toast.makeText(context, context?.resources?.getString(StringIds.uploadSuccess),
                Toast.LENGTH_LONG)
            toast.show()
            try {
                context?.cacheDir?.let { it.deleteRecursively() }
            } catch (e: Exception) {
                Logger2.info("Failed to delete cache")
            }
        } else {
            // On failure the response code, not the fileId, is turned into the dialog message.
            val errorMessage = mapErrorMessage(response.code!!)
            AnalyticsTracker.trackEvent(DocumentEvent.DOCUMENT_UPLOAD_FAILURE, errorMessage)
            DialogHelper.showNeutralDialog(
                viewContext, errorMessage, getString(StringIds.uploadFailedTitle))
        }
    }

    /**
     * Checks run in order and the first substring found wins. For example, a code containing both
     * NO_SUBJECT and NO_CONTACT yields the no-subject message.
     */
    private fun mapErrorMessage(message: String): String {
        return when {
            message.contains("PRACTICE_TYPE_INVALID") -> getString(StringIds.errorPracticeTypeInvalid)
            message.contains("YEAR_IS_NOT_NUMBER") -> getString(StringIds.errorYearNotNumber)
            message.contains("FILE_SIZE_EXCEED_LIMIT") -> getString(StringIds.errorFileSizeExceedLimit)
            message.contains("NOT_ALLOWED_FILE_TYPE") -> getString(StringIds.errorFileTypeNotAllowed)
            message.contains("ZIP_FILE_REQUIRED") -> getString(StringIds.errorZipFileRequired)
            message.contains("MULTIPLE_FILES_IN_ZIP") -> getString(StringIds.errorMultipleFilesInZip)
            message.contains("NO_SUBJECT") -> getString(StringIds.errorNoSubject)
            message.contains("NO_SUBSCRIPTION") -> getString(StringIds.errorNoSubscription)
            message.contains("NO_CONTACT") -> getString(StringIds.errorNoContact)
            else -> {
                if (message.contains("")) getString(StringIds.errorUploadGeneric) else message
            }
        }
    }

    /**
     * Any result code other than RESULT_OK only logs. Otherwise it builds the details-screen
     * intent with the feature count, the option lists and the encrypted flag.
     */
    private fun launchScanner(resultCode: Int, fileImportUri: Uri, encryptedBoolean: Boolean, uploadType: Int) {
        if (resultCode != Activity.RESULT_OK) {
            Logger2.error("Did not successfully retrieve file.")
        } else {
            val intent = Intent(viewContext, ScanAdditionalDetailsActivity::class.java)
            intent.putExtra("fileImportUri", fileImportUri)
            // 3 when both features are enabled, 2 when only the tax feature is, otherwise 1
            intent.putExtra("engagements_enabled",
                if (viewModel.hasAssigneeMatch(getString(StringIds.taxFeature)) && viewModel.hasAssigneeMatch(getString(StringIds.immigrationFeature))) 3
                else if (viewModel.hasAssigneeMatch(getString(StringIds.taxFeature))) 2 else {
                    viewModel.hasAssigneeMatch(getString(StringIds.immigrationFeature))
                    1
                })
            // Each option list is added only when non-null. They are copied into ArrayList or
            // HashMap so they can travel as intent extras.
            viewModel.uiState.taxYears?.let {
                intent.putIntegerArrayListExtra("taxYearOptions", ArrayList(it))
            }
            viewModel.uiState.immYears?.let {
                intent.putExtra("immYearOptions", ArrayList(it))
            }
            viewModel.uiState.taxCountries?.let {
                intent.putExtra("taxCountryOptions", HashMap(it))
            }
            viewModel.uiState.immCountries?.let {
                intent.putExtra("immCountryOptions", HashMap(it))
            }
            // This key must match exactly what ScanAdditionalDetailsActivity reads. The flag comes
            // back under a different key, read in handleFileImportResult.
            intent.putExtra("enrcypted boolean passed INTO file upload dialog", encryptedBoolean)
            intent.putExtra("uploadType", uploadType)
            startActivityForResult(intent, 8385)
        }
    }

    /**
     * Request code 1 is the file picker from launchFilePicker; 8385 is the details screen from
     * launchScanner.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                val fileUri = data?.data
                if (fileUri != null) importFile(fileUri)
                else Logger2.error("Data returned from external get was null.")
            }
            8385 -> handleFileImportResult(resultCode, data)
            else -> Logger2.error("On activity result there was no valid request code so no action was taken.")
        }
    }

    private fun handleFileImportResult(resultCode: Int, intent: Intent?) {
        // Result code 13248 shows the upload-forbidden dialog. Any other code, a cancel included,
        // goes on to read the extras.
        if (resultCode == 13248) {
            DialogHelper
                .showNeutralDialog(viewContext,
                    viewContext.getString(StringIds.uploadForbidden), viewContext.getString(StringIds.importFailedTitle))
        } else {
            val documentMetaData = intent?.extras
                ?.getParcelable<DocumentMetaData>(
                    "documentMetaData")
            val intentFileImportUri = intent?.extras
                ?.getParcelable<Uri>("fileImportUri")
            val encrypted = intent?.extras
                ?.getBoolean("enrcypted boolean passed OUT OF file upload dialog")
            // Import runs only when the result carries extras. If extras exist but lack the flag,
            // getBoolean gives false and import proceeds unencrypted. Metadata and Uri may still
            // be null when passed on.
            if (encrypted != null) {
                showProgress(getString(StringIds.importingDocument))
                viewModel.importDocument(documentMetaData, intentFileImportUri, encrypted)
            } else
                Logger2.error("Could not import document because the encrypted flag was null.")
        }
    }

    private fun importFile(data: Uri) {
        showProgress(getString(StringIds.checkingFile))
        // Exactly 20971520 bytes is accepted and 20971521 is rejected. On rejection the progress
        // is dismissed here; on acceptance it stays until the fileUri observer dismisses it.
        val fileSize: Long = FileSizeChecker.getFileSize(data)
        if (fileSize == 0L) {
            dismissProgress()
            DialogHelper.showNeutralDialog(viewContext,
                getString(StringIds.errorFileEmpty),
                getString(StringIds.importFailedTitle))
        } else if (fileSize > 20971520L) {
            // larger than 20 MB
            dismissProgress()
            DialogHelper.showNeutralDialog(viewContext,
                getString(StringIds.errorFileSizeExceedLimit),
                getString(StringIds.importFailedTitle))
        } else viewModel.updateFileUri(data)
    }

    /**
     * Employer id and assignment id come from the first item only if it is a ClientFileItem. When
     * it is not, the assignment id falls back to the default string.
     */
    private fun openDocumentDetail(cell: CabinetEntry, view: View) {
        val intent = Intent(viewContext, DocumentsDetailActivity::class.java)
        intent.putExtra("apiToken", mainActivity.apiToken())
        intent.putExtra("selectedFileCabinet", cell.cabinet)
        intent.putExtra("selectedEmployerId", (cell.items?.firstOrNull() as? ClientFileItem)?.clientId)
        intent.putExtra("selectedEmployerAssignmentId",
            (cell.items?.firstOrNull() as? ClientFileItem)?.remoteName ?: viewContext.getString(StringIds.defaultAssignmentId))
        intent.putExtra("fcTitle", cell.title)
        startActivity(intent)
    }

    private fun populateCells(folderCellItems: List<CabinetEntry>) {
        binding.cellContainer.removeAllViews()
        for (cell in folderCellItems) {
            // Skips a cell whose items list is empty unless its title matches an assignee. A null
            // items list is not skipped, because null == 0 is false.
            if (cell.items?.size == 0 && !viewModel.hasAssigneeMatch(cell.title)) continue
            val folderCell = FolderCellView(
                viewContext, cell.icon, cell.title, cell.badge, cell.index, cell.isSelected, cell.items?.size)
            // Selected cells get no click listener, so only unselected ones open the detail
            // screen.
            if (!cell.isSelected) folderCell.setOnClickListener {
                view: View -> openDocumentDetail(cell, view) 
            }
            binding.cellContainer.addView(folderCell)
        }
    }

    private fun showEmptyState() {
        binding.cellContainer.visibility = View.GONE
        binding.offlineView.visibility = View.VISIBLE
        // Listeners are set again on each call, replacing earlier ones. Retry reloads with a
        // progress dialog.
        binding.downloadsButton.setOnClickListener { startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)) }
        binding.retryButton.setOnClickListener { loadDocuments(true) }
    }

    private 
    /**
     * The new dialog is shown only when the fragment has both an activity and a fragment manager;
     * otherwise the field may stay null.
     */
    fun showProgress(progressMessage: String?) {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
        progressDialog = activity?.let { ProgressBarDialog(it, progressMessage) }
        fragmentManager?.let { progressDialog?.show(it, "tag") }
    }

    private 
    /**
     * Keeps the reference after dismissing, so the next showProgress dismisses it again before
     * replacing it.
     */
    fun dismissProgress() {
        if (progressDialog != null) progressDialog!!.dismiss()
    }

    private 
    fun stopRefreshing() {
        if (swipeRefresh != null && swipeRefresh!!.isRefreshing) swipeRefresh!!.isRefreshing = false
    }

    override
    fun onResume() {
        super.onResume()
        // Reloads with progress on every resume, under the same token check that guards
        // initialization in onCreateView.
        if (MyMobility.getSession().apiToken.length > 0) loadDocuments(true)
    }

    override
    /**
     * Detaches each non-null floating action button from whatever parent view group holds it.
     */
    fun onDestroyView() {
        super.onDestroyView()
        val parentFabFirst = fabFirst?.parent as? ViewGroup
        parentFabFirst?.removeView(fabFirst)
        val parentFabSecond = fabSecond?.parent as? ViewGroup
        parentFabSecond?.removeView(fabSecond)
        val parentFabThird = fabThird?.parent as? ViewGroup
        parentFabThird?.removeView(fabThird)
    }
}
