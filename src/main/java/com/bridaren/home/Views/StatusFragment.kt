/*
 * Shows a popup card listing status items from the host's ScreenState, sorted by a chain of
 * comparators, with pull-to-refresh and a no-network state. From onCreate it observes
 * getErrorLiveData, using the fragment itself as owner. Each successful result carries a Triple of
 * counts, rebuilds the adapter from getMilestones, and updates the counter and empty state. When
 * online, loadStatus resets the form state to two empty lists and calls getFooter. onViewCreated
 * loads only when the form state's second list is empty, so a screen that already has data skips
 * the request.
 */
package com.bridaren.home.Views

import app.home.cards.StatusCardAdapter
import app.binding.RefreshListBinding
import logging.Logger2
import app.analytics3.NetworkUtils
import binding.TabBaseActivityCardBinding
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui2.BaseActivity
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import app.ui3.AppResourceIds
import app.ui3.ProgramHost as IMainActivityHome
import app.ui3.ScreenState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridaren.shared.MyMobility
import databinding.ListItemBinding

class StatusFragment : BaseHomePopUp() {

    override val popUpName: String get() {
        return "Status"
    }

    // View Binding
    lateinit var tabBaseActivityCardViewBinding: TabBaseActivityCardBinding
    lateinit var fragmentStatusBinding: RefreshListBinding
    lateinit var fragmentNoNetworkBinding: ListItemBinding
    private lateinit var statusAdaptor: StatusCardAdapter
    private lateinit var rootView: View
    private lateinit var mainActivity: IMainActivityHome

