/*
 * Shows a popup card where the user answers one missing-info item with a comment and an optional
 * document, then submits both through the activity's navigator view model. onCreateView loads the
 * card and registers the listeners and observers. From then on the view model's LiveData streams
 * drive the screen: the matching item fills the header, upload choices start the file picker or
 * the scanner, and upload and submit results update the state. selectedUri, isExternal and
 * selectedItem are shared between those paths and are read when submitting. The comment moves from
 * inputField into statusView on submit, and resetCommentField moves it back after a failure or an
 * empty submit.
 */
package com.bridaren.home.Views.MI

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import app.ui2.BaseActivity
import app.ui3.SheetHost as IHomeScreenListener
import app.ui3.NavigationProvider as IMissingInfoActivityHome
import app.ui3.ViewIds
import com.bridaren.home.Views.popups.BaseHomeFullPopUp
import com.bridaren.shared.MyMobility
import com.bridaren.home.R
import app.ui.DocumentScanner
import app.ui.DrawableRes
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult as ScanResultContract
import app.binding.CardItemBinding
import app.binding.FormBinding
import java.io.File
import logging.Logger2
import app.briefing4.MissingInfo
import ui.CommentFilter
import app.screen.ScreenMode
import app.analytics3.AnalyticsTracker
import app.analytics3.DateFormatter
import app.analytics3.DialogHelper
import app.analytics3.DocumentEvent
import utils.FileSizeChecker as FileSizeHelper
import app.analytics3.KeyboardUtils
import app.analytics3.NetworkUtils
import app.analytics3.NotificationPermissionHelper

class ResolveMissingInfoFragment : BaseHomeFullPopUp() {
    /**
     * Item id and wrId read from the fragment arguments (default 0); handleStatusCounts needs both
     * to match before it picks an item.
     */
    private var missingInfoId = 0
    private var missingInfoWrId = 0
    /**
     * Document to send with the comment, set by the scanner callback or by uploadResult;
     * onCreateView sets it to an empty Uri, so it is not null once the view exists.
     */
    private var selectedUri: Uri? = null
    /**
     * Passed to submitMissingInfo with the Uri: the scanner callback sets it from its flag, and
     * uploadResult sets it to true.
     */
    private var isExternal = true
    private lateinit var missingBind: FormBinding
    /**
     * Stays -1 until selectUploadOption stores createScannerChoice or fileUploadChoice, which
     * openUploadOption later reads.
     */
    private var uploadType = -1
    private var screenState: ScreenMode = ScreenMode.SCREEN_COLLAPSE
    /**
     * Stays null until a SUCCESS list holds the matching id and wrId; while it is null,
     * submitMissingInfo sends nothing to the view model.
     */
    private var selectedItem: MissingInfo? = null
    private lateinit var scannerLauncher: ActivityResultLauncher<*>

    /**
     * Both lazy casts throw ClassCastException on first use unless the host activity implements
     * that interface.
     */
    private val missingInfoHome by lazy {
        activity as IMissingInfoActivityHome
    }

    private val homeScreenListener by lazy {
        activity as IHomeScreenListener
    }

    private val viewModel by lazy { missingInfoHome.getNavigator() }

    /**
     * Internal codes for the two upload paths; handleUploadChoice maps the sheet's positions 0 and
     * 1 to 5 and 6.
     */
    companion object {
        private const val createScannerChoice = 5
        private const val fileUploadChoice = 6
    }

    override val popUpName: String get() {
        return "Resolve Missing Info"
    }

    /**
     * Copies the comment held in statusView back into the editable field and clears statusView,
     * which undoes what the submit button did.
     */
    private fun resetCommentField() {
        val orig = missingBind.statusView.text.toString().trim().toString()
        missingBind.inputField.setText(orig)
        missingBind.statusView.setText("")
        missingBind.inputField.setEnabled(true)
    }

