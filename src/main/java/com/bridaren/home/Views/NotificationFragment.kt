/*
 * Shows a popup card holding a searchable, pull-to-refresh list of messages, and wires it up only
 * when the current session has a non-empty API token. onCreateView nests the notification content
 * inside a shared card layout, then binds both the content views and the no-network views to that
 * one hierarchy. onViewCreated sets up the search, list, refresh and retry handlers, subscribes to
 * the presenter's getTitleLiveData, and then starts a first load through fetchMessages. Each
 * result goes to handleMessagesResult, which clears the loading overlay, updates the adapter,
 * counter and empty-state views, and stops the refresh spinner.
 */
package com.bridaren.home.Views

import com.bridaren.networkinglayer.Messages.MessageApiModel
import logging.Logger2
import app.analytics3.NetworkUtils
import app.binding.SearchRefreshBinding
import binding.TabBaseActivityCardBinding
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui2.BaseActivity
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import app.ui3.AppResourceIds
import app.ui3.ProgramHost as IMainActivityHome
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.os.Bundle
import android.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridaren.shared.MyMobility
import databinding.ListItemBinding
import messages.list.MessagesAdapter

class NotificationFragment : BaseHomePopUp() {

    override val popUpName: String get() {
        return "Notifications"
    }

    // View Binding
    private lateinit var inboxAdaptor: MessagesAdapter
    private lateinit var searchView: SearchView
    lateinit var tabBaseActivityCardViewBinding: TabBaseActivityCardBinding
    lateinit var fragmentNotificationBinding: SearchRefreshBinding
    lateinit var fragmentNoNetworkBinding: ListItemBinding
    private lateinit var mainActivity: IMainActivityHome

    override fun onCreate(savedInstanceState: Bundle?) {
        // Cast before super.onCreate so mainActivity is ready for later steps; it throws if the
        // host activity does not implement the aliased host interface.
        mainActivity = activity as IMainActivityHome
        super.onCreate(savedInstanceState)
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

        // Inflated with no parent, so it is not attached yet and can be added to cardContainer
        // below.
        val activityCardViewWrapper = layoutInflater.inflate(
            AppResourceIds.fragment_notification,
            null
        )
        tabBaseActivityCardViewBinding = TabBaseActivityCardBinding.bind(rootView)
        tabBaseActivityCardViewBinding.cardContainer.addView(activityCardViewWrapper)
        fragmentNotificationBinding = SearchRefreshBinding.bind(activityCardViewWrapper)
        // Runs after addView, so rootView reaches the top of the card layout and the no-network
        // views are looked up across the whole card, not only inside the content.
        fragmentNoNetworkBinding = ListItemBinding.bind(fragmentNotificationBinding.root.rootView)

        return rootView
    }

    override fun onViewCreated(content: View, savedInstanceState: Bundle?) {
        super.onViewCreated(content, savedInstanceState)
        // A missing session or token becomes an empty string, so either case skips all wiring and
        // the first fetch, and the inflated layout stays inert.
        val hasApiToken = MyMobility.getSession()?.getApiToken().orEmpty().isNotEmpty()
        if (hasApiToken) {
            setupSearch(content)
            setupRecyclerView(content)

            // The counter stays hidden until the first successful result, when updateCount decides
            // its visibility.
            hideMessagesCounter(content)
            observeMessages()
            setupRetryClick(content)
            setupRefresh(content)
            setupPopUpViews(tabBaseActivityCardViewBinding.homePopUpShadow,
                tabBaseActivityCardViewBinding.baseActivityCard)
            // The first load passes true so the loading overlay is shown; swipe refreshes pass
            // false.
            fetchMessages(true)
        }
    }

    private fun hideMessagesCounter(view: View) {
        val loadingPanel = fragmentNotificationBinding.loadingPanel
        loadingPanel.visibility = View.GONE
    }

    /**
     * For example, count 3 shows the panel with "3"; count 0 hides the panel, though its text is
     * still set to "0".
     */
    private fun updateCount(count: Int) {
        val loadingPanel = fragmentNotificationBinding.loadingPanel
        loadingPanel.visibility = if (count > 0) View.VISIBLE else View.GONE
        val countView = fragmentNotificationBinding.countView
        countView.text = count.toString()
    }

