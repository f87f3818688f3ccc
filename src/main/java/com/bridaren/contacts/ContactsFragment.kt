package com.bridaren.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.AppCallback
import app.adapter.ContactAdapter
import app.adapter.ContactTicketListener
import app.res.LayoutIds
import app.analytics3.AppSessionHelper
import app.analytics3.EmailIntentHelper
import app.analytics3.NetworkUtils
import app.contacts.Contact
import app.databinding.FragmentContactsBinding
import logging.Logger2
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui2.BaseActivity
import app.ui2.BaseSessionActivity
import app.ui3.ProgramHost
import app.ui3.ScreenState
import com.bridaren.featurefabric.FragmentBase
import com.bridaren.networkinglayer.Profile.AssigneeProfile
import com.bridaren.shared.MyMobility

/**
 * Shows contacts in four practice sections, each shown only when the assignee's profile lists the
 * matching service. The buttons open an email chooser addressed for the staging or production
 * environment.
 */
class ContactsFragment : FragmentBase() {

    override val screenName: String
        get() = "Contacts"

    private lateinit var mainActivity: AppCallback
    private lateinit var mainActivityHome: ProgramHost
    private lateinit var binding: FragmentContactsBinding
    private lateinit var viewModel: ContactViewModel
    private lateinit var primaryAdapter: ContactAdapter
    private lateinit var secondaryAdapter: ContactAdapter
    private lateinit var tertiaryAdapter: ContactAdapter
    private lateinit var quaternaryAdapter: ContactAdapter
    private lateinit var homeViewModel: ScreenState
    private lateinit var ticketListener: ContactTicketListener

    private var assigneeId: Long = 0
    private var assigneeName = ""
    private var assigneeSurname = ""
    private var assigneeEmail = ""
    private var contacts: List<Contact> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The host must implement AppCallback, ProgramHost and ContactTicketListener; otherwise
        // these casts throw ClassCastException.
        mainActivity = viewContext as AppCallback
        mainActivityHome = viewContext as ProgramHost
        ticketListener = viewContext as ContactTicketListener

        val v = inflater.inflate(LayoutIds.fragmentContacts, container, false)
        binding = FragmentContactsBinding.bind(v)

