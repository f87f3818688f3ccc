/*
 * Converts a calendar response string into per-day models plus weekday work preferences.
 * parseCalendar in the companion object strips the text around the JSON and reads the results
 * object. It then decodes work_day_pref and builds the days. buildDays creates one importer around
 * the non-empty location cache and calls parseDay for each array entry in order. parseDay
 * assembles the day summary, activity, up to three locations and an optional note, or returns null
 * when a required part cannot be built. buildDays then sets each kept day's validation state by
 * comparing it with the last kept day, and completes an in-transit location of that day from the
 * current one.
 */
package app.calendar

import android.content.Context
import app.analytics3.DateParser
import app.calendar2.IdValidator
import app.calendar2.JsonDecoder
import app.daytype.DayActivity
import app.ui.StringIds
import app.daytype.TrackSource
import app.daytype.TripType
import app.daytype.ValidationState
import app.melrerio.DayInfoModel
import app.melrerio.DayItem
import app.melrerio.DaySummary
import app.melrerio.LocationsSet
import app.melrerio.Notes
import app.melrerio.DayActivity as RoomDayActivity
import app.location2.LocationCacheReader
import logging.Logger2
import app.model.WorkdayPref
import com.bridaren.networkinglayer.Calendar.WorkdayPrefImport
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The cache maps keys to API location ids; parseLocation searches it by value, so it must be
 * supplied before any day is parsed.
 */
class CalendarImporter(private val locationCache: Map<String, String>) {

    /**
     * Work then Work, or Work alone, gives WORK_DAY. Work then another activity gives ON_OFF_DAY.
     * Non-Work then Work gives OFF_ON_DAY. Every other case gives OFF_DAY, including a non-Work
     * first activity with no second one. A missing or invalid first activity makes the whole day
     * fail.
     */
    private fun parseActivity(dayId: Int, dayObject: JSONObject): DayActivity? {

        val activity0 = parseActivityId(dayId, dayObject, "activity_0") ?: run {
            Logger2.warn("Unable to build first activity for day with id $dayId.")
            return null
        }

        // The second activity is optional; null here only selects the single-activity outcomes
        // below.
        val activity1 = parseActivityId(dayId, dayObject, "activity_1") ?: run {
            Logger2.info("Did not build second activity for day with id $dayId.")
            null
        }

        return if (activity0 == "/ActivityType/Work") {
            if (activity1 == null || activity1 == "/ActivityType/Work") {
                DayActivity.WORK_DAY
            } else {
                DayActivity.ON_OFF_DAY
            }
        } else {
            if (activity1 == null || activity1 != "/ActivityType/Work") {
                DayActivity.OFF_DAY
            } else {
                DayActivity.OFF_ON_DAY
            }
        }
    }

    /**
     * location_0 is required. location_1 is checked against location_0 and location_2 against
     * location_1, so a third location can only be flagged in transit when the second one was
     * built.
     */
    private fun parseLocations(dayId: Int, dayObject: JSONObject): LocationsSet? {

        val parsedLocation1 = parseLocation(dayId, dayObject, "location_0", null, 0) ?: run {
            Logger2.warn("Unable to build first location for day with id $dayId.")
            return null
        }

        val parsedLocation2 = parseLocation(dayId, dayObject, "location_1", parsedLocation1, 1)
        val parsedLocation3 = parseLocation(dayId, dayObject, "location_2", parsedLocation2, 2)
        return LocationsSet(parsedLocation1, parsedLocation2, parsedLocation3)
    }

    /**
     * Returns the id only when the field holds a JSON object with a string id that IdValidator
     * accepts; every failure becomes null so the caller decides whether it is fatal.
     */
    private fun parseActivityId(dayId: Int, dayObject: JSONObject, fieldName: String): String? {

        // A value that is not a JSON object, such as JSON null, leads to null. org.json's get
        // throws JSONException when the key is absent, and that propagates out of parseDay.
        val activityObject = dayObject[fieldName] as? JSONObject
        if (activityObject == null) {
            if (fieldName == "activity_0") {
                Logger2.warn("Missing activity_0 field for day with id $dayId.")
            }
            Logger2.warn("Could not parse jsonObjcet for activity of day with id $dayId.")
            return null
        }

        val activityId: String = activityObject.opt("id") as? String ?: run {
            Logger2.warn("Missing activity 'id' field for activity $fieldName of day with id $dayId. ")
            return null
        }

        if (!IdValidator.isValid(activityId)) {
            return null
        }

        return activityId
    }

