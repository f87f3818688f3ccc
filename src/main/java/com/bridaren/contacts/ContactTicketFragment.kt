/*
 * Collects a support ticket for one practice type in a bottom-sheet pop-up and submits it through
 * ContactViewModel; the ticket can carry a country, a year and an attached document. onCreateView
 * inflates three layouts and binds a category card and a details form. Only when the session has a
 * user id does it wire views, arguments and LiveData observers, in a fixed order. Choosing a
 * category swaps the card for the form, and the upload list in the sheet starts either the
 * document scanner or a system file picker, whose results set uploadFileUri. Submitting checks the
 * details, builds a ContactTicketRequest from the visible spinners and fields, shows a progress
 * dialog and waits for submitResult to show success or a failure alert.
 */
package com.bridaren.contacts

import app.adapter.UploadAdapter
import app.adapter.UploadRemoveListener
import app.res.LayoutIds
import databinding.AvailabilityCardFactory
import databinding.MissingInfoCardFactory
import databinding.ContactTicketBinding
import databinding.BottomSheetBinding
import app.ui.DocumentScanner
import app.ui.DrawableRes
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.upload.UploadItem
import app.contacts.ContactTicket
import app.contacts.ContactTicketRequest
import app.contacts.EngagementByPracticeType
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.bridaren.contacts.views.ProgressBarDialog
import com.bridaren.featurefabric.BasePopUp
import com.bridaren.shared.MyMobility
import app.analytics3.DocumentEvent
import app.analytics3.NotificationPermissionHelper
import app.analytics3.AnalyticsTracker
import app.analytics3.DialogHelper
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import app.ui2.BaseActivity
import app.ui2.BaseSessionActivity
import logging.Logger

/**
 * The UploadAdapter built in setupRecyclerView receives this fragment as its listener and calls
 * back into onRemoveRequested.
 */
class ContactTicketFragment : BasePopUp(), UploadRemoveListener {

    /**
     * Height mode of the subject field. onExpandClick flips it, applyExpandState applies it, and
     * it starts collapsed.
     */
    enum class ExpandState {
        SCREEN_EXPAND,
        SCREEN_COLLAPSE
    }

    /**
     * Last document action passed to handleDocumentOption, where 5 is the scanner and 6 is the
     * file picker. It stays -1 until one is chosen, and onAttachConfirm replays it.
     */
    private var documentOptionValue = -1

    private lateinit var expandCollapseBtn: ImageView
    private lateinit var edtSubject: EditText
    private lateinit var edtDetails: EditText
    private lateinit var attachDocBtn: ImageView

    private lateinit var layoutSuccess: RelativeLayout

    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: UploadAdapter

    private lateinit var closeBtn: ImageView

    private var contacts: List<Any> = ArrayList()
    /**
     * Engagement id of the practice type that matches typeSelected, set on a successful contacts
     * load. It stays -1 when nothing matches and is sent as text in the request.
     */
    private var contactId: Long = -1
    private var statusCounts: ContactTicket? = null

    private lateinit var categoryLabel: TextView

    private lateinit var layoutContent: RelativeLayout
    private lateinit var layoutCountry: RelativeLayout
    private lateinit var layoutYear: RelativeLayout
    private lateinit var sprCountries: Spinner
    private lateinit var sprYears: Spinner
    /**
     * Set to Uri.EMPTY in bindViews, then replaced by a scanned file Uri or by importResult.
     * onAttachClick checks its path to decide whether a document is already attached.
     */
    private lateinit var uploadFileUri: Uri

    private lateinit var ivClose: ImageView
    private lateinit var progressBarDialog: ProgressBarDialog
    private lateinit var behavior: BottomSheetBehavior<LinearLayout>
    lateinit var binding: ContactTicketBinding
    lateinit var fragmentContactTicketInfoBinding: MissingInfoCardFactory
    lateinit var fragmentContactTicketInfoOneBinding: AvailabilityCardFactory
    lateinit var bottomSheetLayoutBinding: BottomSheetBinding
    /**
     * Registered in onCreateView and handed to DocumentScanner.startScan; its result comes back
     * through onScannerResult.
     */
    private lateinit var scannerLauncher: ActivityResultLauncher<IntentSenderRequest>

