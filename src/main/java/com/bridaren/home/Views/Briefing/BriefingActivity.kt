/*
 * Hosts a three-step briefing scheduling flow in one fragment container: pick a slot, fill in the
 * schedule form, then confirm. onCreate builds the screen only when the session token is
 * non-empty. initializeBriefing reads intent extras, creates and seeds the view model, then opens
 * the slot step through onResult. Fragments move the flow forward by calling onResult with an
 * action code. onResult first sets the header and footer for that step, then swaps the fragment.
 * The footer and back handlers find the current step by looking up fragment tags.
 */
package com.bridaren.home.Views.Briefing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.ui2.BaseSessionActivity
import app.binding.PageLayoutBinding
import app.briefing5.BriefingData
import com.bridaren.shared.MyMobility
import app.ui.AttrRes
import app.ui.StringIds
import app.ui3.SessionController as IBriefingStateListener
import app.ui3.ViewIds
import app.briefing2.BriefScheduleInfoModel
import schedule.ScheduleStatus
import app.analytics3.NetworkUtils
import app.briefing.SchedulingViewModel as BriefingViewModel
import app.briefing4.WrBriefingScheduleInfo

class BriefingActivity : BaseSessionActivity(), IBriefingStateListener {

    lateinit var binding: PageLayoutBinding
    private lateinit var wrBriefingScheduleInfoDbf: List<WrBriefingScheduleInfo>
    private lateinit var briefingViewModel: BriefingViewModel
    /**
     * Taken from the api_token intent extra, or empty when that extra is absent, and handed to the
     * view model factory.
     */
    private var apiToken: String = ""

    /**
     * The numbers are action codes for onResult and updateStateButtons; the strings are fragment
     * manager tags used to find the form and confirm fragments again.
     */
    companion object {
        private const val SCHEDULE_TIME_FRAGMENT = 101
        private const val SCHEDULE_ADD_FRAGMENT = 102
        private const val SCHEDULE_CONFIRM_FRAGMENT = 103

        private const val SCHEDULE_FRAGMENT = "schedule_slot_fragment"
        private const val SCHEDULE_ADD_FRAGMENT_TAG = "schedule_add_fragment"
        private const val SCHEDULE_CONFIRM_FRAGMENT_TAG = "schedule_confirm_fragment"
    }

    /**
     * Shows a no-internet alert and returns false when no network is available; otherwise returns
     * true.
     */
    override fun isActive(): Boolean {
        if (!(NetworkUtils.isNetworkAvailable(this@BriefingActivity))) {
            showAlertWithOkButton(StringIds.noInternetTitle, StringIds.noInternetMessage, StringIds.ok)
            return false
        } else {
            return true
        }
    }

    override fun hideProgress() {
        super.removeProgressOverlay()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With an empty session token nothing is inflated, so binding and briefingViewModel stay
        // uninitialized, and getViewModel throws if it is called.
        if (MyMobility.getUserSession().apiToken.length > 0) {
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = PageLayoutBinding.inflate(inflater)
            setContentView(binding.root)
            initializeBriefing()
        }
    }

    override fun getViewModel(): ViewModel {
        return briefingViewModel
    }

    override val screenName: String? get() {
        return "Briefings"
    }

    private fun initializeBriefing() {
        apiToken = intent.getStringExtra("api_token") ?: ""
        val data = intent?.getParcelableExtra<BriefingData>("briefing_data")
        wrBriefingScheduleInfoDbf =
            intent?.getParcelableArrayListExtra("status_model_briefing") ?: emptyList()
        briefingViewModel = BriefingViewModel.create(apiToken, this)
        briefingViewModel.store.observe(this) { event ->
            onBriefingStateChanged(event as String)
        }
        // A missing briefing_data extra falls back to wrId 0 and a placeholder BriefingData marked
        // NOT_SCHEDULED.
        briefingViewModel.setSelectedIndex(data?.wrId ?: 0)
        briefingViewModel.setBrData(
            data ?: BriefingData(
                0,
                "",
                "",
                "",
                "",
                "",
                ScheduleStatus.NOT_SCHEDULED
            )
        )
        briefingViewModel.loadAvailableSlots(data?.wrId ?: 0)
        // Switches on the extra's status, not the placeholder's. With no extra the status is null
        // and the else branch posts no schedule info. SCHEDULED loads info for wrId using the
        // status list from the intent, and NOT_SCHEDULED posts an empty model.
        when (data?.scheduledStatus) {
            ScheduleStatus.SCHEDULED -> {
                briefingViewModel.loadScheduleInfo(data?.wrId ?: 0, wrBriefingScheduleInfoDbf)
            }

            ScheduleStatus.NOT_SCHEDULED -> {
                briefingViewModel.postScheduledInfo(BriefScheduleInfoModel(0, "", "", "", ""))
            }

            else -> {}
        }
        // Starts at the slot step with empty arguments.
        onResult(SCHEDULE_TIME_FRAGMENT, Bundle())
        binding.subtitle.setOnClickListener {
            onBackButtonClicked(it)
        }
        binding.footer.setOnClickListener {
            onConfirmButtonClicked(it)
        }
    }

    private fun onBackButtonClicked(it: View?) {
        onBackPressedFinish()
    }

