/*
 * Shows an editing screen for one day's travel details (location, start and end dates, first-day
 * arrival time and activity) and saves them. onCreate reads the day from the intent, builds the
 * view model and observes its live data. Each SUCCESS state is drawn by applyViewModelState, and
 * the picker handlers send the user's choices back into the view model. Saving validates on a
 * background coroutine, then posts small Runnable classes to the main thread: success attaches a
 * persist-result observer once and finishes with RESULT_OK, and failure shows a mapped error
 * message.
 */
package com.bridaren.mycalendar.CalendarDetail.ZalbeLix

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.Toast
import app.analytics3.DateFormatter
import app.analytics3.MainThreadRunner.INSTANCE as MainThreadRunner
import app.analytics3.NetworkUtils
import app.analytics3.ThrottledClickListener
import app.calendar.DayDataBundle
import app.daytype.DayActivity
import icons.iconFor
import app.location.LocationCacheEntry
import logging.Logger2
import app.travel2.DayType
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui.StringRes
import app.ui.ThemeResources
import app.ui.binding3.EventRowBinding
import app.view.time.DayTimeLabelFormatter.INSTANCE as DayTimeLabelFormatter
import calendar.editor.CalendarEditorHost
import com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.ActivitySelect.ActivitySelectFragment
import com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.LocationSelect.SearchCountryFragment
import com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.SelectTime
import com.bridaren.shared.MyMobility
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import zalbelix.validation.ZalbeLixVm
import zalbelix.validation.ZalbelixValidationEnum
import zalbelix.validation.ZalbelixValidator.INSTANCE as ZalbelixValidator

