/*
 * Turns cached location records into per-day calendar entries: for every day it keeps up to three
 * stops (a first location, a second one and a third one), plus one summary and one workday/off-day
 * activity. aggregateCalendarData loads the records on the IO dispatcher and groups them by day.
 * It sends each day that has records through aggregateDay, which assigns each record to a stop
 * slot and then calls finalizeCurrentDay. Days without records are filled afterwards from the
 * previous day's last stop. All results build up in the four lists, which also act as the lookup
 * for the previous day, so days must be processed in ascending order.
 */
package app.tordatro

import app.analytics3.AnalyticsTracker
import app.analytics3.CalendarEvent
import app.analytics3.DateFormatter
import app.analytics3.DateUtils
import app.melrerio.DayActivity
import app.melrerio.DayItem
import app.melrerio.DaySummary
import app.melrerio.LocationsSet
import app.daytype.DayActivity as DayActivityType
import app.daytype.TrackSource
import app.daytype.TripType
import app.fm.FmLocationCacheEntity
import logging.Logger2
import app.model.WorkdayPref
import app.ui.ResultCodeHolder
import com.bridaren.databaselayer.DatabaseProvider
import java.util.TimeZone
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime

/**
 * Holds the output of one aggregation run; nothing clears the lists, so running
 * aggregateCalendarData again on the same instance appends a second set of entries.
 */
