/*
 * Base ViewModel that holds the day entries an edit screen works on: today, another day and
 * yesterday, each a DayInfoModel, plus cached places for today and the other day. Subclasses set
 * editDayViewRepository and then call loadTodayEntry or loadOtherDayEntry, which fetch a day
 * through it and look the place up in LocationCacheReader by id. resolveEntry then picks or builds
 * the entry to save. The yesterday helpers mark yesterday's summary MODIFIED and adjust its last
 * filled location slot. Entries are changed in place, so any holder of the same DayInfoModel sees
 * every change.
 */
package com.bridaren.mycalendar.CalendarDetail.ZalbeLix

import logging.Logger
import app.calendar.CalendarRepository2 as CalendarRepository
import app.calendar.DayDataBundle
import app.daytype.TrackSource
import app.daytype.TripType
import app.daytype.ValidationState
import app.melrerio.DayInfoModel
import app.melrerio.DaySummary
import app.location.LocationCacheEntry
import app.location2.LocationCacheReader.INSTANCE as LocationCacheReader
import app.travel2.DayPlan
import app.ui.ResourceStatus
import app.ui2.BaseViewModel
import calendarinfo.CalendarDayMapper.INSTANCE as CalendarDayMapper
import calendarinfo.DayInfoProvider
import org.joda.time.LocalDateTime
import relativeday.RelativeDay

// Abstract ViewModel containing shared functionality for editing day entries
abstract class EditDayViewModel : BaseViewModel() {
    /**
     * Set by updateYesterdayEntry and setYesterdayExtendedTrip; setYesterdayDepartureTime does
     * nothing while it is null.
     */
    protected var yesterdayEntry: DayInfoModel? = null
    /**
     * Must be assigned before either load method runs, or reading this lateinit property throws.
     */
    protected lateinit var editDayViewRepository: DayInfoProvider
    lateinit var calendarRepo: CalendarRepository

    var todayEntry: DayInfoModel? = null
    var todayPlace: LocationCacheEntry? = null
        private set
    var otherDayEntry: DayInfoModel? = null
        private set
    var otherDayPlace: LocationCacheEntry? = null
        private set

    protected suspend fun loadTodayEntry(month: Double, dayBundle: DayDataBundle) {
        val resource = editDayViewRepository.getDayInfo(month, dayBundle)
        // On a non-success status todayEntry and todayPlace keep their previous values, unlike
        // loadOtherDayEntry, which clears its pair.
        if (resource.status == ResourceStatus.SUCCESS) {
            todayEntry = resource.data
            val loc1 = todayEntry?.locations?.first
            val locationId = loc1?.locationId
            // The place comes from the first location's id; a missing entry, first location or id
            // leaves todayPlace null.
            todayPlace = if (todayEntry == null || loc1 == null || locationId == null) {
                null
            } else {
                LocationCacheReader.findLocationById(locationId)
            }
        }
    }

    protected suspend fun loadOtherDayEntry(month: Double, dayBundle: DayDataBundle) {
        val resource = editDayViewRepository.getDayInfo(month, dayBundle)
        if (resource.status == ResourceStatus.SUCCESS) {
            otherDayEntry = resource.data
            val locationId = otherDayEntry?.locationId
            otherDayPlace = if (locationId == null) {
                null
            } else {
                LocationCacheReader.findLocationById(locationId)
            }
        }
        else {
            // A failed fetch clears both fields, so no place from an earlier load outlives its
            // entry.
            otherDayEntry = null
            otherDayPlace = null
        }
    }

