package com.bridaren.home.Views

import app.analytics3.AnalyticsTracker
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import app.ui2.BaseActivity
import app.ui2.ViewIds
import app.briefing4.WrBriefingLists
import app.ui.AttrRes
import app.ui.DrawableRes
import app.ui.LayoutRes
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui.StringRes
import app.binding.RefreshListBinding3
import daytime.SignInfoBuilder
import app.ui3.AppResourceIds
import app.ui3.ProgramHost as IMainActivityHome
import app.ui3.ScreenState
import logging.Logger2
import app.analytics3.NetworkUtils
import app.analytics3.PostHogManager
import app.analytics3.ThrottledClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.bridaren.featurefabric.FragmentBase
import com.bridaren.networkinglayer.Profile.AssigneeProfile
import com.bridaren.shared.MyMobility
import java.util.Properties

class HomeFragment : FragmentBase() {

    private lateinit var mainActivity: IMainActivityHome

    private lateinit var homeBinding: RefreshListBinding3
    private lateinit var homeViewModel: ScreenState

    private fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflate the layout and save it into a view variable.
        val view = inflater.inflate(AppResourceIds.homeLayout, container, false)

        // Only bind the views if there is an active session.
        if (MyMobility.getSession()?.getApiToken().orEmpty().isNotEmpty()) {
            homeBinding = RefreshListBinding3.bind(view)

            // User has not logged out therefore define button click and navigation actions.
            homeBinding.toolbarLayout.background.alpha = 125
            homeBinding.emptyText.visibility = View.VISIBLE
            // INVISIBLE keeps the line's space in the layout until showProfileName fills in the
            // name and makes it visible.
            homeBinding.infoText.visibility = View.INVISIBLE

            setupActionsClick(view)
            setupStatusClick(view)
            setupNotificationClick(view)
            setupRefresh(view)

            // Hide header status section as default.
            homeBinding.leftLayout.visibility = View.GONE
            homeBinding.leftPanel.visibility = View.GONE
            homeBinding.sectionLayout.visibility = View.GONE
        }