    /**
     * Both checks run on every tap. On the form step, the schedule is submitted only if
     * validateInputs returns true. On the confirm step, the activity returns RESULT_OK and closes.
     * The footer is hidden on the slot step, so taps come only from the other two steps.
     */
    private fun onConfirmButtonClicked(it: View?) {
        val addScheduleFragment =
            supportFragmentManager.findFragmentByTag(SCHEDULE_ADD_FRAGMENT_TAG)
        if (addScheduleFragment != null && addScheduleFragment.isAdded) {
            addScheduleFragment as ScheduleFragment
            if (addScheduleFragment.validateInputs())
                (addScheduleFragment).submitSchedule()
        }
        val confirmScheduleFragment =
            supportFragmentManager.findFragmentByTag(SCHEDULE_CONFIRM_FRAGMENT_TAG)
        if (confirmScheduleFragment != null && confirmScheduleFragment.isAdded) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * On the form step, the header and footer are reset for the slot step before the base handling
     * runs. On the confirm step, back is swallowed entirely, so the screen closes only through the
     * footer.
     */
    override fun onBackPressedFinish() {
        val addScheduleFragment =
            supportFragmentManager.findFragmentByTag(SCHEDULE_ADD_FRAGMENT_TAG)
        if (addScheduleFragment != null && addScheduleFragment.isAdded) {
            updateStateButtons(SCHEDULE_TIME_FRAGMENT)
        }
        val confirmScheduleFragment =
            supportFragmentManager.findFragmentByTag(SCHEDULE_CONFIRM_FRAGMENT_TAG)
        if (confirmScheduleFragment != null && confirmScheduleFragment.isAdded) {
            return
        }
        super.onBackPressedFinish()
    }

    /**
     * Store events are cast to String. Only the session-expired message opens a dialog; every
     * other event is ignored.
     */
    private fun onBriefingStateChanged(it: String) {
        when (it) {
            getString(StringIds.sessionExpired) -> {
                showSessionExpiredDialog()
            }
        }
    }

    /**
     * An unknown action code matches no branch here or in updateStateButtons, so nothing changes.
     */
    override fun onResult(actionType: Int, bundle: Bundle) {
        updateStateButtons(actionType)
        when (actionType) {
            SCHEDULE_TIME_FRAGMENT -> {
                val fragment = ScheduleSlotBriefingFragment()
                showFragment(fragment, SCHEDULE_FRAGMENT, bundle)
            }

            SCHEDULE_ADD_FRAGMENT -> {
                val fragment = ScheduleFragment()
                showFragment(fragment, SCHEDULE_ADD_FRAGMENT_TAG, bundle)
            }

            SCHEDULE_CONFIRM_FRAGMENT -> {
                val fragment = BriefingConfirmFragment()
                showFragment(fragment, SCHEDULE_CONFIRM_FRAGMENT_TAG, bundle)
            }
        }
    }

    /**
     * Every step replaces the single container. The slot step is not put on the back stack, while
     * the form and confirm steps are, keyed by class simple name, so back from the form returns to
     * the slot list. Any tag other than the first two takes the last branch.
     */
    private fun showFragment(fragment: Fragment, tag: String, bundle: Bundle) {
        fragment.arguments = bundle
        if (tag == SCHEDULE_FRAGMENT) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    AttrRes.enterAnim,
                    AttrRes.exitAnim,
                    AttrRes.enterAnim,
                    AttrRes.exitAnim
                )
                .replace(ViewIds.fragmentContainer, fragment, SCHEDULE_FRAGMENT)
                .commit()
        } else if (tag == SCHEDULE_ADD_FRAGMENT_TAG) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    AttrRes.enterAnim,
                    AttrRes.exitAnim,
                    AttrRes.enterAnim,
                    AttrRes.exitAnim
                )
                .replace(ViewIds.fragmentContainer, fragment, SCHEDULE_ADD_FRAGMENT_TAG)
                .addToBackStack(fragment::class.simpleName)
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    AttrRes.enterAnim,
                    AttrRes.exitAnim,
                    AttrRes.enterAnim,
                    AttrRes.exitAnim
                )
                .replace(ViewIds.fragmentContainer, fragment, tag)
                .addToBackStack(fragment::class.simpleName)
                .commit()
        }
    }

    /**
     * Slot step: header shown, footer hidden. Form step: both shown, with the footer labelled as
     * schedule briefing. Confirm step: header hidden, footer shown as done.
     */
    private fun updateStateButtons(actionType: Int) {
        when (actionType) {
            SCHEDULE_TIME_FRAGMENT -> {
                binding.title.text = getString(StringIds.selectTimeSlot)
                binding.footer.text = getString(StringIds.done)
                binding.header.visibility = View.VISIBLE
                binding.footer.visibility = View.GONE
            }

            SCHEDULE_ADD_FRAGMENT -> {
                binding.title.text = getString(StringIds.scheduleBriefing)
                binding.footer.text = getString(StringIds.scheduleBriefing)
                binding.header.visibility = View.VISIBLE
                binding.footer.visibility = View.VISIBLE
            }

            SCHEDULE_CONFIRM_FRAGMENT -> {
                binding.title.text = getString(StringIds.tiffin_briefingScheduled)
                binding.footer.text = getString(StringIds.done)
                binding.header.visibility = View.GONE
                binding.footer.visibility = View.VISIBLE
            }
        }
    }
}