    // Utility Functions
    protected fun resolveEntry(editDayViewModelResource: DayPlan, monthOfYear: Double, isTomorrow: Boolean): DayInfoModel? {
        // The new entry's day number is the plan's amount plus one, e.g. amount 41 gives day 42.
        var dayOfYear = editDayViewModelResource.amount + 1
        val selectedEntry: DayInfoModel?

        if (isTomorrow) {
            if (todayEntry == null) {
                // With no today entry yet, a fresh model is mapped from the plan with a MODIFIED,
                // VALID, Standard summary for the plan's month and year.
                selectedEntry = CalendarDayMapper.toDayInfoModel(
                    editDayViewModelResource,
                    DaySummary(
                        dayOfYear.toDouble(),
                        editDayViewModelResource.date.monthOfYear,
                        editDayViewModelResource.date.year,
                        TripType.Standard.ordinal,
                        ValidationState.VALID.ordinal,
                        0, 0.0, 0,
                        TrackSource.MODIFIED.ordinal, 224, null
                    ),
                    RelativeDay.TOMORROW
                )
            } else {
                // An existing entry is edited in place: it is marked MODIFIED and its first
                // location gets the hour of the plan's end time as arrival, or null when that end
                // time is missing.
                todayEntry!!.daySummary?.setVersion(TrackSource.MODIFIED.ordinal)
                todayEntry!!.locations.first.arrivalTime = editDayViewModelResource.effectiveLocation.endTime?.hourOfDay
                // If the plan's uri has no cached location, the entry returns early with its
                // arrival already changed but its location id untouched.
                val id = LocationCacheReader.findLocationByUri(editDayViewModelResource.effectiveLocation.uri)?.locationId ?: return todayEntry
                todayEntry!!.locations.first.locationId = id
                selectedEntry = todayEntry
            }
        } else {
            selectedEntry = todayEntry
        }

        return selectedEntry
    }


    protected fun findYesterdayEntry(): DayInfoModel? = yesterdayEntry

    protected fun updateYesterdayEntry(entry: DayInfoModel?) {
        yesterdayEntry = entry
        if (entry != null) {
            entry.daySummary?.setVersion(TrackSource.MODIFIED.ordinal)
            // One location makes a Standard day; any other count, including null locations, makes
            // it an ExtendedTrip.
            entry.daySummary?.dayType = if (entry.locations?.countLocations() == 1) TripType.Standard.ordinal else TripType.ExtendedTrip.ordinal
        }
        if (yesterdayEntry != null && yesterdayEntry?.locations != null) {
            // Counts 1 to 3 pick the last filled slot, e.g. two locations clear inTransit on
            // second; any other count only logs.
            when (yesterdayEntry?.locations?.countLocations()) {
                1 -> yesterdayEntry!!.locations?.first?.inTransit = 0
                2 -> yesterdayEntry!!.locations?.second?.inTransit = 0
                3 -> yesterdayEntry!!.locations?.third?.inTransit = 0
                else -> Logger.log("Count of yesterday location set was not valid")
            }
        }
    }

    protected fun setYesterdayExtendedTrip(entry: DayInfoModel?) {

        yesterdayEntry = entry
        if (entry != null) {
            entry.daySummary?.setVersion(TrackSource.MODIFIED.ordinal)
            // Unlike updateYesterdayEntry, the day is forced to ExtendedTrip whatever the location
            // count.
            entry.daySummary?.dayType = TripType.ExtendedTrip.ordinal
        }
        if (yesterdayEntry != null && yesterdayEntry?.locations != null) {
            // Flags the last filled slot as in transit, the counterpart of the 0 that
            // updateYesterdayEntry writes.
            when (yesterdayEntry?.locations?.countLocations()) {
                1 -> yesterdayEntry!!.locations?.first?.inTransit = 1
                2 -> yesterdayEntry!!.locations?.second?.inTransit = 1
                3 -> yesterdayEntry!!.locations?.third?.inTransit = 1
                else -> Logger.log("Count of yesterday location set was not valid")
            }
        }
    }
    /**
     * Stores only the hour of selectedTime on yesterday's last filled slot, so minutes are
     * dropped; a null entry or null locations makes this a no-op.
     */
    fun setYesterdayDepartureTime(selectedTime: LocalDateTime) {
        if (yesterdayEntry != null && yesterdayEntry?.locations != null) {
            when (yesterdayEntry?.locations?.countLocations()) {
                1 -> yesterdayEntry!!.locations?.first?.departureTime = selectedTime.hourOfDay
                2 -> yesterdayEntry!!.locations?.second?.departureTime = selectedTime.hourOfDay
                3 -> yesterdayEntry!!.locations?.third?.departureTime = selectedTime.hourOfDay
                else -> Logger.log("Count of yesterday location set was not valid when trying to set yesterday departure time")
            }
        }
    }
}
