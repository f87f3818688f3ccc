/*
 * Pop-up that lists the host's actions in sorted order, with a count, an empty state and a
 * no-network state. Setup, observation and the first refresh run only while the session has a
 * non-empty apiToken; otherwise mainActivity and homeViewModel stay unset. onViewCreated wires
 * taps, the list and the card size, and refreshes if formState's first list is empty. onResume
 * observes errorLiveData, and each result removes the overlay, stops the spinner and, on SUCCESS,
 * rebuilds the list and count views.
 */
package com.bridaren.home.Views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics3.NetworkUtils
import app.binding.HomeBinding
import app.binding.RefreshListBinding2
import databinding.ListItemBinding
import app.home.cards.StatusCardAdapter
import logging.Logger2
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import app.ui2.BaseActivity
import app.ui3.AppResourceIds
import app.ui3.ProgramHost as IMainActivityHome
import app.ui3.ScreenState
import briefing.Briefing
import com.bridaren.shared.MyMobility

class ActionsFragment : BaseHomePopUp() {
    // Views & bindings
    private lateinit var mainActivity: IMainActivityHome
    /**
     * Set only in onCreate under the token check; onResume reads it under the same check.
     */
    private lateinit var homeViewModel: ScreenState
    private lateinit var actionsAdaptor: StatusCardAdapter
    lateinit var binding : HomeBinding
    lateinit var actionsBinding: RefreshListBinding2
    lateinit var fragmentNoNetworkBinding: ListItemBinding

    override val popUpName: String
        get() = "Action Popup"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each later use of mainActivity or homeViewModel sits behind this same check, since
        // without a token these lateinit fields are never set.
        if (MyMobility.getSession()?.apiToken.orEmpty().isNotEmpty()) {
            mainActivity = activity as IMainActivityHome
            homeViewModel = mainActivity.screenState
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(AppResourceIds.homePopUpLayout, container, false)
        // Inflated without a parent, then added into binding.container below.
        val  actionsView = layoutInflater.inflate(AppResourceIds.actionsLayout,null)
        binding = HomeBinding.bind(view)
        binding.container.addView(actionsView)
        actionsBinding = RefreshListBinding2.bind(actionsView)
        // Bound to the same root as actionsBinding, so the retry button is looked up inside the
        // actions layout.
        fragmentNoNetworkBinding = ListItemBinding.bind(actionsBinding.root)
        return view
    }

    override fun onResume() {
        super.onResume()
        if (MyMobility.getSession()?.apiToken.orEmpty().isNotEmpty()) {
            val statusCountsLiveData = homeViewModel.errorLiveData
            // Clearing first keeps repeated resumes from stacking observers on this fragment;
            // every emission, LOADING included, goes to handleStatusResult.
            statusCountsLiveData.removeObservers(this)
            statusCountsLiveData.observe(this) { resource ->
                handleStatusResult(resource!! as Resource<*>)
            }
        }
    }
    override fun onViewCreated(content: View, savedInstanceState: Bundle?) {
        super.onViewCreated(content, savedInstanceState)
        if (MyMobility.getSession()?.apiToken.orEmpty().isNotEmpty()) {
            bindCloseClick(content)
            setupRecycler(content)
            setupListeners(content)
            // Also reassigns refActivity, makes the shadow close the pop-up and sets the card to
            // 0.93 of the screen height.
            setupPopUpViews(binding.homePopUpShadow,binding.baseActivityCard)

            // refresh when nothing has been loaded yet
            if ((mainActivity.screenState.formState.current.first as List<*>).isEmpty()) {
                // Shows the overlay; the first list is also empty right after any online refresh,
                // since refreshActions resets it.
                refreshActions(true)
            }
        }
    }


    private fun bindCloseClick(view: View) {
        actionsBinding.containerSecond.setOnClickListener { refActivity.onBackPressedFinish() }
    }

    private fun setupRecycler(view: View) {
        actionsBinding.recyclerView.setLayoutManager(LinearLayoutManager(refActivity))
        loadActions(view)
    }

    private fun setupListeners(view: View) {
        // A swipe passes false, so only the spinner shows; the retry button passes true to add the
        // loading overlay.
        actionsBinding.swipeRefresh.setOnRefreshListener { refreshActions(false) }
        fragmentNoNetworkBinding.button.setOnClickListener { refreshActions(true) }
    }

