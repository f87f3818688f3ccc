/*
 * Lets a signed-in user choose which weekdays count as work days, showing each day's choice
 * through an icon, a label colour and a label weight, and saves the result through the calendar
 * view model. onCreate first tries the WorkdayPref held in the StateStore's lock. If none is
 * there, it asks the view model to build a request for the current year's date range when online,
 * or applies defaults when offline. Each settings emission then reaches onPrefsLoaded, which hides
 * the progress dialog and repaints the days. The seven set-state methods keep draftPref in step
 * with the views, and saving submits draftPref on an IO coroutine, after which onSaveResult stores
 * it, sets the activity result and finishes.
 */
package com.bridaren.mycalendar.CalendarDetail

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.ui2.BaseSessionActivity
import kotlinx.coroutines.Dispatchers
import app.view.time.CalendarViewModel
import com.bridaren.shared.MyMobility
import app.ui.ColorRes
import app.ui.DrawableRes
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui.binding3.ScreenHeaderBinding
import app.status.CalendarStatusHelper as DateLabels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger2 as AppLogger
import app.model.WorkdayPref
import org.koin.android.ext.android.get
import app.store.StateStore
import app.analytics3.AnalyticsTracker
import app.analytics3.CalendarEvent
import app.analytics3.MainThreadRunner
import app.analytics3.NetworkUtils
import app.res.AppStateStore

class WorkDayPrefActivity : BaseSessionActivity() {

    /**
     * Resolved from Koin on first use. Its lock property holds the last saved WorkdayPref: it is
     * read at startup and after loading, and written only after a successful save.
     */
    private val prefsRepository: StateStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    /**
     * Set from the "cameFrom" extra. When the extra is missing, toString on null gives "null",
     * which matches neither branch in onCreate, so the action bar is hidden and no analytics event
     * is sent.
     */
    private var fromWhichScreen: String = ""
    private lateinit var binding: ScreenHeaderBinding
    private lateinit var calendarViewModel: CalendarViewModel
    /**
     * The preference last painted onto the views; draftPref, not this, is what presses edit and
     * what save submits.
     */
    private lateinit var workdayPrefs: WorkdayPref
    /**
     * Working copy: every set-state method writes its day flag here (1 for selected, 0 for not),
     * so it follows what the screen shows.
     */
    private var draftPref: WorkdayPref = WorkdayPref()