    private fun parseLocation(
        dayId: Int,
        dayObject: JSONObject,
        locationFieldName: String,
        previousLocation: DayItem?,
        locationIndex: Int
    ): DayItem? {

        // parse the jason, exit if invalid
        val locationObject = dayObject[locationFieldName] as? JSONObject ?: run {
            if (locationFieldName == "location_0") {
                Logger2.info("Missing $locationFieldName field.")
            }
            return null
        }

        val locationFromApi = locationObject.opt("id") as? String ?: run {
            Logger2.warn("Missing location 'id' for location $locationFieldName of day with id $dayId")
            return null
        }

        // translate to the cached "label" key, exit if it can't find any
        val locationString: String = if ("/Country/NOT_AVAILABLE".equals(
                locationFromApi,
                ignoreCase = true
            )
        ) {
            // Kept as the raw id so buildDays can recognise it and mark the day as ERROR.
            locationFromApi
        } else {

            // Reverse lookup: the key whose value matches the API id, ignoring case, is used, and
            // with several matches the first in map iteration order wins. No match drops this
            // location, which for location_0 fails the day. Only "/Country/NOT_AVAILABLE" bypasses
            // the cache, so "/Country/INTRANSIT" also needs a cache entry.
            locationCache
                .filter { (_, v) -> v.equals(locationFromApi, ignoreCase = true) }
                .keys
                .firstOrNull() ?: run {
                return null
            }
        }

        // an in-transit location that follows another location is flagged; it is filled in later from the next day
        val inTransitAsInt: Int
        val locationString2: String
        // Example: "/Country/INTRANSIT" as location_1 after a built location_0 gets inTransit 1,
        // while the same id as location_0 has no previous location and gets 0.
        if (locationFromApi == "/Country/INTRANSIT" && previousLocation != null) {
            inTransitAsInt = 1
            locationString2 = locationString
        } else {
            Logger2.warn(
                "Unable to find location $locationFromApi  for day with id $dayId in locations cache."
            )
            inTransitAsInt = 0
            locationString2 = locationString
        }

        // Times are read through their string form and parsed as Int, so a fractional or
        // non-numeric value throws NumberFormatException; a missing key or JSON null gives null.
        var arrivalTime: Int? =
            if (locationObject.isNull("arrival_time")) null else locationObject["arrival_time"].toString()
                .toInt()
        val departureTime = if (locationObject.isNull("departure_time")) {
            null
        } else locationObject["departure_time"].toString().toInt()

        var tmpKm = 0.0

        // The day id is stored as a Double, and the distance always starts at 0.0.
        return DayItem(
            dayId.toDouble(), arrivalTime, departureTime, locationIndex, tmpKm, locationString2, inTransitAsInt
        )
    }