    /**
     * Losing focus hides the keyboard, and each text change filters inboxAdaptor, which
     * setupRecyclerView assigns right after this call. Both callbacks return false, which leaves
     * SearchView's default handling in place.
     */
    private fun setupSearch(view: View) {
        searchView = fragmentNotificationBinding.searchView
        searchView.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
            hideKeyboardIfNeeded(v, hasFocus)
        })

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null or cleared query is passed as an empty string.
                inboxAdaptor.filterBy(newText.orEmpty())
                return false
            }
        })
    }

    private fun setupRecyclerView(view: View) {
        val recyclerView = fragmentNotificationBinding.resultsList
        recyclerView.layoutManager = LinearLayoutManager(refActivity)
        // The adapter receives this fragment along with refActivity.
        inboxAdaptor = MessagesAdapter(refActivity, this)
        recyclerView.adapter = inboxAdaptor
    }

    /**
     * A swipe refetches without the overlay, while the button from the no-network layout refetches
     * with it.
     */
    private fun setupRefresh(view: View) {
        val refreshLayout = fragmentNotificationBinding.refreshLayout
        refreshLayout.setOnRefreshListener { onRefresh() }
        val retryButton = fragmentNoNetworkBinding.button
        retryButton.setOnClickListener { view ->
            onNoNetworkRetryClick(view)
        }
    }

    /**
     * Tapping the error panel does not refetch. It calls onBackPressedFinish on refActivity, and
     * the cast to BaseActivity throws if refActivity is not one.
     */
    private fun setupRetryClick(view: View) {
        val errorPanel = fragmentNotificationBinding.errorPanel
        errorPanel.setOnClickListener { onRetryClick(it) }
    }

    private fun onRetryClick(view: View) {
        val baseActivity = refActivity as BaseActivity
        baseActivity.onBackPressedFinish()
    }

    private fun onRefresh() {
        fetchMessages(false)
    }

    private fun onNoNetworkRetryClick(view: View) {
        fetchMessages(true)
    }

    /**
     * When online, it calls the presenter's getSubtitle and ignores the return value; results
     * reach the screen only through the live data observed in observeMessages. When offline, it
     * shows the no-network state and ends any spinner, with no call and no overlay.
     */
    private fun fetchMessages(shouldShowLoading: Boolean) {
        val context = requireContext()
        val isNetworkAvailable = NetworkUtils.isNetworkAvailable(context)
        if (isNetworkAvailable) {
            val viewModel = mainActivity.getPresenter()
            viewModel.getSubtitle()
            if (shouldShowLoading) {
                refActivity.showLoadingOverlay()
            }
        } else {
            showNoNetworkState()
            stopRefreshing()
        }
    }

    private fun observeMessages() {
        val viewModel = mainActivity.getPresenter()
        val messagesLiveData = viewModel.getTitleLiveData()
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        messagesLiveData.observe(viewLifecycleOwner) { resource ->
            handleMessagesResult(resource as Resource<out Collection<Any?>>)
        }
    }

    /**
     * The overlay is removed and the spinner stopped for every status, LOADING included. For
     * example, 5 messages load the adapter, show the counter "5" and the list, and hide the
     * empty-state image and message. With 0 messages, the counter is hidden and the image and
     * message are shown. An error keeps the current list and opens a generic error dialog.
     */
    private fun handleMessagesResult(resource: Resource<out Collection<Any?>>) {
        refActivity.removeProgressOverlay()
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                Logger2.debug("In notification fragment: Successfully received ${resource.data.size} messages.")
                val messages = resource.data.toMutableList()
                inboxAdaptor.updateMessages(messages as MutableList<MessageApiModel>)
                inboxAdaptor.notifyDataSetChanged()
                updateCount(resource.data.size)
                val emptyPanel = fragmentNotificationBinding.emptyPanel
                emptyPanel.visibility = View.GONE
                val loadingPanel = fragmentNotificationBinding.loadingPanel
                // Repeats the rule in updateCount, so the counter panel follows the message count.
                loadingPanel.visibility = if (resource.data.size > 0) View.VISIBLE else View.GONE
                val resultsList : RecyclerView = fragmentNotificationBinding.resultsList
                resultsList.visibility = View.VISIBLE
                // Receives a new copy, not the list handed to the adapter.
                updateEmptyState(resource.data.toMutableList())
            }

            ResourceStatus.ERROR -> {
                Logger2.error("In notification fragment: Error when receiving messages, with message: ${resource.message}.")
                // The cast throws unless refActivity is a BaseSessionActivity.
                val activity = refActivity as ActiveSessionActivity
                activity.showErrorDialog(StringIds.generic_error_title, StringIds.generic_error_message)
            }

            ResourceStatus.LOADING -> {
                Logger2.debug("In notification fragment: Loading messages.")
            }
        }
        stopRefreshing()
    }

    /**
     * Logs at error level on every focus change but hides the keyboard only when focus is lost. If
     * the service is not an InputMethodManager, as? yields null and nothing is hidden.
     */
    private fun hideKeyboardIfNeeded(v: View, hasFocus: Boolean) {
        Logger2.error("Hide keyboard if needed called in messages **************")
        if (!hasFocus) {
            val imm = refActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as?
                    InputMethodManager
            imm?.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * Leaves only the empty panel visible by hiding the list, the counter, and the zero-messages
     * image and text; a later success hides the empty panel again.
     */
    private fun showNoNetworkState() {
        val emptyPanel = fragmentNotificationBinding.emptyPanel
        emptyPanel.visibility = View.VISIBLE
        val loadingPanel = fragmentNotificationBinding.loadingPanel
        loadingPanel.visibility = View.GONE
        val resultsList : RecyclerView = fragmentNotificationBinding.resultsList
        resultsList.visibility = View.GONE
        val messageView = fragmentNotificationBinding.messageView
        messageView.visibility = View.GONE
        val imageView = fragmentNotificationBinding.imageView
        imageView.visibility = View.GONE
    }

    /**
     * Forwards the list unchanged.
     */
    private fun updateEmptyState(messages: MutableList<Any?>) {
        showEmptyState(messages)
    }

    /**
     * Looks only at the size, never the elements: a non-empty list hides the image and message,
     * and an empty one shows them.
     */
    fun showEmptyState(toMutableList: MutableList<*>) {
        if (toMutableList.size != 0) {
            val imageView = fragmentNotificationBinding.imageView
            imageView.visibility = View.GONE
            val messageView = fragmentNotificationBinding.messageView
            messageView.visibility = View.GONE
        } else {
            val imageView = fragmentNotificationBinding.imageView
            imageView.visibility = View.VISIBLE
            val messageView = fragmentNotificationBinding.messageView
            messageView.visibility = View.VISIBLE
        }
    }

    /**
     * Clears the spinner only when it is active, so after a load that did not start from a swipe
     * this does nothing.
     */
    private fun stopRefreshing() {
        val refreshLayout = fragmentNotificationBinding.refreshLayout
        if (refreshLayout.isRefreshing) {
            refreshLayout.setRefreshing(false)
        }
    }
}
