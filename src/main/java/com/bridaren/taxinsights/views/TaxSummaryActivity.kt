/*
 * Shows a three-tab summary screen for one tax item, chosen by the TAX_SUMMARY_ITEM_ID extra, and
 * opens the detail screens from it. onCreate builds the binding and reads the item id and a
 * StatusModel from the intent. It then gets a TaxStatusViewModel for that id, sets up the tabs and
 * renders the intent's status at once. After that it observes the view model's status and message
 * streams before calling loadStatus. renderStatus finds the status entry whose id matches
 * summaryItemId and keeps its tax year and country code, which the listener callbacks later pass
 * on in intents. All of this setup runs only when the session holds a non-empty API token.
 */
package com.bridaren.taxinsights.views

import app.jalvovan.TaxPagerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.ui2.BaseSessionActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bridaren.featurefabric.FragmentBase
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel
import com.bridaren.shared.MyMobility
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui.ThemeResources
import app.ui.binding2.TabPagerBinding
import kotlin.jvm.internal.FunctionAdapter
import listeners.TaxSummaryListener
import logging.Logger2
import tax.model.TaxSummaryModel
import app.analytics3.NetworkUtils
import formatting.AddressFormatter
import app.taxreturn.TaxStatusViewModel

class TaxSummaryActivity : BaseSessionActivity(), TaxSummaryListener {

    /**
     * When true, onBackPressedFinish hands it back to the caller as TaxSummaryReloadRequired with
     * RESULT_OK; while false, no result is set.
     */
    private var reloadRequired: Boolean = false
    lateinit var activityTaxSummaryBinding: TabPagerBinding

    /**
     * Starts at 0 and renderStatus overwrites it from the matching status entry, so it stays 0 if
     * no entry matches or the entry's taxYear is null.
     */
    private var taxYear: Int = 0
    /**
     * Starts empty and is filled only from a non-null countryCode of the matching entry.
     */
    private var taxCountry: String = ""
    /**
     * Set from the launching intent in onCreate, or -1 when the extra is missing. It selects both
     * the view model instance and the status entry shown.
     */
    var summaryItemId = 0
        private set
    private lateinit var taxSummaryViewModel: TaxStatusViewModel
    /**
     * Holds either the intent's StatusModel or a fallback of five empty lists, so once onCreate
     * has run with a token the intents below always have a value to send.
     */
    private lateinit var statusApiData: StatusModel

    override val screenName: String? get() {
        return null
    }