    /**
     * passed in dayId is the position of the dayJsonObject in the calendar Jobject
     */
    fun parseDay(dayId: Int, dayJsonObject: JSONObject, context: Context): DayInfoModel? {

        //parse date

        val isoDate = dayJsonObject["travel_date"] as String
        // A missing or non-string travel_date throws before this point. The date is parsed from
        // "yyyy-MM-dd" with the app's date format resource. The model's id, not the position
        // dayId, keys every record built below; dayId only appears in log messages.
        val dateModel = DateParser.instance.parseDate(isoDate, context, "yyyy-MM-dd", context.getString(StringIds.dateFormat))
            ?: run {
                Logger2.warn("Could not create UtilDateModel for ${dayId}th position in the Jobject.")
                return null
            }

        val scopedDateId = dateModel.id

        val dayTypeAsString = dayJsonObject["day_type"].toString()
        // An unrecognised day_type makes fromString return null and drops the day.
        val dayType = TripType.fromString(dayTypeAsString) ?: run {
            Logger2.warn("Unable to create calendar day type for day with id $scopedDateId.")
            return null
        }

        val dayActivity = parseActivity(scopedDateId, dayJsonObject) ?: run {
            Logger2.warn("Unable to create activity enum for day with id $scopedDateId.")
            return null
        }

        // The activity is stored by enum ordinal, so reordering DayActivity changes the stored
        // values.
        val roomDayActivity = RoomDayActivity(scopedDateId.toDouble(), dayActivity.ordinal)

        val locations = parseLocations(scopedDateId, dayJsonObject) ?: run {
            Logger2.warn("Unable to create location set for day with id $scopedDateId.")
            return null
        }

        //check on isCovidDay boolean
        val isCovidDay =
            dayJsonObject["is_covid"].toString() == "true"

        // The state starts as Uninitialized and is overwritten in buildDays, and the creation time
        // comes from the current clock. is_covid is compared as text, so both JSON true and the
        // string "true" count.
        val roomDaySummary = DaySummary(
            scopedDateId.toDouble(),
            dateModel.date.monthOfYear,
            dateModel.date.year,
            dayType.ordinal,
            ValidationState.Uninitialized.ordinal,
            1,
            DateTime.now().millis.toDouble(),
            if (isCovidDay) 1 else 0,
            TrackSource.FROM_BACKEND.ordinal
        )

        // obtain notes if there, most days have none
        val notesText = dayJsonObject["note"] as? String
        // JSON null or any non-string note gives no Notes record.
        val notes = notesText?.let { Notes(scopedDateId.toDouble(), it) }

        return DayInfoModel(roomDaySummary, locations, roomDayActivity, notes)
    }