    override fun onCreate(savedInstanceState: Bundle?) {
        // Cast before super.onCreate; it throws if the host does not implement the aliased host
        // interface.
        mainActivity = activity as IMainActivityHome
        super.onCreate(savedInstanceState)
        val hasApiToken = MyMobility.getSession()?.getApiToken().orEmpty().isNotEmpty()
        if (hasApiToken) {
            // Owned by the fragment rather than viewLifecycleOwner, so it is registered once per
            // fragment and outlives view recreation.
            mainActivity.getScreenState().getErrorLiveData().observe(this) { resource ->
                handleStatusResult(resource as Resource<out Triple<Int, Int, Int>>)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(
            AppResourceIds.tab_base_activity_card_view,
            container,
            false
        )

        val activityCardViewWrapper = layoutInflater.inflate(
            AppResourceIds.fragment_status,
            null
        )
        tabBaseActivityCardViewBinding = TabBaseActivityCardBinding.bind(rootView)
        tabBaseActivityCardViewBinding.cardContainer.addView(activityCardViewWrapper)

        fragmentStatusBinding = RefreshListBinding.bind(activityCardViewWrapper)
        // Runs after addView, so rootView reaches the top of the card layout and the no-network
        // button is found anywhere in the card.
        fragmentNoNetworkBinding = ListItemBinding.bind(fragmentStatusBinding.root.rootView)

        this.rootView = rootView
        return rootView
    }

    override fun onViewCreated(content: View, savedInstanceState: Bundle?) {
        super.onViewCreated(content, savedInstanceState)
        val hasApiToken = MyMobility.getSession()?.getApiToken().orEmpty().isNotEmpty()
        if (hasApiToken) {
            setupNoNetworkRetry(content)
            setupLayout(content)
            setupListeners(content)
            setupPopUpViews(tabBaseActivityCardViewBinding.homePopUpShadow,
                tabBaseActivityCardViewBinding.baseActivityCard)

            // Reads the second element of the current form state, which must be a List or the cast
            // throws. Only an empty list triggers a load, and that load shows the overlay.
            if ((mainActivity.getScreenState().getFormState().getCurrent().second as List<*>).isEmpty()) {
                loadStatus(true)
            }
        }
    }

    private fun setupNoNetworkRetry(view: View) {
        fragmentStatusBinding.errorLayout.setOnClickListener { onRetryClick(it) }
    }

    private fun setupLayout(view: View) {
        fragmentStatusBinding.recyclerView.layoutManager = LinearLayoutManager(refActivity)
        setupAdapter(view)
    }

    private fun setupListeners(view: View) {
        fragmentStatusBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        fragmentNoNetworkBinding.button.setOnClickListener { view ->
            onNoNetworkRetryClick(view)
        }
    }

    /**
     * Called with the view during setup and with null from handleStatusResult; both paths attach a
     * freshly sorted adapter.
     */
    private fun setupAdapter(view: View?) {
        val milestoneCollection = getStatusViewModel().getMilestones()

        // Each wrapping comparator only breaks the ties left by the one it wraps
        val labelComparator = StatusKindComparator()
        val levelComparator = StatusPriorityComparator(labelComparator)
        val statusComparator = StatusIndexComparator(levelComparator)
        val nameComparator = StatusLabelComparator(statusComparator)
        // Each wrapper consults its inner comparator first, so the keys run in this order:
        // getPriority ordinal descending, then getStatus ordinal, then getDaysLeft, then
        // getSubtitle. For example, two tasks with the same priority and status but 3 and 7 days
        // left sort the 3 first.
        val sortedMilestones = milestoneCollection.sortedWith(nameComparator)

        statusAdaptor =
            StatusCardAdapter(refActivity, sortedMilestones as List<briefing.Task>)
        if (view != null) {
            fragmentStatusBinding.recyclerView.adapter = statusAdaptor
        } else {
            fragmentStatusBinding.recyclerView.adapter = statusAdaptor
        }
    }

    /**
     * Does not reload; it calls onBackPressedFinish on refActivity.
     */
    private fun onRetryClick(view: View) {
        val baseActivity = refActivity as BaseActivity
        baseActivity.onBackPressedFinish()
    }

    private fun onRefresh() {
        loadStatus(false)
    }

    private fun onNoNetworkRetryClick(view: View) {
        loadStatus(true)
    }

    /**
     * Clearing the form state first means a later onViewCreated sees an empty second list and
     * loads again. When offline, no call or overlay happens; the no-network state is shown and any
     * spinner stops.
     */
    private fun loadStatus(showLoader: Boolean) {
        val context = requireContext()
        val isNetworkAvailable = NetworkUtils.isNetworkAvailable(context)
        if (isNetworkAvailable) {
            val viewModel = mainActivity.getScreenState()
            viewModel.getFormState().update(Pair(emptyList<Any>(), emptyList<Any>()))
            viewModel.getFooter()
            if (showLoader) {
                (activity as BaseActivity).showLoadingOverlay()
            }
        } else {
            showNoNetworkState()
            hideRefreshing()
        }
    }

    /**
     * Returns the same ScreenState as mainActivity.getScreenState() and is used here for reading
     * milestones.
     */
    private fun getStatusViewModel(): ScreenState {
        return mainActivity.getScreenState()
    }

    /**
     * Overlay removal and the spinner stop run for every status. On success only the first two
     * counts are used: data (4, 2, 9) writes "2", shows the content layout, and hides the
     * empty-state image and title, while 0 statuses hide the content layout and show them. Errors
     * log both the message and the exception and open a generic dialog.
     */
    private fun handleStatusResult(resource: Resource<out Triple<Int, Int, Int>>) {
        (activity as BaseActivity).removeProgressOverlay()
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                val (actions, statuses) = resource.data
                Logger2.debug("In Status Fragment: Successfully observed $actions, actions, " +
                        "$statuses, statuses counts.")

                // The list is re-sorted from getMilestones, because the resource carries only
                // counts.
                setupAdapter(null)
                updateCount(statuses)
                fragmentStatusBinding.emptyLayout.visibility = View.GONE
                fragmentStatusBinding.contentLayout.visibility = if (statuses > 0) View.VISIBLE else View.GONE
                fragmentStatusBinding.recyclerView.visibility = View.VISIBLE
                showEmptyState(statuses)
            }

            ResourceStatus.ERROR -> {
                Logger2.error("In Status Fragment: Error loading Status counts, error : " +
                        "${resource.message}")
                Logger2.exception(resource.error)
                // The cast throws unless refActivity is a BaseSessionActivity.
                val activity = refActivity as ActiveSessionActivity
                activity.showErrorDialog(StringIds.generic_error_title, StringIds.generic_error_message)
            }

            ResourceStatus.LOADING -> {
                Logger2.debug("In Status Fragment: Loading status in background.")
            }
        }
        hideRefreshing()
    }

    /**
     * Leaves only the empty layout visible; a later success hides it again.
     */
    private fun showNoNetworkState() {
        fragmentStatusBinding.emptyLayout.visibility = View.VISIBLE
        fragmentStatusBinding.contentLayout.visibility = View.GONE
        fragmentStatusBinding.recyclerView.visibility = View.GONE
        fragmentStatusBinding.titleView.visibility = View.GONE
        fragmentStatusBinding.imageView.visibility = View.GONE
    }

    /**
     * For example, count 0 hides the content layout but still writes "0".
     */
    private fun updateCount(count: Int) {
        fragmentStatusBinding.contentLayout.visibility = if (count > 0) View.VISIBLE else View.GONE
        fragmentStatusBinding.subtitleView.text = count.toString()
    }

    /**
     * A count of 0 shows the image and title as the empty message; any other count hides them.
     */
    fun showEmptyState(statusCount: Int) {
        if (statusCount == 0) {
            fragmentStatusBinding.imageView.visibility = View.VISIBLE
            fragmentStatusBinding.titleView.visibility = View.VISIBLE
        } else {
            fragmentStatusBinding.imageView.visibility = View.GONE
            fragmentStatusBinding.titleView.visibility = View.GONE
        }
    }

    /**
     * Does nothing unless a swipe refresh is in progress.
     */
    private fun hideRefreshing() {
        val refreshLayout = fragmentStatusBinding.refreshLayout
        if (refreshLayout.isRefreshing) {
            refreshLayout.setRefreshing(false)
        }
    }

}
