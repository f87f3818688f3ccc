/*
 * Drives the calendar screen: it draws a month grid for the selected date, shows a detail card for
 * the chosen day, and keeps two progress gauges and a follow-me location switch in step. The
 * selected date lives in viewModel.lastUpdated. Month arrows, the year picker, day taps and
 * returned activities all write it, then either redraw from loaded data or ask the view model for
 * that year's range; that result comes back through the settings observer into
 * handleCalendarResource and a fresh CalendarView. The switch, a warning banner and a
 * location-mode broadcast receiver together follow device location, permission state and a stored
 * autofill flag. Setup runs only with a non-empty session token: bindings are made in
 * onViewCreated, observers and the receiver are attached in onResume, and the receiver is released
 * in onPause.
 */
package com.bridaren.mycalendar.CalendarCore.Presentation

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import chips.LocationChipView
import com.bridaren.databaselayer.DatabaseProvider
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import app.ui2.BaseActivity
import com.bridaren.featurefabric.FragmentBase
import app.res.AppStateStore
import homeui.CalendarActions as ILocationReqListener
import calendar.FollowMeActions as IMainActivityCalendar
import homeui.CalendarActions as LocationDisabledListener
import com.bridaren.mycalendar.Autofill.AutoFillPermissionFinishActivity
import com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation.EditDayActivity
import com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.DeleteDayPartFragment
import com.bridaren.mycalendar.CalendarDetail.ZalbeLix.ZalbeLixActivity
import com.bridaren.mycalendar.CalendarLibrary.CalendarView
import com.bridaren.mycalendar.CalendarLibrary.MonthView
import com.bridaren.mycalendar.CalendarStatus.CalendarStatusPopUpFragment
import com.bridaren.mycalendar.CustomViews.CustomStatusGage
import com.bridaren.shared.MyMobility
import core.R
import app.ui.Resource
import app.ui.ResourceStatus
import databinding.CalendarDetailCardBinding
import databinding.CalendarDetailEmptyCardBinding
import databinding.FragmentCalendarBinding
import dates.YearRangeHelper
import app.daytype.DayActivity
import app.daytype.TripType
import dayutils.DateTimeUtilsHelper
import tordatro.TordaTroHelper
import tordatro.TrackingState
import icons.iconFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.location2.LocationCacheReader.INSTANCE as LocationCacheReader
import logging.Logger2
import app.calendar.DayDataBundle
import app.calendar.CalendarMapper
import app.calendar.TravelDaySummary
import app.fm.FmConfigEntity
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import auth.PermissionCheckState
import sharedui.NoInternetCalendarBinding
import app.analytics3.AnalyticsTracker
import app.analytics3.CalendarEvent
import app.analytics3.DateFormatter
import app.analytics3.DialogHelper
import app.analytics3.NetworkUtils
import app.analytics3.SpanHelper as ResourceStrings
import app.analytics3.ThrottledClickListener
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.bridaren.featurefabric.R as FabricR
import com.bridaren.mycalendar.R as CalendarR

class CalendarFragment : FragmentBase() {
    private lateinit var noInternetCalendarBinding: NoInternetCalendarBinding
    private lateinit var calendarDetailEmptyCardBinding: CalendarDetailEmptyCardBinding

    /**
     * Taken from the host activity in initViewModel, so the fragment shares the activity's state
     * store. It is only set when the session token check in onViewCreated passes.
     */
    internal lateinit var viewModel: AppStateStore

    /**
     * Rebuilt by setupCalendarView on each redraw and cleared in onStop; only the latest instance
     * stays attached in the container.
     */
    private var calendarView: CalendarView? = null
    private lateinit var curMonthGage: CustomStatusGage
    private lateinit var curYearGage: CustomStatusGage

    private lateinit var mainActivity: IMainActivityCalendar
    private lateinit var calendarDetailCardBinding: CalendarDetailCardBinding

    private lateinit var locationReqListener: ILocationReqListener
    private lateinit var locationDisabledListener: LocationDisabledListener

    private lateinit var calFragView: View
    /**
     * Created in onViewCreated, registered each onResume and unregistered each onPause. It stays
     * null when the token check fails, which makes onPause skip it.
     */
    private var locationModeReceiver: LocationModeReceiver? = null

    private lateinit var fragmentCalendarBinding: FragmentCalendarBinding

    /**
     * Years offered by the year picker, filled in onViewCreated from 2000 through the year after
     * the current one. These are the same bounds at which the month arrows stop.
     */
    private val yearList: ArrayList<Int> = ArrayList()

    /**
     * Set while the switch listener itself flips the switch back on, so that programmatic change
     * is ignored by the same listener instead of re-entering it.
     */
    private var resettingSwitch = false