    companion object Parser {
        /**
         * returns the parsed days with their validation state set,
         * or null if the location cache is empty
         */
        private fun buildDays(
            calendar: JSONArray,
            context: Context
        ): List<DayInfoModel>? {
            // create days

            val calendarRoomDays = mutableListOf<DayInfoModel>()

            // An empty cache would make every location lookup fail, so the import stops with null
            // before any day is parsed.
            val locationCache = LocationCacheReader.INSTANCE.locationIdMap
            if (locationCache.isEmpty()) {
                Logger2.warn("LocationCacheMap fetch returned an empty list of of dayActivity. Will abort calendar import.")
                return null
            }

            val calendarImporter = CalendarImporter(locationCache)

            Logger2.info("Processing Calendar raw Jobject - there are ${calendar.length()} days in Jobject.")

            // Days that fail to parse are skipped, so the previous day below is the last kept day,
            // not necessarily the previous array entry.
            for (dayPosition in 0 until calendar.length()) {
                val dayObject = calendar.getJSONObject(dayPosition)
                val dayInfoModel = calendarImporter.parseDay(
                    dayPosition,
                    dayObject,
                    context.applicationContext
                )

                if (dayInfoModel == null) {
                    Logger2.warn("Could not import day '$dayPosition' of calendar json.")
                } else {
                    val previousDay = calendarRoomDays.getOrNull(calendarRoomDays.size - 1)
                    val previousLocation = previousDay?.primaryLocation

                    val currentLocation1 = dayInfoModel.locations.first.locationId
                    val currentLocation2 = dayInfoModel.locations.second?.locationId
                    val currentLocation3 = dayInfoModel.locations.third?.locationId

                    // Any of the three locations equal to "/Country/NOT_AVAILABLE", ignoring case,
                    // marks the day ERROR regardless of its neighbours.
                    val isError = currentLocation1.equals(
                        "/Country/NOT_AVAILABLE",
                        ignoreCase = true
                    ) || currentLocation2?.equals(
                        "/Country/NOT_AVAILABLE",
                        ignoreCase = true
                    ) == true || currentLocation3?.equals(
                        "/Country/NOT_AVAILABLE",
                        ignoreCase = true
                    ) == true

                    // For consecutive day ids, a location change from the last kept day is an
                    // ERROR unless that day was in transit and the current first location has an
                    // arrival time. Example: after day 100 in transit, day 101 with arrival 9 is
                    // VALID and with no arrival is ERROR. A gap to day 102 skips the check, so
                    // that day is VALID.
                    if (isError) {
                        dayInfoModel.daySummary.state = ValidationState.ERROR.ordinal
                    } else if (previousLocation != null
                        && dayInfoModel.daySummary.dayId == previousDay.daySummary.dayId + 1
                        && previousLocation.locationId != currentLocation1
                        && (previousLocation.inTransit != 1
                                || dayInfoModel.locations.first.arrivalTime == null)
                    ) { // do not compare location if error or last day is intransit
                        dayInfoModel.daySummary.state = ValidationState.ERROR.ordinal
                    } else {
                        dayInfoModel.daySummary.state = ValidationState.VALID.ordinal
                    }

                    // Runs after the validation so the check above still sees the in-transit
                    // value, then overwrites previousLocation's id and arrival time with the
                    // current first location's.
                    if (previousLocation != null && previousLocation.inTransit == 1) {
                        // fill in the location since it was inTransit.
                        previousLocation.locationId = currentLocation1
                        previousLocation.arrivalTime = dayInfoModel.locations.first.arrivalTime
                    }

                    calendarRoomDays.add(dayInfoModel)
                }
            }

            Logger2.info("Finished importing ${calendarRoomDays.size} days of calendar data. ")

            return calendarRoomDays
        }

        /**
         * user must check if calendar is present.
         */
        private fun getCalendarArray(calendarJObject: JSONObject): JSONArray {
            // Rebuilds the results object from its text; getJSONObject and getJSONArray throw
            // JSONException when results or calendar is missing or has another type.
            val resultsObject = JSONObject(calendarJObject.getJSONObject("results").toString())
            return resultsObject.getJSONArray("calendar")
        }

        @Throws(JSONException::class)
        private fun parseWorkdayPrefs(calendarJObject: JSONObject): WorkdayPref? {
            val workdayJson = JSONObject(calendarJObject.getJSONObject("results").toString())
            val workdayPrefsJsonString = workdayJson.getJSONArray("work_day_pref").toString()
            val workdaysList = JsonDecoder.decode<List<WorkdayPrefImport>>(workdayPrefsJsonString)
            // Every weekday id from mon to sun must be found, otherwise the whole preference is
            // null; with duplicate ids the first entry wins.
            val mondayWork = workdaysList.firstOrNull { it.id == "mon" }?.workDefault ?: return null
            val tuesdayWork = workdaysList.firstOrNull { it.id == "tue" }?.workDefault ?: return null
            val wednesdayWork =
                workdaysList.firstOrNull { it.id == "wed" }?.workDefault ?: return null
            val thursdayWork = workdaysList.firstOrNull { it.id == "thu" }?.workDefault ?: return null
            val fridayWork = workdaysList.firstOrNull { it.id == "fri" }?.workDefault ?: return null
            val saturdayWork = workdaysList.firstOrNull { it.id == "sat" }?.workDefault ?: return null
            val sundayWork = workdaysList.firstOrNull { it.id == "sun" }?.workDefault ?: return null
            // Booleans become 1 or 0 in Monday-to-Sunday order.
            return WorkdayPref(
                if (mondayWork) 1 else 0,
                if (tuesdayWork) 1 else 0,
                if (wednesdayWork) 1 else 0,
                if (thursdayWork) 1 else 0,
                if (fridayWork) 1 else 0,
                if (saturdayWork) 1 else 0,
                if (sundayWork) 1 else 0
            )
        }

        fun parseCalendar(calendarStr: String, context: Context): Pair<List<DayInfoModel>?, WorkdayPref?> {
            // remove the non json text at the start
            val indexOfOpenBracket = calendarStr.indexOf("{")
            // Example: for xx{"a":1} followed by a newline, indexOf gives 2 and lastIndexOf gives
            // 8, so 9 is the exclusive end and only the braces and their contents remain. Input
            // without "{" gives -1, and substring throws.
            val indexOfLastBracket = calendarStr.lastIndexOf("}") + 1 //add zero index
            val strippedOutput = calendarStr.substring(indexOfOpenBracket, indexOfLastBracket)
            val jsonObject = JSONObject(strippedOutput)
            val calendarArray = getCalendarArray(jsonObject)
            // Preferences are parsed before the days, so a malformed work_day_pref throws out of
            // this call and no days are returned; a null day list and a null preference are
            // reported independently in the pair.
            val wdPref = parseWorkdayPrefs(jsonObject)
            val calendarDays = buildDays(calendarArray, context)
            return Pair(calendarDays, wdPref)
        }
    }
}
