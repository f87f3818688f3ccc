/*
 * Shows three intro pages for a tax item before its main summary screen. onCreate reads the item
 * id, a StatusModel and an assignee name from the intent. loadIntroData then gets the
 * TaxStatusViewModel for that id, observes its message stream and posts the intent's status as a
 * success. observeStatus shows the progress bar and observes the status stream, and a success
 * there sets up the pager and tabs. onStartTaxReturn records in shared preferences that the intro
 * was seen for this id, opens TaxSummaryActivity with the same id and status, and finishes.
 */
package com.bridaren.taxinsights.views

import app.jalvovan.TaxPagerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import app.ui2.BaseSessionActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bridaren.featurefabric.FragmentBase
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel
import com.bridaren.shared.MyMobility
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui.binding2.TabsBinding
import kotlin.jvm.internal.FunctionAdapter
import listeners.TaxSummaryIntroListener
import logging.Logger2
import app.taxreturn.TaxStatusViewModel

class TaxSummaryIntroActivity : BaseSessionActivity(), TaxSummaryIntroListener {

    lateinit var activityTaxSummaryIntroBinding: TabsBinding
    private lateinit var taxSummaryViewModel: TaxStatusViewModel
    private lateinit var statusApiData: StatusModel

    /**
     * Read from TAX_SUMMARY_ITEM_ID in onCreate, or -1 if absent. It keys both the view model
     * instance and the shared preference flag.
     */
    private var summaryItemId = 0
    /**
     * Taken from the AssigneeName extra, and stays null when the extra is missing.
     */
    var assigneeName: String? = null
        private set

    /**
     * The three intro pages in pager order. The mediator leaves their tabs without titles.
     */
    private val fragments = arrayListOf<FragmentBase>(
        TaxReturnReadyIntroFragment(),
        ReviewTaxReturnIntroFragment(),
        LetsDoTaxReturnIntroFragment()
    )

    override val screenName: String? get() {
        return null
    }

    /**
     * The preference key ends with the item id, for example is_tax_summary_intro_launched_42 for
     * id 42, so the flag is kept per item. apply writes it in the background and does not wait.
     */
    override fun onStartTaxReturn() {
        MyMobility.appContext.getSharedPreferences(
            "SharedPref_ALL_com.pwc.gms.mymobility",
            Context.MODE_PRIVATE
        ).edit().putBoolean("is_tax_summary_intro_launched_$summaryItemId", true).apply()

        val localIntent = Intent(this, TaxSummaryActivity::class.java)
        localIntent.putExtra("TAX_SUMMARY_ITEM_ID", summaryItemId)
        localIntent.putExtra("taxStatusData", statusApiData)
        startActivity(localIntent)
        // Finishing takes the intro off the back stack, so going back from the summary does not
        // return here.
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (!MyMobility.getSession().apiToken.isEmpty()) {
            val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            activityTaxSummaryIntroBinding = TabsBinding.inflate(layoutInflater)
            setContentView(activityTaxSummaryIntroBinding.root)
            summaryItemId = intent.getIntExtra("TAX_SUMMARY_ITEM_ID", -1)
            statusApiData = intent?.getParcelableExtra<StatusModel>("taxStatusData") ?: StatusModel(
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList()
            )
            assigneeName = intent.getStringExtra("AssigneeName")
            loadIntroData()
            observeStatus()
        }
    }

    private fun loadIntroData() {
        taxSummaryViewModel = TaxStatusViewModel.getInstance(this, summaryItemId)
        taxSummaryViewModel.store.observe(
            this,
            TaxSummaryIntroObserver { value -> onMessageReceived(this, value as String) }
        )
        // LiveData hands its latest value to an observer once that observer is active. So
        // observeStatus, which attaches after this call, still receives this success.
        taxSummaryViewModel.statusLiveData.postValue(Resource.success(statusApiData))
    }

    /**
     * Only the localized session-expired text triggers the session dialog, and other messages are
     * ignored.
     */
    private fun onMessageReceived(activity: TaxSummaryIntroActivity, message: String) {
        if (message == activity.getString(StringIds.session_expired_message)) {
            activity.showSessionExpiredDialog()
        }
    }

    // Intro tabs are left without text.
    private fun ignoreTabSelection(tab: TabLayout.Tab, position: Int) {

    }

    /**
     * Shows the progress bar until the first status arrives. renderIntroStatus hides it for any
     * status.
     */
    private fun observeStatus() {
        activityTaxSummaryIntroBinding.innerBinding.progress.visibility = View.VISIBLE
        taxSummaryViewModel.statusLiveData.observe(
            this,
            TaxSummaryIntroObserver { value -> renderIntroStatus(this, value as Resource<*>) }
        )
    }

    private fun renderIntroStatus(activity: TaxSummaryIntroActivity, resource: Resource<*>) {
        activity.activityTaxSummaryIntroBinding.innerBinding.progress.visibility = View.GONE
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                Logger2.logger.info("Tax Summary Info ${resource.data}")
                // Runs on every SUCCESS emission, and each one sets a new adapter and attaches a
                // new mediator to the same tab layout.
                activity.activityTaxSummaryIntroBinding.viewPager.adapter = TaxPagerAdapter(activity, activity.fragments)
                TabLayoutMediator(
                    activity.activityTaxSummaryIntroBinding.tabLayout,
                    activity.activityTaxSummaryIntroBinding.viewPager
                ) { tab, position -> ignoreTabSelection(tab, position) }.attach()
            }
            // Logs, reports resource.error and shows the error dialog. The pager is left without
            // an adapter if no success has arrived yet.
            ResourceStatus.ERROR -> {
                val errorMessage = resource.message
                Logger2.logger.error("In TaxReturnEFileTaskDetailsActivity: Error loading statuses : $errorMessage")
                Logger2.logger.reportError(resource.error)
                activity.showErrorDialog(
                    StringIds.status_error_title, StringIds.status_error_message
                )
            }
            ResourceStatus.LOADING -> {
                Logger2.logger.info("In TaxReturnEFileTaskDetailsActivity : Loading statuses in background.")
            }
        }
    }

    /**
     * Adapts a lambda to Observer, with equality and hash code following the wrapped function.
     */
    private class TaxSummaryIntroObserver(private val function: (Any?) -> Unit) :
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
}