    /**
     * Reacts to device location mode changes while the screen is resumed, holding the binding so
     * it can update the follow-me switch. It acts only when the stored follow-me config says the
     * feature is on.
     */
    class LocationModeReceiver(
        private val fragmentCalendarBinding: FragmentCalendarBinding,
    ) : BroadcastReceiver() {

        /**
         * Last follow-me flag read from the location cache table. It survives between broadcasts,
         * so a read that does not return exactly one row keeps the previous value.
         */
        private var locationServiceEnabled = false

        private var locationReqListener: ILocationReqListener? = null

        fun setLocationReqListener(locationReqListener: ILocationReqListener) {
            this.locationReqListener = locationReqListener
        }

        override fun onReceive(
            context: Context,
            intent: Intent,
        ) {
            val action = intent.action

            // The null and empty checks skip intents with no action; only MODE_CHANGED_ACTION is
            // handled.
            if (action != null && action.isNotEmpty() && intent.action == LocationManager.MODE_CHANGED_ACTION) {
                // From Android 11 (API 30) the broadcast carries EXTRA_LOCATION_ENABLED. Older
                // versions read the current state through TordaTroHelper instead.
                val locationServicesEnabled =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        intent.getBooleanExtra(LocationManager.EXTRA_LOCATION_ENABLED, false)
                    } else {
                        TordaTroHelper.isLocationEnabled(context)
                    }

                // The database read runs on the IO dispatcher, and the UI changes are posted back
                // to the main looper below because views are touched on the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val list = DatabaseProvider.INSTANCE.locationCacheDao.getAll() as List<FmConfigEntity>

                    // Only a single config row is read; zero or several rows leave
                    // locationServiceEnabled unchanged.
                    if (list.size == 1) {
                        locationServiceEnabled = list[0].fmIsEnable == 1
                    }

                    if (locationServiceEnabled) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            // Location turned on checks the switch. Location turned off shows the
                            // settings dialog, whose positive button forwards to the listener's
                            // requestLocation, and unchecks the switch.
                            if (locationServicesEnabled) {
                                fragmentCalendarBinding.switchToggle.isChecked = true
                            } else {
                                DialogHelper.showTwoButtonDialog(
                                    context,
                                    ResourceStrings.getStringById(R.string.location_disabled_title),
                                    ResourceStrings.getStringById(R.string.location_disabled_message),
                                    ResourceStrings.getStringById(R.string.open_settings),
                                    { locationReqListener?.requestLocation() },
                                    ResourceStrings.getStringById(android.R.string.cancel),
                                ) { }
                                // The switch is unchecked as soon as the dialog is shown, without
                                // waiting for the user's choice.
                                fragmentCalendarBinding.switchToggle.isChecked = false
                            }
                        }
                    }
                }
            }
        }
    }

    companion object

    /**
     * Makes newDate the selected date and updates the arrows. With refreshAll, data already loaded
     * for that day is redrawn and otherwise the whole year is requested. Without refreshAll, the
     * year is always requested again, as after a day is saved in onActivityResult. Both fetch
     * paths fall back to the no-internet panel when offline.
     */
    internal fun selectDate(
        newDate: LocalDateTime,
        refreshAll: Boolean,
    ) {
        viewModel.lastUpdated = newDate
        updateNavigationArrows(viewModel.lastUpdated)
        if (refreshAll) {
            // Redraws right away when the selected day is already loaded
            if (isYearDataMissing(viewModel.getDaySummary(viewModel.lastUpdated?.toDate())?.let { refreshCalendarView() })) {
                if (NetworkUtils.isNetworkAvailable(viewContext)) {
                    (activity as BaseActivity).showLoadingOverlay()
                    val year = viewModel.lastUpdated!!.year
                    // The range for the selected year goes to buildRequest. Its result arrives
                    // later through the settings observer registered in onResume, whose handler
                    // removes the overlay.
                    val (startDate, endDate) = YearRangeHelper.rangeFor(year)
                    viewModel.buildRequest(endDate, startDate, viewModel.lastUpdated!!.year)
                } else {
                    showNoInternetState()
                }
            } else {
                refreshCalendarView()
            }
            return
        }

        if (NetworkUtils.isNetworkAvailable(viewContext)) {
            (activity as BaseActivity).showLoadingOverlay()
            val year = viewModel.lastUpdated!!.year
            val (startDate, endDate) = YearRangeHelper.rangeFor(year)
            viewModel.buildRequest(endDate, startDate, viewModel.lastUpdated!!.year)
        } else {
            showNoInternetState()
        }
    }

    /**
     * Called on each onResume and matched by unregisterReceiver in onPause. RECEIVER_NOT_EXPORTED
     * limits it to broadcasts from the app itself and the system.
     */
    private fun registerLocationReceiver() {
        ContextCompat.registerReceiver(
            viewContext,
            locationModeReceiver,
            IntentFilter(LocationManager.MODE_CHANGED_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
    }

    /**
     * Replaces the month grid with a new CalendarView for date, fed with the day map from the
     * latest settings value, or an empty map before any has arrived. Listeners and bounds are set
     * before the view is stored and attached. The detail panel is then reset to a one-row offset,
     * and the header and detail card are refilled for date.
     */
    private fun setupCalendarView(date: LocalDateTime) {
        val calendarItems = viewModel.settings.value?.data?.second?.data ?: emptyMap()
        val newCalendarView = CalendarView(date, calendarItems, viewContext)

        newCalendarView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )

        newCalendarView.setBackgroundColor(
            ContextCompat.getColor(viewContext, R.color.night_domino),
        )

        configureCalendarView(newCalendarView, date)

        calendarView = newCalendarView

        attachCalendarView(newCalendarView)

        collapseDetailPanel()
        updateDateHeader(date.toDate())
    }

    /**
     * Picks the day to select after paging: today when the shown month is the current month of the
     * current year, otherwise day 1 of that month. Calling onDateSelected routes through
     * onDaySelected, so lastUpdated and the detail card follow the new selection.
     */
    private fun selectFirstDayOfMonth(
        monthView: MonthView,
        calendarView: CalendarView,
    ) {
        val firstDayOfSelectedMonth = DateTime(monthView.month).withDayOfMonth(1)
        val today = DateTime.now()

        val timeToSelect =
            if (firstDayOfSelectedMonth.monthOfYear == today.monthOfYear &&
                firstDayOfSelectedMonth.year() == today.year()
            ) {
                today
            } else {
                firstDayOfSelectedMonth
            }

        monthView.setSelectedDate(timeToSelect.toDate())
        calendarView.onDateSelected?.invoke(timeToSelect.toDate())
    }

    /**
     * Decides between showDayDetail and showEmptyDetail in updateDateHeader, logging when the view
     * model holds no summary for date.
     */
    private fun hasCalendarData(date: Date): Boolean =
        if (viewModel.getDaySummary(date) != null) {
            true
        } else {
            Logger2.info("There was no calendar data associated with the selected day.")
            false
        }

    /**
     * Opens a popup over the screen in two transactions. First a fading shadow fragment replaces
     * the container content, then the popup is added on top of it with a slide. Each transaction
     * goes on the back stack separately, so back presses remove the popup and the shadow one entry
     * at a time. The popup gets fragmentBundle as its arguments before it is added.
     */
    private fun showFragment(
        fragment: Fragment,
        fragmentBundle: Bundle,
    ) {
        val shadowFragment = Fragment(R.layout.fragment_shadow)
        viewContext.supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            .replace(FabricR.id.fragment_container, shadowFragment, "shadow fragment")
            .addToBackStack(null)
            .commit()
        fragment.arguments = fragmentBundle
        viewContext.supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down, R.anim.slide_in_up, R.anim.slide_out_down)
            .add(FabricR.id.fragment_container, fragment, "calMore")
            .addToBackStack(null)
            .commit()
    }

    /**
     * Runs before any observer or listener reads viewModel. onViewCreated calls it after
     * setupViews, none of whose steps read viewModel directly.
     */
    private fun initViewModel() {
        viewModel = mainActivity.getViewModel()
    }

    private fun setWarningVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        var warningBanner: View? = null
        try {
            warningBanner = fragmentCalendarBinding.panelFourth
        } catch (e: Exception) {
            // The binding is not available yet
        }
        warningBanner?.visibility = visibility
    }

    /**
     * Offers to turn location back on: the positive button hands off to the host's
     * requestLocation, and cancel does nothing.
     */
    private fun showLocationDisabledDialog() {
        DialogHelper.showTwoButtonDialog(
            viewContext,
            getString(R.string.location_disabled_title),
            getString(R.string.location_disabled_message),
            getString(R.string.open_settings),
            { locationReqListener.requestLocation() },
            getString(android.R.string.cancel),
        ) { }
    }

    /**
     * Reversed by refreshCalendarData once the network is available; panelFifth also stops taking
     * clicks here.
     */
    internal fun showNoInternetState() {
        // Show the No Internet panel and hide the main calendar panels
        fragmentCalendarBinding.panelNinth.visibility = View.VISIBLE
        fragmentCalendarBinding.panelSixth.visibility = View.GONE
        fragmentCalendarBinding.panelFifth.isClickable = false
    }

    /**
     * Wires the screen in order. Gauges are bound and hidden first so updateGages can use them,
     * then navigation, status and detail listeners are attached. Next the detail panel gets its
     * default offset, and finally the follow-me switch and retry button are set up.
     */
    private fun setupViews(view: View) {
        bindGages(view)

        setupMonthNavigation(view)

        setupStatusButton(view)

        setupClickListeners(view)

        collapseDetailPanel()

        setupFollowMeSwitch(view)

        setupNoInternetButton(view)
    }

    /**
     * Loads calendar data for the screen when online. hasSkippedScan forces a server request for
     * the selected year even when the view model is not synced; it is true only when the overrides
     * observer reports cleared data. When neither is set, the locally stored profile is published
     * into settings and drawn at once.
     */
    private fun refreshCalendarData(hasSkippedScan: Boolean) {
        if (!NetworkUtils.isNetworkAvailable(viewContext)) {
            showNoInternetState()
            return
        }

        // Restore Calendar UI
        fragmentCalendarBinding.panelNinth.visibility = View.GONE
        fragmentCalendarBinding.panelSixth.visibility = View.VISIBLE

        (activity as BaseActivity).showLoadingOverlay()

        // Any fallbackSettings value other than false, including null, stops here with the overlay
        // still up. onCalendarResult sets it to false, and handleCalendarResource removes the
        // overlay when a result is handled.
        if (viewModel.fallbackSettings.value != false) return

        if (viewModel.isSynced || hasSkippedScan) {
            val year = viewModel.lastUpdated!!.year
            val (startDate, endDate) = YearRangeHelper.rangeFor(year)

            viewModel.buildRequest(endDate, startDate, year)
            return
        }

        (activity as BaseActivity).removeProgressOverlay()

        // Show the locally stored calendar data
        val localData = viewModel.profile
        // The local profile is wrapped as a successful result, paired with the view model's
        // currency to match the pair shape read elsewhere, and its days are pushed into the
        // repository before the redraw.
        viewModel.settings.value = Resource.success(
            Pair(viewModel.currency, localData),
        )
        viewModel.repository.updateDays(localData.data)
        updateSelectedDate(viewModel.lastUpdated)
    }

    /**
     * Observer for settings. Clearing fallbackSettings first lets the next refreshCalendarData
     * pass its guard.
     */
    private fun onCalendarResult(resource: Resource<Pair<DayDataBundle, Resource<Map<Double, TravelDaySummary>>>>) {
        viewModel.fallbackSettings.value = false
        handleCalendarResource(resource)
    }

    /**
     * Takes the overlay down for every status, then shows it again for LOADING. ERROR shows a
     * dialog and still redraws from whatever is already loaded. SUCCESS stores the day map from
     * the inner resource in the repository before redrawing.
     */
    private fun handleCalendarResource(resource: Resource<Pair<DayDataBundle, Resource<Map<Double, TravelDaySummary>>>>) {
        (activity as BaseActivity).removeProgressOverlay()
        when (resource.status) {
            ResourceStatus.ERROR -> {
                Logger2.error("Error loading calendar resource : ${resource.message}")
                (viewContext as ActiveSessionActivity).showErrorDialog(
                    R.string.error_title,
                    R.string.calendar_load_error_message,
                )
                updateSelectedDate(viewModel.lastUpdated)
            }
            ResourceStatus.LOADING -> {
                (activity as BaseActivity).showLoadingOverlay()
            }
            ResourceStatus.SUCCESS -> {
                Logger2.info("Successfully loaded calendar data for calendar fragment.")
                viewModel.repository.updateDays(resource.data.second.data)
                updateSelectedDate(viewModel.lastUpdated)
            }
        }
    }

    /**
     * Redraws around selectedDate, or around now when it is null. Gauges and the header are only
     * updated for a real date.
     */
    private fun updateSelectedDate(selectedDate: LocalDateTime?) {
        val date = selectedDate ?: LocalDateTime.now()
        setupCalendarView(date)
        if (selectedDate != null) {
            val dateTime = selectedDate.toDateTime()
            updateGages(dateTime)
            updateDateHeader(selectedDate.toDate())
        }
    }

    /**
     * The retry button reruns the normal load without forcing a scan.
     */
    private fun setupNoInternetButton(view: View) {
        noInternetCalendarBinding.action.setOnClickListener {
            refreshCalendarData(false)
        }
    }

    /**
     * Observer for overrides. A true value reloads with hasSkippedScan, forcing a server request;
     * false is ignored.
     */
    private fun onLocationStateChanged(dataCleared: Boolean) {
        if (dataCleared) {
            refreshCalendarData(true)
        }
    }

    /**
     * Takes the result of a let that ran only when a day summary existed, so any non-null value
     * means the day is loaded. Otherwise the year counts as present only when both maps in
     * notifier.index hold lastUpdated's year as a key. If the year is absent from either map, this
     * returns true and the caller fetches the year.
     */
    internal fun isYearDataMissing(day: Unit?): Boolean {
        if (day != null) return false

        val availableYears = viewModel.notifier.index.first as Map<*, *>
        if (availableYears.containsKey(viewModel.lastUpdated!!.year)) {
            val existingPages = viewModel.notifier.index.second as Map<*, *>
            if (existingPages.containsKey(viewModel.lastUpdated!!.year)) {
                return false
            }
        }

        return true
    }

    /**
     * Hides an arrow when the move about to happen reaches a bound. It is called with the month
     * being left. Moving back from February of 2000 lands on January of 2000, so the previous
     * arrow goes; moving forward from November of the year after the current one lands on its
     * December, so the next arrow goes. Both arrows are made visible first, so moving away from a
     * bound brings the hidden one back.
     */
    private fun updateArrowVisibility(
        selectedCalendarDate: LocalDateTime?,
        isPrevious: Boolean,
    ) {
        fragmentCalendarBinding.textTwo.visibility = View.VISIBLE
        fragmentCalendarBinding.textThree.visibility = View.VISIBLE
        if ((
                selectedCalendarDate!!.year == 2000 &&
                    selectedCalendarDate.monthOfYear().asShortText == "Feb" && isPrevious
            ) ||
            (
                selectedCalendarDate.year == (DateTime.now().toLocalDateTime().year + 1) &&
                    selectedCalendarDate.monthOfYear().asShortText == "Nov" && !isPrevious
            )
        ) {
            if (isPrevious) fragmentCalendarBinding.textTwo.visibility = View.GONE else fragmentCalendarBinding.textThree.visibility = View.GONE
        }
    }

    /**
     * Fills the detail card for newDate from the settings data, using selectedDay.distance as the
     * key for every list lookup. Inside the let, each lookup failure logs and yields null: no
     * legs, no part-0 leg, no location name or no activity. A null result falls through to the
     * empty card and an alert below.
     */
    private fun showDayDetail(newDate: Date) {
        val shownDay =
            viewModel.getDaySummary(newDate)?.let { selectedDay ->
                val filteredDays =
                    viewModel.settings.value?.data?.first?.dayItemList?.let {
                        // findLegs returns the day's parts. The part with travelDayPart 0 is the
                        // main one, and its location heads the card.
                        CalendarMapper.findLegs(selectedDay.distance, it)
                    }

                val filteredDay = filteredDays?.firstOrNull { it.travelDayPart == 0 }

                if (filteredDays == null || filteredDay == null) {
                    Logger2.error("Could not retrieve any days for day with id ${selectedDay.distance}.")
                    return@let null
                }

                var detailedLocation = LocationCacheReader.getDisplayName(filteredDay.locationId)

                val activityType =
                    viewModel.settings.value?.data?.first?.dayActivityList
                        ?.let { DateTimeUtilsHelper.findActivityId(selectedDay.distance, it) }
                        ?.let { DayActivity.fromOrdinal(it.toInt()) }

                var locationColor = viewContext.getColor(R.color.onSurface)
                // The lowercased location id is kept as the text view's tag. openEditDay compares
                // the tag with the not-available id to decide whether to send the day model.
                val locationTag = filteredDay.locationId.lowercase(Locale.ROOT)

                // The not-available id is compared case-insensitively by lowercasing both sides.
                // It is replaced by a localized label shown in amber instead of a looked-up name.
                if (filteredDay.locationId.lowercase(Locale.ROOT) == "/Country/NOT_AVAILABLE".lowercase(Locale.ROOT)) {
                    detailedLocation = viewContext.getString(R.string.location_not_available)
                    locationColor = viewContext.getColor(R.color.warning_amber)
                }

                if (detailedLocation == null) {
                    Logger2.error(
                        "Could not retrieve location details for " +
                            "calendarDayPreview with day id ${selectedDay.distance} and location id ${filteredDay.locationId}.",
                    )
                    return@let null
                }

                if (activityType == null) {
                    Logger2.error(
                        "Could not retrieve activity details for " +
                            "calendarDayPreview with day id ${selectedDay.distance} and location id ${filteredDay.locationId}.",
                    )
                    return@let null
                }

                calendarDetailEmptyCardBinding.panelMain.visibility = View.GONE
                calendarDetailCardBinding.panelFourth.visibility = View.VISIBLE

                viewModel.settings.value?.data?.first?.daySummaryList?.let {
                    CalendarMapper.findDay(selectedDay.distance, it)
                }

                // The covid flag chooses both the status text and the card background.
                if (selectedDay.covid) {
                    fragmentCalendarBinding.dayStatusText.text = viewContext.getString(R.string.calendar_covid_entry)
                    fragmentCalendarBinding.panelSeventh.background =
                        ContextCompat.getDrawable(
                            viewContext,
                            R.drawable.calendar_me_card_background_covid,
                        )
                } else {
                    fragmentCalendarBinding.dayStatusText.text = viewContext.getString(R.string.calendar_entry)
                    fragmentCalendarBinding.panelSeventh.background =
                        ContextCompat.getDrawable(
                            viewContext,
                            R.drawable.calendar_me_card_background,
                        )
                }

                calendarDetailCardBinding.locationText.text = detailedLocation
                calendarDetailCardBinding.locationText.setTextColor(locationColor)
                calendarDetailCardBinding.locationText.tag = locationTag

                calendarDetailCardBinding.activityTypeText.text = DayActivity.getLabel(activityType)
                calendarDetailCardBinding.activityTypeText.setTextColor(viewContext.getColor(R.color.onSurface))
                calendarDetailCardBinding.activityIcon.setImageResource(
                    DayActivity.iconFor(activityType),
                )
                // Only the first and last children of the leg container are fixed. Removing index
                // 1 until two children remain clears the chips left from the previous day.
                while (calendarDetailCardBinding.travelLegContainer.childCount > 2) {
                    calendarDetailCardBinding.travelLegContainer.removeViewAt(1)
                }

                // Standard days show only the main location. Other types add a chip per leg
                // between the fixed children: part 1 always goes to index 1, and part 2 goes to
                // index 1 when no chip exists yet or to index 2 after a part 1 chip. Legs [0, 1,
                // 2] and [0, 2, 1] both end as first, part 1, part 2, last.
                if (selectedDay.dayType != TripType.Standard) {
                    for (day in filteredDays) {
                        detailedLocation = LocationCacheReader.getDisplayName(day.locationId)
                        var legColor = viewContext.getColor(R.color.onSurface)

                        if (day.locationId.lowercase(Locale.ROOT) ==
                            "/Country/NOT_AVAILABLE".lowercase(Locale.ROOT)
                        ) {
                            detailedLocation = viewContext.getString(R.string.location_not_available)
                            legColor = viewContext.getColor(R.color.warning_amber)
                            // A not-available leg overwrites the tag, so openEditDay also treats
                            // the day as having no location.
                            calendarDetailCardBinding.locationText.tag =
                                day.locationId.lowercase(Locale.ROOT)
                        }

                        // A leg without a display name stops the loop, keeping the chips added so
                        // far.
                        if (detailedLocation == null) {
                            Logger2.error(
                                "Could not retrieve location details for " +
                                    "travel leg of day with dayId ${selectedDay.distance} " +
                                    "and location id ${day.locationId}, breaking from " +
                                    "loop, display will only show first location.",
                            )
                            break
                        }

                        // Part 0 is already shown in locationText.
                        if (day.travelDayPart == 0) {
                            Logger2.info("Found day part 0 for day with dayId ${selectedDay.distance} when updating day travel")
                            continue
                        } else if (day.travelDayPart == 1) {
                            calendarDetailCardBinding.travelLegContainer.addView(
                                LocationChipView(viewContext, detailedLocation, legColor),
                                1,
                            )
                        } else if (day.travelDayPart == 2) {
                            // Child counts other than 2 or 3 add no chip for part 2.
                            when (calendarDetailCardBinding.travelLegContainer.childCount) {
                                2 -> {
                                    calendarDetailCardBinding.travelLegContainer.addView(
                                        LocationChipView(viewContext, detailedLocation, legColor),
                                        1,
                                    )
                                }

                                3 -> {
                                    calendarDetailCardBinding.travelLegContainer.addView(
                                        LocationChipView(viewContext, detailedLocation, legColor),
                                        2,
                                    )
                                }
                            }
                        }
                    }
                }

                // Only the first note is shown. No note, or a note with empty text, hides the
                // notes panel.
                val notes =
                    viewModel.settings.value?.data?.first?.notesList?.let {
                        CalendarMapper.findNotes(selectedDay.distance, it)
                    }
                val firstNote = notes?.firstOrNull()

                if (firstNote != null) {
                    // display note text if one's available otherwise hide panel
                    if (firstNote.noteText != "") {
                        calendarDetailCardBinding.notesPanel.visibility = View.VISIBLE
                        calendarDetailCardBinding.noteText.text = firstNote.noteText
                    } else {
                        calendarDetailCardBinding.notesPanel.visibility = View.GONE
                    }
                } else {
                    calendarDetailCardBinding.notesPanel.visibility = View.GONE
                }

                // Returning the day marks success; a null from any early return triggers the
                // fallback below.
                selectedDay
            }

        if (shownDay == null) {
            showEmptyDetail()
            Logger2.error(
                "Tried to update detail view on Calendar with selected " +
                    "calendar day preview however it was null or could not fetch location or " +
                    "activity details from Db.",
            )
            viewContext.showAlertWithOkButton(
                R.string.day_detail_error_title,
                R.string.day_detail_error_message,
                R.string.day_detail_error_button,
            )
        }
    }

    override val screenName: String = "Calendar"

    /**
     * Only inflates the layout; bindings and listeners are set up in onViewCreated once the view
     * exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        Logger2.info("TordaTro: Entered Calendar Screen")
        return inflater.inflate(CalendarR.layout.fragment_calendar, container, false)
    }

    /**
     * Does all setup only when the session holds an API token. Without one, the lateinit fields
     * stay unset, and onResume checks the same token before touching them. The host activity is
     * cast to the three listener types, so it has to implement them, and all four bindings are
     * bound to the same root.
     */
    override fun onViewCreated(
        fragView: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(fragView, savedInstanceState)

        calFragView = fragView

        if (MyMobility.getSession().apiToken.isNotEmpty()) {
            mainActivity = (viewContext as IMainActivityCalendar)
            locationDisabledListener = (viewContext as LocationDisabledListener)
            locationReqListener = (viewContext as ILocationReqListener)
            fragmentCalendarBinding = FragmentCalendarBinding.bind(fragView)
            calendarDetailCardBinding = CalendarDetailCardBinding.bind(fragmentCalendarBinding.root)
            calendarDetailEmptyCardBinding = CalendarDetailEmptyCardBinding.bind(fragmentCalendarBinding.root)
            noInternetCalendarBinding = NoInternetCalendarBinding.bind(fragmentCalendarBinding.root)

            locationModeReceiver = LocationModeReceiver(fragmentCalendarBinding).also {
                it.setLocationReqListener(locationReqListener)
            }

            // The year list runs from 2000 through next year inclusive; for a current year Y it
            // holds 2000 up to Y + 1.
            val firstYear = 2000
            val lastYear = DateTime.now().year + 1

            yearList.clear()
            var year = firstYear
            while (year <= lastYear) {
                yearList.add(year)
                year++
            }
            setupViews(fragView)

            initViewModel()
        }
    }

    /**
     * Reattaches observers, reloads data and registers the location receiver on every resume. It
     * then reconciles the warning banner and follow-me switch with the current permission and
     * location state.
     */
    override fun onResume() {
        super.onResume()

        if (MyMobility.getSession().apiToken.isNotEmpty()) {
            // Existing observers are removed before observing again because the owner is the
            // activity, not this fragment. Without the removal, each resume would add another
            // callback.
            viewModel.settings.removeObservers(requireActivity())

            viewModel.settings.observe(requireActivity(), ::onCalendarResult)

            viewModel.overrides.removeObservers(requireActivity())

            viewModel.overrides.observe(requireActivity(), ::onLocationStateChanged)

            refreshCalendarData(false)

            registerLocationReceiver()

            val geoHelper = TordaTroHelper
            // A stored warning flag shows the banner before the state checks below can change it.
            val warningFlag = geoHelper.getFlag("autofill_show_warning")

            if (warningFlag == true) {
                setWarningVisible(true)
            }

            if (mainActivity.isFollowMeAvailable()) {
                // From API 29, a FOREGROUND or NONE autofill state shows the warning. Any other
                // state hides it and syncs the switch to the device location setting, with a
                // dialog when location is off. Below API 29, only NONE shows the warning. Changing
                // isChecked here also runs the switch listener, with isPressed false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    when (geoHelper.getAutofillState(viewContext)) {
                        TrackingState.FOREGROUND, TrackingState.NONE -> {
                            geoHelper.setFlag("autofill_show_warning", true)
                            setWarningVisible(true)
                        }

                        else -> {
                            geoHelper.setFlag("autofill_show_warning", false)
                            setWarningVisible(false)
                            if (geoHelper.isLocationEnabled(viewContext)) {
                                setFollowMeStatus(true)
                                fragmentCalendarBinding.switchToggle.isChecked = true
                            } else {
                                setFollowMeStatus(false)
                                fragmentCalendarBinding.switchToggle.isChecked = false
                                // isAdded keeps the dialog from opening for a fragment that is no
                                // longer attached.
                                if (isAdded) {
                                    showLocationDisabledDialog()
                                }
                            }
                        }
                    }
                } else {
                    if (geoHelper.getAutofillState(viewContext) == TrackingState.NONE) {
                        geoHelper.setFlag("autofill_show_warning", true)
                        setWarningVisible(true)
                    }
                }
            } else {
                Logger2.info("TordaTro: FollowMe is disabled in FmConfig")
            }
        }
    }

    /**
     * Unregisters the receiver registered in onResume. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered; that exception is logged
     * here.
     */
    override fun onPause() {
        super.onPause()
        try {
            locationModeReceiver?.let { viewContext.unregisterReceiver(it) }
        } catch (e: IllegalArgumentException) {
            Logger2.error(
                "Error while unregistering the location provider changed receiver : ${e.message}",
            )
        }
    }

    /**
     * Drops the reference to the current CalendarView; the next refresh builds a new one.
     */
    override fun onStop() {
        super.onStop()
        calendarView = null
    }

    /**
     * Detaches the gauges from their parent when they were bound. Checking curMonthGage covers
     * curYearGage, since bindGages sets both together.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Remove both gauge views from their parent

        if (::curMonthGage.isInitialized) {
            (curMonthGage.parent as ViewGroup).removeView(curMonthGage)
            (curYearGage.parent as ViewGroup).removeView(curYearGage)
        }
    }

    /**
     * Request codes 1 and 2 come from EditDayActivity and ZalbeLixActivity, started in openEditDay
     * and by the ZalbeLix button. On success the returned selectedDate is selected with refreshAll
     * false, which fetches the year again, and a saved toast is shown. Request code 4 returns
     * selectedMonthDate, which only moves the selection and redraws from loaded data. Other codes
     * and non-OK results are ignored.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        if (requestCode == 1 || requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK return is read as carrying data with selectedDate, cast back to the
                // serialized LocalDateTime.
                val newDate = data!!.getSerializableExtra("selectedDate") as LocalDateTime
                selectDate(
                    newDate = newDate,
                    refreshAll = false,
                )
                Toast
                    .makeText(
                        viewContext,
                        getString(R.string.day_saved),
                        Toast.LENGTH_LONG,
                    ).show()
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                val updatedCalendarDate = data!!.getSerializableExtra("selectedMonthDate") as LocalDateTime
                viewModel.lastUpdated = updatedCalendarDate
                refreshCalendarView()
            }
        }
    }

    /**
     * The switch starts checked only when follow-me is enabled in the host and device location is
     * on. Its listener separates user taps, detected by isPressed, from programmatic changes, and
     * the resettingSwitch flag makes it skip its own reset.
     */
    private fun setupFollowMeSwitch(view: View) {
        val switchStatus: Boolean = mainActivity.isFollowMeEnabled()
        val geoHelper = TordaTroHelper
        val locationEnabled = geoHelper.isLocationEnabled(viewContext)

        if (switchStatus && locationEnabled) {
            fragmentCalendarBinding.switchToggle.isChecked = true
            setFollowMeStatus(true)
        } else {
            if (!locationEnabled) {
                Logger2.info("TordaTro: Device level LOCATION setting disabled")
            }
            fragmentCalendarBinding.switchToggle.isChecked = false
            setFollowMeStatus(false)
        }

        fragmentCalendarBinding.switchToggle.setOnCheckedChangeListener { _, isChecked ->
            if (resettingSwitch) return@setOnCheckedChangeListener
            // Turning on: a tap asks the host for permission and marks the check started, then the
            // tracking status decides. A pending FOREGROUND_CHECK or BACKGROUND_CHECK unchecks
            // again, disables follow-me and sets the warning flag. FOREGROUND or BACKGROUND
            // completes the check and starts tracking through onFollowMeToggled. NONE changes
            // nothing.
            if (isChecked) {
                if (fragmentCalendarBinding.switchToggle.isPressed) {
                    Logger2.info("TordaTro: Turning on follow me switch..")
                    mainActivity.requestLocationPermission()
                    MyMobility.setPermissionCheckState(PermissionCheckState.PERMISSION_CHECK_STARTED)
                }

                when (geoHelper.getStatus(viewContext)) {
                    TrackingState.FOREGROUND_CHECK, TrackingState.BACKGROUND_CHECK -> {
                        fragmentCalendarBinding.switchToggle.isChecked = false
                        setFollowMeStatus(false)
                        mainActivity.setFollowMeEnabled(false)
                        geoHelper.setFlag("autofill_show_warning", true)
                    }

                    TrackingState.FOREGROUND, TrackingState.BACKGROUND -> {
                        MyMobility.setPermissionCheckState(PermissionCheckState.PERMISSION_CHECK_COMPLETED)
                        onFollowMeToggled(view)
                    }

                    TrackingState.NONE -> {}
                }
            } else {
                // Turning off by tap does not take effect yet. The switch is put back on under
                // resettingSwitch, and a confirm dialog decides: confirmTurnOff runs from the red
                // positive button and keepFollowMeOn from cancel. Programmatic unchecks skip this
                // block.
                if (fragmentCalendarBinding.switchToggle.isPressed) {
                    resettingSwitch = true
                    fragmentCalendarBinding.switchToggle.isChecked = true // reset UI till dialog resolved
                    resettingSwitch = false
                    Logger2.info("TordaTro: Turning off follow me switch..")

                    DialogHelper.showTwoButtonDialog(
                        viewContext,
                        getString(R.string.turn_off_follow_me_title),
                        getString(R.string.turn_off_follow_me_message),
                        getString(R.string.turn_off),
                        { confirmTurnOff() },
                        getString(android.R.string.cancel),
                    ) { keepFollowMeOn() }.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                        resources.getColor(
                            R.color.discard_red,
                            null,
                        ),
                    )
                }
            }
        }

        fragmentCalendarBinding.buttonSecondary.setOnClickListener { openPermissionSettings(it) }
        fragmentCalendarBinding.buttonPrimary.setOnClickListener { dismissWarning(it) }
    }

    /**
     * Applies the confirmed turn-off. It unchecks the switch, disables follow-me and stops
     * tracking in the host, clears the warning flag and records the analytics event. It then
     * offers to open app settings so location can be turned off there.
     */
    private fun confirmTurnOff() {
        val logger = Logger2
        logger.info("TordaTro: User confirmed to turn off")

        // Turn OFF switch
        fragmentCalendarBinding.switchToggle.isChecked = false
        mainActivity.setFollowMeEnabled(false)
        mainActivity.stopLocationTracking()
        setFollowMeStatus(false)

        // update flag
        TordaTroHelper.setFlag("autofill_show_warning", false)

        AnalyticsTracker.trackEvent(CalendarEvent.AUTOFILL_DISABLED, "Manually")

        logger.info("TordaTro: Asking user to turn off location in settings")
        DialogHelper.showTwoButtonDialog(
            viewContext,
            getString(R.string.disable_location_title),
            getString(R.string.disable_location_message),
            getString(R.string.open_app_settings),
            { openAppSettings() },
            getString(R.string.not_now),
        ) { ignoreSettings() }
    }

    /**
     * Opens this app's details page in system settings; the package URI takes the app context's
     * package name.
     */
    private fun openAppSettings() {
        Logger2.info("TordaTro: Launching app settings")
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", MyMobility.appContext.packageName, null)
            startActivity(this)
        }
    }

    private fun ignoreSettings() {
        Logger2.info("TordaTro: Not launching app settings")
    }

    /**
     * Cancel path of the turn-off dialog. The switch was already reset to checked, so this
     * reapplies the on state and its label.
     */
    private fun keepFollowMeOn() {
        Logger2.info("TordaTro: Cancelled, keeping switch on")
        fragmentCalendarBinding.switchToggle.isChecked = true
        setFollowMeStatus(true)
    }

    /**
     * Marks the permission check started before leaving for settings; while the state stays
     * started, onFollowMeToggled does not open AutoFillPermissionFinishActivity. When no context
     * is attached, nothing is started.
     */
    private fun openPermissionSettings(view: View) {
        MyMobility.setPermissionCheckState(PermissionCheckState.PERMISSION_CHECK_STARTED)
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", MyMobility.appContext.packageName, null)
            context?.startActivity(this)
        }
    }

    /**
     * Clears the stored flag so the flag check in onResume does not show the banner, though the
     * autofill-state checks there can still set it again.
     */
    private fun dismissWarning(view: View) {
        TordaTroHelper.setFlag(
            "autofill_show_warning",
            false,
        )
        fragmentCalendarBinding.panelFourth.visibility = View.GONE
    }

    /**
     * Shows the on or off label in green or red; callers set the switch state itself.
     */
    private fun setFollowMeStatus(isOn: Boolean) {
        var followMeStatusText = getString(R.string.follow_me_off)
        var textColor = resources.getColor(R.color.error_red, null)

        if (isOn) {
            followMeStatusText = getString(R.string.follow_me_on)
            textColor = resources.getColor(R.color.discard_green, null)
        }

        fragmentCalendarBinding.textFour.text = followMeStatusText
        fragmentCalendarBinding.textFour.setTextColor(textColor)
    }

    /**
     * Leaves the empty detail card showing until a day is drawn.
     */
    private fun setupClickListeners(view: View) {
        setupDetailClickListeners(view)
        setupDeleteListener(view)
        showEmptyDetail()
    }

    /**
     * Redraws the grid for lastUpdated, or for now when unset, then refreshes the title, gauges
     * and neighbouring month labels.
     */
    internal fun refreshCalendarView() {
        // Update the calendar view first

        val dateToUse = viewModel.lastUpdated ?: LocalDateTime.now()
        setupCalendarView(dateToUse)

        // Then update the month title and adjacent month labels
        val currentMonth = viewModel.lastUpdated ?: LocalDateTime.now()
        setMonthTitle(currentMonth)
        // The new view opens on this month without reporting it, so the gauges follow here, as
        // onMonthChanged updates them for a month paged to.
        updateGages(currentMonth.toDateTime())

        // Labels are the short month names of the months on either side; for a January selection
        // in an English locale, previous reads Dec and next reads Feb.
        val nextMonth = getAdjacentMonth(false).monthOfYear().asShortText
        val previousMonth = getAdjacentMonth(true).monthOfYear().asShortText

        setMonthLabels(previousMonth, nextMonth)
    }

    /**
     * Only one CalendarView lives in the container at a time.
     */
    private fun attachCalendarView(calendarView: CalendarView) {
        val calendarFragLightCalContainer = fragmentCalendarBinding.calendarFragLightCalContainer
        calendarFragLightCalContainer.removeAllViews() // Clean up any existing instance
        calendarFragLightCalContainer.addView(calendarView)
    }

    /**
     * Used after a direct date selection. Both arrows show, except that January of 2000 hides
     * previous and December of next year hides next, the same bounds as yearList.
     */
    internal fun updateNavigationArrows(selectedCalendarDate: LocalDateTime?) {
        fragmentCalendarBinding.textTwo.visibility = View.VISIBLE
        fragmentCalendarBinding.textThree.visibility = View.VISIBLE

        if (
            selectedCalendarDate!!.year == 2000 &&
            selectedCalendarDate.monthOfYear().asShortText == "Jan"
        ) {
            fragmentCalendarBinding.textTwo.visibility = View.GONE
            fragmentCalendarBinding.textThree.visibility = View.VISIBLE
        } else if (
            selectedCalendarDate.year == (DateTime.now().toLocalDateTime().year + 1) &&
            selectedCalendarDate.monthOfYear().asShortText == "Dec"
        ) {
            fragmentCalendarBinding.textThree.visibility = View.GONE
            fragmentCalendarBinding.textTwo.visibility = View.VISIBLE
        }
    }

    /**
     * The title is the short month name followed by the year number, separated by a space.
     */
    private fun setMonthTitle(calendarDate: LocalDateTime) {
        val year = calendarDate.year
        val month = calendarDate.monthOfYear().asShortText

        fragmentCalendarBinding.titleText.text = "$month $year"
    }

    /**
     * Formats the header with the date_header_format pattern. It then fills the detail card or the
     * empty card, depending on whether a summary exists for newDate, and leaves panelFifth
     * unclickable.
     */
    private fun updateDateHeader(newDate: Date) {
        // Format the local date correctly based on locale
        fragmentCalendarBinding.textOne.text =
            DateFormatter.instance.formatDate(
                LocalDateTime(newDate),
                getString(R.string.date_header_format),
                requireContext(),
            )

        if (hasCalendarData(newDate)) {
            showDayDetail(newDate)
        } else {
            showEmptyDetail()
        }

        fragmentCalendarBinding.panelFifth.isClickable = false
    }

    /**
     * Empty state: sets the no-entry status text, shows the empty card, hides the filled card and
     * applies the no-entry background. showDayDetail also lands here when it cannot fill the card.
     */
    private fun showEmptyDetail() {
        fragmentCalendarBinding.dayStatusText.text = viewContext.getString(R.string.calendar_no_entry)
        calendarDetailEmptyCardBinding.panelMain.visibility = View.VISIBLE
        calendarDetailCardBinding.panelFourth.visibility = View.GONE
        fragmentCalendarBinding.panelSeventh.background =
            ContextCompat.getDrawable(
                viewContext,
                R.drawable.calendar_no_me_card_background,
            )
    }

    /**
     * Returns the first day, at midnight, of the month before or after lastUpdated (or now when
     * unset), passed through DateTimeUtilsHelper.normalize. Year boundaries roll over: month 1
     * going back gives month 12 of the year before, and month 12 going forward gives month 1 of
     * the year after. Month 6 gives 5 or 7 in the same year.
     */
    private fun getAdjacentMonth(isPrevious: Boolean): LocalDateTime {
        val shownDate = viewModel.lastUpdated ?: LocalDateTime.now()
        val month = shownDate.monthOfYear
        val year = viewModel.lastUpdated?.year ?: LocalDateTime.now().year

        val (newYear, newMonth) =
            if (isPrevious) {
                if (month == 1) {
                    Pair(year - 1, 12) // Jan → Dec of previous year
                } else {
                    Pair(year, month - 1) // Regular decrement
                }
            } else {
                if (month == 12) {
                    Pair(year + 1, 1) // Dec → Jan of next year
                } else {
                    Pair(year, month + 1) // Regular increment
                }
            }

        // Normalize the result before returning
        return DateTimeUtilsHelper.normalize(
            LocalDateTime(
                newYear,
                newMonth,
                1,
                0,
                0,
            ),
        )
    }

    /**
     * textTwo is the previous-month arrow and textThree the next-month arrow, matching
     * setupMonthNavigation.
     */
    private fun setMonthLabels(
        previousMonth: String,
        nextMonth: String,
    ) {
        fragmentCalendarBinding.textThree.text = nextMonth
        fragmentCalendarBinding.textTwo.text = previousMonth
    }

    /**
     * Both detail cards open EditDay, and the ZalbeLix button opens its activity with request code
     * 2. Each click goes through ThrottledClickListener(500) and needs a network connection;
     * otherwise the session's error dialog is shown.
     */
    private fun setupDetailClickListeners(view: View) {
        calendarDetailCardBinding.panelFourth.setOnClickListener(
            object : ThrottledClickListener(500) {
                override fun onThrottledClick(v: View) {
                    if (NetworkUtils.isNetworkAvailable(viewContext)) {
                        openEditDay()
                    } else {
                        (activity as ActiveSessionActivity).showErrorDialog()
                    }
                }
            },
        )

        calendarDetailEmptyCardBinding.panelMain.setOnClickListener(
            object : ThrottledClickListener(500) {
                override fun onThrottledClick(v: View) {
                    if (NetworkUtils.isNetworkAvailable(viewContext)) {
                        openEditDay()
                    } else {
                        (activity as ActiveSessionActivity).showErrorDialog()
                    }
                }
            },
        )

        fragmentCalendarBinding.zalbeLixButton.setOnClickListener(
            object : ThrottledClickListener(500) {
                override fun onThrottledClick(v: View) {
                    if (NetworkUtils.isNetworkAvailable(viewContext)) {
                        val zalbeLix = Intent(viewContext, ZalbeLixActivity::class.java)
                        zalbeLix.putExtra("currentDateTime", viewModel.lastUpdated)
                        zalbeLix.putExtra("currentDayUIModel", viewModel.settings.value?.data?.first)
                        startActivityForResult(zalbeLix, 2)
                    } else {
                        (activity as ActiveSessionActivity).showErrorDialog()
                    }
                }
            },
        )
    }

    /**
     * Starts EditDayActivity with request code 1 for the selected date, passing the settings day
     * data as currentDayUIModel. The day summary is sent as currentDayModel only when the card's
     * tag is not the not-available location id set in showDayDetail. Without a selected date, it
     * logs and shows an alert instead.
     */
    private fun openEditDay() {
        if (viewModel.lastUpdated != null) {
            val editDay = Intent(viewContext, EditDayActivity::class.java)
            editDay.putExtra("currentDateTime", viewModel.lastUpdated)
            if (calendarDetailCardBinding.locationText.tag !=
                "/Country/NOT_AVAILABLE".lowercase(Locale.ROOT)
            ) {
                editDay.putExtra("currentDayModel", viewModel.getDaySummary(viewModel.lastUpdated?.toDate()))
            }
            editDay.putExtra("currentDayUIModel", viewModel.settings.value?.data?.first)
            startActivityForResult(editDay, 1)
        } else {
            Logger2.error(
                "OnClick to edit day, currently selectedDate was null, as result could not open editDay.",
            )
            viewContext.showAlertWithOkButton(
                R.string.edit_day_error_title,
                R.string.edit_day_error_message,
                R.string.edit_day_error_button,
            )
        }
    }

    /**
     * The delete button opens DeleteDayPartFragment as a popup through showFragment with an empty
     * bundle, only when online.
     */
    private fun setupDeleteListener(view: View) {
        calendarDetailCardBinding.deleteButton.setOnClickListener(
            object : ThrottledClickListener(500) {
                override fun onThrottledClick(v: View) {
                    if (NetworkUtils.isNetworkAvailable(viewContext)) {
                        val deleteDayPartFragment =
                            DeleteDayPartFragment(
                                CalendarFragmentDeleteListener(this@CalendarFragment),
                                true,
                            )
                        val fragmentBundle = Bundle()
                        showFragment(deleteDayPartFragment, fragmentBundle)
                    } else {
                        (activity as ActiveSessionActivity).showErrorDialog()
                    }
                }
            },
        )
    }

    /**
     * The frameFirst title frame opens the year picker; textTwo steps back one month and textThree
     * forward one month.
     */
    private fun setupMonthNavigation(view: View) {
        fragmentCalendarBinding.frameFirst.setOnClickListener { showYearPicker(it) }
        fragmentCalendarBinding.textThree.setOnClickListener { nextMonth(it) }
        fragmentCalendarBinding.textTwo.setOnClickListener { previousMonth(it) }
    }

    /**
     * Gauges start hidden; updateGages shows them only for the current year.
     */
    private fun bindGages(view: View) {
        curMonthGage = fragmentCalendarBinding.statusGauge
        curMonthGage.visibility = View.GONE
        curYearGage = fragmentCalendarBinding.secondStatusGauge
        curYearGage.visibility = View.GONE
    }

    /**
     * The status button opens CalendarStatusPopUpFragment as a popup through showFragment, only
     * with a network connection, and the click is wrapped in ThrottledClickListener(500).
     */
    private fun setupStatusButton(view: View) {
        fragmentCalendarBinding.statusButton.setOnClickListener(
            object : ThrottledClickListener(500) {
                override fun onThrottledClick(v: View) {
                    if (NetworkUtils.isNetworkAvailable(viewContext)) {
                        val statusPopUp =
                            CalendarStatusPopUpFragment(
                                CalendarFragmentStatusListener(this@CalendarFragment),
                            )
                        val fragmentBundle = Bundle()
                        showFragment(statusPopUp, fragmentBundle)
                    } else {
                        (activity as ActiveSessionActivity).showErrorDialog()
                    }
                }
            },
        )
    }

    /**
     * Adds a YearMonthPickerView over the screen in frameSecond, opened at lastUpdated or now and
     * offering yearList.
     */
    private fun showYearPicker(view: View) {
        val yearPicker =
            YearMonthPickerView(
                viewContext,
                yearList,
                viewModel.lastUpdated ?: DateTime.now().toLocalDateTime(),
                DateTime.now().toLocalDateTime(),
                CalendarFragmentYearListener(this),
            )

        val pickerLayoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        fragmentCalendarBinding.frameSecond.addView(yearPicker, pickerLayoutParams)
    }

    private fun previousMonth(view: View) {
        navigateMonth(true)
    }

    /**
     * Steps the selection one month. Arrow visibility is computed from the month being left,
     * before lastUpdated moves to day 1 of the adjacent month. Then loaded data is redrawn, or the
     * new month's year is fetched, or the no-internet panel is shown when offline.
     */
    private fun navigateMonth(isPrevious: Boolean) {
        updateArrowVisibility(viewModel.lastUpdated, isPrevious)
        viewModel.lastUpdated = getAdjacentMonth(isPrevious)
        // Redraws right away when the selected day is already loaded
        if (isYearDataMissing(viewModel.getDaySummary(viewModel.lastUpdated?.toDate())?.let { refreshCalendarView() })) {
            if (NetworkUtils.isNetworkAvailable(viewContext)) {
                (activity as BaseActivity).showLoadingOverlay()
                val year = viewModel.lastUpdated!!.year
                val (startDate, endDate) = YearRangeHelper.rangeFor(year)
                viewModel.buildRequest(endDate, startDate, viewModel.lastUpdated!!.year)
            } else {
                showNoInternetState()
            }
        } else {
            refreshCalendarView()
        }
    }

    private fun nextMonth(view: View) {
        navigateMonth(false)
    }

    /**
     * Bounds the grid to the year of date. Calendar.JANUARY is 0 and Calendar.DECEMBER is 11, so
     * adding 1 gives Joda months 1 and 12. Without a date, the current time with its month set to
     * January and to December is used. The selection listeners route month pages to onMonthChanged
     * and day taps to onDaySelected.
     */
    private fun configureCalendarView(
        calendarView: CalendarView,
        date: LocalDateTime?,
    ) {
        // Calendar bounds
        val fromDate =
            if (date != null) {
                LocalDateTime(date)
                    .withMonthOfYear(
                        Calendar.JANUARY + 1,
                    ).toDate()
            } else {
                Calendar
                    .getInstance()
                    .apply {
                        set(Calendar.MONTH, Calendar.JANUARY)
                    }.time
            }
        calendarView.monthFrom = fromDate

        val toDate =
            if (date != null) {
                LocalDateTime(date)
                    .withMonthOfYear(
                        Calendar.DECEMBER + 1,
                    ).toDate()
            } else {
                Calendar
                    .getInstance()
                    .apply {
                        set(Calendar.MONTH, Calendar.DECEMBER)
                    }.time
            }
        calendarView.monthTo = toDate

        val currentDate = date?.toDate() ?: Calendar.getInstance().time
        calendarView.monthCurrent = currentDate

        // Month selection listener
        calendarView.onMonthSelected = { newDate, _ ->
            onMonthChanged(newDate, calendarView)
        }

        // Date selection listener
        calendarView.onDateSelected = { newDate ->
            onDaySelected(newDate)
        }

        // Initialize month labels
        val currentMonth = viewModel.lastUpdated ?: LocalDateTime.now()
        // Labels follow lastUpdated rather than date; each caller shown passes lastUpdated or now
        // as date.
        setMonthTitle(currentMonth)

        val prevMonth = getAdjacentMonth(true).monthOfYear().asShortText
        val nextMonth = getAdjacentMonth(false).monthOfYear().asShortText
        setMonthLabels(prevMonth, nextMonth)
    }

    /**
     * Handles a paged month. The title and gauges follow the new month, the detail panel offset is
     * set from the grid's row count, and a day in that month is selected.
     */
    private fun onMonthChanged(
        date: Date,
        calendarView: CalendarView,
    ) {
        Logger2.info("Month was selected, month selected = $date")

        val newMonth = DateTime(date)
        setMonthTitle(newMonth.toLocalDateTime())

        // Update the gauges after a new month has been selected
        updateGages(newMonth)

        // Months with at most five rows move the detail panel up by two rows, others by one
        var monthView: MonthView? = null
        try {
            val selectedMonthView = calendarView.getMonthView(calendarView.selectedPage) as MonthView
            val cellCount = selectedMonthView.monthDaysLayout.cellCount
            val childDayPixelHeight = selectedMonthView.monthDaysLayout.childDayPixelHeight!!

            // With a day height of 120 px, a 35-cell month (five rows of seven) gives a top margin
            // of -240, while a 42-cell month gives -120.
            if (cellCount < 36) {
                expandDetailPanel(childDayPixelHeight)
            } else {
                setDetailPanelOffset(childDayPixelHeight)
            }

            monthView = selectedMonthView
        } catch (e: Exception) {
            Logger2.error("Exception was thrown when calculating/ adjusting lightCalendar height.")
        }

        if (monthView != null) {
            selectFirstDayOfMonth(monthView, calendarView)
        } else {
            Logger2.error(
                "Calendar monthView was null in onDateSelected therefore could not select first day of month(or Present day) when switching month.",
            )
        }
    }

    /**
     * Fills the month and year gauges from repository stats, but only for the current year; other
     * years leave the gauges as they were. Totals come from Joda maxima, so a 30-day month gives
     * 30 and a leap year gives 366. Each label reads progressSum over that day count, and absent
     * stats show zero over the total.
     */
    private fun updateGages(dateTime: DateTime) {
        val monthTitle = dateTime.monthOfYear().asShortText
        val daysInMonth = dateTime.dayOfMonth().maximumValue
        val daysInYear = dateTime.dayOfYear().maximumValue

        val month = dateTime.monthOfYear
        val year = dateTime.year

        // Gauges are only shown for the current year
        if (dateTime.year() == DateTime.now().year()) {
            val monthStat = viewModel.repository.getMonthStat(year, month)
            if (monthStat != null) {
                curMonthGage.setStatus(
                    monthStat.progressSum,
                    monthStat.progressTotal,
                    daysInMonth.toFloat(),
                    monthTitle,
                    "${monthStat.progressSum}/$daysInMonth",
                )
            } else {
                curMonthGage.setStatus(
                    0f,
                    0f,
                    daysInMonth.toFloat(),
                    monthTitle,
                    "0/$daysInMonth",
                )
            }

            if (curMonthGage.visibility == View.GONE) {
                curMonthGage.visibility = View.VISIBLE
            }

            val yearStat = viewModel.repository.getYearStat(year)
            if (yearStat != null) {
                curYearGage.setStatus(
                    yearStat.progressSum,
                    yearStat.progressTotal,
                    daysInYear.toFloat(),
                    year.toString(),
                    "${yearStat.progressSum}/$daysInYear",
                )
            } else {
                curYearGage.setStatus(
                    0f,
                    0f,
                    daysInYear.toFloat(),
                    year.toString(),
                    "0/$daysInYear",
                )
            }

            if (curYearGage.visibility == View.GONE) {
                curYearGage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores the tapped day as the selection and refills the header and detail card.
     */
    private fun onDaySelected(date: Date) {
        Logger2.info("Day was selected, selected day = $date")
        viewModel.lastUpdated = LocalDateTime(date)
        updateDateHeader(date)
    }

    /**
     * Starts location updates in the host, then checks device location. With location on, a tap
     * whose permission check is no longer started opens AutoFillPermissionFinishActivity. For
     * granted statuses, the switch listener sets the state to completed just before calling here,
     * so a tapped enable with access granted reaches it. With location off, the switch is reset, a
     * dialog is offered and the event is tracked.
     */
    private fun onFollowMeToggled(view: View) {
        mainActivity.startLocationUpdates()
        if (TordaTroHelper.isLocationEnabled(viewContext)) {
            setFollowMeStatus(true)

            if (fragmentCalendarBinding.switchToggle.isPressed &&
                MyMobility.getPermissionCheckState() != PermissionCheckState.PERMISSION_CHECK_STARTED
            ) {
                val intent = Intent(viewContext, AutoFillPermissionFinishActivity::class.java)
                viewContext.startActivity(intent)
            }
        } else {
            fragmentCalendarBinding.switchToggle.isChecked = false
            setFollowMeStatus(false)
            showLocationDisabledDialog()
            AnalyticsTracker.trackEvent(CalendarEvent.LOCATION_SETTINGS_DISABLED)
        }
    }

    /**
     * With a day height of 150 px, the top margin becomes -300.
     */
    private fun expandDetailPanel(expectedCalendarHeight: Int) {
        // Moves the detail panel up by two calendar rows
        try {
            val calendarFragDetailFrameLayout = fragmentCalendarBinding.calendarFragDetailFrameLayout
            val layoutParams =
                calendarFragDetailFrameLayout.layoutParams
                    as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = expectedCalendarHeight * -2
            calendarFragDetailFrameLayout.layoutParams = layoutParams
        } catch (e: Exception) {
            Logger2.error(
                "Exception was thrown when attempting to EXPAND bottom view. Error thrown:\n$e.",
            )
        }
    }

    /**
     * One seventh of the screen width stands for one day cell. On a 1080 px wide screen, integer
     * division gives 1080 / 7 = 154, so the margin is -154.
     */
    @Suppress("DEPRECATION")
    private fun collapseDetailPanel() {
        // Moves the detail panel up by one calendar row, a seventh of the screen width
        try {
            val metrics = DisplayMetrics()
            viewContext.windowManager.defaultDisplay.getMetrics(metrics)
            val widthPixels = metrics.widthPixels
            val calendarFragDetailFrameLayout = fragmentCalendarBinding.calendarFragDetailFrameLayout
            val layoutParams =
                calendarFragDetailFrameLayout.layoutParams
                    as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = widthPixels / 7 * -1
            calendarFragDetailFrameLayout.layoutParams = layoutParams
        } catch (e: Exception) {
            Logger2.error(
                "Exception was thrown when attempting to CONTRACT bottom view. Error thrown:\n$e.",
            )
        }
    }

    /**
     * Moves the panel up by one measured day height, the six-row case in onMonthChanged; a 130 px
     * day gives a margin of -130.
     */
    private fun setDetailPanelOffset(startingHeight: Int) {
        try {
            val calendarFragDetailFrameLayout = fragmentCalendarBinding.calendarFragDetailFrameLayout
            val layoutParams =
                calendarFragDetailFrameLayout.layoutParams
                    as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = -1 * startingHeight
            calendarFragDetailFrameLayout.layoutParams = layoutParams
        } catch (e: Exception) {
            Logger2.error(
                "Exception was thrown when attempting to CONTRACT bottom view. Error thrown:\n$e.",
            )
        }
    }
}