class DayLocationAggregator(
    private val maxLayover: Int,
    private val todayDateTimeInUtc: DateTime,
    private val dayComplete: Boolean,
) {
    /**
     * One summary per aggregated or filled day, appended in processing order.
     */
    private val daySummaries: MutableList<DaySummary> = mutableListOf()
    /**
     * Stop entries for every processed day; besides being output, this list is searched by
     * findYesterdayLastLocation and findLastLocationForDay, and finalizeYesterday rewrites entries
     * in it.
     */
    private val locations: MutableList<DayItem> = mutableListOf()
    /**
     * One activity per aggregated or filled day.
     */
    private val dayActivities: MutableList<DayActivity> = mutableListOf()
    /**
     * Only days handled by finalizeCurrentDay are recorded here; days created by fillMissingDay
     * are not.
     */
    private val dayIds = mutableListOf<Double>()

    private fun handleFirstLocation(
        dayId: Double,
        lastCurrentHour: ResultCodeHolder,
        locationSet: LocationsSet,
        finalizedYesterdayLastLoc: DayItem?,
        location: FmLocationCacheEntity,
    ) {
        log("Updating 1st location: " + location.locationId)

        // Transit means the previous day ended somewhere other than this first record, so the day
        // opens at yesterday's place and this record becomes the second stop.
        val transit = finalizedYesterdayLastLoc != null && finalizedYesterdayLastLoc.locationId != location.locationId
        // The holder tracks the hour of the most recent record; the later handlers read it as the
        // departure hour of the stop being left.
        lastCurrentHour.resultCode = getHourOfDay2(location)

        if (transit) {
            log("In transit")
            // In transit the first stop uses yesterday's location id; the `?:` fallback cannot be
            // taken because transit requires a non-null previous location.
            val firstLocDayItem =
                DayItem(
                    dayId,
                    null,
                    DateTime(location.recordId.toLong()).withTimeAtStartOfDay().hourOfDay,
                    0,
                    0.0,
                    finalizedYesterdayLastLoc?.locationId ?: location.locationId,
                    0,
                )
            locationSet.first = firstLocDayItem
            // Passing transit=true stops addSecondLocation from overwriting the first stop's
            // departure with this record's hour.
            addSecondLocation(dayId, lastCurrentHour, locationSet, location, true)
            log("Adding 1st location with transit: " + location.locationId + " " + getHourOfDay2(location))
        } else {
            // Without transit the day simply starts at this record's location.
            locationSet.first =
                DayItem(
                    dayId,
                    null,
                    null,
                    0,
                    0.0,
                    location.locationId,
                    0,
                )
            log("Adding 1st location without transit: " + location.locationId + " " + getHourOfDay2(location))
        }
    }

    /**
     * Handles every record after a second stop exists. A repeat of the second stop extends its
     * departure hour; anything else goes to handleSubsequentLocation.
     */
    private fun handleThirdLocation(
        dayId: Double,
        resultCodeHolder: ResultCodeHolder,
        locationSet: LocationsSet,
        location: FmLocationCacheEntity,
        isNewThird: Boolean,
    ) {
        // aggregateDay only routes here once second is set, but handleSubsequentLocation can clear
        // second again, so the guard drops the record instead of crashing.
        if (locationSet.second == null) {
            log("Invalid state: when creating location 3 - location 2 should never be null.")
            return
        }
        // This is set before the branches, so the departure hour handleSubsequentLocation copies
        // from the holder is this record's own hour.
        resultCodeHolder.resultCode = getHourOfDay2(location)

        // -------   If the current location matches the 2nd, just consider it as part of the 2nd location here.
        if (!isNewThird && location.locationId == locationSet.second?.locationId) {
            locationSet.second?.departureTime = getHourOfDay2(location)
            log("location id is same as second location, so considering as second: ${location.locationId} ${location.hourId}")
            return
        }
        handleSubsequentLocation(dayId, locationSet, location, isNewThird, resultCodeHolder)
        log("Updating locations based on Layover.")
    }

    /**
     * Decides whether a new place replaces the second stop, becomes the third, or is ignored.
     * isNewThird is true only when a third stop exists and this record differs from it.
     */
    private fun handleSubsequentLocation(
        dayId: Double,
        locationSet: LocationsSet,
        location: FmLocationCacheEntity,
        isNewThird: Boolean,
        resultCodeHolder: ResultCodeHolder,
    ) {
        // Starts as a third-stop item; its travelDayPart is lowered to 1 when it is used as the
        // second stop instead.
        val restDay =
            DayItem(
                dayId,
                getHourOfDay2(location),
                null,
                2,
                0.0,
                location.locationId,
                0,
            )
        // With a third stop already set, a different place overwrites it, so the third slot ends
        // up with the latest distinct place. Returning to the second stop's place clears the
        // third.
        if (isNewThird) {
            val prev = locationSet.second
            if (prev?.locationId == location.locationId) {
                locationSet.third = null
            } else {
                locationSet.third = restDay
                log("Got 4th location, so considering it as third one only " + location.locationId + " " + location.hourId)
            }
        } else {
            // The non-null assertion relies on handleThirdLocation having checked second just
            // before.
            val previousLocationArrivalTime = locationSet.second!!.arrivalTime
            log("Second location arrival time: $previousLocationArrivalTime ${location.locationId} new location hour Id: ${location.hourId}")
            // A short stay at the second stop counts as a brief stop: the new place replaces the
            // second stop. If the new place is the first stop, the second is cleared and the day
            // falls back to one stop.
            if (isWithinLayover(locationSet, location)) {
                val prev = locationSet.first
                if (prev?.locationId == location.locationId) {
                    // After this, aggregateDay sends the next record to addSecondLocation again.
                    locationSet.second = null
                } else {
                    restDay.travelDayPart = 1
                    locationSet.second = restDay
                    log("Skipped the location as it is below max layover and considered as second location. ${location.locationId} ${location.hourId}")
                    AnalyticsTracker.instance.trackEvent(
                        CalendarEvent.LOCATION_IGNORED_WHILE_AGGREGATING,
                        location.locationId,
                    )
                }
            } else if (locationSet.third == null) {
                // Only the first long-layover place fills the third slot; later records at that
                // same place leave the stops unchanged.
                locationSet.third = restDay
                locationSet.second?.departureTime = resultCodeHolder.resultCode
                log("Greater than max layover and adding as third location. ${location.locationId} ${location.hourId}")
            }
            resultCodeHolder.resultCode = getHourOfDay2(location)
        }
    }

    /**
     * Moving to a new place closes the first stop at the last hour seen there and opens the second
     * stop at this record's hour. Staying at the first place only advances the last-seen hour.
     */
    private fun addSecondLocation(
        dayId: Double,
        resultCodeHolder: ResultCodeHolder,
        locationSet: LocationsSet,
        location: FmLocationCacheEntity,
        transit: Boolean,
    ) {
        if (location.locationId == locationSet.first?.locationId) {
            // ---------   When first location is same as second, as part of layover..
            resultCodeHolder.resultCode = getHourOfDay2(location)
            log("2nd location is same as 1st. So resetting last hour to " + location.hourId)
        } else {
            // --------  If passed the above condition, definitely second location is a new value and need to update second
            log("Updating 2nd location: " + location.locationId)
            if (!transit) {
                // ------    When in transit, the 1st location's departure time is not set.
                locationSet.first?.departureTime = resultCodeHolder.resultCode
            }
            resultCodeHolder.resultCode = getHourOfDay2(location)
            locationSet.second =
                DayItem(
                    dayId,
                    getHourOfDay2(location),
                    null,
                    1,
                    0.0,
                    location.locationId,
                    0,
                )
            log("Adding 2nd location " + location.locationId + " " + getHourOfDay2(location))
        }
    }

    /**
     * The list must be non-empty because list[0] fixes the day start. Records are handled in list
     * order, and each one is routed by which slots are already filled.
     */
    private fun aggregateDay(
        dayId: Double,
        list: List<FmLocationCacheEntity>,
        workdayPref: WorkdayPref,
    ) {
        val dayLocations = LocationsSet()

        // Start of the first record's day in the default zone; records before it are skipped and
        // its month, year and weekday label the day.
        var lastRecTime =
            DateTime(list[0].recordId.toLong())
                .withTimeAtStartOfDay()
                .toLocalDateTime()
        // The holder starts null; the first record's handler sets it before any handler reads it.
        val lastCurrentHour = ResultCodeHolder(null)
        // -----------                  Get Yesterday's last location.
        val finalizedYesterdayLastLoc = findYesterdayLastLocation(lastRecTime)
        log("Fetched locations: " + list.toString())
        log("Aggregation started for day: $dayId")
        // Records must arrive in time order, because each handler compares against the hour of the
        // previous record.
        val locList = list.asSequence()
        for (location in locList) {
            log("Processing the location: " + location.locationId)

            // Records later than the constructor's today timestamp end the day's processing,
            // including all records after them.
            if (isLocationAfter(location, todayDateTimeInUtc.millis)) {
                log("First record time is greater than today's date, so breaking the flow: " + location.locationId)
                break
            }
            if (isBeforeDayStart(location, lastRecTime)) {
                log("Valid State: Current location time from LocationCache table was less than expected start of day time.")
                continue
            }
            // This branch runs only when first exists and reports empty; a null first skips
            // straight to the second-slot check.
            if (dayLocations.first?.isEmpty() == true) {
                handleFirstLocation(
                    dayId,
                    lastCurrentHour,
                    dayLocations,
                    finalizedYesterdayLastLoc,
                    location,
                )
            } else if (dayLocations.second == null) {
                addSecondLocation(dayId, lastCurrentHour, dayLocations, location, false)
            } else if (dayLocations.third == null) {
                handleThirdLocation(dayId, lastCurrentHour, dayLocations, location, false)
            } else {
                // Once a third stop exists, the handler is told whether this record is a new place
                // different from that third stop.
                handleThirdLocation(
                    dayId, lastCurrentHour, dayLocations, location,
                    isNewThirdLocation(location, dayLocations),
                )
            }
        }
        // Finalizing even when every record was skipped still produces a summary and an activity
        // for the day.
        finalizeCurrentDay(dayId, lastRecTime, dayLocations, finalizedYesterdayLastLoc, workdayPref)
    }

    /**
     * Builds a day with no records. It carries over the previous day's last stop as its only stop,
     * marks the day Standard, and takes the weekday from DateFormatter.
     */
    private fun fillMissingDay(
        dayId: Double,
        workdayPref: WorkdayPref,
    ) {
        val dayLocations = LocationsSet()
        val yesday = dayId - 1

        // Runs after all days with records, so the previous day's entries are in locations if that
        // day was aggregated. If nothing is found, the day gets no stop entry.
        val prevDay = findLastLocationForDay(yesday)
        val lastRecTime = DateFormatter.instance.dateAfterDays(dayId.toInt())

        if (prevDay?.locationId != null) {
            dayLocations.first =
                DayItem(
                    dayId,
                    null,
                    null,
                    0,
                    0.0,
                    prevDay.locationId,
                    0,
                )
        }

        log("Finalising missing day creations for Day Id: $dayId")
        // --------     First location           -------- //
        log("Adding first location for missing day for DayId: " + dayId + " : " + dayLocations.first?.locationId)
        dayLocations.first?.let {
            locations.add(DayItem.copyWithDefaults(it, 0.0, null, null, 0, 0.0, "", 0, 127, null))
        }
        log("Final locations for missing day: $locations for Day ID: $dayId")

        // --------    day summaries           -------- //
        val daySummary =
            DaySummary(
                dayId,
                lastRecTime.monthOfYear,
                lastRecTime.year,
                TripType.Standard.ordinal,
                0,
                -1,
                0.0,
                0,
                TrackSource.GEO_TRACK.ordinal,
            )
        log("Adding day summary for missing day")
        // Summary fields match finalizeCurrentDay except that the trip type is always Standard.
        daySummaries.add(daySummary)

        // --------     day activities           -------- //

        val activity = if (workdayPref.isWorkday(lastRecTime.dayOfWeek)) DayActivityType.WORK_DAY else DayActivityType.OFF_DAY
        val dayActivity =
            DayActivity(
                dayId,
                activity.ordinal,
            )
        log("Adding day activities for missing day " + dayActivity)
        dayActivities.add(dayActivity)
        log("Finalised the missing day locations for Day Id: $dayId")
    }

    /**
     * Example with maxLayover 4 and second arriving at hour 10: with departure 11 the stay is 1 <
     * 4, so the result is true whatever the current hour. With no departure, a record at 12 gives
     * 2 < 4 (true) and a record at 15 gives 5 (false).
     */
    private fun isWithinLayover(
        dayLocations: LocationsSet,
        location: FmLocationCacheEntity,
    ): Boolean {
        val prevDepTime = dayLocations.second?.departureTime
        val prevArrTime = dayLocations.second?.arrivalTime

        // Only computed when both hours are set; otherwise the check falls back to the current
        // record's hour.
        val prevLayover =
            if (prevDepTime != null && prevArrTime != null) {
                prevDepTime - prevArrTime
            } else {
                null
            }

        // Means this current location is still part of previous layover period
        if (prevLayover != null && prevLayover < maxLayover) {
            return true
        }
        // Previous layover time is not yet calculated (in progress), and current location is just part of previous layover time.
        if (prevArrTime != null) {
            val current = getHourOfDay2(location)
            val currentLayOver = current - prevArrTime
            if (currentLayOver < maxLayover) {
                return true
            }
        }
        return false
    }

    /**
     * recordId is compared as an epoch-millisecond timestamp, the same way the other helpers use
     * it.
     */
    private fun isLocationAfter(
        location: FmLocationCacheEntity,
        today: Long,
    ): Boolean = location.recordId > today

    /**
     * lastRecTime is turned back into millis in the default zone, matching how it was derived in
     * aggregateDay.
     */
    private fun isBeforeDayStart(
        location: FmLocationCacheEntity,
        lastRecTime: LocalDateTime,
    ): Boolean = location.recordId < lastRecTime.toDateTime().millis

    /**
     * Writes out one processed day. It first replaces yesterday's last stop, then adds this day's
     * stops, then its summary and activity. The day type is ExtendedTrip whenever a second stop
     * remains after the repair below.
     */
    private fun finalizeCurrentDay(
        dayId: Double,
        lastRecTime: LocalDateTime,
        dayLocations: LocationsSet,
        finalizedYesterdayLastLoc: DayItem?,
        workdayPref: WorkdayPref,
    ) {
        log("Finalising current day creations for Day Id: $dayId")

        // ----   Finalize Yesterday's last location
        finalizeYesterday(finalizedYesterdayLastLoc)

        // --------     First location           -------- //
        log("Adding first location: " + dayLocations.first?.locationId)
        // Each stop is added as a copyWithDefaults copy, so the LocationsSet items are never
        // stored directly.
        dayLocations.first?.let {
            locations.add(DayItem.copyWithDefaults(it, 0.0, null, null, 0, 0.0, "", 0, 127, null))
        }

        // --------     Second location           -------- //
        if (dayLocations.second == null && dayLocations.third != null) {
            // This is an error condition where 2nd location is NULL but 3rd is VALID. Move the 3rd location to 2nd.
            log("Error - 2nd location is NULL & 3rd is VALID")
            dayLocations.second =
                dayLocations.third?.let {
                    DayItem.copyWithDefaults(it, 0.0, null, null, 1, 0.0, "", 0, 119, null)
                }
            log("2nd location is updated with 3rd and reset the travel day part to 1")
            dayLocations.third = null
            log("Making 3rd location NULL")
        }
        // The type is chosen after the third-to-second move, so a day with only a third stop still
        // counts as ExtendedTrip.
        val dayType =
            if (dayLocations.second == null) {
                TripType.Standard
            } else {
                TripType.ExtendedTrip
            }
        dayLocations.second?.let {
            log("Adding second location: " + it.locationId)
            locations.add(DayItem.copyWithDefaults(it, 0.0, null, null, 0, 0.0, "", 0, 127, null))
        }
        dayLocations.third?.let {
            log("Adding third location: " + it.locationId)
            locations.add(DayItem.copyWithDefaults(it, 0.0, null, null, 0, 0.0, "", 0, 127, null))
        }

        log("Final current day locations: $locations for Day ID: $dayId")
        // Only days that went through record aggregation are listed here.
        dayIds.add(dayId)
        // --------     Day summaries           -------- //
        val daySummary =
            DaySummary(
                dayId,
                lastRecTime.monthOfYear,
                lastRecTime.year,
                dayType.ordinal,
                0,
                -1,
                0.0,
                0,
                TrackSource.GEO_TRACK.ordinal,
            )
        log("Adding day summary for current day")
        daySummaries.add(daySummary)

        // --------     day activities           -------- //
        val activity = if (workdayPref.isWorkday(lastRecTime.dayOfWeek)) DayActivityType.WORK_DAY else DayActivityType.OFF_DAY

        // Weekday comes from Joda's dayOfWeek, where Monday is 1 and Sunday is 7, checked against
        // the preference.
        val dayActivity =
            DayActivity(
                dayId,
                activity.ordinal,
            )
        log("Adding day activities for current day")
        dayActivities.add(dayActivity)
        log("Finalised the current day locations for Day Id: $dayId")
    }

    /**
     * Removes every entry with the same dayId and travelDayPart as yesterday's last stop, then
     * appends one copy of it. The earlier entry is therefore replaced, not duplicated, and it
     * moves to the end of the list.
     */
    private fun finalizeYesterday(finalizedYesterdayLastLoc: DayItem?) {
        if (finalizedYesterdayLastLoc != null) {
            log("Finalising yesterday locations...")
            log("Yesterday Last location: " + finalizedYesterdayLastLoc.locationId)
            // Remove entries with the same day and travel day part as yesterday's last location
            locations.removeAll { dayItem ->
                isSameLocation(
                    finalizedYesterdayLastLoc,
                    dayItem,
                )
            }
            // Add a copy of yesterday's last location
            locations.add(DayItem.copyWithDefaults(finalizedYesterdayLastLoc, 0.0, null, null, 0, 0.0, "", 0, 127, null))
        } else {
            log("finalizedYesterdayLastLoc is NULL")
        }
    }

    /**
     * Matches on day and travel part only; location ids are not compared.
     */
    private fun isSameLocation(
        finalizedYesterdayLastLoc: DayItem,
        dayItem: DayItem,
    ): Boolean =
        finalizedYesterdayLastLoc.dayId == dayItem.dayId &&
            finalizedYesterdayLastLoc.travelDayPart == dayItem.travelDayPart

    /**
     * Keeps items whose dayId equals the given id. A count above 3 or below 1 returns null, so an
     * empty input always yields null.
     */
    private fun validateDayItems(
        yesterDayId: Double,
        dayItems: List<DayItem>,
    ): List<DayItem>? {
        Logger2.logger.debug("dayItemDbfSource.getDayItemsForDayId executing in thread ${Thread.currentThread().name}")
        val result = dayItems.filter { it.dayId.equals(yesterDayId) }.toMutableList()
        if (result.size > 3) {
            Logger2.logger.error(
                "The DayItems List retrieved from the database for calendarDayPreview " +
                    "with dayId $yesterDayId returned more than 3 locations.",
            )
            return null
        }
        if (result.size < 1) {
            Logger2.logger.error(
                "The DayItems List retrieved from the database for calendarDayPreview " +
                    "with dayId $yesterDayId returned less than 1 locations.",
            )
            return null
        }
        return result
    }

    /**
     * Hour 0–23 of the record in the device's default time zone; every arrival, departure and
     * layover hour comes from this.
     */
    private fun getHourOfDay2(location: FmLocationCacheEntity): Int =
        LocalDateTime(location.recordId.toLong(), DateTimeZone.forTimeZone(TimeZone.getDefault()))
            .hourOfDay

    /**
     * yesterDayId is one less than the day index of lastRecTime.
     */
    private fun findYesterdayLastLocation(lastRecTime: LocalDateTime): DayItem? {
        val yesterDayId = (DateFormatter.instance.daysSinceBase(lastRecTime) - 1.0)

        // Called with an empty list, this returns null, so the result is the highest-travelDayPart
        // entry already stored in locations for the previous day, or null if there is none.
        var dayItems = validateDayItems(yesterDayId, emptyList())
        if (dayItems == null) {
            dayItems = locations.filter { it.dayId == yesterDayId }
            return dayItems.maxByOrNull { it.travelDayPart }
        }
        return dayItems.maxByOrNull { it.travelDayPart }
    }

    /**
     * The entry with the highest travelDayPart counts as the day's last stop.
     */
    private fun findLastLocationForDay(dayId: Double): DayItem? {
        var dayItems = locations.filter { it.dayId == dayId }
        return dayItems.maxByOrNull { it.travelDayPart }
    }

    /**
     * False when there is no third stop or when this record is at the same place as it.
     */
    private fun isNewThirdLocation(
        location: FmLocationCacheEntity,
        it: LocationsSet,
    ): Boolean =
        it.third != null &&
            location.locationId != it.third?.locationId

    private fun log(it: String) {
        Logger2.logger.debug("TordaTro: " + it)
    }

    /**
     * Exceptions are caught by runCatching and discarded, so the Job finishes normally even on
     * failure. Read the getters only after the Job completes, because the lists are filled on an
     * IO thread.
     */
    fun aggregateCalendarData(workdayPref: WorkdayPref): Job =
        CoroutineScope(Dispatchers.IO).launch(
            CoroutineName("post_calendar_data"),
        ) {
            runCatching {
                // Loads every cached record before the today timestamp, in the order the query
                // returns them.
                val fmLocations = DatabaseProvider.INSTANCE.configDao.findOlderThan(todayDateTimeInUtc.millis)
                val groupedLocation = fmLocations.groupBy { it.dayId }

                if (groupedLocation.isNotEmpty()) {
                    // groupBy keeps first-seen order, so this is the dayId of the first returned
                    // record. A null key gives day 0.
                    val minDay = groupedLocation.keys.firstOrNull()?.toInt() ?: 0

                    val currentTime = DateUtils.instance.nowLocal().toLocalDateTime()
                    var currentDayId = DateFormatter.instance.daysSinceBase(currentTime)
                    // The range below excludes currentDayId, so an incomplete current day is
                    // included by moving the end one step further. Example: minDay 100, current
                    // 103, dayComplete false gives days 100 to 103.
                    if (!dayComplete) {
                        currentDayId++
                    }

                    var missingDays = mutableListOf<Int>()

                    // Ascending order lets each day find the previous day's stops in locations.
                    for (day in minDay until currentDayId) {
                        // Records with a null dayId count as day 0, and fractional ids are
                        // truncated.
                        val filteredList = fmLocations.filter { (it.dayId ?: 0.0).toInt() == day }
                        if (filteredList.isNotEmpty()) {
                            aggregateDay(day.toDouble(), filteredList, workdayPref)
                        } else {
                            missingDays.add(day)
                        }
                    }
                    // Missing days are filled only after every day with records, regardless of
                    // where they fall in the range.
                    if (missingDays.isNotEmpty()) {
                        missingDays.forEach {
                            fillMissingDay(it.toDouble(), workdayPref)
                        }
                    }
                    log("Missing days: $missingDays , minDay: $minDay, currentDayId $currentDayId")
                }
            }
        }

    /**
     * Runs the same query synchronously on the calling thread.
     */
    fun hasData(): Boolean {
        val fmLocations = DatabaseProvider.INSTANCE.configDao.findOlderThan(todayDateTimeInUtc.millis)
        return fmLocations.isNotEmpty()
    }

    /**
     * Each getter returns a snapshot copy; later changes to the internal lists do not show in it.
     */
    fun getDayActivities(): List<DayActivity> = dayActivities.toList()

    fun getLocations(): List<DayItem> = locations.toList()

    fun getDaySummaries(): List<DaySummary> = daySummaries.toList()

    fun getDayIds() = dayIds.toList()
}