        return view
    }

    private fun setupRefresh(view: View) {
        homeBinding.refreshLayout.setOnRefreshListener { this.handleRefresh() }
    }

    /**
     * This only switches the screen into its loading state. The pull-to-refresh indicator keeps
     * spinning until handleProfileResource calls stopRefreshing.
     */
    private fun handleRefresh() {
        if (NetworkUtils.isNetworkAvailable(viewContext)) {
            mainActivity.setButtonsEnabled(false, true)
            // Showing all three progress views blocks all three panels from opening until each
            // resource reports back.
            setProgressVisibility(View.VISIBLE)
            setCountViewsVisibility(View.GONE)
        } else {
            (viewContext as ActiveSessionActivity).showErrorDialog()
            // Offline there is no result to wait for, so the indicator is stopped here.
            // handleProfileResource is the only other place that stops it.
            stopRefreshing()
        }
    }

    private fun replaceFragment(fragment: Fragment, tag: String) {
        // Generate shadow layout.
        val shadowFrag = Fragment(LayoutRes.shadowLayout)

        // Two separate transactions both go on the back stack. The first swaps the container's
        // content for the shadow fragment, and the second adds the target on top of it. Each back
        // press pops one entry, so the first pop removes the target and the second restores what
        // the shadow replaced.
        this@HomeFragment.activity?.supportFragmentManager
            ?.beginTransaction()?.setCustomAnimations(
                AttrRes.enterAnim,
                AttrRes.exitAnim,
                AttrRes.enterAnim,
                AttrRes.exitAnim
            )?.replace(ViewIds.fragmentContainer, shadowFrag, "Shadow Fragment")
            ?.addToBackStack(null)?.commit()

        // The pop animation pair is passed as the enter/exit animations here, so the added
        // fragment animates differently from the shadow beneath it.
        this@HomeFragment.activity?.supportFragmentManager
            ?.beginTransaction()?.setCustomAnimations(
                AttrRes.popEnterAnim,
                AttrRes.popExitAnim,
                AttrRes.popEnterAnim,
                AttrRes.popExitAnim
            )?.add(ViewIds.fragmentContainer, fragment, tag)
            ?.addToBackStack(null)?.commit()
    }

    private fun handleMessagesResource(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                // Cast the data and show it on the screen.
                val messagesList = resource.data as List<*>

                Logger2.info(
                    "In HomeView: Successfully received messages resource update - "
                            + messagesList.size + " messages were returned."
                )

                // Set loading bar invisible and set message count if successful.
                homeBinding.loadingBar.visibility = View.GONE
                updateNotificationCount(messagesList.size)
            }
            ResourceStatus.LOADING -> {
                // Display loading bar when data is being fetched from api.
                Logger2.info(
                    "In HomeView: Loading messages in background."
                )

                // The home view fragment should have a loading bar next to the messages
                // location, this should be set to visible while the request is loading.
                homeBinding.loadingBar.visibility = View.VISIBLE
            }
            ResourceStatus.ERROR -> {
                // Log an error if the status request has been unsuccessful and log it on
                // the logger.
                Logger2.error(
                    "In HomeView: Error with fetch for "
                            + "messages, error message: " + resource.message + "."
                )
                Logger2.logThrowable(resource.error)

                // Hide loading bar and display error message.
                homeBinding.loadingBar.visibility = View.GONE

                (context as ActiveSessionActivity).showErrorDialog(
                    StringIds.errorTitle, StringIds.errorMessage
                )
            }
        }
    }

    private fun handleProfileResource(resource: Resource<*>) {

        // Stop the loading bar from loading forever when data is successfully or unsuccessfully
        // returned from backend request.
        mainActivity.close()

        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                // Cast the data and show it on the screen.
                val assigneeProfile: AssigneeProfile = resource.data as AssigneeProfile

                Logger2.info(
                    "In HomeView: Successfully received profile resource update."
                )

                showProfileName(assigneeProfile)
            }
            ResourceStatus.LOADING -> {
                // Display loading circle when data is being fetched from api.
                Logger2.info(
                    "In HomeView: Loading profile in background."
                )
            }
            ResourceStatus.ERROR -> {
                // Log an error if the status request has been unsuccessful and log it on
                // the logger.
                Logger2.error(
                    "In HomeView: Error with profile resource : " + resource.message
                )
                Logger2.logThrowable(resource.error)

                (viewContext as ActiveSessionActivity).showErrorDialog(
                    StringIds.errorTitle, StringIds.errorMessage
                )
            }
        }

        // Stop the refresh animation as the data has been loaded.
        stopRefreshing()

        // Get the assignee id from the profile resource.
        val assigneeId = (resource.data as? AssigneeProfile ?: return).getAssigneeId()

        // Only reset the user id if assignee id is valid.
        if (assigneeId.toInt() != 0) {
            // Set the id for the current user in Firebase.
            AnalyticsTracker.setUserId(assigneeId.toString())

            // Identify the user in analytics.
            PostHogManager.identify((resource.data as AssigneeProfile).getId())
        } else {
            Logger2.error(
                "The assignee Id is not valid - therefore could not set user id."
            )

            val properties = Properties()
            properties["set_firebase_user_id_failure_from_api"] = assigneeId.toString()

            // Track a Firebase event that highlights the issue with the assigneeId being incorrect.
            AnalyticsTracker.trackEventWithValue(
                "set_firebase_user_id_failure", properties.toString()
            )
        }
    }

    private fun handleStatusCountsResource(resource: Resource<*>) {
        (activity as BaseActivity).removeProgressOverlay()

        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                // The data is a triple so cast it and retrieve both the actions and statuses
                // counts.
                val statusCounts: Triple<Int, Int, Int> = resource.data as Triple<Int, Int, Int>
                val actionCount: Int = statusCounts.first
                val statusCount: Int = statusCounts.second

                Logger2.info(
                    "In HomeView: Successfully observed " + actionCount
                            + ", actions, " + statusCount + ", statuses counts."
                )

                // Hide progress bar Show counts.
                homeBinding.progressBar.visibility = View.GONE
                homeBinding.spinner.visibility = View.GONE

                updateActionCount(actionCount)
                updateStatusCount(statusCount)
            }
            ResourceStatus.LOADING -> {
                // Display loading circle when data is being fetched from api.
                Logger2.info(
                    "In HomeView: Loading status in background."
                )

                // Show the progress bars.
                homeBinding.progressBar.visibility = View.VISIBLE
                homeBinding.spinner.visibility = View.VISIBLE
            }
            ResourceStatus.ERROR -> {
                // Log an error if the status request has been unsuccessful and log it on
                // the logger.
                Logger2.error(
                    "In HomeView: Error loading "
                            + "Status counts, error : " + resource.message
                )
                Logger2.logThrowable(resource.error)

                // Display error message.
                (context as ActiveSessionActivity).showErrorDialog(
                    StringIds.errorTitle, StringIds.errorMessage
                )

                // Set progress bar to be invisible if the request has been unsuccessful.
                homeBinding.progressBar.visibility = View.GONE
                homeBinding.spinner.visibility = View.GONE
            }
        }
    }

    private fun setupActionsClick(view: View) {

        homeBinding.emptyLayout?.setOnClickListener(object : ThrottledClickListener(500L) {
            public override fun onThrottledClick(v: View) {
                // Do not open the actions fragment if the actions/statuses are still loading.
                if (homeBinding.progressBar.visibility == View.VISIBLE) {
                    return
                }

                val actionsFrag = ActionsFragment()
                replaceFragment(actionsFrag, "actionsFrag")
            }
        })
    }

    private fun setupNotificationClick(view: View) {

        homeBinding.panelLayout.setOnClickListener(object : ThrottledClickListener(500L) {
            public override fun onThrottledClick(v: View) {
                // If the messages are loading so do not open the notifications fragment.
                if (homeBinding.loadingBar.visibility == View.VISIBLE) {
                    return
                }

                val noteFrag = NotificationFragment()
                replaceFragment(noteFrag, "homeFrag")
            }
        })
    }

    private fun setupStatusClick(view: View) {

        homeBinding.bodyLayout.setOnClickListener(object : ThrottledClickListener(500L) {
            public override fun onThrottledClick(v: View) {
                // Do not open the status fragment if the data is currently loading.
                if (homeBinding.spinner.visibility == View.VISIBLE) {
                    return
                }

                val statusFrag = StatusFragment()
                replaceFragment(statusFrag, "statusFrag")
            }
        })
    }

    private fun observeViewModel() {
        homeViewModel = mainActivity.getScreenState()

        // Observe changes in actions and statuses count.
        homeViewModel.getErrorLiveData().observe(
            viewLifecycleOwner, { resource: Any? ->
                this@HomeFragment.handleStatusCountsResource(
                    resource as Resource<*>
                )
            })

        // Observe changes to the profile.
        homeViewModel.getStatusLiveData().observe(
            viewLifecycleOwner, { resource: Any? ->
                this@HomeFragment.handleProfileResource(
                    resource as Resource<*>
                )
            })
    }

    private fun observeMessages() {

        // Observe messages to be used to update header message count section.
        mainActivity.getPresenter().getTitleLiveData()
            .observe(viewLifecycleOwner) { resource: Any? ->
                this@HomeFragment.handleMessagesResource(
                    resource as Resource<*>
                )
            }
    }

    /**
     * Sets one visibility on every view in the list, in order. An empty list changes nothing.
     */
    private fun setVisibilityAll(views: List<View>, visibility: Int) {
        for (i: Int in views.indices) {
            views[i].visibility = visibility
        }
    }

    private fun updateActionCount(actionCount: Int) {
        updateCountBadge(
            actionCount,
            homeBinding.leftLayout,
            homeBinding.titleText
        )
    }

    /**
     * Shared by the action, status and notification badges, so a change here affects all three.
     */
    private fun updateCountBadge(
        count: Int,
        badgeLayout: RelativeLayout,
        countText: TextView
    ) {
        // Any nonzero count, negative included, shows the badge with the number as text, e.g. 3
        // gives a visible "3". Zero hides the badge.
        if (count != 0) {
            // Set the control count layout to be visible from hidden.
            if (badgeLayout.visibility == View.GONE) {
                badgeLayout.visibility = View.VISIBLE
            }

            // Set the text of the control count.
            countText.text = "$count"
        } else if (badgeLayout.visibility == View.VISIBLE) {
            badgeLayout.visibility = View.GONE
        }
    }

    private fun setCountViewsVisibility(visibility: Int) {
        // Create a list of all the views that need to be set to gone or visible
        val countViews: List<View> = listOf(
            homeBinding.leftLayout,
            homeBinding.leftPanel,
            homeBinding.sectionLayout
        )

        // Set the visibility of the action, status and message counts.
        setVisibilityAll(countViews, visibility)
    }

    private fun showProfileName(profile: AssigneeProfile) {
        // The format string takes the first name and then the last name, in that order.
        homeBinding.emptyText.visibility = View.VISIBLE
        homeBinding.infoText.visibility = View.VISIBLE

        // Show the assignee's name.
        homeBinding.infoText.text = String.format(
            getString(StringIds.welcomeFormat),
            profile.getFirstName(), profile.getLastName()
        )
    }

    private fun applyTimeOfDayTheme(
        greetingRes: Int,
        iconRes: Int,
        bgColorRes: Int,
        applyOverlay: Boolean,
        textColorRes: Int
    ) {
        // emptyText holds the greeting, while infoText holds the welcome line with the name; both
        // take the same text colour.
        homeBinding.emptyText.text = viewContext.getString(greetingRes)

        homeBinding.emptyText.setTextColor(viewContext.getColor(textColorRes))
        homeBinding.infoText.setTextColor(viewContext.getColor(textColorRes))
        homeBinding.emptyIcon.setImageDrawable(
            AppCompatResources.getDrawable(viewContext, iconRes)
        )

        // Set the background colour using color
        homeBinding.scrollView.setBackgroundColor(
            viewContext.getColor(bgColorRes)
        )

        // Make the backgrounds of the clickable views more opaque.
        if (applyOverlay) {
            homeBinding.emptyLayout.background.alpha = 190
            homeBinding.bodyLayout.background.alpha = 190
            homeBinding.panelLayout.background.alpha = 190
        }
    }

    /**
     * Called from onResume, so the greeting, colours and icon follow the time of day each time the
     * screen returns to the foreground.
     */
    private fun applyTimeOfDay(timeOfDay: SignInfoBuilder) {
        when (timeOfDay) {
            SignInfoBuilder.MORNING -> {
                homeBinding.divider.setBackgroundColor(
                    resources.getColor(StringRes.morningTopBg, null)
                )
                applyTimeOfDayTheme(
                    StringIds.morningGreeting,
                    DrawableRes.morningIcon,
                    StringRes.morningBg,
                    false,
                    StringRes.morningText
                )
            }
            SignInfoBuilder.AFTERNOON -> {
                homeBinding.divider.setBackgroundColor(
                    resources.getColor(StringRes.afternoonTopBg, null)
                )
                applyTimeOfDayTheme(
                    StringIds.afternoonGreeting,
                    DrawableRes.afternoonIcon,
                    StringRes.afternoonBg,
                    false,
                    StringRes.whiteText
                )
            }
            SignInfoBuilder.EVENING -> {
                homeBinding.divider.setBackgroundColor(
                    resources.getColor(StringRes.eveningTopBg, null)
                )
                applyTimeOfDayTheme(
                    StringIds.eveningGreeting,
                    DrawableRes.eveningIcon,
                    StringRes.eveningBg,
                    true,
                    StringRes.whiteText
                )
            }
        }
    }

    private fun setProgressVisibility(visibility: Int) {
        val progressViews: List<View> = listOf(
            homeBinding.progressBar,
            homeBinding.spinner,
            homeBinding.loadingBar
        )
        setVisibilityAll(progressViews, visibility)
    }

    private fun updateStatusCount(statusCount: Int) {
        updateCountBadge(
            statusCount,
            homeBinding.leftPanel,
            homeBinding.footerText
        )
    }

    private fun updateNotificationCount(messagesCount: Int) {
        updateCountBadge(
            messagesCount,
            homeBinding.sectionLayout,
            homeBinding.statusText
        )
    }

    private fun stopRefreshing() {
        // Stop the refresh animation as the data has been loaded.
        if (homeBinding.refreshLayout.isRefreshing) {
            // Guarded so that calls made while no refresh is running leave the layout untouched.
            homeBinding.refreshLayout.setRefreshing(false)
        }
    }

    // Called on the creation of the view, inflates the given layout id and binds the controls to the
    // specific elements of the panel.
    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only set up the data link observers if there is an active session.
        if (MyMobility.getSession()?.getApiToken().orEmpty().isNotEmpty()) {
            // mainActivity, homeViewModel and homeBinding are only assigned when a session exists.
            // Every later use sits behind the same session check or behind a listener or observer
            // set up under it.
            mainActivity = viewContext as IMainActivityHome

            observeViewModel()
            observeMessages()
        }

        // Observers are registered before the view is bound. LiveData only delivers once
        // viewLifecycleOwner is started, so homeBinding is set before any handler runs.
        return createView(inflater, container)
    }

    // This gets called whenever the fragment is put into the foreground.
    override fun onResume() {
        super.onResume()

        if (MyMobility.getSession()?.getApiToken().orEmpty().isNotEmpty()) {
            applyTimeOfDay(SignInfoBuilder.current())

            // When the form state already holds both an assignee profile and briefing lists, this
            // screen restores them from it (next) and returns at once, so none of the
            // loading-state setup below runs. This relies on homeViewModel having been assigned in
            // onCreateView under the same session check.
            if (homeViewModel.getFormState().getProfile() is AssigneeProfile &&
                homeViewModel.getFormState().getMutex() is WrBriefingLists
            ) {
                mainActivity.next()
                return
            }

            // Online, the counts stay hidden behind the progress views until the resources arrive.
            // Offline, progress is hidden and all three count views are shown with whatever text
            // they last held.
            if (NetworkUtils.isNetworkAvailable(viewContext)) {
                setProgressVisibility(View.VISIBLE)
                setCountViewsVisibility(View.GONE)
            } else {
                setProgressVisibility(View.GONE)
                setCountViewsVisibility(View.VISIBLE)
            }
            // Called on every resume with an active session, whether online or not.
            mainActivity.setButtonsEnabled(false, false)
        }
    }

    override val screenName: String
        get() = "Home Screen"

}