class ZalbeLixActivity : CalendarEditorHost(),
    DatePickerDialog.OnDateSetListener {
    /**
     * One DatePickerDialog serves both date buttons; this flag is set just before the dialog is
     * shown and read in onDateSet to pick start or end.
     */
    private var selectingStartDate: Boolean = true
    private lateinit var datePicker: DatePickerDialog
    private lateinit var viewModel: ZalbeLixViewModel
    lateinit var zalbeLixActivityBinding: EventRowBinding

    /**
     * Assigned only in onCreate's logged-in branch, which is why onBackPressedFinish checks
     * isInitialized before reading it.
     */
    private lateinit var passedDateTime: LocalDateTime
    /**
     * Starts true, so the location picker stays blocked until the first SUCCESS state copies
     * isExtendedTrip into it.
     */
    private var locationLocked = true
    /**
     * Set by ObserveTravelRunnable so that repeated saves do not stack observers on
     * calendarDaysLiveData.
     */
    private var persistObserverAttached = false

    override val screenName: String
        get() = "Speed Fill"

    /**
     * The date goes into the result intent only for RESULT_OK; a cancel returns an empty intent
     * whatever date is passed.
     */
    private fun finishWithResult(result: Int, selectedDate: LocalDateTime?) {
        val intent = Intent()
        if (result == Activity.RESULT_OK) {
            intent.putExtra("selectedDate", selectedDate)
        }
        setResult(result, intent)
        finish()
    }

    /**
     * With an empty back stack the screen closes as cancelled; while the time selector is showing
     * it finishes without setting a result; otherwise the base class handles back, presumably by
     * closing the open editor.
     */
    override fun onBackPressedFinish() {
        when {
            supportFragmentManager.backStackEntryCount == 0 -> {
                finishWithResult(
                    Activity.RESULT_CANCELED,
                    if (::passedDateTime.isInitialized) passedDateTime else null
                )
            }
            isTimeSelectShowing -> {
                finish()
            }
            else -> super.onBackPressedFinish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With an empty user id nothing below runs, so no layout, view model or date picker is
        // created.
        if (MyMobility.userSession.userId.isNotEmpty()) {
            zalbeLixActivityBinding = EventRowBinding.inflate(
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            )
            val view = zalbeLixActivityBinding.rootView
            setContentView(view)

            // The intent must carry "currentDateTime" as a LocalDateTime; the day bundle may be
            // absent and is then passed on as null.
            passedDateTime = intent.getSerializableExtra("currentDateTime") as LocalDateTime
            val dayDataBundle = intent?.extras?.getParcelable<DayDataBundle>("currentDayUIModel")

            // The view model must exist before initZalbeLix at 120 and before any click handler
            // can reach it.
            initViewModel()

            // Joda months are 1-based and DatePicker months 0-based, so a March date (3) opens the
            // dialog on month index 2.
            datePicker = DatePickerDialog(
                this,
                ThemeResources.datePickerTheme,
                this,
                passedDateTime.year,
                passedDateTime.monthOfYear - 1,
                passedDateTime.dayOfMonth
            )

            // Only the date fields are replaced, so the lower bound is 1 January 2000 at the
            // current time of day.
            datePicker.datePicker.minDate = DateTime.now()
                .withYear(2000)
                .withMonthOfYear(1)
                .withDayOfMonth(1)
                .millis

            // If now falls in year Y, the upper bound is 31 December of Y+1 at the current time of
            // day.
            datePicker.datePicker.maxDate = DateTime.now()
                .plusYears(1)
                .withMonthOfYear(12)
                .withDayOfMonth(31)
                .millis


            viewModel.initZalbeLix(passedDateTime, dayDataBundle)

            // Both handlers capture the same date read from the intent, so save and cancel report
            // the original day.
            bindSaveClick(passedDateTime)
            bindCancelClick(passedDateTime)
        }
    }

    private fun bindCancelClick(passedDateTime: LocalDateTime) {
        // The header view acts as the cancel control.
        zalbeLixActivityBinding.header.setOnClickListener (object : ThrottledClickListener(500L) {
            override fun onThrottledClick(v: View) {
                finishWithResult(Activity.RESULT_CANCELED, passedDateTime)
            }
        })
    }

    private fun bindSaveClick(passedDateTime: LocalDateTime) {
        // The section view acts as the save control.
        zalbeLixActivityBinding.section.setOnClickListener (object : ThrottledClickListener(500L) {
            override fun onThrottledClick(v: View) {
                saveZalbeLixDay(passedDateTime)
            }
        })
    }

    private fun initViewModel() {

        viewModel = ZalbeLixViewModel.create(
            false,
            MyMobility.userSession.apiToken,
            this
        )

        // Every emission of the day state is routed through handleZalbeLixState.
        viewModel.zalbeLixLiveData.observe (this,
            ZalbeLixObserver {
                handleZalbeLixState(it)
            }
        )

        // Only a value equal to the session-expired string opens the dialog; any other stored
        // value is ignored.
        viewModel.store.observe(this,
            ZalbeLixObserver<Any?> {
                if (it == getString(
                        StringIds.sessionExpired)
                ) {
                    showSessionExpiredDialog()
                }
            })
    }

    /**
     * A null event throws at the non-null assertion. ERROR logs and leaves through
     * onBackPressedFinish, LOADING only logs, and SUCCESS casts the data to ZalbeLixVm and redraws
     * the screen.
     */
    private fun handleZalbeLixState(event: Resource<*>?) {
        when (event!!.status) {
            ResourceStatus.ERROR -> {
                Logger2.logger.error("Error with load of zalbeLixVm - message: " + event.message)
                onBackPressedFinish()
            }
            ResourceStatus.LOADING -> Logger2.logger.debug(
                "Loading in background zalbeLixVm of day " + event.data + "  on resource change. With message:\n" + event.message
            )
            ResourceStatus.SUCCESS -> {
                Logger2.logger.debug(
                    "Success resource update, returned zalbeLixVm for day " + event.data + ". With message:\n" + event.message
                )
                applyViewModelState(event.data as ZalbeLixVm)

            }
        }
    }

    private fun showCountryFragment(countryFragment: SearchCountryFragment) {
        showEditor(countryFragment, Bundle())
    }

    /**
     * With no activity, the "none selected" text is shown and icon resource 0 is set, leaving the
     * icon empty.
     */
    private fun updateActivityView(dayActivity: DayActivity?) {

        val readableVersion = if (dayActivity == null)
            getString(StringIds.noActivitySelected)
        else
            DayActivity.getLabel(dayActivity)

        zalbeLixActivityBinding.valueRight.text = readableVersion

        val activityIcon = dayActivity?.run {
            DayActivity.iconFor(dayActivity)
        } ?: 0

        zalbeLixActivityBinding.actionTwo.setImageResource(activityIcon)
    }

    /**
     * The arrival panel is shown only when the previous day was in transit; its label uses
     * beganTravel, falling back to the intent's date, together with lastDepartureTime.
     */
    private fun updateFirstDayArrival(zalbeLixVm: ZalbeLixVm) {

        if (zalbeLixVm.isYesterdayInTransit) {
            zalbeLixActivityBinding.panel.visibility =
                View.VISIBLE

            zalbeLixActivityBinding.footer.text = DayTimeLabelFormatter.formatTimeLabel(
                    zalbeLixVm,
                    zalbeLixVm.beganTravel ?: passedDateTime,
                    zalbeLixVm.lastDepartureTime,
                zalbeLixActivityBinding.footer,
                    resources
            )
        }
        else {
            zalbeLixActivityBinding.panel.visibility =
                View.GONE
        }
    }

    /**
     * A null entry and an entry named "NEVER_CHANGED" are both shown as "no location" in the
     * empty-text colour.
     */
    private fun updateCountryView(country: LocationCacheEntry?) {
        if (
            country == null || country.locationName == "NEVER_CHANGED"
        ){
            zalbeLixActivityBinding.unit.text = getString(StringIds.noLocationSelected)

            zalbeLixActivityBinding.unit.setTextColor(
                resources.getColor(
                    StringRes.emptyText, null
                )
            )
        } else{
            zalbeLixActivityBinding.unit.text = country.locationName
            zalbeLixActivityBinding.unit.setTextColor(
                resources.getColor(
                    StringRes.filledText, null
                )
            )
        }
    }

    /**
     * A set time is formatted with the date-time pattern in the filled colour; a null time shows
     * the placeholder in the empty colour.
     */
    private fun updateStartTimeView(time: LocalDateTime?) {

            if (time != null){
                zalbeLixActivityBinding.detail.text =
                    DateFormatter.instance.formatDate(
                        time,
                        getString(StringIds.dateTimeFormat),
                        this
                    )

                zalbeLixActivityBinding.detail.setTextColor(
                    resources.getColor(
                        StringRes.filledText, null
                    )
                )
            }
            else{
                zalbeLixActivityBinding.detail.text = getString(StringIds.noTimeSelected)
                zalbeLixActivityBinding.detail.setTextColor(
                    resources.getColor(
                        StringRes.emptyText, null
                    )
                )
            }
    }

    /**
     * Unlike the start time, the colour is left unchanged, and a null from the formatter also
     * falls back to the placeholder.
     */
    private fun updateEndTimeView(time: LocalDateTime?) {
        zalbeLixActivityBinding.hint.text =
            if ( time != null) {
                DateFormatter.instance.formatDate(
                    time, getString(StringIds.dateTimeFormat), this
                ) ?: getString(StringIds.noTimeSelected)
            } else getString(StringIds.noTimeSelected)
    }

    /**
     * Runs on every SUCCESS state: it may open the departure time picker first, then refreshes the
     * lock flag and every field from the same state.
     */
    private fun applyViewModelState(zalbeLixVm: ZalbeLixVm) {
        showDayTimePicker(zalbeLixVm.isInTransitFlag, isYesterdayInTransit = true, departing = false)
        locationLocked = zalbeLixVm.isExtendedTrip
        updateFirstDayArrival(zalbeLixVm)
        updateCountryView(zalbeLixVm.travelLocation)
        updateStartTimeView(zalbeLixVm.beganTravel)
        updateEndTimeView(zalbeLixVm.endTravel)
        updateActivityView(zalbeLixVm.dayType)
    }

    protected fun
            /**
             * Only acts when departArrive is true, and clears the in-transit flag on the state
             * before opening the picker. The fourth SelectTime argument is the other day's arrival
             * hour plus one, minus 24: an arrival of 18 gives 19 - 24 = -5, and no arrival gives 0
             * - 24 = -24. The fifth argument is fixed at -1.
             */
            showDayTimePicker(departArrive: Boolean, isYesterdayInTransit: Boolean, departing: Boolean){
        if (departArrive) {
            viewModel.zalbeLixVm.setInTransit(false)
            val timePicker = SelectTime(
                object : SelectTime.TimeSelectListener {
                    override fun onTimeSelected(selectedTime : LocalDateTime) {
                        viewModel.setYesterdayDepartureTime(selectedTime)
                        Toast.makeText(applicationContext, getString(StringIds.yesterdayDepartureTimeSet), Toast.LENGTH_LONG)
                            .show()
                    }
                },
                viewModel.otherDayPlace?.locationName,
                    viewModel.zalbeLixVm.travelLocation?.locationName,
                true,
                (viewModel.otherDayEntry?.primaryLocation?.arrivalTime?.toInt()?.plus(1) ?: 0) - 24,
                -1,
                    viewModel.zalbeLixVm.isTwentyFourHourClock
            )
            // The picker opens on beganTravel, or on the current time when that is null.
            showEditorForDate(timePicker, viewModel.zalbeLixVm.beganTravel ?: LocalDateTime.now())
        }
    }
    
    /**
     * The overlay is posted to the main thread, while the network check and recalculation run on
     * Dispatchers.Default. Results come back to the main thread only through the posted Runnable
     * classes below.
     */
    private fun saveZalbeLixDay(passedDateTime: LocalDateTime) {
        MainThreadRunner.post(Runnable {
            this@ZalbeLixActivity.showLoadingOverlay()
        })

        CoroutineScope(Dispatchers.Default).launch(
            CoroutineName("speed_fill_persist")
        ) {
            val networkIsAvailable = NetworkUtils.isNetworkAvailable(this@ZalbeLixActivity)
            if (!networkIsAvailable) {
                showErrorDialog()
                // Returns before recalculation, so nothing is validated or saved without a
                // network.
                return@launch
            }

            // Produces a single validation verdict for the edited days; any value other than
            // SUCCESS is treated as an error.
            val totalResult = viewModel.recalculateZalbeLixDays()

            if (totalResult == ZalbelixValidationEnum.SUCCESS) {
                MainThreadRunner.post(ObserveTravelRunnable(
                    this@ZalbeLixActivity,
                    passedDateTime
                ))
            } else {
                // A null result throws at the non-null assertion inside this coroutine.
                MainThreadRunner.post(SaveErrorRunnable(
                    this@ZalbeLixActivity,
                    totalResult!!
                ))
            }
        }
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {

                val dateTime =
                    // DatePicker months are zero-based
                    LocalDateTime(
                        year,
                        month + 1,
                        dayOfMonth,
                        0,
                        0
                    )

                // For example, picking day 5 in month index 0 while the end button opened the
                // dialog sets the travel end to 5 January at 00:00.
                if (selectingStartDate)
                    viewModel.setTravelStartDate(dateTime)
                else
                    viewModel.setTravelEndDate(dateTime)


    }


    /**
     * Opens the activity selector preset with the current dayType; the chosen activity and its
     * force-travel flag go straight to the view model.
     */
    fun setActivityUpdateListener(view: View) {
        showEditor(
            ActivitySelectFragment(
                object : ActivitySelectFragment.ActivitySelectListener {

                    override fun onActivitySelected(
                        activityEnum: DayActivity,
                        forceSetDayTypeToTravel: Boolean
                    ) {
                        viewModel.setActivity(activityEnum, forceSetDayTypeToTravel)

                    }
                },
                DayType.SHOW_ADD_TRAVEL,
                false,
                0,
                true,
                true,
                viewModel.zalbeLixVm.dayType
            ), Bundle()
        )
    }

    /**
     * Lets the user pick an hour from 0 to 23 for the first day's arrival, opening on beganTravel
     * or, if that is null, the intent's date.
     */
    fun setDayOneTimeListener(view: View) {

        val timePicker = SelectTime(
            object : SelectTime.TimeSelectListener {
                override fun onTimeSelected(selectedTime: LocalDateTime) {
                    viewModel.setArrivalTime(selectedTime)
                }
            },
            null,
            viewModel.zalbeLixVm.travelLocation?.locationName,
            false,
            0,
            23,
                viewModel.zalbeLixVm.isTwentyFourHourClock
        )

        showEditorForDate(timePicker, viewModel.zalbeLixVm.beganTravel ?: this.passedDateTime)
    }

    fun setLocationUpdateListener(view: View) {

        // When the trip is locked, an alert is shown and the country search never opens.
        if (locationLocked) {
            showAlertWithOkButton(
                StringIds.locationLockedTitle,
                StringIds.locationLockedMessage,
                StringIds.ok
            )
            return
        }

        val selectedCountryListener = object : SearchCountryFragment.CountrySelectListener {
            override fun onCountrySelected(selectedCountry: LocationCacheEntry) {
                viewModel.setSelectedCountry(selectedCountry)
            }
        }

        // The search is seeded with the other day's location URI, which may be null.
        val fragment = SearchCountryFragment(selectedCountryListener, true, viewModel.otherDayPlace?.locationUri)
        showCountryFragment(fragment)
    }

    fun setTravelEndUpdateListener(view: View) {
        // The flag must be set before show() because onDateSet reads it when the user confirms.
        selectingStartDate = false
        datePicker.show()
    }

    fun setTravelStartUpdateListener(view: View) {
        selectingStartDate = true
        datePicker.show()
    }

    /**
     * Runs on the main thread because LiveData.observe must be called there; it registers
     * PersistResultCallback against calendarDaysLiveData with the activity as lifecycle owner.
     */
    internal class ObserveTravelRunnable(

        private val activity: ZalbeLixActivity,
        private val passedDateTime: LocalDateTime

    ) : Runnable {
        override fun run() {

            // The observer stays attached for later saves, so it is only attached once.
            if (activity.persistObserverAttached) return
            activity.persistObserverAttached = true

            activity.viewModel
                .calendarDaysLiveData.observe(
                    activity,
                    ZalbeLixObserver(
                        PersistResultCallback(
                            activity,
                            passedDateTime
                        )
                    )
                )
        }
    }

    /**
     * Removes the loading overlay on every emission. SUCCESS posts the RESULT_OK finish, while a
     * null resource or any other status shows the persist error alert.
     */
    internal class PersistResultCallback(

        private val activity: ZalbeLixActivity,
        private val passedDateTime: LocalDateTime

    ) : Function1<Resource<*>?, Unit>
    {

        override fun invoke(p1: Resource<*>?) {

            activity.removeProgressOverlay()

            if (p1?.status == ResourceStatus.SUCCESS) {
                MainThreadRunner.post(
                    FinishWithResultRunnable(activity, passedDateTime)
                )
            } else {
                activity.showAlert(
                    StringIds.persistErrorTitle,
                    StringIds.persistErrorMessage
                )
            }
        }
    }

    /**
     * Posted rather than called directly, so the activity finishes after the observer callback
     * that queued it has returned.
     */
    internal class FinishWithResultRunnable(

        private val activity: ZalbeLixActivity,
        private val time: LocalDateTime

    ) : Runnable {
        override fun run() {
            activity.finishWithResult(Activity.RESULT_OK, time)
        }
    }

    /**
     * Removes the overlay, maps the validation value to a string resource, and then posts a second
     * runnable that shows it.
     */
    internal class SaveErrorRunnable(

        private val activity: ZalbeLixActivity,
        private val error: ZalbelixValidationEnum

    ) : Runnable {

        override fun run() {

            activity.removeProgressOverlay()

            val messageRes = ZalbelixValidator.toMessageRes(error)

            MainThreadRunner.post(
                ShowErrorRunnable(
                    activity,
                    messageRes
                )
            )
        }

    }

    /**
     * Shows the mapped validation message under the save-error title with a single OK button.
     */
    internal class ShowErrorRunnable(

        private val activity: ZalbeLixActivity,
        private val messageRes: Int

    ) : Runnable
    {
        override fun run() {

            activity.showAlertWithOkButton(
                StringIds.saveErrorTitle,
                messageRes,
                StringIds.ok
            )
        }
    }
}
