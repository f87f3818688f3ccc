/*
 * Edits one calendar day's plan: up to three location parts with arrival and departure hours, the
 * activities for each part, and a note. onCreate builds the view binding only when the session
 * token is non-empty. setupViewModel then reads the intent extras, subscribes to the view model's
 * LiveData and loads the passed day. bindDayViewModel renders each SUCCESS resource, showing or
 * hiding sections to match the DayPlan. Public handlers taking a View open editor fragments whose
 * callbacks call view model update methods with a part index of 0, 1 or 2. Saving runs on an IO
 * coroutine and posts its outcome back to the main thread.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import app.analytics3.MainThreadRunner.INSTANCE as MainThreadRunner
import app.analytics3.NetworkUtils
import app.calendar.DayDataBundle
import app.calendar.TravelDaySummary
import app.daytype.DayActivity
import app.location.LocationCacheEntry
import app.travel2.DayPlan
import app.travel2.DayType
import app.travel2.TravelLocation
import app.ui.ColorRes
import app.ui.IdRes
import app.ui.MenuRes
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui.binding3.ToolbarScreenBinding
import app.view.time.DayTimeLabelFormatter.INSTANCE as DayTimeLabelFormatter
import calendar.editor.CalendarEditorHost
import calendar.editor.ValidationResult
import com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.ActivitySelect.ActivitySelectFragment
import com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.DeleteDayPartFragment
import com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.GenericMessagePopUp
import com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.LocationSelect.SearchCountryFragment
import com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.NoteFragment
import com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.SelectTime
import com.bridaren.shared.MyMobility
import icons.iconFor
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import org.joda.time.LocalDateTime

/**
 * Views are reached only through calendarEditDayActivityBinding and day data only through
 * viewModel. Both are lateinit, so any handler that runs before onCreate has set them throws
 * UninitializedPropertyAccessException.
 */
class EditDayActivity : CalendarEditorHost() {

    /**
     * Assigned in onCreate, and only when the session token is non-empty.
     */
    lateinit var calendarEditDayActivityBinding: ToolbarScreenBinding

    /**
     * Set in setupViewModel. It stays unset when onCreate skips setup, which is why
     * confirmDiscardChanges checks isInitialized before reading it.
     */
    private lateinit var viewModel: EditDayViewModel

    /**
     * Set true at the start of each bind, and back to false once updateTravelToTimes fills the
     * secondary location section.
     */
    private var showTravelTo = false

    /**
     * Set true at the start of each bind, and back to false once updateTravelOntoTimes fills the
     * override location section.
     */
    private var showTravelOnto = false

    /**
     * Starts true, so setBeganMyDayListener refuses location changes until a bind copies
     * DayPlan.compact into it.
     */
    private var countryInputLocked = true

    override val screenName: String
        get() = "Edit Calendar"

    /**
     * Asks the view model to add a travel part. A false result means the view model refused, and
     * the user gets an explanatory alert instead.
     */
    fun addTravel(view: View) {
        if (!viewModel.addTravel()) {
            showAlertWithOkButton(
                StringIds.alertTitle,
                StringIds.travelNotAllowedMessage,
                StringIds.ok
            )
        }
    }