    private fun openFilePicker() {
        // The picker opens only when the permission helper returns true for the storage request
        // code; otherwise nothing happens here.
        if (NotificationPermissionHelper.instance.showDialogIfNeeded(
                homeScreenListener.allows(BaseActivity.storageRequestCode),
                homeScreenListener.accepts(BaseActivity.storageRequestCode),
                refActivity,
                BaseActivity.storageRequestCode
            )
        ) {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
                val mimeTypes = arrayOf("application/pdf", "image/*")
                putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            }
            // Request code 1 is the only code that onActivityResult handles.
            startActivityForResult(intent, 1)
        }
    }

    private fun bindListeners() {
        missingBind.submitButton.setOnClickListener {
            // A blank or whitespace-only comment opens the discard dialog instead of submitting.
            if (missingBind.inputField.text?.trim()?.isNotEmpty() == true) {
                // The comment is parked in statusView and the field is locked; submitMissingInfo
                // reads statusView, not inputField.
                missingBind.statusView.text = missingBind.inputField.text?.trim()
                missingBind.inputField.text?.clear()
                missingBind.inputField.setEnabled(false)
                if (screenState == ScreenMode.SCREEN_EXPAND) {
                    screenState = ScreenMode.SCREEN_COLLAPSE
                    applyScreenMode(screenState)
                }
                homeScreenListener.dismiss()
                // statusView was just filled, so this submits unless the stored comment trims to
                // empty.
                refreshSubmitState()
            } else {
                showDiscardDialog()
            }
        }
        // clearIconView toggles expanded and collapsed mode; the first applyScreenMode call sets
        // the starting collapsed layout.
        missingBind.clearIconView.setClickable(true)
        applyScreenMode(screenState)
        missingBind.inputField.setFilters(arrayOf(CommentFilter()))
        missingBind.iconView.setOnClickListener {
            // A document is already attached: ask before replacing it
            if (!selectedUri?.path.isNullOrEmpty()) {
                DialogHelper.showTwoButtonDialog(
                    refActivity,
                    getString(StringIds.alert_title),
                    getString(StringIds.replace_document_message),
                    getString(StringIds.replace_document_confirm),
                    { homeScreenListener.launchBottomUploadSheet(missingBind.inputField) },
                    getString(StringIds.replace_document_cancel),
                    {}
                )
            } else
                homeScreenListener.launchBottomUploadSheet(missingBind.inputField)
        }
        missingBind.clearIconView.setOnClickListener {
            screenState = if (screenState == ScreenMode.SCREEN_COLLAPSE)
                ScreenMode.SCREEN_EXPAND
            else
                ScreenMode.SCREEN_COLLAPSE
            applyScreenMode(screenState)
        }
        missingBind.headerPanel.setOnClickListener {
            refActivity.onBackPressedFinish()
        }
    }

    private fun createScannerCallback(): (Int, Uri, Boolean, Int) -> Unit {
        // Only the Uri and the external flag are used; the path becomes a file Uri and marks the
        // icon as attached.
        return { _, uri, external, _ ->
            run {
                selectedUri = Uri.fromFile(uri.path?.let { File(it) })
                isExternal = external
                missingBind.iconView.setImageResource(DrawableRes.ic_document_attached)
            }
        }
    }

    private fun handlePostResult(result: Resource<*>) {
        // Runs for every status, including LOADING.
        homeScreenListener.refresh()
        when (result.status) {
            // On success the data is cast to CharSequence: a non-empty text shows the
            // submit-response alert, and an empty text shows a reloading message and requests the
            // item again by id and wrId.
            ResourceStatus.SUCCESS -> if (CharSequence::class.java.cast(result.data).length > 0) {
                refActivity.showAlertWithOkButton(
                    StringIds.alert_title,
                    StringIds.submit_response_message,
                    StringIds.ok_button
                )
            } else {
                homeScreenListener.showMessage(getString(StringIds.reloading_message))
                viewModel.getTaxReturnInfo(missingInfoId, missingInfoWrId)
            }

            ResourceStatus.ERROR -> {
                Logger2.error("In ResolveMissingInfoFragment: Error loading postMissingInfo : ${result.message}")
                Logger2.recordException(result.error)
                (refActivity as ActiveSessionActivity).showErrorDialog(
                    StringIds.error_title,
                    StringIds.error_message
                )
                // Restores the comment into the editable field so the user can retry after the
                // error dialog.
                resetCommentField()
            }

            ResourceStatus.LOADING -> Logger2.info("In ResolveMissingInfoFragment : Loading postMissingInfo in background.")
        }

    }

    /**
     * The upload sheet is closed first, then its position is turned into an upload path; any value
     * other than 0 or 1, including null, does nothing else.
     */
    private fun handleUploadChoice(choice: Int?) {
        homeScreenListener.dismiss()
        when (choice) {
            0 -> selectUploadOption(createScannerChoice)
            1 -> selectUploadOption(fileUploadChoice)
        }
    }

    /**
     * Handles the missing-info list: errors are logged and shown, and on success the list is
     * scanned for the item with this fragment's id and wrId.
     */
    private fun handleStatusCounts(result: Resource<*>) {
        when (result.status) {
            ResourceStatus.ERROR -> {
                Logger2.error(
                    "In Resolve Missing Fragment: Error loading Status counts, error : ${result.message}"
                )
                Logger2.recordException(result.error)
                (refActivity as ActiveSessionActivity).showErrorDialog(
                    StringIds.error_title,
                    StringIds.error_message
                )
            }

            ResourceStatus.LOADING -> Logger2.info("In Resolve Missing Fragment: Loading status in background.")
            ResourceStatus.SUCCESS -> {
                // Stops at the first match. If nothing matches, the header stays unchanged and
                // selectedItem stays null.
                for (item in result.data as List<MissingInfo>) {
                    if (item.id == missingInfoId && item.wrId == missingInfoWrId) {
                        selectedItem = item
                        missingBind.labelView.text = item.description
                        val formattedTime = DateFormatter.instance.formatDays(
                            selectedItem?.missingSince,
                            getString(StringIds.missing_since_format),
                            refActivity
                        )
                        missingBind.valueView.text = String.format(
                            getString(StringIds.missing_since_label),
                            formattedTime
                        )
                        break
                    }
                }
                // Logs the size of the whole list, not only the matches.
                Logger2.info("In Resolve Missing Fragment: Successfully observed " + (result.data as List<MissingInfo>).size + " counts.")
            }

        }
    }

    // Touching the layout hides the keyboard, except on the two exempt views
    @SuppressLint("ClickableViewAccessibility")
    private fun attachTouchListeners(view: View) {
        if (view !is EditText || view !is ImageView) {
            // Returning false leaves the touch unconsumed, so the view's own click and focus
            // handling still runs after the keyboard is hidden.
            view.setOnTouchListener { _, _ ->
                if (view.getId() != ViewIds.commentField
                    && view.getId() != ViewIds.sendButton
                ) {
                    KeyboardUtils.hideKeyboard(refActivity)
                }
                false
            }
        }
        // Recurses through every child so that touches anywhere in the inflated layout are
        // covered.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                attachTouchListeners(child)
            }
        }
    }

    /**
     * Closing the alert runs resetCommentField, which unlocks the field and restores any parked
     * text.
     */
    private fun showDiscardDialog() {
        refActivity.showAlertWithListener(
            StringIds.alert_title,
            StringIds.empty_comment_message,
            StringIds.ok_button
        ) { _, _ -> resetCommentField() }
    }

    /**
     * Stores the choice so openUploadOption can repeat the same path later, then logs the
     * analytics event and opens the picker or the scanner.
     */
    private fun selectUploadOption(choice: Int) {
        uploadType = choice
        when (uploadType) {
            fileUploadChoice -> {
                AnalyticsTracker
                    .trackEvent(DocumentEvent.DOCUMENT_UPLOAD_CLICK_TYPE_FILE_UPLOAD)
                openFilePicker()
            }

            createScannerChoice -> {
                AnalyticsTracker
                    .trackEvent(DocumentEvent.DOCUMENT_UPLOAD_CLICK_TYPE_SCANNER)
                DocumentScanner.startScan(refActivity, scannerLauncher)
            }

            else -> Logger2.error("Preference for adding documents was not of expected constants")
        }
    }

    private fun submitMissingInfo() {
        // Without a network, only the no-network alert is shown and no observers are registered.
        if (NetworkUtils.isNetworkAvailable(refActivity)) {
            homeScreenListener.showMessage(getString(StringIds.submitting_message))
            val item = selectedItem
            val uri = selectedUri
            // The request goes out only when an item was matched and a Uri exists; the comment is
            // read from statusView.
            if (item != null && uri != null)
                viewModel.submitMissingInfo(
                    item,
                    missingBind.statusView.text.toString().trim().toString(),
                    uri,
                    isExternal
                )
            // Old observers are removed before new ones are added, so repeated submits do not
            // stack handlers that would run handlePostResult several times.
            viewModel.submitResult.removeObservers(viewLifecycleOwner)
            viewModel.submitResult.observe(viewLifecycleOwner) { handlePostResult(it) }
            viewModel.submitting.removeObservers(viewLifecycleOwner)
            // Any emission from submitting refreshes the host and closes the popup, whatever value
            // it carries.
            viewModel.submitting.observe(viewLifecycleOwner) {
                homeScreenListener.refresh()
                refActivity.onBackPressedFinish()
            }
        } else
            refActivity.showAlertWithOkButton(
                StringIds.alert_title,
                StringIds.no_network_message,
                StringIds.ok_button
            )
    }

    /**
     * Collapsed mode wraps the field's height with at most 3 lines; expanded mode fixes the height
     * at 200dp with at most 10 lines and switches the toggle icon.
     */
    private fun applyScreenMode(mode: ScreenMode) {
        when (mode) {
            ScreenMode.SCREEN_COLLAPSE -> {
                missingBind.inputField.setLayoutParams(
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                missingBind.clearIconView.setImageResource(DrawableRes.ic_expand)
                missingBind.inputField.setMaxLines(3)
            }

            ScreenMode.SCREEN_EXPAND -> {
                // 200dp converted to pixels
                val heightIn = (200 * refActivity.resources.displayMetrics.density + 0.5f).toInt()
                missingBind.inputField.setLayoutParams(
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        heightIn
                    )
                )
                missingBind.clearIconView.setImageResource(DrawableRes.ic_collapse)
                missingBind.inputField.setMaxLines(10)
            }

        }
    }

    /**
     * Called after the submit button parks the comment, so an empty statusView here means nothing
     * usable was entered.
     */
    private fun refreshSubmitState() {
        if (missingBind.statusView.text.toString().trim().toString().isEmpty())
            showDiscardDialog()
        else
            submitMissingInfo()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the file picker started in openFilePicker
        if (requestCode == 1) {
            // Picked files are checked through FileSizeHelper; both rejections return before
            // anything is uploaded or the icon changes.
            val uri = data?.data
            if (uri != null) {
                val length: Long = FileSizeHelper.getFileSize(uri)
                if (length == 0.toLong()) {
                    DialogHelper.showNeutralDialog(
                        refActivity,
                        getString(StringIds.empty_file_message),
                        getString(StringIds.file_alert_button)
                    )
                    return
                } else if (length > 20 * 1024 * 1024) {
                    DialogHelper.showNeutralDialog(
                        refActivity,
                        getString(StringIds.file_too_large_message),
                        getString(StringIds.file_alert_button)
                    )
                    return
                }
                // The upload is started here; selectedUri changes only when uploadResult emits,
                // and the disabled icon stops another choice from being made.
                viewModel.uploadFile(uri)
                missingBind.iconView.setImageResource(DrawableRes.ic_document_attached)
                missingBind.iconView.setEnabled(false)
            } else
                Logger2.error("Data returned from external get was null.")
        } else
            Logger2.error("On activity result there was no valid request code so no action was taken.")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // The card layout is the returned root, and the missing-info form is inflated separately
        // and added into its list.
        val rootView = inflater.inflate(
            com.bridaren.home.R.layout.i_popup_card,
            container,
            false
        )
        val scrollView =
            layoutInflater.inflate(
                com.bridaren.home.R.layout.c_submit_missing_info,
                container,
                false
            )
        // The scanner launcher is registered here so selectUploadOption and openUploadOption can
        // start scans; its result goes through createScannerCallback.
        scannerLauncher = (registerForActivityResult(ScanResultContract(), { result ->
            DocumentScanner.handleResult(result, createScannerCallback())
        }))
        baseActivityCardViewBinding = CardItemBinding.bind(rootView)
        missingBind = FormBinding.bind(scrollView)

        // Listeners, arguments and observers are set up only when the session has an API token;
        // otherwise the empty card is returned.
        if (MyMobility.getUserSession().apiToken.isNotEmpty()) {
            bindListeners()
            attachTouchListeners(scrollView)
            baseActivityCardViewBinding.list.addView(scrollView)
            selectedUri = Uri.parse("")
            setupHomePopUp(baseActivityCardViewBinding.homePopUpShadow, baseActivityCardViewBinding.baseActivityCard)

            arguments?.let {
                missingInfoId = it.getInt("missing_info_id", 0)
                missingInfoWrId = it.getInt("missing_info_wr_id", 0)
            }

            // missingInfoResult fills the header, currentPage carries the upload-sheet choice, and
            // uploadResult supplies the Uri of an uploaded file.
            viewModel.missingInfoResult.observe(viewLifecycleOwner) { handleStatusCounts(it) }
            viewModel.currentPage.observe(viewLifecycleOwner) { handleUploadChoice(it) }
            viewModel.uploadResult.observe(viewLifecycleOwner) {
                selectedUri = it
                isExternal = true
            }
        }
        return rootView
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideKeyboard(refActivity)
    }

    override fun onDetach() {
        super.onDetach()
        // Closes any upload sheet still open when the fragment leaves its activity.
        homeScreenListener.dismiss()
        KeyboardUtils.hideKeyboard(refActivity)
    }

    /**
     * Repeats the dispatch for the stored uploadType without the sheet; before any choice, -1
     * falls through to the error log.
     */
    fun openUploadOption() {
        when (uploadType) {
            fileUploadChoice -> {
                AnalyticsTracker
                    .trackEvent(DocumentEvent.DOCUMENT_UPLOAD_CLICK_TYPE_FILE_UPLOAD)
                openFilePicker()
            }

            createScannerChoice -> {
                AnalyticsTracker
                    .trackEvent(DocumentEvent.DOCUMENT_UPLOAD_CLICK_TYPE_SCANNER)
                DocumentScanner.startScan(refActivity, scannerLauncher)
            }

            else -> Logger2.error("Preference for adding documents was not of expected constants")
        }

    }
}