    // The ViewModel handling the ticket data
    private lateinit var viewModel: ContactViewModel

    // Ticket type passed via arguments
    private var typeSelected: String = ""
    private var expandState = ExpandState.SCREEN_COLLAPSE

    /**
     * Reads the token, type and option lists from the arguments, creates the ViewModel and starts
     * observing it. It must run after bindFormViews and bindViews because it sets spinner adapters
     * and row visibilities, and before setupBottomSheet, which observes more of the ViewModel's
     * LiveData. Missing strings become empty, and absent option lists leave their spinners without
     * adapters.
     */
    private fun initFromArguments() {
        val token = arguments?.getString("api_token") ?: ""
        typeSelected = arguments?.getString("type_selected") ?: ""
        val yearOptions = arguments?.getIntegerArrayList("year_options")
        val countryOptions = arguments?.getSerializable("country_options") as HashMap<String, Pair<String, String>>?

        viewModel = ContactViewModel.create(token, requireActivity())

        // loadingLiveData feeds the handler that sets contactId, while contactsLiveData is only
        // logged.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { handleContactsUpdate(it as Resource<*>) }
        viewModel.contactsLiveData.observe(viewLifecycleOwner) { handleResourceUpdate(it) }

        // populateYears also sets layoutCountry visibility, but the type check below runs
        // afterwards and sets it again, so the type decides the final value.
        if (yearOptions != null) populateYears(yearOptions)
        if (countryOptions != null) populateCountries(countryOptions)

        // Country applies to the country and country-year types, year only to country-year. Any
        // other type hides both rows.
        val needsCountry =
            (typeSelected == getString(StringIds.type_country_year) || typeSelected == getString(StringIds.type_country))
        layoutCountry.visibility = if (needsCountry) View.VISIBLE else View.GONE
        layoutYear.visibility = if (typeSelected == getString(StringIds.type_country_year)) View.VISIBLE else View.GONE
    }

    private fun handleContactsUpdate(resource: Resource<*>) {
        processContactsResult(resource)
    }

    private fun handleResourceUpdate(resource: Resource<*>) {
        logResourceUpdate(resource)
    }

    /**
     * Maps an upload list position to a document option: row 0 starts the scanner (5) and row 1
     * the file picker (6). Any other position, including the third row, does nothing.
     */
    private fun handleDocumentChoice(documentChoice: Int?) {
        when (documentChoice) {
            0 -> {
                // Scanner
                handleDocumentOption(5)
            }
            1 -> {
                // File upload
                handleDocumentOption(6)
            }
        }
    }

    /**
     * Hidden spinners contribute empty strings. For country types the selected label is turned
     * into a code: All becomes Other, a known name becomes the second element of its pair, and an
     * unknown name becomes Other through findCountryCode. Example: with country_options holding
     * the pair (France, FR), selecting France gives FR and selecting All gives Other. The subject
     * is sent only for country types and the year only for country-year. The contact id is sent as
     * a string, so an unmatched type sends -1.
     */
    private fun buildTicketRequest(): ContactTicketRequest {
        val selectedCountry = if (layoutCountry.visibility == View.VISIBLE) sprCountries.selectedItem.toString() else ""
        val selectedYear = if (layoutYear.visibility == View.VISIBLE) sprYears.selectedItem.toString() else ""

        val countryCode =
            if (typeSelected == getString(StringIds.type_country_year) || typeSelected == getString(StringIds.type_country)) {
                if (sprCountries.selectedItem.toString() == "All") "Other"
                else findCountryCode(selectedCountry) ?: ""
            } else {
                ""
            }

        return ContactTicketRequest(
            contactId.toString(),
            edtDetails.text.toString(),
            uploadFileUri,
            typeSelected,
            if (typeSelected == getString(StringIds.type_country_year) || typeSelected == getString(StringIds.type_country))
                edtSubject.text.toString() else "",
            "",
            if (typeSelected == getString(StringIds.type_country_year) || typeSelected == getString(StringIds.type_country)) countryCode else "",
            if (typeSelected == getString(StringIds.type_country_year)) selectedYear else "",
            if (typeSelected == getString(StringIds.type_document)) "" else ""
        )
    }