        // The view models, click listeners and refresh are wired only when the session token is
        // non-empty. The inflated view is returned either way.
        if (MyMobility.getSession().apiToken.isNotEmpty()) {
            bindViewModels()
            setupClickListeners()
            setupRefresh()
        }
        return v
    }

    private fun bindViewModels() {
        val initialScreenTitle = mainActivity.screenTitle
        viewModel = ContactViewModel.create(initialScreenTitle ?: "", viewContext)

        homeViewModel = mainActivityHome.screenState

        // Observe resource LiveData from ContactViewModel
        viewModel.contactsLiveData.observe(viewLifecycleOwner) { resp ->
            handleContactsResource(resp)
        }

        // Observe the status LiveData of the home view model
        homeViewModel.statusLiveData.observe(viewLifecycleOwner) { resp ->
            handleHomeUpdate(resp as Resource<*>)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume with the loading overlay; cached contacts are reused instead of
        // refetched.
        if (::viewModel.isInitialized && ::homeViewModel.isInitialized) {
            loadContacts(true)
        }
    }

    /**
     * Loads contacts when the screen retrieves focus.
     *
     * @param isActive Indicates whether to display progress bar or not.
     *
     * @return Returns false if the internet is not working.
     */
    private fun loadContacts(isActive: Boolean): Boolean {
        // Offline: stop the spinner and return false. Only onRefreshRequested acts on the result;
        // onResume ignores it.
        if (NetworkUtils.isNetworkAvailable(viewContext)) {
            if (homeViewModel.formState.profile is AssigneeProfile) { // Handle the already stored profile.
                // Cached contacts are reposted through the LiveData without a network call, so the
                // same observer rebuilds the sections and adapters.
                if (contacts.isEmpty()) {
                    if (isActive) {
                        (activity as BaseActivity).showLoadingOverlay()
                    }

                    viewModel.fetchContacts()
                } else {
                    viewModel.contactsLiveData.value = Resource.success(contacts)
                }
            } else {
                if (isActive) {
                    (activity as BaseActivity).showLoadingOverlay()
                }

                // If there isn't already a profile, send request.
                homeViewModel.primary
            }
            return true
        } else {
            binding.swipeRefresh.setRefreshing(false)
            return false
        }
    }

    private fun handleHomeUpdate(resource: Resource<*>) {
        if (homeViewModel.formState.profile is AssigneeProfile) { // Has the most up-to-date profile
            storeProfile(homeViewModel.formState.profile as AssigneeProfile)

            // if the user deliberately refreshed or contacts are empty.
            if (binding.swipeRefresh.isRefreshing || contacts.isEmpty()) {
                viewModel.fetchContacts()
            }
        } else { // No profile stored yet, so handle the profile resource.
            handleProfileResource(resource)
        }
    }

    /**
     * Updates non-Resource dependent UI elements, such as visibility of views.
     */
    private fun updateContacts(contacts: List<Contact>) {
        setLoaderVisibility(View.GONE)

        // Save state.
        this.contacts = contacts

        if (homeViewModel.formState.profile is AssigneeProfile) {
            // A section is visible only if a service qualifies and at least one contact has that
            // section's practice string.
            val services: List<String> = (homeViewModel.formState.profile as AssigneeProfile).services as List<String>

            // Only display the relevant contact numbers if the assignee has the relevant service.
            binding.primarySection.setVisibility(visibilityOf(this.contacts, services.firstOrNull { it == getString(StringIds.primaryPractice) }.toString()))
            binding.secondarySection.setVisibility(visibilityOf(this.contacts, services.firstOrNull { it == getString(StringIds.secondaryPractice) }.toString()))
            // The tertiary and quaternary sections match by service key through prefixExpected
            // rather than by exact service name.
            binding.tertiarySection.setVisibility(visibilityOf(this.contacts, prefixExpected(services, getString(StringIds.tertiaryServiceKey), getString(StringIds.tertiaryPractice))))
            binding.quaternarySection.setVisibility(visibilityOf(this.contacts, prefixExpected(services, getString(StringIds.quaternaryServiceKey), getString(StringIds.quaternaryPractice))))
        } else { // No profile stored: hide all contact numbers.
            binding.primarySection.setVisibility(View.GONE)
            binding.secondarySection.setVisibility(View.GONE)
            binding.quaternarySection.setVisibility(View.GONE)
            binding.tertiarySection.setVisibility(View.GONE)
        }


        // Bind contacts to adapters with filter.
        primaryAdapter = ContactAdapter(
            viewContext,
            contacts.filter { it.practiceStr == getString(StringIds.primaryPractice) }
        )

        secondaryAdapter = ContactAdapter(
            viewContext,
            contacts.filter { it.practiceStr == getString(StringIds.secondaryPractice) }
        )

        tertiaryAdapter = ContactAdapter(
            viewContext,
            contacts.filter { it.practiceStr == getString(StringIds.tertiaryPractice) }
        )

        quaternaryAdapter = ContactAdapter(
            viewContext,
            contacts.filter { it.practiceStr == getString(StringIds.quaternaryPractice) }
        )

        // Bind adapters to the lists
        binding.primaryList.adapter = primaryAdapter
        binding.secondaryList.adapter = secondaryAdapter
        binding.tertiaryList.adapter = tertiaryAdapter
        binding.quaternaryList.adapter = quaternaryAdapter
    }

    /**
     * Checks visibility of the contacts.
     *
     * @param contacts Contact list.
     *
     * @param practiceStr String of the practice to compare with each Contacts practiceStr
     *                    for visibility of buttons in contacts screen XML.
     */
    private fun visibilityOf(contacts: List<Contact>, practiceStr: String): Int {
        // VISIBLE as soon as one contact's practiceStr equals practiceStr exactly, else GONE.
        return if (contacts.any { it.practiceStr == practiceStr }) View.VISIBLE else View.GONE
    }

    /**
     * Finds the first element of [services] that contains [key] and checks whether it
     * starts with [key].
     *
     * @param services The list of service strings to search within.
     * @param key The substring to look for.
     * @param expected The value to return if the condition is met.
     * @return [expected] if the first service in [services] that contains [key]
     *         starts with it; otherwise returns an empty string.
     */
    private fun prefixExpected(services: List<String>, key: String, expected: String): String {
        // Only the first service containing key is checked. For key "k" and services ["k-a",
        // "x-k"], the result is expected. For ["x-k", "k-a"], the result is "" because "x-k" is
        // found first.
        return if (services.firstOrNull { it.contains(key) }?.startsWith(key) == true) {
            expected
        } else {
            ""
        }
    }

    /**
     * Updates contacts' layout with updated information.
     *
     * Also updates the UI to stop the loading icon or error message once either:
     * a successful response, empty response, or no success.
     */
    private fun handleContactsResource(resource: Resource<*>) {
        (activity as BaseActivity).removeProgressOverlay()

        // The overlay is removed for every status, including LOADING, and the refresh spinner is
        // stopped after every status.
        when (resource.status) {
            ResourceStatus.ERROR -> {
                Logger2.logger.error("Error with message: ${resource.message}")

                setLoaderVisibility(View.GONE)
            }
            ResourceStatus.LOADING -> {
                Logger2.logger.debug("Loading in background ${(resource.data as List<Contact>).size} contacts on resource change. " +
                            "With message:\n${resource.message}")
            }
            ResourceStatus.SUCCESS -> {
                updateContacts(resource.data as List<Contact>)

                Logger2.logger.debug("Success resource update, " +
                            "returned ${(resource.data as Collection<*>).size} " +
                            "contacts. With message:\n${resource.message}")
            }
        }

        // Stop refreshing layout
        stopRefreshing()
    }

    /**
     * Stops the refreshing layout animation.
     */
    private fun stopRefreshing() {
        if (binding.swipeRefresh.isRefreshing) {
            binding.swipeRefresh.setRefreshing(false)
        }
    }

    /**
     * Sets visibility of the loading views.
     *
     * @param visibility The associated value in [View] for the expected visibility state of the
     * progress bar elements.
     */
    private fun setLoaderVisibility(visibility: Int) {
        binding.firstLoader.setVisibility(visibility)
        binding.secondLoader.setVisibility(visibility)
        binding.thirdLoader.setVisibility(visibility)
        binding.fourthLoader.setVisibility(visibility)
    }

    /**
     * Handles updates of the assignee's profile resource.
     */
    private fun handleProfileResource(resource: Resource<*>) {
        (activity as BaseActivity).removeProgressOverlay()

        // The overlay shown by loadContacts is removed here when no profile was stored yet.
        when (resource.status) {
            ResourceStatus.ERROR -> {
                Logger2.logger.error("In Contacts: Error with profile resource : ${resource.message}")
                Logger2.logger.exception(resource.error)

                (viewContext as BaseSessionActivity).showErrorDialog(
                    StringIds.profileErrorTitle,
                    StringIds.profileErrorMessage
                )
            }
            ResourceStatus.LOADING -> {
                Logger2.logger.debug("In Contacts: Loading profile in background.")
            }
            ResourceStatus.SUCCESS -> {
                Logger2.logger.debug("In Contacts: Successfully received profile resource update.")

                // Store the profile info.
                storeProfile(resource.data as AssigneeProfile)

                // The contacts result arrives through contactsLiveData and is handled by
                // handleContactsResource.
                viewModel.fetchContacts()
            }
        }
    }

    /**
     * Stores fields of the profile within this fragment required for the app functionality.
     */
    private fun storeProfile(profile: AssigneeProfile) {
        // Full name joined with one space: first name "Ann" and last name "Lee" give "Ann Lee".
        assigneeName = "${profile.firstName} ${profile.lastName}"
        assigneeId = profile.assigneeId
        assigneeSurname = profile.lastName
        assigneeEmail = profile.primaryEmail
    }

    private fun openContactDialog(specificEmail: String, isDebug: Boolean) {
        // Debug info uses the fields set by storeProfile; before any profile is stored they are 0
        // and empty strings.
        val debugInfo = AppSessionHelper.buildDebugInfo(assigneeName, assigneeId, assigneeEmail, isDebug)
        // The staging debug subject is used only when isDebug is true and the environment is
        // staging. Every other case uses the normal subject.
        val subjectString = if (isDebug) {
            if (isStagingEnvironment()) {
                getString(StringIds.stagingDebugSubject)
            } else {
                getString(StringIds.emailSubject)
            }
        } else {
            getString(StringIds.emailSubject)
        }

        EmailIntentHelper.instance.sendEmailWithChooser(
            specificEmail,
            subjectString,
            debugInfo,
            viewContext,
            getString(StringIds.emailChooserTitle)
        )
    }

    private fun setupRefresh() {
        binding.swipeRefresh.setOnRefreshListener { onRefreshRequested() }
    }

    private fun setupClickListeners() {
        // The support address is read once, when the listeners are set up. If it is null, the
        // phone buttons do nothing.
        val supportBCC = AppSessionHelper.supportEmail

        binding.firstButton.setOnClickListener {
            onFirstButtonClick(it)
        }

        // Asking a team is raising a ticket with its practice; the first button e-mails the team.
        binding.secondButton.setOnClickListener {
            ticketListener.openContactTicket(getString(StringIds.primaryPractice))
        }

        binding.thirdButton.setOnClickListener {
            onThirdButtonClick(it)
        }

        binding.fourthButton.setOnClickListener {
            ticketListener.openContactTicket(getString(StringIds.secondaryPractice))
        }

        binding.fifthButton.setOnClickListener {
            onFifthButtonClick(it)
        }

        binding.sixthButton.setOnClickListener {
            onSixthButtonClick(it)
        }

        binding.seventhButton.setOnClickListener {
            onSeventhButtonClick(it)
        }

        binding.eighthButton.setOnClickListener {
            onEighthButtonClick(it)
        }

        // A section's heading opens the pop-up that lists its practice's contacts to e-mail.
        binding.primarySection.setOnClickListener { ticketListener.openContactEmail(getString(StringIds.primaryPractice)) }
        binding.secondarySection.setOnClickListener { ticketListener.openContactEmail(getString(StringIds.secondaryPractice)) }
        binding.tertiarySection.setOnClickListener { ticketListener.openContactEmail(getString(StringIds.tertiaryPractice)) }
        binding.quaternarySection.setOnClickListener { ticketListener.openContactEmail(getString(StringIds.quaternaryPractice)) }

        binding.phoneButton.setOnClickListener {
            onPhoneClick(supportBCC, it)
        }

        binding.phoneFallbackButton.setOnClickListener {
            onPhoneFallbackClick(supportBCC, it)
        }
    }

    private fun onRefreshRequested() {
        // Clearing the cache also makes handleHomeUpdate's isEmpty check trigger a fetch.
        contacts = ArrayList()
        // Replacing the profile with a plain object makes every `is AssigneeProfile` check fail.
        // loadContacts then takes the profile-request path, and the next status update goes
        // through handleProfileResource, which fetches contacts after storing the profile.
        homeViewModel.formState.guard = Any() // emit the event

        val success = loadContacts(false)

        // A false result means no network. The refresh spinner was already stopped inside
        // loadContacts.
        if (!success) {
            (viewContext as BaseSessionActivity).showErrorDialog(StringIds.defaultErrorMessage, StringIds.defaultErrorTitle)
        }
    }

    /**
     * The staging or production address is chosen on each click. Buttons one and two share
     * recipients, as do three and four, five and six, and seven and eight.
     */
    private fun onFirstButtonClick(v: View) {
        if (isStagingEnvironment()) {
            val outreachEmail = getString(StringIds.outreachStageEmail)
            openContactDialog(outreachEmail, isDebug = false)
        } else {
            val pooProdEmail = getString(StringIds.pooProdEmail)
            openContactDialog(pooProdEmail, isDebug = false)
        }
    }

    private fun onSecondButtonClick(v: View) {
        if (isStagingEnvironment()) {
            val outreachEmail = getString(StringIds.outreachStageEmail)
            openContactDialog(outreachEmail, isDebug = false)
        } else {
            val pooProdEmail = getString(StringIds.pooProdEmail)
            openContactDialog(pooProdEmail, isDebug = false)
        }
    }

    private fun onThirdButtonClick(v: View) {
        if (isStagingEnvironment()) {
            val wdpStageString = getString(StringIds.wdpStageEmail)
            openContactDialog(wdpStageString, isDebug = false)
        } else {
            val wdpProdEmail = getString(StringIds.wdpProdEmail)
            openContactDialog(wdpProdEmail, isDebug = false)
        }

    }

    private fun onFourthButtonClick(v: View) {
        if (isStagingEnvironment()) {
            val wdpStageString = getString(StringIds.wdpStageEmail)
            openContactDialog(wdpStageString, isDebug = false)
        } else {
            val wdpProdEmail = getString(StringIds.wdpProdEmail)
            openContactDialog(wdpProdEmail, isDebug = false)
        }

    }

    private fun onFifthButtonClick(v: View) {
        if (isStagingEnvironment()) {
            val bpStageEmail = getString(StringIds.bpStageEmail)
            openContactDialog(bpStageEmail, isDebug = false)
        } else {
            val bpProdEmail = getString(StringIds.bpProdEmail)
            openContactDialog(bpProdEmail, isDebug = false)
        }
    }

    private fun onSixthButtonClick(v: View) {
        if (isStagingEnvironment()) {
            val bpStageEmail = getString(StringIds.bpStageEmail)
            openContactDialog(bpStageEmail, isDebug = false)
        } else {
            val bpProdEmail = getString(StringIds.bpProdEmail)
            openContactDialog(bpProdEmail, isDebug = false)
        }
    }

    private fun onSeventhButtonClick(v: View) {
        if (isStagingEnvironment()) {
            val sppStageEmail = getString(StringIds.sppStageEmail)
            openContactDialog(sppStageEmail, isDebug = false)
        } else {
            val sppProdEmail = getString(StringIds.sppProdEmail)
            openContactDialog(sppProdEmail, isDebug = false)
        }

    }

    private fun onEighthButtonClick(v: View) {
        if (isStagingEnvironment()) {
            val sppStageEmail = getString(StringIds.sppStageEmail)
            openContactDialog(sppStageEmail, isDebug = false)
        } else {
            val sppProdEmail = getString(StringIds.sppProdEmail)
            openContactDialog(sppProdEmail, isDebug = false)
        }

    }

    /**
     * Sends with isDebug true, so debug info is built in debug mode and staging uses the debug
     * subject.
     */
    private fun onPhoneClick(supportBCC: String?, v: View) {
        supportBCC?.let {
            openContactDialog(supportBCC, isDebug = true)
        }
    }

    private fun onPhoneFallbackClick(supportBCC: String?, v: View) {
        supportBCC?.let {
            openContactDialog(supportBCC, isDebug = true)
        }
    }
}