    private fun refreshActions(isShowDialog: Boolean) {
        val context = requireContext()
        val connected = NetworkUtils.isNetworkAvailable(context)
        if (connected) {
            // Online: formState is reset to two empty lists; the overlay shown next is removed
            // when handleStatusResult receives a resource.
            mainActivity.screenState.formState.update(Pair(emptyList<Any>(), emptyList<Any>()))
            mainActivity.screenState.footer
            if (isShowDialog) (activity as BaseActivity).showLoadingOverlay()
        } else {
            // Offline: the no-network state replaces the list and any swipe spinner is stopped at
            // once.
            showNoNetworkState()
            stopRefreshing()
        }
    }

    private fun stopRefreshing() {
        if (actionsBinding.swipeRefresh.isRefreshing) {
            actionsBinding.swipeRefresh.setRefreshing(false)
        }
    }

    private fun handleStatusResult(resource: Resource<*>) {
        (activity as BaseActivity).removeProgressOverlay()

        // Statuses other than these three do nothing here; every status still ends with
        // stopRefreshing.
        when (resource.status) {
            ResourceStatus.ERROR -> {
                val logger = Logger2.logger
                logger.error("In Actions Fragment: Error loading Status counts, error : " + resource.message)
                logger.logException(resource.error)
                (refActivity as ActiveSessionActivity).showErrorDialog(
                    StringIds.errorTitle,
                    StringIds.errorMessage
                )
            }

            ResourceStatus.LOADING -> Logger2.logger.debug("In Actions Fragment: Loading status in background.")
            ResourceStatus.SUCCESS -> {
                // Data must be a Triple with numbers in first and second place, or these casts
                // throw; e.g. (3, 5, …) gives actionsCount 3 and statusesCount 5, so textFirst
                // shows 3 and the empty image stays hidden.
                val statusData = resource.data as Triple<*, *, *>
                val actionsCount = (statusData.first as Number).toInt()
                val statusesCount = (statusData.second as Number).toInt()
                Logger2.logger.debug("In Actions Fragment: Successfully observed ${actionsCount}, actions, ${statusesCount}, statuses counts.")
                // Rebuilds the adapter from screenState.items as they stand at this emission.
                loadActions(null)
                updateActionCount(actionsCount)

                // Update UI visibility
                actionsBinding.containerThird.setVisibility(View.GONE)
                actionsBinding.containerFirst.setVisibility(if (actionsCount > 0) View.VISIBLE else View.GONE)
                actionsBinding.recyclerView.setVisibility(View.VISIBLE)
                updateEmptyState(actionsCount)
            }
        }
        stopRefreshing()
    }

    private fun showNoNetworkState() {
        actionsBinding.containerThird.setVisibility(View.VISIBLE)
        actionsBinding.containerFirst.setVisibility(View.GONE)
        actionsBinding.recyclerView.setVisibility(View.GONE)
        actionsBinding.imageView.setVisibility(View.GONE)
        actionsBinding.emptyText.setVisibility(View.GONE)
    }

    private fun updateActionCount(count: Int) {
        actionsBinding.containerFirst.setVisibility(if (count > 0) View.VISIBLE else View.GONE)
        actionsBinding.textFirst.setText(count.toString())
    }

    private fun updateEmptyState(actionCount: Int) {
        // Only exactly zero shows the empty image and text.
        if (actionCount == 0) {
            actionsBinding.imageView.setVisibility(View.VISIBLE)
            actionsBinding.emptyText.setVisibility(View.VISIBLE)
        } else {
            actionsBinding.imageView.setVisibility(View.GONE)
            actionsBinding.emptyText.setVisibility(View.GONE)
        }
    }


    private fun loadActions(view: View?) {
        // Unchecked cast: items must hold Briefing values. E.g. (priority, status) ordinals (0,1),
        // (2,1), (2,0) sort to (2,0), (2,1), (0,1).
        val actions = mainActivity.screenState.items as List<Briefing>
        // descending by priority, then ascending by status
        val sortedActions = actions.sortedWith(
            compareByDescending<Briefing> { it.priority.ordinal }.thenBy { it.status.ordinal }
        )
        // A new adapter is built from the sorted actions on each call and attached whatever view is.
        actionsAdaptor = StatusCardAdapter(refActivity, sortedActions)
        if (view != null) {
            actionsBinding.recyclerView.setAdapter(actionsAdaptor)
        } else {
            actionsBinding.recyclerView.setAdapter(actionsAdaptor)
        }
    }
}