    /**
     * Opens the tax return view for the current item, passing the id, year and country found by
     * renderStatus. Without a network connection it shows an alert instead.
     */
    override fun onSummaryRequested() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            val localIntent = Intent(applicationContext, ViewTaxReturnActivity::class.java)
            localIntent.putExtra("TAX_SUMMARY_ITEM_ID", summaryItemId)
            localIntent.putExtra("tax_year", taxYear)
            localIntent.putExtra("tax_country", taxCountry)
            localIntent.putExtra("taxStatusData", statusApiData)
            startActivity(localIntent)
        } else {
            showAlertWithOkButton(
                StringIds.no_connection_title,
                StringIds.no_connection_message,
                StringIds.no_connection_button
            )
        }
    }

    /**
     * Forwards each status emission from the view model to renderStatus.
     */
    private fun observeStatus(activity: TaxSummaryActivity, resource: Resource<*>) {
        activity.renderStatus(resource)
    }

    /**
     * There is no network check on this path. It shares request code 7022 with onSummaryActionClick,
     * so results from both screens arrive under the same code.
     */
    override fun onSummaryClick(taskDetails: TaxSummaryModel) {
        val localIntent = Intent(applicationContext, TaskDetailsActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("task_details", taskDetails)
        bundle.putParcelable("taxStatusData", statusApiData)
        localIntent.putExtra("tax_arguments", bundle)
        startActivityForResult(localIntent, 7022)
    }

    /**
     * itemId comes from the caller, not from summaryItemId. Unlike onSummaryClick, the status data
     * goes as a top-level extra, and only the task details go inside "tax_arguments".
     */
    override fun onSummaryActionClick(
        itemId: Int, itemPosition: Int,
        taskDetails: TaxSummaryModel
    ) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            val localIntent = Intent(applicationContext, TaxReturnEFileTaskDetailsActivity::class.java)
            localIntent.putExtra("TAX_SUMMARY_ITEM_ID", itemId)
            localIntent.putExtra("TAX_SUMMARY_ITEM_ID_POS", itemPosition)
            val bundle = Bundle()
            bundle.putParcelable("task_details", taskDetails)
            localIntent.putExtra("tax_arguments", bundle)
            localIntent.putExtra("taxStatusData", statusApiData)
            startActivityForResult(localIntent, 7022)
        } else {
            showAlertWithOkButton(
                StringIds.no_connection_title,
                StringIds.no_connection_message,
                StringIds.no_connection_button
            )
        }
    }

    /**
     * Entry i labels pager page i. configureTab indexes this array by page position, so it must
     * keep the same order and length as fragments (three here).
     */
    private val tabTitles = arrayOf(
        StringIds.tab_tax_return,
        StringIds.tab_tasks,
        StringIds.tab_tax_insights
    )

    /**
     * Created once per activity instance. setupTabs gives each fragment the same taxStatusData
     * argument before passing the list to the pager adapter.
     */
    private val fragments = arrayListOf<FragmentBase>(
        TaxReturnFragment(),
        TasksFragment(),
        TaxInsightsFragment()
    )

    /**
     * Finishes the screen, and first sets RESULT_OK with TaxSummaryReloadRequired only when
     * reloadRequired is true. Otherwise the caller gets the default result.
     */
    override fun onBackPressedFinish() {
        if (reloadRequired) {
            val intent = Intent()
            intent.putExtra("TaxSummaryReloadRequired", reloadRequired)
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    /**
     * Hides the progress bar and clears FLAG_NOT_TOUCHABLE so the window takes touches again.
     * renderStatus calls it for every status, LOADING included.
     */
    fun hideLoading() {
        activityTaxSummaryBinding.innerBinding.progress.visibility = View.GONE
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // With an empty API token nothing below runs, so the binding and the other lateinit fields
        // stay uninitialized.
        if (!MyMobility.getSession().apiToken.isEmpty()) {
            val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            activityTaxSummaryBinding = TabPagerBinding.inflate(layoutInflater)
            setContentView(activityTaxSummaryBinding.root)
            summaryItemId = intent.getIntExtra("TAX_SUMMARY_ITEM_ID", -1)
            // Uses a safe call on intent and falls back to a StatusModel of five empty lists when
            // the extra is absent.
            statusApiData = intent?.getParcelableExtra<StatusModel>("taxStatusData") ?: StatusModel(
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList()
            )
            taxSummaryViewModel = TaxStatusViewModel.getInstance(this, summaryItemId)
            setupTabs()
            // Renders the intent's data at once so the title can show before loadStatus answers.
            // The view model must already exist, because renderStatus writes taxServiceStatus into
            // it.
            renderStatus(Resource.success(statusApiData))
            taxSummaryViewModel.statusLiveData.observe(
                this,
                TaxSummaryActivityObserver { value -> observeStatus(this, value as Resource<*>) }
            )
            taxSummaryViewModel.store.observe(
                this,
                TaxSummaryActivityObserver { value -> handleMessage(this, value as String) }
            )
            // Called only after both observers are attached, so what it emits reaches renderStatus
            // and handleMessage.
            taxSummaryViewModel.loadStatus()
        }
    }

    /**
     * Links tabs and pager both ways. The mediator and the page callback keep the selected tab in
     * step with swipes, and the tab listener moves the pager and swaps the label text style.
     */
    private fun setupTabs() {
        fragments.forEach {
            val bundle = Bundle()
            bundle.putParcelable("taxStatusData", statusApiData)
            it.arguments = bundle
        }

        activityTaxSummaryBinding.tabLayout.setTabMode(TabLayout.MODE_FIXED)
        activityTaxSummaryBinding.viewPager.adapter = TaxPagerAdapter(this, fragments)

        TabLayoutMediator(
            activityTaxSummaryBinding.tabLayout,
            activityTaxSummaryBinding.viewPager
        ) { tab, position -> configureTab(this, tab, position) }.attach()

        // Selects the tab matching each page the pager settles on, which in turn runs
        // onTabSelected for that tab.
        activityTaxSummaryBinding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    activityTaxSummaryBinding.tabLayout.selectTab(activityTaxSummaryBinding.tabLayout.getTabAt(position))
                }
            }
        )

        activityTaxSummaryBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Collects the views inside the tab whose text matches the tab's text. Only the
                // TextView matches get the unselected appearance, and any other view is skipped.
                val tabViewChild = ArrayList<View>()
                tab.view.findViewsWithText(
                    tabViewChild,
                    tab.text,
                    View.FIND_VIEWS_WITH_TEXT
                )
                tabViewChild.forEach { view ->
                    (view as? TextView)?.run {
                        TextViewCompat.setTextAppearance(
                            this,
                            ThemeResources.tab_text_unselected
                        )
                    }
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Moves the pager to the tapped tab before restyling its label with the selected
                // appearance.
                activityTaxSummaryBinding.viewPager.setCurrentItem(tab.position)
                val tabViewChild = ArrayList<View>()
                tab.view.findViewsWithText(
                    tabViewChild,
                    tab.text,
                    View.FIND_VIEWS_WITH_TEXT
                )
                tabViewChild.forEach { view ->
                    (view as? TextView)?.run {
                        TextViewCompat.setTextAppearance(
                            this,
                            ThemeResources.tab_text_selected
                        )
                    }
                }
            }
        })

        // The image in the binding acts as a back button through onBackPressedFinish, so it
        // returns the same result as that path.
        activityTaxSummaryBinding.image.setOnClickListener { view -> onBackButtonClick(this, view) }
    }

    private fun configureTab(
        activity: TaxSummaryActivity,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // position comes from the mediator and must be below tabTitles.size. A pager with more
        // pages than titles would throw here.
        tab.setText(activity.getString(activity.tabTitles[position]))
    }

    private fun onBackButtonClick(activity: TaxSummaryActivity, view: View) {
        activity.onBackPressedFinish()
    }

    /**
     * Always hides loading first. On SUCCESS it casts data to StatusModel and takes the first
     * taxServiceStatusList entry whose id, converted with toInt, equals summaryItemId. For
     * example, with summaryItemId 42 the entry with id 42 is picked, and its taxYear and
     * countryCode replace the fields. With no match or a null list nothing changes, and the title
     * keeps its earlier text.
     */
    private fun renderStatus(resource: Resource<*>) {
        hideLoading()
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                val statusListObj = resource.data as StatusModel
                val statusList = statusListObj.taxServiceStatusList
                val filtered = statusList?.filter { s -> s.id?.toInt() == summaryItemId }
                val apiData = filtered?.firstOrNull()
                apiData?.let { taxServiceStatus ->
                    taxSummaryViewModel.taxServiceStatus = taxServiceStatus
                    // A null taxYear or countryCode leaves the previous value in place, and the
                    // title is still rebuilt from whatever the fields hold.
                    taxServiceStatus.taxYear?.toInt()?.let { taxYr -> taxYear = taxYr }
                    taxServiceStatus.countryCode?.let { country -> taxCountry = country }
                    activityTaxSummaryBinding.title.text =
                        getString(StringIds.tax_summary_title, taxYear, AddressFormatter.INSTANCE.format(taxCountry))
                }
            }
            // Logs the message, reports resource.error and shows an error dialog. The fields and
            // title keep their earlier values.
            ResourceStatus.ERROR -> {
                Logger2.logger.error("In TaxSummaryActivity: Error loading statuses : ${resource.message}")
                Logger2.logger.reportError(resource.error)
                showErrorDialog(
                    StringIds.status_error_title, StringIds.status_error_message
                )
            }
            ResourceStatus.LOADING -> {
                Logger2.logger.info("In TaxSummaryActivity : Loading statuses in background.")
            }
        }
    }

    /**
     * Wraps a lambda as a LiveData Observer. equals and hashCode follow the wrapped function, so
     * two wrappers around the same function count as equal.
     */
    private class TaxSummaryActivityObserver(private val function: (Any?) -> Unit) :
        Observer<Any?>,
        FunctionAdapter {
        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) return getFunctionDelegate() == other.getFunctionDelegate()

            return false
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }

    /**
     * Only a message whose text equals the localized session-expired string leads to an action.
     * Every other message from store is ignored.
     */
    private fun handleMessage(activity: TaxSummaryActivity, message: String) {
        if (message == activity.getString(StringIds.session_expired_message)) {
            activity.showSessionExpiredDialog()
        }
    }
}