    /**
     * Shows the progress dialog before handing the request to the ViewModel; showSubmitResult
     * dismisses it when submitResult emits.
     */
    private fun submitTicket() {
        showProgressBar(getString(StringIds.submitting_ticket))
        val request = buildTicketRequest()
        viewModel.submitTicket(request)
    }

    /**
     * Collapsed wraps the subject field to its content with at most 3 lines; expanded gives it a
     * fixed 200 dp height with up to 10 lines. The dp value is scaled by the screen density and
     * rounded by adding 0.5 before truncating. Density 2.0 gives 400.5, so 400 pixels, and density
     * 2.625 gives 525 pixels.
     */
    private fun applyExpandState(state: ExpandState) {
        when (state) {
            ExpandState.SCREEN_COLLAPSE -> {
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                edtSubject.layoutParams = layoutParams
                expandCollapseBtn.setImageResource(DrawableRes.ic_expand)
                edtSubject.maxLines = 3
            }

            ExpandState.SCREEN_EXPAND -> {
                val pixels =
                    (200 * requireBaseActivity().resources.displayMetrics.density + 0.5f).toInt()
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    pixels
                )
                edtSubject.layoutParams = layoutParams
                expandCollapseBtn.setImageResource(DrawableRes.ic_collapse)
                edtSubject.maxLines = 10
            }
        }
    }

    /**
     * Attaches the behavior to the sheet inside the category card, fills the ticket type title on
     * the form, and observes the status, submit and import results. The view passed in is the
     * form, which showSubmitResult receives with each result.
     */
    private fun setupBottomSheet(view: View) {
        val llBottomSheet = bottomSheetLayoutBinding.bottomSheet

        behavior = BottomSheetBehavior.from(llBottomSheet)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // When a drag begins, the state is set straight back to expanded. Closing is done
                // in code by the close button, collapseBottomSheet and onActivityResult.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        val typeText1 = requireBaseActivity().getString(StringIds.ticket_type_title)
        // ticket_type_title is a format string whose argument is the ticket type from the
        // arguments.
        fragmentContactTicketInfoBinding.tvTicketType.text = java.lang.String.format(typeText1, typeSelected)

        viewModel.eventLiveData.observe(viewLifecycleOwner) { processStatus(it) }

        viewModel.submitResult.observe(viewLifecycleOwner) { showSubmitResult(it, view) }

        viewModel.importResult.observe(viewLifecycleOwner) { setUploadUri(it) }
    }

    /**
     * Replaces the category card in the container with the details form; the tapped view is not
     * used, and nothing here adds the card back.
     */
    private fun swapLayouts(view: View, form: View, clicked: View) {
        binding.container.removeView(view)
        binding.container.addView(form)
    }

    /**
     * Acts only from the settled expanded state, so calls made while dragging or settling leave
     * the sheet alone; expandBottomSheet mirrors this for the collapsed state.
     */
    private fun collapseBottomSheet() {
        if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun expandBottomSheet() {
        if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Maps a displayed country name back to its code, the second element of the first pair whose
     * first element matches. If no pair matches, first throws and the catch returns Other; this
     * happens, for example, for the None entry that buildCountryOptions appends when the map has
     * no such name. The arguments are read again rather than cached.
     */
    private fun findCountryCode(selectedCountry: String): String? {
        val countries =
            arguments?.getSerializable("country_options") as HashMap<String, Pair<String, String>>
        return try {
            countries.values.first { it.first == selectedCountry }.second
        } catch (e: Exception) {
            "Other"
        }
    }

    /**
     * Builds three upload rows (scan, file and other) in that order. The positions matter because
     * handleDocumentChoice maps 0 and 1 to actions. The sheet's close button collapses the sheet.
     */
    private fun setupRecyclerView() {
        val items = mutableListOf(
            UploadItem(
                getString(StringIds.upload_scan_title),
                getString(StringIds.upload_description),
                DrawableRes.ic_scan
            ),
            UploadItem(
                getString(StringIds.upload_file_title),
                getString(StringIds.upload_description),
                DrawableRes.ic_file_upload
            ),
            UploadItem(getString(StringIds.upload_other_title), getString(StringIds.upload_other_description), DrawableRes.ic_upload_other)
        )

        adapter = UploadAdapter(requireBaseActivity(), items, this)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(
            requireBaseActivity(),
            LinearLayoutManager.VERTICAL,
            false
        )

        closeBtn.setOnClickListener { onSheetCloseClick(it) }
    }

    /**
     * Records the choice so a later replace can repeat it, logs the analytics event and starts the
     * matching flow: 5 runs the scanner through scannerLauncher and 6 opens the file picker. Any
     * other value, such as the initial -1 reaching here from onAttachConfirm, is only logged.
     */
    private fun handleDocumentOption(item: Int) {
        documentOptionValue = item

        when (item) {
            5 -> {
                AnalyticsTracker.trackEvent(DocumentEvent.DOCUMENT_UPLOAD_CLICK_TYPE_SCANNER)
                DocumentScanner.startScan(requireBaseActivity(), scannerLauncher)
            }
            6 -> {
                AnalyticsTracker.trackEvent(DocumentEvent.DOCUMENT_UPLOAD_CLICK_TYPE_FILE_UPLOAD)
                pickDocument()
            }
            else -> Logger.error("Preference for adding documents was not of expected constants")
        }
    }

    /**
     * The spinner shows the first element of each pair, the display name; findCountryCode later
     * maps a selected name back to the pair's second element.
     */
    private fun populateCountries(countries: HashMap<String, Pair<String, String>>) {
        val countryList = countries.values.map { it.first }
        val adapter: ArrayAdapter<String?> = ArrayAdapter<String?>(
            MyMobility.appContext,
            android.R.layout.simple_spinner_item, buildCountryOptions(countryList.toMutableList())
        )
        sprCountries.adapter = adapter
    }

    /**
     * Strips the fixed entries from the incoming names and re-adds them in set places: All first,
     * then the remaining names in the order given, then Other and None. Example: [Spain, All,
     * France] becomes [All, Spain, France, Other, None]. The list passed in is changed in place.
     */
    private fun buildCountryOptions(countries: MutableList<String>): MutableList<String> {
        countries.removeIf { it == "All" || it == "None" || it == "Other" }

        // Rebuild list in a presentable format
        val refinedCountries: MutableList<String> = ArrayList()
        refinedCountries.add("All")
        refinedCountries.addAll(countries)
        refinedCountries.add("Other")
        refinedCountries.add("None")

        return refinedCountries
    }

    /**
     * Fills the year spinner with the given years in their given order. Whenever a year is
     * selected, the subject is rewritten from subject_format with that year and the ticket type.
     */
    private fun populateYears(years: ArrayList<Int>) {
        // Sets adapter on spinner to contain years
        val adapter = ArrayAdapter(
            MyMobility.appContext,
            android.R.layout.simple_spinner_item, years.toList()
        )
        sprYears.adapter = adapter

        // Show the country layout only when there is more than one year
        layoutCountry.visibility = if (years.size > 1) View.VISIBLE else View.GONE

        sprYears.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // years[position] lines up with the spinner because the adapter was built from the
                // same list. Selecting a year overwrites whatever the user typed in the subject.
                edtSubject.setText(
                    java.lang.String.format(
                        requireBaseActivity().getString(StringIds.subject_format),
                        years[position],
                        typeSelected
                    )
                )
            }
            override fun onNothingSelected(parentView: AdapterView<*>?) {
                TODO("Not yet implemented")
            }
        }
    }

    /**
     * Handles the event LiveData. Errors are logged and shown as an error dialog through the host,
     * which is cast to BaseSessionActivity. Success stores the payload as the ticket status
     * counts.
     */
    private fun processStatus(event: Resource<*>?) {
        when (event!!.status) {
            ResourceStatus.ERROR -> {
                Logger.error("In ContactTicketFragment: Error loading Status counts, error : " + event.message)
                Logger.exception(event.error)
                (requireBaseActivity() as BaseSessionActivity).showErrorDialog(StringIds.error_title, StringIds.error_message)
            }
            ResourceStatus.LOADING -> Logger.debug("In ContactTicketFragment: Loading status in background.")
            ResourceStatus.SUCCESS -> {
                statusCounts = event.data as ContactTicket?
                Logger.debug("In ContactTicketFragment: Successfully observed " + event.data + " counts.")
            }
        }
    }

    /**
     * Only logs the contacts LiveData, except that the ERROR branch also shows the error dialog.
     * Loading and success cast the payload to a list to log its size.
     */
    private fun logResourceUpdate(event: Resource<*>) {
        when (event.status) {
            ResourceStatus.ERROR -> {
                val message = "Error with message: " + event.message
                Logger.error(message)
                (requireBaseActivity() as BaseSessionActivity).showErrorDialog(StringIds.error_title, StringIds.error_message)
            }
            ResourceStatus.LOADING -> {
                val message =
                    "Loading in background " + (event.data as List<Any>).size + " contacts on resource change. With message:\n" + event.message
                Logger.debug(message)
            }
            ResourceStatus.SUCCESS -> {
                val message =
                    "Success resource update, returned " + (event.data as List<Any>).size + " contacts. With message:\n" + event.message
                Logger.debug(message)
            }
        }
    }

    /**
     * DocumentScanner reads the launcher result and calls the callback from createScannerCallback
     * with the scanned document's details.
     */
    private fun onScannerResult(result: ActivityResult) {
        DocumentScanner.handleResult(result, createScannerCallback(this))
    }

    /**
     * Wraps onScanComplete in a four-argument lambda bound to the given fragment; the handler uses
     * only the external Uri.
     */
    private fun createScannerCallback(fragment: ContactTicketFragment): (Int, Uri, Boolean, Int) -> Unit {
        return { index, externalUri, flag, count ->
            onScanComplete(fragment, index, externalUri, flag, count)
        }
    }

    /**
     * Turns the scanner's Uri path into a file Uri for the upload and switches the attach icon to
     * its attached image. The index, flag and count are not used.
     */
    private fun onScanComplete(
        fragment: ContactTicketFragment,
        index: Int,
        externalUri: Uri,
        flag: Boolean,
        count: Int
    ): Unit {
        // Complete uri required for upload
        fragment.uploadFileUri = Uri.fromFile(File(externalUri.path))

        // Set item as completed
        fragment.attachDocBtn.setImageResource(DrawableRes.ic_document_attached)

        return Unit
    }

    /**
     * On success, takes the first engagement whose practiceType equals typeSelected and stores its
     * engagementId as contactId, or -1 when none matches. Example: a list without the selected
     * type leaves -1, and buildTicketRequest then sends -1. Errors show the error dialog, and
     * loading is only logged.
     */
    private fun processContactsResult(event: Resource<*>) {
        when (event.status) {
            ResourceStatus.ERROR -> {
                val message = "Error with message: " + event.message
                Logger.error(message)
                (requireBaseActivity() as BaseSessionActivity).showErrorDialog(StringIds.error_title, StringIds.error_message)
            }
            ResourceStatus.LOADING -> {
                val message =
                    "Loading in background " + (event.data as List<Any>).size + " contacts on resource change. With message:\n" + event.message
                Logger.debug(message)
            }
            ResourceStatus.SUCCESS -> {
                val message =
                    "Success resource update, returned " + (event.data as List<Any>).size + " contacts. With message:\n" + event.message
                val contact = (event.data as List<EngagementByPracticeType>).firstOrNull { it.practiceType == typeSelected }
                contactId = contact?.engagementId ?: -1
                Logger.debug(message)
            }
        }
    }

    /**
     * Creates a new dialog on each call and shows it through fragmentManager under the tag. If
     * fragmentManager is null, the dialog is built but not shown.
     */
    private fun showProgressBar(message: String) {
        progressBarDialog = ProgressBarDialog(requireActivity(), message)
        fragmentManager?.let { progressBarDialog.show(it, "tag") }
    }

    private fun dismissProgressBar() {
        progressBarDialog.dismiss()
    }

    /**
     * An empty result string is treated as success: the success layout replaces the content,
     * ivClose and the submit area are hidden, and the Done button appears. Any other string shows
     * a failure alert with an OK button.
     */
    private fun showSubmitResult(result: String, view: View) {
        dismissProgressBar()
        if (result.isEmpty()) {
            layoutSuccess.visibility = View.VISIBLE
            layoutContent.visibility = View.GONE
            ivClose.visibility = View.GONE
            fragmentContactTicketInfoBinding.layoutSubmit.visibility = View.GONE
            fragmentContactTicketInfoBinding.btnDone.visibility = View.VISIBLE
        } else {
            requireBaseActivity().showAlertWithOkButton(StringIds.dialog_title, StringIds.submit_failed, StringIds.ok)
        }
    }

    /**
     * Receives the Uri from importResult, so an imported file becomes the attachment only once the
     * ViewModel emits it.
     */
    private fun setUploadUri(resultUri: Uri) {
        uploadFileUri = resultUri
    }

    /**
     * Opens the system picker for openable content of any type, narrowed by EXTRA_MIME_TYPES to
     * PDF and images. It opens only when NotificationPermissionHelper.showDialogIfNeeded returns
     * true for the storage request code. The result comes back to onActivityResult with request
     * code 1.
     */
    private fun pickDocument() {
        if (NotificationPermissionHelper.instance.showDialogIfNeeded(
                allows(BaseActivity.storageRequestCode),
                accepts(BaseActivity.storageRequestCode),
                requireBaseActivity(),
                BaseActivity.storageRequestCode
            )
        ) {
            val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
            chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
            chooseFile.type = "*/*"
            chooseFile.putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf("application/pdf", "image/*")
            )
            startActivityForResult(chooseFile, 1)
        }
    }

    /**
     * accepts and allows both delegate to the host BaseActivity with the same code.
     */
    override fun accepts(result: Int): Boolean {
        return requireBaseActivity().accepts(result)
    }

    /**
     * Inflates the root, the category card (info_one) and the details form (info), binds each, and
     * adds only the card to the container; swapLayouts adds the form later. The scanner launcher
     * is registered here, before the fragment starts. All further setup runs only when the session
     * has a user id; otherwise the bare view is returned with the lateinit fields unset.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Get necessary root views
        val fragmentContactTicketBinding = LayoutIds.fragment_contact_ticket
        val fragmentContactTicket = inflater.inflate(
            fragmentContactTicketBinding,
            container,
            false
        )

        val bottomSheetFormId = LayoutIds.fragment_contact_ticket_info_one
        val bottomSheetForm: View = layoutInflater.inflate(
            bottomSheetFormId,
            container,
            false
        )

        val formId = LayoutIds.fragment_contact_ticket_info
        val form: View = layoutInflater.inflate(
            formId,
            container,
            false
        )

        // Bind views
        binding = ContactTicketBinding.bind(fragmentContactTicket)
        fragmentContactTicketInfoBinding = MissingInfoCardFactory.bind(form)
        fragmentContactTicketInfoOneBinding = AvailabilityCardFactory.bind(bottomSheetForm)
        // The bottom sheet binding is taken from the card's root, so the sheet lives inside the
        // category card.
        bottomSheetLayoutBinding = BottomSheetBinding.bind(fragmentContactTicketInfoOneBinding.root)
        binding.container.addView(bottomSheetForm)

        // Receives the document scanner result
        scannerLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result -> onScannerResult(result) }

        // Order matters: bindFormViews and bindViews assign the fields that setupRecyclerView,
        // initFromArguments and setupBottomSheet read. bindViews runs second and reassigns
        // layoutContent and ivClose, so those fields end up pointing at the form's views.
        if (MyMobility.getSession().userId.isNotEmpty()) {
            // Scale the card height
            applyCardHeightRatio(binding.baseActivityCard, 93.0f)

            // Initialise all views and the bottom sheet
            bindFormViews(bottomSheetForm)
            bindViews(form)
            setupRecyclerView()

            // Initialize from args and observe ViewModel
            initFromArguments()

            // Set up the bottom sheet and its observers
            setupBottomSheet(form)
            fragmentContactTicketInfoOneBinding.tvCategory.setOnClickListener {
                swapLayouts(bottomSheetForm, form, it)
            }
        }
        return fragmentContactTicket
    }

    /**
     * The card's close icon, the form's close icon and the Done button all finish through the
     * host's onBackPressedFinish.
     */
    private fun onFormCloseClick(view: View) {
        requireBaseActivity().onBackPressedFinish()
    }

    /**
     * Collapses unconditionally, unlike collapseBottomSheet, which requires the expanded state.
     */
    private fun onSheetCloseClick(view: View) {
        // Collapse the BottomSheet
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Binds the category card's spinners and rows and the sheet's list. ivClose here is the card's
     * icon, and its listener is attached before bindViews reassigns the field.
     */
    private fun bindFormViews(bottomSheetForm: View) {
        sprCountries = fragmentContactTicketInfoOneBinding.sprCountries
        sprYears = fragmentContactTicketInfoOneBinding.sprYears
        layoutCountry = fragmentContactTicketInfoOneBinding.layoutCountry
        layoutContent = fragmentContactTicketInfoOneBinding.layoutContent
        layoutYear = fragmentContactTicketInfoOneBinding.layoutYear
        ivClose = fragmentContactTicketInfoOneBinding.ivClose
        recyclerView = bottomSheetLayoutBinding.recyclerView
        closeBtn = bottomSheetLayoutBinding.closeBtn
        categoryLabel = fragmentContactTicketInfoOneBinding.tvCategory

        ivClose.setOnClickListener { onFormCloseClick(it) }
    }

    private fun onScreenCloseClick(view: View) {
        requireBaseActivity().onBackPressedFinish()
    }

    /**
     * Toggles between the two states; onSubmitClick also resets it to collapsed.
     */
    private fun onExpandClick(view: View) {
        expandState = if (expandState == ExpandState.SCREEN_COLLAPSE) {
            ExpandState.SCREEN_EXPAND
        } else {
            ExpandState.SCREEN_COLLAPSE
        }

        applyExpandState(expandState)
    }

    /**
     * With a document already attached, asks whether to replace it: Replace repeats the last
     * document option and Cancel opens the sheet to choose again. With no attachment, such as the
     * initial Uri.EMPTY, it opens the sheet directly. File imports disable this button in
     * onActivityResult.
     */
    private fun onAttachClick(view: View) {
        // Check if file is already uploaded
        if ((uploadFileUri.path?.length ?: 0) > 0) {
            DialogHelper.showTwoButtonDialog(
                requireBaseActivity(),
                getString(StringIds.dialog_title), getString(StringIds.replace_document_message),
                getString(StringIds.replace),
                { onAttachConfirm() },
                getString(StringIds.cancel)
            ) { onAttachCancel() }
        } else {
            expandBottomSheet()
        }
    }

    private fun onAttachCancel() {
        expandBottomSheet()
    }

    /** Replacing runs the document option chosen last (scanner or file) again. */
    private fun onAttachConfirm() {
        handleDocumentOption(documentOptionValue)
    }

    /**
     * Public entry point that refuses to submit without details text and shows an alert instead.
     * The subject, country and year are not checked here.
     */
    fun submitDetails() {
        if (edtDetails.text.toString().isEmpty()) {
            requireBaseActivity().showAlertWithOkButton(
                StringIds.dialog_title,
                StringIds.details_required,
                StringIds.ok
            )
            return
        }
        submitTicket()
    }

    /**
     * The subject field is collapsed after the submit attempt whether or not the details check
     * passed.
     */
    private fun onSubmitClick(view: View) {
        submitDetails()
        if (expandState == ExpandState.SCREEN_EXPAND) {
            expandState = ExpandState.SCREEN_COLLAPSE
            applyExpandState(expandState)
        }
    }

    private fun onDetailsCloseClick(view: View) {
        requireBaseActivity().onBackPressedFinish()
    }

    /**
     * Binds the details form, starts with no attachment and applies the initial collapsed layout,
     * then wires the submit, attach, expand, close and Done buttons.
     */
    private fun bindViews(v: View) {
        edtSubject = fragmentContactTicketInfoBinding.edtSubject
        edtDetails = fragmentContactTicketInfoBinding.edtDetails
        attachDocBtn = fragmentContactTicketInfoBinding.attachDocBtn

        expandCollapseBtn = fragmentContactTicketInfoBinding.expandCollapseBtn
        layoutSuccess = fragmentContactTicketInfoBinding.layoutSuccess
        layoutContent = fragmentContactTicketInfoBinding.layoutContent

        ivClose = fragmentContactTicketInfoBinding.ivClose
        recyclerView = bottomSheetLayoutBinding.recyclerView
        closeBtn = bottomSheetLayoutBinding.closeBtn

        uploadFileUri = Uri.EMPTY

        applyExpandState(expandState)

        fragmentContactTicketInfoBinding.btnSubmit.setOnClickListener { onSubmitClick(it) }
        attachDocBtn.setOnClickListener { onAttachClick(it) }
        expandCollapseBtn.setOnClickListener { onExpandClick(it) }
        ivClose.setOnClickListener { onScreenCloseClick(it) }

        edtDetails.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {}
        })

        fragmentContactTicketInfoBinding.btnDone.setOnClickListener { onDetailsCloseClick(it) }
    }

    /**
     * The upload list reports a row position, which is handled the same way as a document choice.
     */
    override fun onRemoveRequested(category: Int) {
        handleDocumentChoice(category)
    }

    /**
     * Always collapses the sheet first. Only request code 1, the file picker, is handled: a
     * returned Uri is passed to the ViewModel for import, and the attach button shows as attached
     * and is disabled. A missing Uri or any other code is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        collapseBottomSheet()
        if (requestCode == 1) {
            // Get data from intent
            val fileUri = data?.data
            // Check data validity before importing
            if (fileUri != null) {
                viewModel.importContacts(fileUri)
                attachDocBtn.setImageResource(DrawableRes.ic_document_attached)
                attachDocBtn.isEnabled = false
            } else {
                Logger.error("Data returned from external get was null.")
            }
        } else {
            Logger.error("On activity result there was no valid request code so no action was taken.")
        }
    }

    override fun allows(result: Int): Boolean {
        return requireBaseActivity().allows(result)
    }

    /**
     * Uses the same user id check as onCreateView, because behavior is only assigned when that
     * setup ran.
     */
    override fun onResume() {
        super.onResume()
        if (MyMobility.getSession().userId.isNotEmpty()) {
            collapseBottomSheet()
        }
    }

    /**
     * Fixed name of this pop-up, supplied to BasePopUp.
     */
    override val popUpName: String get() {
        return "Contact Ticket"
    }
}