    override
    /**
     * With no fragment on the back stack, back means leaving the screen, so it goes through the
     * discard confirmation. While the time picker is showing, the activity finishes directly
     * without setting a result. Any other open editor is left to the base class.
     * handleStatusResult also calls this on ERROR.
     */
    fun onBackPressedFinish() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            confirmDiscardChanges()
        } else if (isTimeSelectShowing()) {
            finish()
        } else {
            super.onBackPressedFinish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a token nothing is inflated and neither lateinit is set, leaving an empty
        // screen.
        if (MyMobility.userSession.apiToken.isNotEmpty()) {
            ToolbarScreenBinding.inflate(getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .also {
                    calendarEditDayActivityBinding = it
                    val rootView = calendarEditDayActivityBinding.rootView
                    setContentView(rootView)
                    // Must run after setContentView, because setupViewModel installs the binding's
                    // toolbar as the action bar.
                    setupViewModel()
                }
            // Hides the five main sections until a day is bound. LiveData delivers to observers
            // only once the activity is started, so these hides land before the first
            // bindDayViewModel makes the sections visible again.
            calendarEditDayActivityBinding.relativeLayout5.visibility = View.GONE
            calendarEditDayActivityBinding.relativeLayout14.visibility = View.GONE
            calendarEditDayActivityBinding.relativeLayout12.visibility = View.GONE
            calendarEditDayActivityBinding.relativeLayout1.visibility = View.GONE
            calendarEditDayActivityBinding.relativeLayout9.visibility = View.GONE
        }
    }

    /**
     * Inflates the edit-day menu; returning true makes it visible. bindDayViewModel calls
     * invalidateOptionsMenu, which rebuilds it.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(MenuRes.editDay, menu)
        return true
    }

    /**
     * Only the save item is handled here, and true is returned as soon as the asynchronous save
     * has been launched, not when it finishes. Every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled = item.itemId == IdRes.save
        if (handled) {
            saveDay()
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * The currentDateTime extra is required: the non-null cast throws if it is absent. The two
     * parcelable extras are optional and decide which load path runs.
     */
    private fun setupViewModel() {
        @Suppress("DEPRECATION")
        val currentDateTime: LocalDateTime = intent.getSerializableExtra("currentDateTime") as LocalDateTime
        val passedInDayPreviewViewModel = intent?.extras?.getParcelable<TravelDaySummary>("currentDayModel")
        val passedInDayProgressViewModel = intent?.extras?.getParcelable<DayDataBundle>(
            "currentDayUIModel"
        )
        viewModel = EditDayViewModel.create(
            currentDateTime,
            MyMobility.userSession.apiToken,
            this,
            false)
        // Every Resource emitted for the edited day is routed to handleStatusResult, which may
        // rebind the whole screen.
        viewModel.resourceLiveData.observe(
            this
        ) { resource: Resource<DayPlan?> ->
            handleStatusResult(
                resource
            )
        }
        // The cast to String means this stream must only carry non-null strings, otherwise the
        // observer throws.
        viewModel.store.observe(
            this
        ) { message: Any? ->
            onMessageReceived(
                message as String
            )
        }
        setSupportActionBar(calendarEditDayActivityBinding.toolbar1)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title is the day being edited, formatted with the pattern held in the
        // titleDateFormat string resource.
        supportActionBar?.setTitle(viewModel.todayDateTime.toString(getString(StringIds.titleDateFormat)))
        calendarEditDayActivityBinding.toolbar1.setNavigationOnClickListener(View.OnClickListener { view: View ->
            onNavigationClick(
                view
            )
        })
        // With both the summary and the data bundle present, the existing day is loaded. With only
        // the bundle, an empty day is built for currentDateTime. With neither, or with only the
        // summary, nothing is loaded and the sections stay hidden.
        if (passedInDayPreviewViewModel != null && passedInDayProgressViewModel != null) {

            viewModel.loadDayModel(passedInDayPreviewViewModel, passedInDayProgressViewModel)
            return
        }
        Logger2.info("Passed passedInDayPreviewViewModel was null, just means it is an empty day.")
        if (passedInDayProgressViewModel != null) {
            viewModel.loadPassedEmptyDay(currentDateTime, passedInDayProgressViewModel)
        }
    }

    /**
     * Only a message equal to the localized session-expired text has an effect; any other message
     * is ignored.
     */
    private fun onMessageReceived(
        message: String
    ) {


        val logoutMessage: String = getString(StringIds.sessionExpiredMessage)
        if (message == logoutMessage) {
            showSessionExpiredDialog()
        }
    }

    private fun onNavigationClick(view: View) {
        confirmDiscardChanges()
    }

    /**
     * Compares calendar fields only and ignores the time of day. For example, 23:30 and 00:10 of
     * the following day give false, while 00:10 and 23:30 of the same day give true.
     */
    private fun sameDay(
        a: LocalDateTime,
        b: LocalDateTime,
    ) : Boolean{
        return a.year == b.year &&
                a.monthOfYear == b.monthOfYear &&
                a.dayOfMonth  == b.dayOfMonth
    }

    /**
     * LOADING and SUCCESS cast data to DayPlan without a null check, so those resources must carry
     * a DayPlan. ERROR leaves the screen through onBackPressedFinish, which asks to discard edits
     * when no editor is open.
     */
    private fun handleStatusResult(
        resource: Resource<*>
    ) {
        when(resource.status) {
            ResourceStatus.ERROR -> {
                Logger2.error("Error with load of activity edit detail - message: " + resource.message)
                onBackPressedFinish()
            }
            ResourceStatus.LOADING -> {
                Logger2.info("Loading in background dayEditViewModel of day "
                        + (resource.data as DayPlan).amount
                        + "  on resource change. With message:\n"
                        + resource.message)
            }
            ResourceStatus.SUCCESS -> {
                Logger2.info("Success resource update, returned dayEditViewModel for day "
                        + (resource.data as DayPlan).amount + ". With message:\n" + resource.message)
                val dayPlan: DayPlan = resource.data as DayPlan
                bindDayViewModel(dayPlan)
            }
            else -> Logger2.error("Calendar edit dayActivity resource update returned resource with unexpected StatusModelW: " + resource.status)
        }
    }

    /**
     * First makes all five sections visible, then hides the ones the DayPlan has no data for.
     * Order matters: updateTravelOntoTimes runs after updateTravelToTimes and overwrites
     * relativeLayout15 and textView23. So whenever an override location exists, that row is
     * visible and shows the secondary start time, whatever the day type.
     */
    private fun bindDayViewModel(dayPlan: DayPlan) {
        calendarEditDayActivityBinding.relativeLayout5.visibility = View.VISIBLE
        calendarEditDayActivityBinding.relativeLayout14.visibility = View.VISIBLE
        calendarEditDayActivityBinding.relativeLayout12.visibility = View.VISIBLE
        calendarEditDayActivityBinding.relativeLayout1.visibility = View.VISIBLE
        calendarEditDayActivityBinding.relativeLayout9.visibility = View.VISIBLE
        showTravelTo = true
        showTravelOnto = true
        // The arrival row uses the default location's endTime and is shown only when the day is
        // notified.
        updateBeganDayArrival(dayPlan.notified, dayPlan.defaultLocation.endTime)
        // This may open the time picker and the confirmation pop-ups before the labels below are
        // filled in.
        handleDayFlags(dayPlan.highlighted, dayPlan.isMultiDay, dayPlan.reminder)
        updateBeganDayDeparture(
            dayPlan.defaultLocation,
            dayPlan.secondaryLocation != null,
            dayPlan.compact
        )
        val secondaryLocation = dayPlan.secondaryLocation
        if (secondaryLocation != null) {
            updateTravelToTimes(
                secondaryLocation,
                dayPlan.defaultLocation.startTime,
                dayPlan.dayType
            )
        } else {
            // No secondary location means the travel-to section stays hidden.
            calendarEditDayActivityBinding.relativeLayout14.visibility = View.GONE
        }
        val overrideLocation = dayPlan.overrideLocation
        if (overrideLocation != null) {
            updateTravelOntoTimes(
                overrideLocation,
                dayPlan.secondaryLocation?.startTime
            )
        } else {
            // No override location means the travel-onto section stays hidden.
            calendarEditDayActivityBinding.relativeLayout12.visibility = View.GONE
        }

        updateActivityViews(dayPlan.todayActivity,
            dayPlan.secondaryLocation != null,
            dayPlan.tomorrowActivity, dayPlan.dayType)

        // A null end time counts as "not hour 23", so the add-travel section appears for
        // SHOW_ADD_TRAVEL unless a known end time falls in hour 23. For example, a default end at
        // 23:15 hides it.
        if (dayPlan.dayType === DayType.SHOW_ADD_TRAVEL
            && dayPlan.defaultLocation.endTime?.hourOfDay != 23
            && dayPlan.secondaryLocation?.endTime?.hourOfDay != 23) {
            calendarEditDayActivityBinding.relativeLayout1.visibility = View.VISIBLE
        } else {
            calendarEditDayActivityBinding.relativeLayout1.visibility = View.GONE
        }
        calendarEditDayActivityBinding.textView14.text = dayPlan.note

        invalidateOptionsMenu()
        // ready stays true while highlightInvalidFields still finds problems, so each rebind
        // re-marks the invalid fields. It is cleared once no field is invalid.
        if (viewModel.ready) {
            if (!highlightInvalidFields()) {
                viewModel.ready = false
            }
        }
    }

    /**
     * Builds the notice about today's travel, choosing between two texts by whether the arrival
     * time is known. Both texts insert the name of todayPlace, or null when it is absent. The
     * notice is shown through an empty-argument editor.
     */
    private fun showConfirmMessage(useCurrentTime: Boolean) {
        val message: String
        if (useCurrentTime) {
            val messageFormatString = getString(
                StringIds.arrivalUnknownMessage
            )
            message = String.format(
                messageFormatString,
                viewModel.todayPlace?.locationName
            )
        } else {
            message = String.format(
                (getString(
                    StringIds.arrivalKnownMessage,
                    viewModel.todayPlace?.locationName
                )))
        }

        // Clears isMultiDay on the view model's day so that a later bind of that day does not open
        // this notice again.
        viewModel.editDayViewModelResource.isMultiDay = false
        val fragment = GenericMessagePopUp(
            getString(StringIds.travelMessageTitle),
            message,
            ""
        )
        showEditor(fragment, Bundle())
    }

    /**
     * Builds the notice naming the other day's place.
     */
    private fun showDayMessage() {
        @Suppress("UseRequireInsteadOfGet")
        val message = String.format(
            getString(StringIds.otherDayMessage),
            viewModel.otherDayPlace?.locationName
        )
        // Clears reminder on the view model's day for the same reason isMultiDay is cleared above.
        viewModel.editDayViewModelResource.reminder = false
        val fragment = GenericMessagePopUp(getString(StringIds.travelMessageTitle), message, "")
        showEditor(fragment, Bundle())
    }

    /**
     * The arrival label is produced by DayTimeLabelFormatter, which also receives the TextView.
     * When the day is not notified, the row is hidden and its text is greyed.
     */
    private fun updateBeganDayArrival(
        isNotified: Boolean,
        arrivalTime: LocalDateTime?,
    ) {
        if (isNotified) {
            calendarEditDayActivityBinding.relativeLayout2.visibility = View.VISIBLE
            calendarEditDayActivityBinding.textView2.text = DayTimeLabelFormatter.formatTimeLabel(
                viewModel.editDayViewModelResource,
                viewModel.todayDateTime,
                arrivalTime,
                calendarEditDayActivityBinding.textView2, resources)
        } else {
            calendarEditDayActivityBinding.relativeLayout2.visibility = View.GONE
            calendarEditDayActivityBinding.textView2.setTextColor(resources.getColor(ColorRes.emptyText, null))
        }
    }

    private fun updateBeganDayDeparture(
        selectedLocation: TravelLocation,
        isTravelling: Boolean,
        compactDay: Boolean,
    ) {
        val viewColor: Int
        // "NEVER_CHANGED" is treated like a missing name: the prompt text is shown in the
        // empty-text color instead of a location name.
        if (selectedLocation.name == null || selectedLocation.name == "NEVER_CHANGED") {
            calendarEditDayActivityBinding.textView6.text = getString(StringIds.selectLocation)
            viewColor = resources.getColor(ColorRes.emptyText, null)
            calendarEditDayActivityBinding.textView6.setTextColor(viewColor)
        } else {
            calendarEditDayActivityBinding.textView6.text = selectedLocation.name
            viewColor = resources.getColor(ColorRes.filledText, null)
            calendarEditDayActivityBinding.textView6.setTextColor(viewColor)
        }

        // A compact day locks the first location against edits through setBeganMyDayListener.
        countryInputLocked = compactDay

        // The first location's departure row appears only when a start time exists and there is a
        // secondary location to travel to.
        if (selectedLocation.startTime == null || !isTravelling) {
            calendarEditDayActivityBinding.relativeLayout3.visibility = View.GONE
            calendarEditDayActivityBinding.textView4.setTextColor(resources.getColor(ColorRes.emptyText, null))
        } else {
            calendarEditDayActivityBinding.relativeLayout3.visibility = View.VISIBLE
            calendarEditDayActivityBinding.textView4.text = DayTimeLabelFormatter.formatTimeLabel(
                viewModel.editDayViewModelResource,
                viewModel.todayDateTime,
                selectedLocation.startTime,
                calendarEditDayActivityBinding.textView4, resources)
        }
    }

    /**
     * Fills the override section. The caller passes the secondary location's start time, which is
     * shown in textView23; textView16 shows the override's own end time. Unlike the other two
     * sections, this one only checks the name for "NEVER_CHANGED" and does not check for null.
     */
    private fun updateTravelOntoTimes(
        overrideLocation: TravelLocation,
        localDateTime: LocalDateTime?,
    ) {
        showTravelOnto = false
        calendarEditDayActivityBinding.relativeLayout12.visibility = View.VISIBLE
        val textToDisplay:String?
        if (overrideLocation.name == "NEVER_CHANGED") {
            textToDisplay = getString(StringIds.selectLocation)
            calendarEditDayActivityBinding.textView18.text = textToDisplay
            val viewColor = resources.getColor(ColorRes.emptyText, null)
            calendarEditDayActivityBinding.textView18.setTextColor(viewColor)
        } else {
            textToDisplay = overrideLocation.name
            calendarEditDayActivityBinding.textView18.text = textToDisplay
            val viewColor = resources.getColor(ColorRes.filledText, null)
            calendarEditDayActivityBinding.textView18.setTextColor(viewColor)
        }

        // Forces the row that updateTravelToTimes may have hidden back to visible.
        calendarEditDayActivityBinding.relativeLayout15.visibility = View.VISIBLE

        val day: DayPlan = viewModel.editDayViewModelResource
        calendarEditDayActivityBinding.textView23.text = DayTimeLabelFormatter.formatTimeLabel(
            day,
            viewModel.todayDateTime,
            localDateTime,
            calendarEditDayActivityBinding.textView23, resources)
        calendarEditDayActivityBinding.relativeLayout11.visibility = View.VISIBLE
        calendarEditDayActivityBinding.textView16.text = DayTimeLabelFormatter.formatTimeLabel(
            day,
            viewModel.todayDateTime,
            overrideLocation.endTime,
            calendarEditDayActivityBinding.textView16, resources)
    }

    /**
     * Fills the secondary section. The caller passes the default location's start time, which goes
     * into textView4, the same row updateBeganDayDeparture sets. textView20 shows the secondary
     * end time.
     */
    private fun updateTravelToTimes(
        secondaryLocation: TravelLocation,
        localDateTime: LocalDateTime?,
        dayType: DayType,
    ) {
        showTravelTo = false
        calendarEditDayActivityBinding.relativeLayout14.visibility = View.VISIBLE
        val viewColor: Int
        if (secondaryLocation.name == "NEVER_CHANGED") {
            calendarEditDayActivityBinding.textView24.text = getString(StringIds.selectLocation)
            viewColor = resources.getColor(ColorRes.emptyText, null)
            calendarEditDayActivityBinding.textView24.setTextColor(viewColor)
        } else {
            calendarEditDayActivityBinding.textView24.text = secondaryLocation.name
            viewColor = resources.getColor(ColorRes.filledText, null)
            calendarEditDayActivityBinding.textView24.setTextColor(viewColor)
        }

        val day: DayPlan = viewModel.editDayViewModelResource

        calendarEditDayActivityBinding.relativeLayout3.visibility = View.VISIBLE
        calendarEditDayActivityBinding.textView4.text = DayTimeLabelFormatter.formatTimeLabel(
            day,
            viewModel.todayDateTime,
            localDateTime,
            calendarEditDayActivityBinding.textView4, resources)
        calendarEditDayActivityBinding.relativeLayout13.visibility = View.VISIBLE
        calendarEditDayActivityBinding.textView20.text = DayTimeLabelFormatter.formatTimeLabel(
            day,
            viewModel.todayDateTime,
            secondaryLocation.endTime,
            calendarEditDayActivityBinding.textView20, resources)

        // The secondary start-time row appears only for LOCATION_2_ARRIVAL_TOMORROW or
        // FULL_TRAVEL_DAY days that have a start time, unless updateTravelOntoTimes later shows
        // it.
        if ((dayType === DayType.LOCATION_2_ARRIVAL_TOMORROW
            || dayType === DayType.FULL_TRAVEL_DAY) && secondaryLocation.startTime != null
        ) {
            calendarEditDayActivityBinding.relativeLayout15.visibility = View.VISIBLE
            calendarEditDayActivityBinding.textView23.text = DayTimeLabelFormatter.formatTimeLabel(
                day,
                viewModel.todayDateTime,
                secondaryLocation.startTime,
                calendarEditDayActivityBinding.textView23, resources)
        } else {
            calendarEditDayActivityBinding.relativeLayout15.visibility = View.GONE
        }
    }

    /**
     * Each flag is checked independently, so one bind can open the time picker and both pop-ups in
     * turn. The two pop-ups appear only while the user has made no edits.
     */
    protected fun handleDayFlags(
        isHighlighted: Boolean, isMultiDay: Boolean,
        isReminder: Boolean,
    ) {
        if (isHighlighted) {
            setupTimeSelection()
        }
        if (isMultiDay) {
            if (!viewModel.edited) {
                // The confirmation text differs when the override location has no end time,
                // meaning the arrival is unknown.
                val arrivalUnknown = viewModel.editDayViewModelResource.overrideLocation?.endTime == null
                showConfirmMessage(arrivalUnknown)
            }
        }
        if (isReminder) {
            if (!viewModel.edited) {
                showDayMessage()
            }
        }
    }

    /**
     * Clears highlighted before opening the picker, so a rebind caused by the selection does not
     * reopen it. The earliest hour is the other day's primary arrival hour plus one, minus 24. For
     * example, arrival hour 18 gives -5, and an unknown arrival gives -24; the latest hour is 23.
     */
    private fun setupTimeSelection() {
        viewModel.editDayViewModelResource.highlighted = false

        val timeSelectListener = object : SelectTime.TimeSelectListener {
            override fun onTimeSelected(selectedTime: LocalDateTime) {
                // A pick on today, when the other day's place is known, moves the current default
                // location into the secondary slot. The default then takes the picked departure
                // time and the other day's place. Without that place, the pick is ignored.
                if (sameDay(selectedTime, viewModel.todayDateTime)) {
                    val place = viewModel.otherDayPlace
                    if (place != null) {
                        val defaultLocation = viewModel.editDayViewModelResource.defaultLocation
                        viewModel.editDayViewModelResource.secondaryLocation =
                            TravelLocation(
                                defaultLocation.name,
                                defaultLocation.uri,
                                defaultLocation.startTime,
                                defaultLocation.endTime
                            )
                        viewModel.updateDepartureTime(selectedTime, 0)
                        viewModel.updateLocationName(place, 0)
                    }
                } else if (sameDay(selectedTime,
                        viewModel.todayDateTime.minusDays(1)
                    )
                ) {
                    // A pick on the previous day changes yesterday's departure instead, and a long
                    // toast reports it.
                    viewModel.setYesterdayDepartureTime(selectedTime)
                    Toast.makeText(
                        (this@EditDayActivity).applicationContext,
                        (this@EditDayActivity).getString(StringIds.yesterdayDepartureUpdated), Toast.LENGTH_LONG
                    ).show()
                } else {
                    Logger2.error("Date returned was not today or yesterday.")
                }
            }
        }

        // Earliest selectable hour is offset into the previous day.
        val firstTime = (viewModel.otherDayEntry?.primaryLocation?.arrivalTime?.plus(1)
            ?: 0) - 24
        val selectedName = viewModel.otherDayPlace?.locationName
        val currentName = viewModel.editDayViewModelResource.defaultLocation.name
        val fragment =
            SelectTime(
                timeSelectListener,
                selectedName,
                currentName,
                true,
                firstTime,
                23,
                viewModel.editDayViewModelResource.isTwentyFourHourClock
            )
        // The picker is anchored to the edited day, which the sameDay checks above compare
        // against.
        showEditorForDate(fragment, viewModel.todayDateTime)
    }

    /**
     * A new IO scope is created for each save, unbound to the activity's lifecycle. A missing
     * network stops the save before the overlay is shown. Validation and persistence run on the IO
     * thread, and all UI work is posted back to the main thread.
     */
    private fun saveDay() {
        CoroutineScope(Dispatchers.IO).launch(CoroutineName("persist_edit_day")) {
            if (!NetworkUtils.isNetworkAvailable(this@EditDayActivity)) {
                this@EditDayActivity.runOnUiThread(Runnable {
                    this@EditDayActivity.showConnectionErrorDialog()
                })
                return@launch
            }
            MainThreadRunner.post { showLoadingOverlay() }
            // A non-SUCCESS result is handed to ShowSaveResultRunnable on the main thread; the
            // activity stays open.
            val persisted = viewModel.validateAndSave()

            if (persisted == ValidationResult.SUCCESS) {
                MainThreadRunner.post { finishWithResult(RESULT_OK) }
            } else {
                MainThreadRunner.post(ShowSaveResultRunnable(this@EditDayActivity, persisted))
            }
        }
    }


    /**
     * A null URI and the "NEVER_CHANGED" marker both count as unset.
     */
    private fun isUnset(uri: String?) = (uri == null || uri == "NEVER_CHANGED")

    /**
     * With edits present, the dialog offers only a confirm button. Dismissing it keeps the screen
     * open with the edits intact.
     */
    private fun confirmDiscardChanges() {
        // Check for unsaved changes and show confirmation if needed
        if (::viewModel.isInitialized && viewModel.edited) {
            AlertDialog.Builder(this)
                .setMessage(getString(StringIds.discardChangesMessage))
                .setPositiveButton(getString(StringIds.discardChangesConfirm)) { _, _ ->
                    finishWithResult(RESULT_CANCELED)
                }
                .show()
        } else {
            finishWithResult(RESULT_CANCELED)
        }
    }

    /**
     * Only RESULT_OK carries the edited day back, under "selectedDate". Cancelled results return
     * an empty Intent.
     */
    private fun finishWithResult(resultCode: Int) {
        val resultIntent = Intent()
        if (resultCode == RESULT_OK) {
            resultIntent.putExtra("selectedDate", viewModel.todayDateTime)
        }
        setResult(resultCode, resultIntent)
        finish()
    }

    /**
     * Recolors every failing field with the invalid color and returns true if any field failed. It
     * never resets fields that pass. A missing secondary or override location counts as unset with
     * no times, so a day without an override marks textView18 and textView16 and returns true.
     */
    private fun highlightInvalidFields() : Boolean{
            var invalid = false

            if (isUnset(viewModel.editDayViewModelResource.defaultLocation.uri)) {
                calendarEditDayActivityBinding.textView6.setTextColor(resources.getColor(ColorRes.invalidField, null))
                invalid = true
            }

            if (viewModel.editDayViewModelResource.defaultLocation.endTime == null) {
                calendarEditDayActivityBinding.textView2.setTextColor(resources.getColor(ColorRes.invalidField, null))
                invalid = true
            }
            if (viewModel.editDayViewModelResource.defaultLocation.startTime == null) {
                calendarEditDayActivityBinding.textView4.setTextColor(resources.getColor(ColorRes.invalidField, null))
                invalid = true
            }

            val secondaryLocation = viewModel.editDayViewModelResource.secondaryLocation

            if (isUnset(secondaryLocation?.uri)) {
                calendarEditDayActivityBinding.textView24.setTextColor(resources.getColor(ColorRes.invalidField, null))
                invalid = true
            }
            if (secondaryLocation?.endTime == null) {
                calendarEditDayActivityBinding.textView20.setTextColor(resources.getColor(ColorRes.invalidField, null))
                invalid = true
            }
            if (secondaryLocation?.startTime == null) {
                calendarEditDayActivityBinding.textView23.setTextColor(resources.getColor(ColorRes.invalidField, null))
                invalid = true
            }

            val overrideLocation = viewModel.editDayViewModelResource.overrideLocation

            if (isUnset(overrideLocation?.uri)) {
                calendarEditDayActivityBinding.textView18.setTextColor(resources.getColor(ColorRes.invalidField, null))
                invalid = true
            }
            if (overrideLocation?.endTime == null) {
                calendarEditDayActivityBinding.textView16.setTextColor(resources.getColor(ColorRes.invalidField, null))
                invalid = true
            }
            return invalid
    }


    /**
     * OFF_ON_DAY is split into OFF_DAY for the first half and WORK_DAY for the second. Any other
     * activity is shown in both halves.
     */
    private fun setActivityLabels(passedInFirstHalf: DayActivity) {
        val firstHalf: DayActivity
        val secondHalf: DayActivity
        if (passedInFirstHalf == DayActivity.OFF_ON_DAY) {
            firstHalf = DayActivity.OFF_DAY
            secondHalf = DayActivity.WORK_DAY
        } else {
            firstHalf = passedInFirstHalf
            secondHalf =
                passedInFirstHalf
        }
        calendarEditDayActivityBinding.textView7.text = DayActivity.getLabel(firstHalf)
        calendarEditDayActivityBinding.imageView11.setImageResource(
            DayActivity.iconFor(firstHalf)
        )
        calendarEditDayActivityBinding.textView9.text = DayActivity.getLabel(secondHalf)
        calendarEditDayActivityBinding.imageView14.setImageResource(
            DayActivity.iconFor(secondHalf)
        )
    }

    /**
     * Opens the picker for activity position 0. The current value is the whole today activity for
     * single-location SHOW_ADD_TRAVEL days and LOCATION_1_ARRIVAL_TOMORROW days, and its first
     * half otherwise. A refused update shows an alert.
     */
    fun setActivityOneListener(view: View) {
        var currentActivity: DayActivity? = null
        if (viewModel.editDayViewModelResource.dayType === DayType.SHOW_ADD_TRAVEL) {
            currentActivity =
                if (viewModel.editDayViewModelResource.secondaryLocation == null) {
                    viewModel.editDayViewModelResource.todayActivity
                } else {
                    viewModel.editDayViewModelResource.todayActivity.firstHalfOfActivity
                }
        } else if (viewModel.editDayViewModelResource.dayType === DayType.LOCATION_1_ARRIVAL_TOMORROW) {
            currentActivity = viewModel.editDayViewModelResource.todayActivity
        } else {
            currentActivity = viewModel.editDayViewModelResource.todayActivity.firstHalfOfActivity
        }

        var activitySelectListener: ActivitySelectFragment.ActivitySelectListener =
            object : ActivitySelectFragment.ActivitySelectListener {
                override fun onActivitySelected(activityEnum: DayActivity, isLeft: Boolean) {
                    val result =
                        viewModel.updateActivity(activityEnum, 0)

                    if (!result) showAlertWithOkButton(
                        StringIds.alertTitle,
                        StringIds.activityNotAllowedMessage,
                        StringIds.ok
                    )
                }
            }
        val fragment = ActivitySelectFragment(
            activitySelectListener,
            viewModel.currentDayType(),
            viewModel.hasSecondLocation(), 0,
            false,
            false,
            currentActivity
        )
        showEditor(fragment, Bundle())

    }


    /**
     * Opens the picker for position 1. LOCATION_1_ARRIVAL_TOMORROW days edit tomorrow's activity
     * here; other days edit the second half of today's.
     */
    fun setActivityTwoListener(view: View) {
        var currentActivity: DayActivity? = null
        if (viewModel.editDayViewModelResource.dayType === DayType.LOCATION_1_ARRIVAL_TOMORROW) {
            currentActivity = viewModel.editDayViewModelResource.tomorrowActivity
        } else {
            currentActivity = viewModel.editDayViewModelResource.todayActivity.secondHalfOfActivity
        }
        val activitySelectListener: ActivitySelectFragment.ActivitySelectListener =
            object : ActivitySelectFragment.ActivitySelectListener {
                override fun onActivitySelected(activityEnum: DayActivity, isLeft: Boolean) {
                    val result =
                        viewModel.updateActivity(activityEnum, 1)
                    if (!result)
                        showAlertWithOkButton(
                            StringIds.alertTitle,
                            StringIds.activityNotAllowedMessage,
                            StringIds.ok
                        )
                }
            }
        val fragment = ActivitySelectFragment(
            activitySelectListener,
            viewModel.currentDayType(),
            viewModel.hasSecondLocation(), 1,
            false,
            false,
            currentActivity
        )
        showEditor(fragment, Bundle())

    }

    /**
     * Opens the picker for position 2. A current value is preselected only for
     * LOCATION_2_ARRIVAL_TOMORROW days, where it is tomorrow's activity; otherwise it is null.
     */
    fun setActivityThreeListener(view: View) {
        var currentActivity: DayActivity? = null
        if (viewModel.editDayViewModelResource.dayType === DayType.LOCATION_2_ARRIVAL_TOMORROW) {
            currentActivity = viewModel.editDayViewModelResource.tomorrowActivity
        }
        val activitySelectListener: ActivitySelectFragment.ActivitySelectListener =
            object : ActivitySelectFragment.ActivitySelectListener {
                override fun onActivitySelected(activityEnum: DayActivity, isRight: Boolean) {
                    val result = viewModel.updateActivity(
                        activityEnum, 2
                    )

                    if (!result) showAlertWithOkButton(StringIds.alertTitle, StringIds.activityNotAllowedMessage, StringIds.ok)
                }
            }
        val fragment = ActivitySelectFragment(
            activitySelectListener,
            viewModel.currentDayType(),
            viewModel.hasSecondLocation(),
            2, false, false, currentActivity
        )
        showEditor(fragment, Bundle())

    }


    private fun showDeletePopUp(fragment: DeleteDayPartFragment) {
        showEditor(fragment, Bundle())
    }

    /**
     * Opens the delete pop-up with the flag set to true. Confirming runs PermissionCheckCoroutine
     * for this activity on an IO coroutine.
     */
    fun setDeleteDayListener(view: View) {
        val fragment = DeleteDayPartFragment(object : DeleteDayPartFragment.DeleteListener {
            override fun onDeleteConfirmed() {
                CoroutineScope(Dispatchers.IO).launch(CoroutineName("delete_entire_day_day_edit")) {
                    PermissionCheckCoroutine(this@EditDayActivity)
                }
            }
        }, true)
        showDeletePopUp(fragment)
    }

    /**
     * After confirmation, hasSecondLocation is checked on an IO coroutine. The third location is
     * deleted on the UI thread only when that check is true; otherwise the delete-failed alert is
     * shown.
     */
    fun setDeleteTravelOntoCardListener(view: View) {
        val fragment = DeleteDayPartFragment(object : DeleteDayPartFragment.DeleteListener {
            override fun onDeleteConfirmed() {
                CoroutineScope(Dispatchers.IO).launch(CoroutineName("delete_third_part_day_day_edit")) {
                    val result = viewModel.hasSecondLocation()
                    if (result) {
                        (this@EditDayActivity).runOnUiThread(object : Runnable {
                            override fun run() {
                                viewModel.deleteThirdLocation()
                            }
                        })
                    } else {
                        (this@EditDayActivity).runOnUiThread(object : Runnable {
                            override fun run() {
                                (this@EditDayActivity).showAlertWithOkButton(
                                    StringIds.alertTitle,
                                    StringIds.deleteFailedMessage,
                                    StringIds.ok
                                )
                            }
                        })
                    }
                }
            }
        }, false)
        showDeletePopUp(fragment)
    }

    /**
     * Same flow as the travel-onto delete, but it removes the second location.
     */
    fun setDeleteTravelToCardListener(view: View) {
        val fragment = DeleteDayPartFragment(object : DeleteDayPartFragment.DeleteListener {
            override fun onDeleteConfirmed() {
                CoroutineScope(Dispatchers.IO).launch(CoroutineName("delete_second_part_day_day_edit")) {
                    val result = viewModel.hasSecondLocation()
                    if (result) {
                        (this@EditDayActivity).runOnUiThread(object : Runnable {
                            override fun run() {
                                viewModel.deleteSecondLocation()
                            }
                        })
                    } else {
                        (this@EditDayActivity).runOnUiThread(object : Runnable {
                            override fun run() {
                                (this@EditDayActivity).showAlertWithOkButton(
                                    StringIds.alertTitle,
                                    StringIds.deleteFailedMessage,
                                    StringIds.ok
                                )
                            }
                        })
                    }
                }
            }
        }, false)
        showDeletePopUp(fragment)
    }

    /**
     * The current note is passed in trimmed under the "note" argument. The callback asserts that
     * the returned note is non-null, so NoteFragment must never return null.
     */
    fun setNoteListener(view: View) {
        val fragment = NoteFragment(object : NoteFragment.NoteSelectListener {
            override fun onNoteSelected(note: String?) {
                viewModel.updateNote(note!!)
            }
        })
        val arguments = Bundle()
        arguments.putSerializable("note", viewModel.trimmedNote())
        showEditor(fragment, arguments)
    }

    fun setBeganMyDayDepartureTimeListener(view: View) {
        val listener: SelectTime.TimeSelectListener =
            object : SelectTime.TimeSelectListener {
                override fun onTimeSelected(selectedTime: LocalDateTime) {
                    viewModel.updateDepartureTime(selectedTime, 0)
                }
            }
        val selectedName: String? = viewModel.editDayViewModelResource.defaultLocation.name
        val planned: LocalDateTime? = viewModel.editDayViewModelResource.defaultLocation.endTime
        // Departure must come after arrival. For example, an arrival at 09:40 allows hours 10 to
        // 23, and no known arrival allows 0 to 23.
        val earliestSelectable = if (planned != null) planned.hourOfDay + 1 else 0
        val fragment =
            SelectTime(
                listener,
                null,
                selectedName,
                false,
                earliestSelectable,
                23, viewModel.editDayViewModelResource.isTwentyFourHourClock
            )
        showEditorForDate(fragment, viewModel.todayDateTime)
    }


    fun setBeganMyDayArrivalTimeListener(view: View) {
        val listener: SelectTime.TimeSelectListener =
            object : SelectTime.TimeSelectListener {
                override fun onTimeSelected(selectedTime: LocalDateTime) {
                    viewModel.updateArrivalTime(selectedTime, 0)
                }
            }
        val selectedName: String? = viewModel.editDayViewModelResource.defaultLocation.name
        val currentTime: LocalDateTime? = viewModel.editDayViewModelResource.defaultLocation.startTime
        // Arrival must come before departure. For example, a departure at 14:20 allows hours 0 to
        // 13, and no known departure allows 0 to 23.
        val maxTime = if (currentTime != null) currentTime.hourOfDay - 1 else 23
        val fragment =
            SelectTime(
                listener,
                null,
                selectedName,
                false,
                0,
                maxTime,
            viewModel.editDayViewModelResource.isTwentyFourHourClock
            )
        showEditorForDate(fragment, viewModel.todayDateTime)
    }


    fun setBeganMyDayListener(view: View) {
        // Compact days keep the first location fixed; the user gets an explanation and no search
        // opens.
        if (countryInputLocked) {
            showAlertWithOkButton(
                StringIds.locationLockedTitle,
                StringIds.locationLockedMessage,
                StringIds.ok
            )
            return
        }
        val listener: SearchCountryFragment.CountrySelectListener =
            object : SearchCountryFragment.CountrySelectListener {
                override fun onCountrySelected(selectedCountry: LocationCacheEntry) {
                    viewModel.updateLocationName(selectedCountry, 0)
                }
            }
        // The other day's place URI is passed to the search, which also receives true; the chosen
        // entry replaces location 0.
        val selectedUri = viewModel.otherDayPlace?.locationUri
        val fragment =
            SearchCountryFragment(
                listener,
                true, selectedUri
            )
        showCountrySearch(fragment)

    }

    private fun showCountrySearch(fragment: SearchCountryFragment) {
        showEditor(fragment, Bundle())
    }

    /**
     * The latest arrival hour for the secondary location is 23 on FULL_TRAVEL_DAY and
     * LOCATION_2_ARRIVAL_TOMORROW days. Other days use computeHourIndex: on a
     * LOCATION_1_ARRIVAL_TOMORROW day a next departure at hour 8 gives 31, while on other types a
     * planned start at hour 15 gives 14.
     */
    fun setToArrivalTimeListener(view: View) {
        var maxTime = 23
        if (viewModel.editDayViewModelResource.dayType !== DayType.FULL_TRAVEL_DAY) {
            if (viewModel.editDayViewModelResource.dayType === DayType.LOCATION_2_ARRIVAL_TOMORROW) {
                maxTime = 23
            } else {
                val entry = viewModel.todayEntry
                val nextDepartureTime =
                    entry?.locations?.second?.departureTime
                val planned = viewModel.editDayViewModelResource.secondaryLocation?.startTime
                maxTime = computeHourIndex(
                    nextDepartureTime,
                    planned?.hourOfDay,
                    DayType.LOCATION_1_ARRIVAL_TOMORROW
                )
            }
        }
        val listener: SelectTime.TimeSelectListener =
            object : SelectTime.TimeSelectListener {
                override fun onTimeSelected(selectedTime: LocalDateTime) {
                    viewModel.updateArrivalTime(selectedTime, 1)
                }
            }
        val selectedName: String? = viewModel.editDayViewModelResource.secondaryLocation?.name

        val fragment =
            SelectTime(listener, null, selectedName, false, 0, maxTime,
                viewModel.editDayViewModelResource.isTwentyFourHourClock
                )
        showEditorForDate(fragment, viewModel.todayDateTime)

    }

    fun setToDepartureTimeListener(view: View) {
        val listener: SelectTime.TimeSelectListener =
            object : SelectTime.TimeSelectListener {
                override fun onTimeSelected(selectedTime: LocalDateTime) {
                    viewModel.updateDepartureTime(selectedTime, 1)
                }
            }
        val selectedName: String? = viewModel.editDayViewModelResource.secondaryLocation?.name
        val planned: LocalDateTime? = viewModel.editDayViewModelResource.secondaryLocation?.endTime
        // The secondary departure may start only after its arrival hour. For example, arrival hour
        // 11 allows 12 to 23.
        val earlyTime = if (planned != null) planned.hourOfDay + 1 else 0
        val fragment =
            SelectTime(listener, null, selectedName, false, earlyTime, 23,
                viewModel.editDayViewModelResource.isTwentyFourHourClock
            )
        showEditorForDate(fragment, viewModel.todayDateTime)
    }

    fun setTravelledOntoListener(view: View) {
        // On a locked day the warning is shown, but the search opens anyway; the chosen place
        // becomes location 2.
        if (viewModel.editDayViewModelResource.locked) {
            val messageFormat: String =
                getString(StringIds.travelWarningMessage)
            @Suppress("UseRequireInsteadOfGet")
            val message =
                String.format(messageFormat, viewModel.todayPlace?.locationName ?: "")
            showAlertWithMessage(StringIds.travelWarningTitle, message, StringIds.ok)
        }
        val listener: SearchCountryFragment.CountrySelectListener =
            object : SearchCountryFragment.CountrySelectListener {
                override fun onCountrySelected(selectedCountry: LocationCacheEntry) {
                    viewModel.updateLocationName(selectedCountry, 2)
                }
            }
        val fragment =
            SearchCountryFragment(listener, false, null)
        showCountrySearch(fragment)

    }

    fun setTravelledToListener(view: View) {
        if (viewModel.editDayViewModelResource.locked) {
            // On a locked day the warning appears only when no override location exists yet. The
            // search always opens, and the choice becomes location 1.
            if (viewModel.editDayViewModelResource.overrideLocation == null) {
                val messageFormat: String =
                    getString(StringIds.travelWarningMessage)
                @Suppress("UseRequireInsteadOfGet")
                val message =
                    String.format(messageFormat, viewModel.todayPlace?.locationName ?: "")
                showAlertWithMessage(StringIds.travelWarningTitle, message, StringIds.ok)
            }
        }
        val searchCountryListener: SearchCountryFragment.CountrySelectListener =
            object : SearchCountryFragment.CountrySelectListener {
                override fun onCountrySelected(selectedCountry: LocationCacheEntry) {
                    viewModel.updateLocationName(selectedCountry, 1)
                }
            }
        val fragment =
            SearchCountryFragment(searchCountryListener, false, null)
        showCountrySearch(fragment)
    }

    private fun updateActivityViews(
        todayActivity: DayActivity,
        hasSecondLocation: Boolean,
        tomorrowActivity: DayActivity?,
        dayType: DayType,
    ) {
        // The third activity row is hidden unless the LOCATION_2_ARRIVAL_TOMORROW branch shows it.
        calendarEditDayActivityBinding.relativeLayout8.visibility = View.GONE
        // On LOCATION_1_ARRIVAL_TOMORROW days the two rows show today and tomorrow. On
        // LOCATION_2_ARRIVAL_TOMORROW days the third row shows tomorrow, and the first two show
        // today through setActivityLabels.
        if (dayType === DayType.LOCATION_1_ARRIVAL_TOMORROW && tomorrowActivity != null) {
            calendarEditDayActivityBinding.textView7.text = DayActivity.getLabel(todayActivity)
            calendarEditDayActivityBinding.imageView11.setImageResource(
                DayActivity.iconFor(todayActivity)
            )
            calendarEditDayActivityBinding.textView9.text = DayActivity.getLabel(tomorrowActivity)
            calendarEditDayActivityBinding.imageView14.setImageResource(
                DayActivity.iconFor(tomorrowActivity)
            )
        } else if (dayType === DayType.LOCATION_2_ARRIVAL_TOMORROW && tomorrowActivity != null) {
            calendarEditDayActivityBinding.relativeLayout8.visibility = View.VISIBLE
            calendarEditDayActivityBinding.textView11.text = DayActivity.getLabel(tomorrowActivity)
            calendarEditDayActivityBinding.imageView17.setImageResource(
                DayActivity.iconFor(tomorrowActivity)
            )
            setActivityLabels(todayActivity)
        } else if (todayActivity != DayActivity.OFF_DAY
                    && todayActivity != DayActivity.WORK_DAY
        ) {
            // Split activities are shown in two halves only when there is a secondary location;
            // otherwise only the first row is updated.
            if (hasSecondLocation) {
                setActivityLabels(todayActivity)
            } else {
                calendarEditDayActivityBinding.textView7.text = DayActivity.getLabel(todayActivity)
                calendarEditDayActivityBinding.imageView11.setImageResource(
                    DayActivity.iconFor(todayActivity)
                )
            }
        } else {
            // OFF_DAY and WORK_DAY fill both rows with the same label and icon.
            calendarEditDayActivityBinding.textView7.text = DayActivity.getLabel(todayActivity)
            calendarEditDayActivityBinding.textView9.text = DayActivity.getLabel(todayActivity)
            calendarEditDayActivityBinding.imageView11.setImageResource(
                DayActivity.iconFor(todayActivity)
            )
            calendarEditDayActivityBinding.imageView14.setImageResource(
                DayActivity.iconFor(todayActivity)
            )
        }
    }


    fun setOntoArrivalTimeListener(view: View) {
        val nextDepartureTime: Int? = viewModel.todayEntry?.locations?.second?.departureTime
        val planned = viewModel.editDayViewModelResource.overrideLocation
        // On LOCATION_2_ARRIVAL_TOMORROW days the limit extends into the next day from
        // todayEntry's second departure. Other days end one hour before the override location's
        // start hour.
        var maxTime = computeHourIndex(nextDepartureTime,
            planned?.startTime?.hourOfDay, DayType.LOCATION_2_ARRIVAL_TOMORROW)
        val listener: SelectTime.TimeSelectListener =
            object : SelectTime.TimeSelectListener {
                override fun onTimeSelected(selectedTime: LocalDateTime) {
                    viewModel.updateArrivalTime(selectedTime, 2)
                }
            }
        val selectedName: String? = viewModel.editDayViewModelResource.overrideLocation?.name
        val fragment =
            SelectTime(
                listener,
                null,
                selectedName,
                false,
                0,
                maxTime,
            viewModel.editDayViewModelResource.isTwentyFourHourClock
            )
        showEditorForDate(fragment, viewModel.todayDateTime)
    }

    // Latest selectable hour; 47 when neither hour is known.
    private fun computeHourIndex(
        nextDepartureTime: Int?,
        planned: Int?,
        dayType: DayType
    ): Int {
        // When the day type matches, the limit is the next departure hour plus 23, or 24 for hour
        // 0; so hour 6 gives 29. Otherwise it is one below the planned hour, or 0 for hour 0, so
        // 10 gives 9. The fallback covers a null in either branch.
        val maxTime = if (viewModel.editDayViewModelResource.dayType == dayType
        ) {
            if (nextDepartureTime == 0)
                24
            else
                nextDepartureTime?.plus(23)
        } else {
            if (planned == 0)
                0
            else
                planned?.minus(1)
        } ?: 47
        return maxTime
    }

    /**
     * Static entry points that give other code access to private members, given an activity
     * instance.
     */
    companion object {
        fun getViewModelOf(activity: EditDayActivity) = activity.viewModel

        /**
         * Also recolors the invalid fields on screen, not just reports them.
         */
        fun hasInvalidFields(activity: EditDayActivity) = activity.highlightInvalidFields()

        /**
         * Sets the result and finishes the given activity, attaching selectedDate only for
         * RESULT_OK.
         */
        fun finishWithResultOf(activity: EditDayActivity, resultCode: Int) = activity.finishWithResult(resultCode)
    }
}