    override val screenName: String = "Work Day Preference"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a user id no content is set and binding and calendarViewModel stay
        // uninitialised, yet every other method here relies on them.
        if (MyMobility.userSession.userId.isNotEmpty()) {
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = ScreenHeaderBinding.inflate(inflater)
            val view = binding.rootView
            setContentView(view)

            fromWhichScreen = intent.getStringExtra("cameFrom").toString()
            // Created before the try block because both the fetch branch and the settings observer
            // below use it.
            calendarViewModel =
                CalendarViewModel.Companion.create(MyMobility.userSession.apiToken, this, false)

            try {

                // Saved prefs in the store take precedence; the server request is built only when
                // the store holds no WorkdayPref.
                if (prefsRepository.lock is WorkdayPref) {
                    workdayPrefs = prefsRepository.lock as WorkdayPref
                    applyPrefToViews(workdayPrefs)
                } else {
                    // dateRangeFor returns its pair end date first, hence this destructuring
                    // order. The !! throws when lastUpdated is null, and the catch below turns
                    // that into finish().
                    val (endDate, startDate) = DateLabels.dateRangeFor(calendarViewModel.lastUpdated!!.getYear())

                    if (NetworkUtils.isNetworkAvailable(this)) {

                        // The progress dialog is posted to the main thread here; RefreshRunnable,
                        // posted from onPrefsLoaded, hides it again.
                        MainThreadRunner
                            .INSTANCE.post(object : Runnable {
                                override fun run() {
                                    showProgressDialog()
                                }
                            })

                        // The request is not awaited here. Its outcome arrives through the
                        // getSettings LiveData observed after the try block.
                        CoroutineScope(Dispatchers.IO).launch {
                            calendarViewModel.buildRequest(
                                startDate,
                                endDate,
                                calendarViewModel.lastUpdated!!.getYear()
                            )
                        }

                    } else {
                        // No network and no saved prefs, so fall back to the defaults
                        workdayPrefs = WorkdayPref()
                        applyPrefToViews(workdayPrefs)
                    }
                }
            } catch (e: Exception) {
                AppLogger.error("There was an error fetching work day prefs, screen will not open as a result.")
                // finish() does not return, so the observer and toolbar setup below still run
                // before the activity closes.
                finish()
            }

            // Registered on every path that reaches here, including when prefs came from the
            // store. Any settings emission therefore repaints the days from the store or from
            // defaults.
            calendarViewModel.getSettings()
                .observe(this@WorkDayPrefActivity) { onPrefsLoaded(it) }
            binding.actionButton.setOnClickListener(::onSaveClicked)
            setSupportActionBar(binding.toolbar)
            // Only the "settings" origin gets an up arrow. Every other origin hides the action bar
            // and, through onBackPressedFinish, cannot leave by going back.
            if (fromWhichScreen == "settings") {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setTitle("")
                binding.toolbar.setNavigationOnClickListener(::onNavigateUpClicked)
                AnalyticsTracker.trackEvent(CalendarEvent.AUTOFILL_MANUALLY_ENABLED)
            } else {
                if (fromWhichScreen == "autoFillPrompt") {
                    AnalyticsTracker.trackEvent(CalendarEvent.AUTOFILL_FROM_INTRO_ENABLED)
                }
                supportActionBar?.hide()
            }
        }
    }

    /**
     * Back closes the screen only when it was opened from settings. From any other origin the
     * press does nothing, so the way out is saving.
     */
    override fun onBackPressedFinish() {
        if (fromWhichScreen == "settings") {
            super.onBackPressedFinish()
        }
    }

    /**
     * Toggles Monday: draftPref.monday holds 0 or 1 after any setter call, so 1 becomes unselected
     * and 0 becomes selected.
     */
    fun monPressed(monView: View) {
        setMondayState(invertFlag(draftPref.monday) == 1)
    }

    fun friPressed(friView: View) {
        setFridayState(invertFlag(draftPref.friday) == 1)
    }

    /**
     * Runs for every settings emission. It posts RefreshRunnable first, so the progress dialog is
     * hidden whatever the status.
     */
    private fun onPrefsLoaded(response : Resource<*>) {
        MainThreadRunner.INSTANCE.post(RefreshRunnable(this))

        when (response.status) {
            ResourceStatus.SUCCESS -> {
                // On success the response's own data is not read; the store's lock is, with an
                // all-default WorkdayPref as the fallback.
                workdayPrefs = if (prefsRepository.lock is WorkdayPref) {
                    prefsRepository.lock as WorkdayPref
                } else {
                    WorkdayPref()
                }
                applyPrefToViews(workdayPrefs)
            }

            else -> {
                showErrorDialog(StringIds.errorTitle, StringIds.errorMessage)
            }
        }
    }

    /**
     * When offline, the save is refused with the default error dialog and the screen stays open.
     */
    private fun onSaveClicked(view: View) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            saveWorkdayPrefs()
        } else {
            showErrorDialog()
        }
    }

    private fun onNavigateUpClicked(view: View) {
        onBackPressedFinish()
    }

    /**
     * Only 0 maps to 1 and every other value maps to 0; because the setters write only 0 or 1 into
     * draftPref, this acts as a toggle.
     */
    private fun invertFlag(intToInvert: Int): Int {
        return if (intToInvert == 0) {
            1
        } else {
            0
        }
    }

    /**
     * Each setter also copies its flag into draftPref. Any value other than 1 shows as unselected
     * and is stored as 0, so monday = 2 ends as draftPref.monday = 0.
     */
    private fun applyPrefToViews(pref: WorkdayPref) {
        setMondayState(pref.monday == 1)
        setTuesdayState(pref.tuesday == 1)
        setWednesdayState(pref.wednesday == 1)
        setThursdayState(pref.thursday == 1)
        setFridayState(pref.friday == 1)
        setSaturdayState(pref.saturday == 1)
        setSundayState(pref.sunday == 1)
    }

    /**
     * Monday owns centerIcon and centerLabel; the binding field names do not follow the days, so
     * each setter below notes its pair.
     */
    private fun setMondayState(isSelected: Boolean) {
        if (isSelected) {
            binding.centerIcon.setImageResource(DrawableRes.dayChecked)
            binding.centerLabel.setTextColor(getColor(ColorRes.daySelected))
            binding.centerLabel.setTypeface(null, Typeface.BOLD)
            draftPref.monday = 1
        } else {
            binding.centerIcon.setImageResource(DrawableRes.dayUnchecked)
            draftPref.monday = 0
            binding.centerLabel.setTextColor(getColor(ColorRes.dayUnselected))
            binding.centerLabel.setTypeface(null, Typeface.NORMAL)
        }
    }

    /**
     * Tuesday owns monthIcon and weekNote.
     */
    private fun setTuesdayState(isSelected: Boolean) {
        if (isSelected) {
            binding.monthIcon.setImageResource(DrawableRes.dayChecked)
            binding.weekNote.setTextColor(getColor(ColorRes.daySelected))
            binding.weekNote.setTypeface(null, Typeface.BOLD)
            draftPref.tuesday = 1
        } else {
            binding.monthIcon.setImageResource(DrawableRes.dayUnchecked)
            draftPref.tuesday = 0
            binding.weekNote.setTextColor(getColor(ColorRes.dayUnselected))
            binding.weekNote.setTypeface(null, Typeface.NORMAL)
        }
    }

    /**
     * Wednesday owns yearIcon and yearLabel.
     */
    private fun setWednesdayState(isSelected: Boolean) {
        if (isSelected) {
            binding.yearIcon.setImageResource(DrawableRes.dayChecked)
            binding.yearLabel.setTextColor(getColor(ColorRes.daySelected))
            binding.yearLabel.setTypeface(null, Typeface.BOLD)
            draftPref.wednesday = 1
        } else {
            binding.yearIcon.setImageResource(DrawableRes.dayUnchecked)
            draftPref.wednesday = 0
            binding.yearLabel.setTextColor(getColor(ColorRes.dayUnselected))
            binding.yearLabel.setTypeface(null, Typeface.NORMAL)
        }
    }

    /**
     * Thursday owns weekIcon and weekLabel.
     */
    private fun setThursdayState(isSelected: Boolean) {
        if (isSelected) {
            binding.weekIcon.setImageResource(DrawableRes.dayChecked)
            binding.weekLabel.setTextColor(getColor(ColorRes.daySelected))
            binding.weekLabel.setTypeface(null, Typeface.BOLD)
            draftPref.thursday = 1
        } else {
            binding.weekIcon.setImageResource(DrawableRes.dayUnchecked)
            draftPref.thursday = 0
            binding.weekLabel.setTextColor(getColor(ColorRes.dayUnselected))
            binding.weekLabel.setTypeface(null, Typeface.NORMAL)
        }
    }

    /**
     * Friday owns leftIcon and leftLabel.
     */
    private fun setFridayState(isSelected: Boolean) {
        if (isSelected) {
            binding.leftLabel.setTextColor(getColor(ColorRes.daySelected))
            binding.leftIcon.setImageResource(DrawableRes.dayChecked)
            binding.leftLabel.setTypeface(null, Typeface.BOLD)
            draftPref.friday = 1
        } else {
            binding.leftIcon.setImageResource(DrawableRes.dayUnchecked)
            draftPref.friday = 0
            binding.leftLabel.setTextColor(getColor(ColorRes.dayUnselected))
            binding.leftLabel.setTypeface(null, Typeface.NORMAL)
        }
    }

    /**
     * Saturday owns rightIcon and rightLabel.
     */
    private fun setSaturdayState(isSelected: Boolean) {
        if (isSelected) {
            binding.rightLabel.setTextColor(getColor(ColorRes.daySelected))
            binding.rightIcon.setImageResource(DrawableRes.dayChecked)
            binding.rightLabel.setTypeface(null, Typeface.BOLD)
            draftPref.saturday = 1
        } else {
            binding.rightIcon.setImageResource(DrawableRes.dayUnchecked)
            draftPref.saturday = 0
            binding.rightLabel.setTextColor(getColor(ColorRes.dayUnselected))
            binding.rightLabel.setTypeface(null, Typeface.NORMAL)
        }
    }

    /**
     * Sunday owns dayIcon and dayLabel.
     */
    private fun setSundayState(isSelected: Boolean) {
        if (isSelected) {
            binding.dayLabel.setTextColor(getColor(ColorRes.daySelected))
            binding.dayIcon.setImageResource(DrawableRes.dayChecked)
            binding.dayLabel.setTypeface(null, Typeface.BOLD)
            draftPref.sunday = 1
        } else {
            binding.dayIcon.setImageResource(DrawableRes.dayUnchecked)
            draftPref.sunday = 0
            binding.dayLabel.setTextColor(getColor(ColorRes.dayUnselected))
            binding.dayLabel.setTypeface(null, Typeface.NORMAL)
        }
    }

    fun sunPressed(sunView: View) {
        setSundayState(invertFlag(draftPref.sunday) == 1)
    }

    fun tuePressed(tueView: View) {
        setTuesdayState(invertFlag(draftPref.tuesday) == 1)
    }

    fun wedPressed(wedView: View) {
        setWednesdayState(invertFlag(draftPref.wednesday) == 1)
    }

    fun thuPressed(thuView: View) {
        setThursdayState(invertFlag(draftPref.thursday) == 1)
    }

    fun satPressed(satView: View) {
        setSaturdayState(invertFlag(draftPref.saturday) == 1)
    }

    /**
     * Submits empty draft and document lists alongside draftPref, so only the seven day flags
     * carry data.
     */
    private fun saveWorkdayPrefs() {
        try {
            val temporaryDrafts = ArrayList<Any>()
            val otherDocuments = ArrayList<Any>()

            showProgressDialog()

            // runCatching discards any exception thrown by submitDocuments on the IO thread; the
            // outcome reaches this screen only through the preferences LiveData.
            CoroutineScope(Dispatchers.IO).launch {
                runCatching {
                    calendarViewModel.submitDocuments(
                        Resource.ResourceFactory.of(temporaryDrafts),
                        otherDocuments,
                        draftPref
                    )
                }
            }.also {
                calendarViewModel.getPreferences().removeObservers(this@WorkDayPrefActivity)
                calendarViewModel.getPreferences().observe(this@WorkDayPrefActivity) { response -> ignoreResult(response) }
            }

            calendarViewModel.getPreferences()
                .observe(this@WorkDayPrefActivity) { onSaveResult(it) }

        } catch (e: Exception) {
            AppLogger.error("There was an error persisting newly created work day prefs")
        }
    }

    private fun ignoreResult(response: Resource<*>?) { }

    /**
     * Any emission closes the screen. A null response or a non-SUCCESS status gives
     * RESULT_CANCELED and leaves the store untouched.
     */
    private fun onSaveResult(response: Resource<*>?) {
        hideProgressDialog()
        if (response?.status == ResourceStatus.SUCCESS) {
            // Stores the draftPref object itself, so the next opening of this screen reads it from
            // lock instead of fetching.
            prefsRepository.lock = draftPref
            setResult(RESULT_OK)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    /**
     * Holds the activity it is given; posted from onPrefsLoaded so the progress dialog is hidden
     * on the main thread.
     */
    class RefreshRunnable(private val activity: WorkDayPrefActivity): Runnable {
        override fun run() {
            activity.hideProgressDialog()
        }
    }
}
