/*
 * Holds and edits one calendar day's travel plan, a mutable DayPlan kept in
 * editDayViewModelResource, and saves it together with its neighbouring days. Factory.create must
 * run first, because it sets todayDateTime and the two repositories that the load and save paths
 * read. loadPassedEmptyDay or loadDayModel then builds the plan on a background coroutine and
 * posts it to resourceLiveData. The update, add and delete methods change that same instance in
 * place, set edited and post it again. validateAndSave and applyAndSave turn the plan and the
 * inherited neighbour entries into DayInfoModel lists and pass them to saveDays, which reports the
 * server reply on calendarLiveData.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation

import android.text.format.DateFormat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.calendar.CalendarRepository2
import app.calendar.DayDataBundle
import app.calendar.TravelDaySummary
import calendarinfo.CalendarDayMapper.INSTANCE as CalendarDayMapper
import calendarinfo.DayEditor.INSTANCE as DayEditor
import calendarinfo.DayInfoProvider
import com.bridaren.mycalendar.CalendarDetail.ZalbeLix.EditDayViewModel as BaseDayViewModel
import com.bridaren.shared.MyMobility
import app.analytics3.DateFormatter
import app.melrerio.DayAmount
import app.melrerio.DayInfoModel
import app.melrerio.DaySummary
import app.travel2.DayPlan
import app.travel2.DayType
import app.travel2.DayType.FULL_TRAVEL_DAY
import app.travel2.DayType.LOCATION_1_ARRIVAL_TOMORROW
import app.travel2.DayType.LOCATION_2_ARRIVAL_TOMORROW
import app.travel2.DayType.SHOW_ADD_TRAVEL
import app.travel2.TravelLocation
import app.daytype.DayActivity
import app.daytype.TrackSource
import app.daytype.TripType
import app.daytype.ValidationState
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.location.LocationCacheEntry
import app.location2.LocationCacheReader.INSTANCE as LocationCacheReader
import logging.Logger2
import app.model.WorkdayPref
import org.joda.time.LocalDateTime
import org.koin.core.component.inject
import app.ui.Resource
import app.ui.ResourceStatus
import app.store.StateStore
import relativeday.RelativeDay
import app.travel.TravelDayMapper.instance as TravelDayMapper
import calendar.editor.DayEditValidator.instance as DayEditValidator
import calendar.editor.ValidationResult

class EditDayViewModel : BaseDayViewModel() {
    companion object Factory {
        fun create(
            passedDateTime: LocalDateTime,
            apiKey: String,
            mainActivity: FragmentActivity,
            fromCalendarActivity: Boolean,
        ): EditDayViewModel {
            // ViewModelProvider keeps one instance per activity, so calling create twice with the
            // same activity returns the same view model. Each call still overwrites todayDateTime
            // and both repositories in the apply block.
            return ViewModelProvider(mainActivity)
                .get(EditDayViewModel::class.java)
                .apply {
                    this.todayDateTime = passedDateTime
                    this.editDayViewRepository = DayInfoProvider()
                    this.calendarRepo = CalendarRepository2(fromCalendarActivity, apiKey, mainActivity)
                }
        }
    }


    /**
     * Every mutator sets this to true before applying its change, so it also stays true after a
     * rejected change such as an invalid dayPart or a failed updateActivity.
     */
    var edited: Boolean = false
        private set
    var ready: Boolean = false

    // edit can be in one of two modes: edit a previews of a day, or editing a fresh unconfigured place that has never had any information saved for it
    var inPreview = false
        private set
    /**
     * Both helpers read the lateinit plan, so they throw if called before a load method has posted
     * its first result.
     */
    fun trimmedNote() = editDayViewModelResource.note.trim()
    fun currentDayType() = editDayViewModelResource.dayType

    lateinit var todayDateTime: LocalDateTime
    /**
     * The plan is assigned from Dispatchers.Default coroutines in the load methods and read by the
     * UI-facing mutators, so the field is marked volatile to make that write visible across
     * threads.
     */
    @Volatile
    lateinit var editDayViewModelResource: DayPlan
    /**
     * Today's day summary. It is stored here so that it can be saved again after edits.
     */
    public lateinit var todayDaySummary: DaySummary
    /**
     * Every post carries the same mutable DayPlan instance, so observers see later in-place edits
     * even before the next post arrives.
     */
    val resourceLiveData = MutableLiveData<Resource<DayPlan?>>()
    /**
     * The store is resolved lazily through Koin on first access, and workdayPref is the only
     * reader here.
     */
    val stateStore: StateStore by inject<StateStore>()
    /**
     * Receives the repository result of saveDays, but only when consumeIfMatched does not claim
     * its message.
     */
    val calendarLiveData = MutableLiveData<Resource<*>>()

    /**
     * Builds a plan for a day that has no saved data. The previous and following day entries are
     * loaded first, because buildDayPlan and checkTomorrowLocation read them.
     */
    fun loadPassedEmptyDay(passedDateTime: LocalDateTime, calendarUIModel: DayDataBundle) {
        inPreview = false
        CoroutineScope(Dispatchers.Default).launch(CoroutineName("passed_empty")) {
            // The day number is a Double offset, so for a day number of 100 the neighbours loaded
            // below are days 99 and 101.
            val currentDay = DateFormatter.instance.daysSinceBase(passedDateTime).toDouble()
            loadOtherDayEntry(currentDay - 1, calendarUIModel)
            loadTodayEntry(currentDay + 1, calendarUIModel)
            var dayPlan = buildDayPlan(currentDay, passedDateTime)
            // Only this path checks the following day's start location. loadDayModel instead
            // checks the previous day's end location.
            checkTomorrowLocation(dayPlan)
            this@EditDayViewModel.editDayViewModelResource = dayPlan
            resourceLiveData.postValue(Resource.success(dayPlan))
        }
    }

    /**
     * Loads a saved day at passedInDayPreviewViewModel.distance and maps it into an editable plan,
     * falling back to a fresh plan if the day info cannot be read.
     */
    fun loadDayModel(
        passedInDayPreviewViewModel: TravelDaySummary,
        calendarUIModel: DayDataBundle
    ) {
        inPreview = true
        CoroutineScope(Dispatchers.Default).launch(CoroutineName("getCalendarDayModel_Co")) {
            val dayInfoResource = editDayViewRepository.getDayInfo(passedInDayPreviewViewModel.distance, calendarUIModel)
            loadOtherDayEntry(passedInDayPreviewViewModel.distance - 1, calendarUIModel)
            loadTodayEntry(passedInDayPreviewViewModel.distance + 1, calendarUIModel)
            val editDayViewModel: DayPlan? = if (dayInfoResource.status == ResourceStatus.SUCCESS) {
                // todayDaySummary must be set here, because validateAndSave later passes it to
                // buildTodayInfo to build the saved entry for this day.
                this@EditDayViewModel.todayDaySummary = dayInfoResource.data.daySummary
                val displayStateResource = TravelDayMapper.buildDisplayState(
                    dayInfoResource,
                    todayEntry,
                    todayDateTime,
                    todayDateTime.plusDays(1),
                    otherDayEntry
                )
                // If the mapper fails, the result is null. In that case nothing is assigned or
                // posted, and the previous plan, if any, stays in place.
                if (displayStateResource.status == ResourceStatus.SUCCESS) {
                    displayStateResource.data
                } else {
                    null
                }
            } else {
                Logger2.log("Could not successfully get day info for day " + passedInDayPreviewViewModel.distance + ": '" + dayInfoResource.message + "'")
                // This fallback builds a fresh plan for the requested day.
                buildDayPlan(passedInDayPreviewViewModel.distance, todayDateTime)
            }
            if (editDayViewModel != null) {
                checkYesterdayLocation(editDayViewModel)
                this@EditDayViewModel.editDayViewModelResource = editDayViewModel
                this@EditDayViewModel.resourceLiveData.postValue(Resource.success(editDayViewModel))
            }
        }
    }

    /**
     * Checks if the location of yesterday is the same as today, and changes highlight and notification.
     */
    fun onLocationChanged(beganDayLocationUri: String) {
        val day0Location = otherDayPlace
        // A mismatch only counts when a previous-day entry exists. It sets notified, which
        // validateAndSave uses to copy otherDayEntry into yesterdayEntry.
        if (beganDayLocationUri != day0Location?.locationUri && otherDayEntry != null) {
            editDayViewModelResource.highlighted = true
            editDayViewModelResource.notified = true
            setYesterdayExtendedTrip(otherDayEntry)
        } else {
            editDayViewModelResource.highlighted = false
            editDayViewModelResource.notified = false
            editDayViewModelResource.defaultLocation.endTime = null
            val yesterdayEntryCopy = otherDayEntry
            // a departing primary location of yesterday is restored
            if (yesterdayEntryCopy != null && yesterdayEntryCopy.primaryLocation?.inTransit == 1) {
                updateYesterdayEntry(yesterdayEntryCopy)
            }
        }
    }

    /**
     * Compares year, month and day separately against the day after todayDateTime, so the time of
     * day is ignored. For example, any time on the next calendar date matches, even 00:01.
     */
    private fun isTomorrowDate(time: LocalDateTime): Boolean {
        return time.year == todayDateTime.plusDays(1).year && time.monthOfYear == todayDateTime.plusDays(1).monthOfYear && time.dayOfMonth == todayDateTime.plusDays(1).dayOfMonth
    }

    /**
     * dayPart selects the slot: 0 is defaultLocation, 1 is secondaryLocation and 2 is
     * overrideLocation. Any other value only logs, and the caller still posts the unchanged plan.
     */
    private fun applyArrivalTime(time: LocalDateTime, dayPart: Int) {
        when (dayPart) {
            0 -> {
                editDayViewModelResource.defaultLocation.endTime = time
            }
            1 -> {
                // An arrival on the next date turns the day into an arrival-tomorrow type and sets
                // tomorrowActivity from the workday preference for that weekday. Moving the
                // arrival back off that date reverts to SHOW_ADD_TRAVEL, but only if the type was
                // LOCATION_1_ARRIVAL_TOMORROW.
                if (isTomorrowDate(time)) {
                    editDayViewModelResource.tomorrowActivity = if(workdayPref().isWorkDay(time.dayOfWeek)) DayActivity.WORK_DAY else DayActivity.OFF_DAY
                    editDayViewModelResource.dayType = DayType.LOCATION_1_ARRIVAL_TOMORROW
                } else if (editDayViewModelResource.dayType == DayType.LOCATION_1_ARRIVAL_TOMORROW) {
                    editDayViewModelResource.dayType = DayType.SHOW_ADD_TRAVEL
                }
                if (editDayViewModelResource.secondaryLocation != null) {
                    editDayViewModelResource.secondaryLocation!!.endTime = time
                } else {
                    // A missing slot is created as a NEVER_CHANGED placeholder that carries only
                    // this end time. Its name and URI are filled later through applyLocationName.
                    editDayViewModelResource.secondaryLocation = TravelLocation("NEVER_CHANGED", "NEVER_CHANGED", null, time)
                }
            }
            2 -> {
                // Same rule as slot 1, but reverting goes to FULL_TRAVEL_DAY, because a third slot
                // implies a full travel day.
                if (isTomorrowDate(time)) {
                    editDayViewModelResource.tomorrowActivity = if(workdayPref().isWorkDay(time.dayOfWeek)) DayActivity.WORK_DAY else DayActivity.OFF_DAY
                    editDayViewModelResource.dayType = DayType.LOCATION_2_ARRIVAL_TOMORROW
                } else if (editDayViewModelResource.dayType == DayType.LOCATION_2_ARRIVAL_TOMORROW) {
                    editDayViewModelResource.dayType = DayType.FULL_TRAVEL_DAY
                }
                if (editDayViewModelResource.overrideLocation != null) {
                    editDayViewModelResource.overrideLocation!!.endTime = time
                } else {
                    editDayViewModelResource.overrideLocation =
                        TravelLocation("NEVER_CHANGED", "NEVER_CHANGED", null, time)
                }
            }
            else -> {
                Logger2.log("There was an error updating arrival time becasue day part " + dayPart + " was invalid.")
            }
        }
    }

    /**
     * Only slots 0 and 1 accept a departure time. dayPart 2 falls through to the log, so the
     * override location's startTime is never set here.
     */
    private fun applyDepartureTime(time: LocalDateTime, dayPart: Int) {
        when (dayPart) {
            0 -> {
                editDayViewModelResource.defaultLocation.startTime = time
            }
            1 -> {
                if (editDayViewModelResource.secondaryLocation != null) {
                    editDayViewModelResource.secondaryLocation!!.startTime = time
                } else {
                    editDayViewModelResource.secondaryLocation = TravelLocation("NEVER_CHANGED", "NEVER_CHANGED", time, null)
                }
            }
            else -> {
                Logger2.log("There was an error updating departure time becasue day part " + dayPart + " was invalid.")
            }
        }
    }

    /**
     * Returns false when the change is rejected, which leaves todayActivity and tomorrowActivity
     * unchanged. The allowed slots depend on dayType: LOCATION_1_ARRIVAL_TOMORROW maps 0 and 1 to
     * today and tomorrow, and LOCATION_2_ARRIVAL_TOMORROW maps 2 to tomorrow.
     */
    private fun applyActivity(activity: DayActivity, dayPart: Int): Boolean {
        // Compared by identity, which works for enum constants because each has a single instance.
        if (editDayViewModelResource.dayType === LOCATION_1_ARRIVAL_TOMORROW) {
            when (dayPart) {
                0 -> {
                    editDayViewModelResource.todayActivity = activity
                }
                1 -> {
                    editDayViewModelResource.tomorrowActivity = activity
                }
                else -> {
                    Logger2.log("There was an error updating when LOCATION_1_ARRIVAL_TOMORROW - activity type becasue day part " + dayPart + " was invalid.")
                    return false
                }
            }
        } else if (editDayViewModelResource.dayType === LOCATION_2_ARRIVAL_TOMORROW && dayPart == 2) {
            editDayViewModelResource.tomorrowActivity = activity
        } else {
            when (dayPart) {
                0 -> {
                    // With a second location the day has two halves, so only the plain OFF_DAY or
                    // WORK_DAY values are accepted for one half. The new first half is combined
                    // with the existing second half.
                    if (editDayViewModelResource.secondaryLocation != null) {
                        if (activity != DayActivity.OFF_DAY && activity != DayActivity.WORK_DAY) {
                            Logger2.log("Activity for first location was not valid!")
                            return false
                        }
                        val newTodayActivityResult: DayActivity? = editDayViewModelResource.todayActivity.normalizeDoubleActivityToOne(
                            activity,
                            editDayViewModelResource.todayActivity.getSecondHalfOfActivity()
                        )
                        // A null result means the two halves could not be combined. The method
                        // then returns false without assigning anything.
                        if (newTodayActivityResult != null) {
                            editDayViewModelResource.todayActivity = newTodayActivityResult
                        } else {
                            return false
                        }
                    } else {
                        // With a single location the activity is stored as given, with no
                        // restriction on its value.
                        editDayViewModelResource.todayActivity = activity
                    }
                }
                1 -> {
                    if (activity != DayActivity.OFF_DAY && activity != DayActivity.WORK_DAY) {
                        Logger2.log("Activity for first location was not valid!")
                        return false
                    }
                    // Mirrors slot 0: the kept first half is combined with the new second half.
                    // This is done even when no second location exists.
                    val newTodayActivityResult: DayActivity? = editDayViewModelResource.todayActivity.normalizeDoubleActivityToOne(
                        editDayViewModelResource.todayActivity.getFirstHalfOfActivity(),
                        activity
                    )
                    if (newTodayActivityResult != null) {
                        editDayViewModelResource.todayActivity = newTodayActivityResult
                    } else {
                        return false
                    }
                }
                else -> {
                    Logger2.log("There was an error updating when NOT LOCATION_1_ARRIVAL_TOMORROW - activity type becasue day part " + dayPart + " was invalid.")
                    return false
                }
            }
        }
        return true
    }

    /**
     * Slot 0 also re-runs onLocationChanged, so changing the start location re-evaluates the
     * previous-day highlight and notification. Slots 1 and 2 are created with no times when
     * missing.
     */
    private fun applyLocationName(location: LocationCacheEntry, dayPart: Int) {
        when (dayPart) {
            0 -> {
                copyLocation(editDayViewModelResource.defaultLocation, location)
                onLocationChanged(location.locationUri)
            }
            1 -> {
                if (editDayViewModelResource.secondaryLocation != null) {
                    copyLocation(editDayViewModelResource.secondaryLocation!!, location)
                } else {
                    editDayViewModelResource.secondaryLocation = TravelLocation(
                        location.locationName,
                        location.locationUri, null, null
                    )
                }
            }
            2 -> {
                if (editDayViewModelResource.overrideLocation != null) {
                    copyLocation(editDayViewModelResource.overrideLocation!!, location)
                } else {
                    editDayViewModelResource.overrideLocation =
                        TravelLocation(location.locationName, location.locationUri, null, null)
                }
            }
            else -> {
                Logger2.log("There was an error updating location name becasue day part " + dayPart + " was invalid.")
            }
        }
    }

    /**
     * Only name and URI are copied. Mutating in place keeps the slot's existing start and end
     * times.
     */
    private fun copyLocation(location: TravelLocation, entry: LocationCacheEntry) {
        location.name = entry.locationName
        location.uri = entry.locationUri
    }

    fun updateArrivalTime(selectedTime: LocalDateTime, dayPart: Int) {
        edited = true
        applyArrivalTime(selectedTime, dayPart)
        resourceLiveData.postValue(Resource.success(editDayViewModelResource))
    }

    fun updateDepartureTime(selectedTime: LocalDateTime, dayPart: Int) {
        edited = true
        applyDepartureTime(selectedTime, dayPart)
        resourceLiveData.postValue(Resource.success(editDayViewModelResource))
    }

    /**
     * A rejected activity returns false before posting, although edited has already been set.
     */
    fun updateActivity(activityEnum: DayActivity, dayPart: Int): Boolean {
        edited = true
        if (!applyActivity(activityEnum, dayPart)) return false
        resourceLiveData.postValue(Resource.success(editDayViewModelResource))
        return true
    }

    fun updateLocationName(selectedCountry: LocationCacheEntry, dayPart: Int) {
        edited = true
        applyLocationName(selectedCountry, dayPart)
        resourceLiveData.postValue(Resource.success(editDayViewModelResource))
    }

    /**
     * Stores the trimmed text, so trimmedNote trims an already trimmed value.
     */
    fun updateNote(newNote: String) {
        edited = true
        val trimmedNote = newNote.trim()
        editDayViewModelResource.note = trimmedNote
        resourceLiveData.postValue(Resource.success(editDayViewModelResource))
    }

    /**
     * Returns whether this operation was successful.
     */
    fun addTravel(): Boolean {
        // Only SHOW_ADD_TRAVEL posts. The other states log, return false and leave the plan as it
        // was.
        var isSuccessful = true
        edited = true
        when (editDayViewModelResource.dayType) {
            FULL_TRAVEL_DAY -> {
                Logger2.log("Add travel button was pressed when it should not have been a possibility.")
                isSuccessful = false
            }
            SHOW_ADD_TRAVEL -> {
                // The first press adds a placeholder second slot. The second press adds the third
                // slot and moves to FULL_TRAVEL_DAY. A third press, with both slots present, is
                // rejected.
                if (editDayViewModelResource.secondaryLocation == null) {
                    editDayViewModelResource.secondaryLocation = TravelLocation("NEVER_CHANGED", "NEVER_CHANGED", null, null)
                } else if (editDayViewModelResource.overrideLocation == null) {
                    editDayViewModelResource.overrideLocation = TravelLocation("NEVER_CHANGED", "NEVER_CHANGED", null, null)
                    editDayViewModelResource.dayType = FULL_TRAVEL_DAY
                } else {
                    Logger2.log("Add travel button was pressed when showTravel enum should have been full travel day.")
                    return false
                }
                resourceLiveData.postValue(Resource.success(editDayViewModelResource))
            }
            LOCATION_2_ARRIVAL_TOMORROW -> {
                Logger2.log("Add travel button was pressed when it should not have been a possibility - the state was LOCATION_2_ARRIVAL_TOMORROW.")
                isSuccessful = false
            }
            LOCATION_1_ARRIVAL_TOMORROW -> {
                Logger2.log("Add travel button was pressed when it should not have been a possibility - the state was LOCATION_1_ARRIVAL_TOMORROW.")
                isSuccessful = false
            }
        }
        return isSuccessful
    }

    /**
     * Removes the middle slot by shifting the third slot down, or clears the second slot when
     * there is no third, and then always posts.
     */
    fun deleteSecondLocation() {
        edited = true
        when (editDayViewModelResource.dayType) {
            FULL_TRAVEL_DAY -> {
                // The default location inherits the removed slot's startTime, and the old third
                // slot becomes the second. For example, a plan A to B to C becomes A to C, with A
                // taking B's start time.
                editDayViewModelResource.defaultLocation.startTime = editDayViewModelResource.secondaryLocation?.startTime
                editDayViewModelResource.secondaryLocation = editDayViewModelResource.overrideLocation
                editDayViewModelResource.overrideLocation = null
                editDayViewModelResource.dayType = SHOW_ADD_TRAVEL
            }
            SHOW_ADD_TRAVEL -> {
                editDayViewModelResource.defaultLocation.startTime = null
                editDayViewModelResource.secondaryLocation = null
            }
            LOCATION_2_ARRIVAL_TOMORROW -> {
                editDayViewModelResource.defaultLocation.startTime = editDayViewModelResource.secondaryLocation?.startTime
                editDayViewModelResource.secondaryLocation = editDayViewModelResource.overrideLocation
                editDayViewModelResource.overrideLocation = null
                // The arrival-tomorrow state follows the shifted slot, so LOCATION_2 becomes
                // LOCATION_1.
                editDayViewModelResource.dayType = LOCATION_1_ARRIVAL_TOMORROW
            }
            LOCATION_1_ARRIVAL_TOMORROW -> {
                editDayViewModelResource.defaultLocation.startTime = null
                editDayViewModelResource.secondaryLocation = null
                editDayViewModelResource.dayType = SHOW_ADD_TRAVEL
                // Dropping the following-day entry makes checkLocationChange return VALID and
                // passes null to the validator.
                todayEntry = null
            }
        }
        resourceLiveData.postValue(Resource.success(editDayViewModelResource))
    }

    /**
     * Returns whether this operation was successful.
     */
    fun deleteThirdLocation(): Boolean {
        edited = true
        when (editDayViewModelResource.dayType) {
            FULL_TRAVEL_DAY -> {
                editDayViewModelResource.dayType = SHOW_ADD_TRAVEL
            }
            LOCATION_2_ARRIVAL_TOMORROW -> {
                editDayViewModelResource.dayType = SHOW_ADD_TRAVEL
                todayEntry = null
            }
            else -> {
                Logger2.log("Cal edit was in invalid state when tried to delete 3rd location: show travel state: " + editDayViewModelResource.dayType)
                return false
            }
        }
        // When this fails, dayType has already been reassigned above, and nothing is posted.
        val secondLocation = editDayViewModelResource.secondaryLocation
        if (secondLocation != null) {
            secondLocation.startTime = null
            editDayViewModelResource.overrideLocation = null
            resourceLiveData.postValue(Resource.success(editDayViewModelResource))
            return true
        }
        Logger2.log("Location two did not exist when deleting location three this is an abnormal occurence")
        return false
    }

    fun hasSecondLocation(): Boolean {
        return editDayViewModelResource.secondaryLocation != null
    }

    /**
     * Saves only the previous-day entry and lists the edited day's amount for deletion, so the
     * edited day itself is not sent as a modified day.
     */
    suspend fun applyAndSave() {
        val modifiedDaysList = ArrayList<DayInfoModel>()
        val deletedDaysList = ArrayList<DayAmount>()
        runBlocking {
            otherDayEntry?.run {
                val d0 = this
                // The trip type is chosen before the departing slot is dropped below, so a
                // two-location day stays ExtendedTrip even if its second slot is removed.
                d0.daySummary.dayType = if (d0.locations.countLocations() == 1) TripType.Standard.ordinal else TripType.ExtendedTrip.ordinal
                d0.daySummary.setVersion(TrackSource.MODIFIED.ordinal)
                // a departing last location is dropped
                when (d0.locations.countLocations()) {
                    // Only the last slot, for a count of 3 or 2, is checked for inTransit == 1 and
                    // dropped.
                    3 -> if (d0.locations.third != null && d0.locations.third!!.inTransit == 1) {
                        d0.locations.third = null
                    }
                    2 -> if (d0.locations.second != null && d0.locations.second!!.inTransit == 1) {
                        d0.locations.second = null
                    }
                }
                fillLocationUris(d0)
                modifiedDaysList.add(d0)
            }

            // The edited day's amount goes into the deletion list.
            deletedDaysList.add(DayAmount(editDayViewModelResource.amount))
            saveDays(modifiedDaysList, deletedDaysList, workdayPref())
        }
    }

    /** Whether the plan passes the validator as it stands, without saving. */
    fun isValid() = DayEditValidator.validate(editDayViewModelResource, yesterdayEntry,
        DayEditor.isInTransit(editDayViewModelResource), todayEntry) == ValidationResult.SUCCESS

    /**
     * Returns the validator's result on failure without saving. Otherwise it queues the save and
     * returns SUCCESS before the network call finishes; the outcome arrives on calendarLiveData.
     */
    suspend fun validateAndSave(): ValidationResult {
        ValidationResult.SUCCESS.also {
            // Reevaluating if day is in transit.
            val isInTransit = DayEditor.isInTransit(editDayViewModelResource)
            // Once onLocationChanged has flagged a previous-day mismatch, the validator needs that
            // day as yesterdayEntry.
            if (editDayViewModelResource.notified && yesterdayEntry == null) {
                yesterdayEntry = otherDayEntry
            }
            val validateChanges = DayEditValidator.validate(
                editDayViewModelResource,
                yesterdayEntry,
                isInTransit,
                todayEntry
            )
            val locChangeStatus = checkLocationChange(editDayViewModelResource)
            val modifiedDays = ArrayList<DayInfoModel>()
            // Returning inside the inline also block exits validateAndSave itself, so nothing
            // below runs on failure.
            if (validateChanges != ValidationResult.SUCCESS) return validateChanges
            val yesterdayEntryCopy = findYesterdayEntry()
            // Reads the lateinit todayDaySummary, which one of the load methods must have set. The
            // location-change state is written into the summary.
            val mutableEntry: DayInfoModel? = buildTodayInfo(editDayViewModelResource.amount, todayDaySummary, locChangeStatus)
            val tomorrowWrap = resolveEntry(
                    editDayViewModelResource,
                    editDayViewModelResource.amount + 1,
                    isInTransit
                )
            // A day returned by fetchDayInfos, already marked ERROR, replaces the entry from
            // resolveEntry for the following day.
            val futureDayInfo = fetchDayInfos(editDayViewModelResource.amount + 1) as DayInfoModel?
            if (yesterdayEntryCopy != null) {
                fillLocationUris(yesterdayEntryCopy)
                // Days are added in date order: previous, edited, then following. Each gets its
                // URIs filled first.
                modifiedDays.add(yesterdayEntryCopy)
            }
            if (mutableEntry != null) {
                fillLocationUris(mutableEntry)
                modifiedDays.add(mutableEntry)
            }
            if (futureDayInfo == null) {
                if (tomorrowWrap != null) {
                    fillLocationUris(tomorrowWrap)
                    modifiedDays.add(tomorrowWrap)
                }
            } else {
                fillLocationUris(futureDayInfo)
                modifiedDays.add(futureDayInfo)
            }

            saveDays(modifiedDays, emptyList(), workdayPref())
        }
        return ValidationResult.SUCCESS
    }

    /**
     * Fills the location uris of all locations of the given day from the location cache.
     */
    private suspend fun fillLocationUris(dayInfo: DayInfoModel) {
        val cachedLocations = CoroutineScope(Dispatchers.Default).async {
            LocationCacheReader.getActiveLocations()
        }.await()
        cachedLocations.firstOrNull { it.locationId == dayInfo.locations.first.locationId }?.locationUri?.let {
            dayInfo.locations.first.locationId = it
        }
        cachedLocations.firstOrNull { it.locationId == dayInfo.locations.second?.locationId }?.locationUri?.let {
            dayInfo.locations.second?.locationId = it
        }
        cachedLocations.firstOrNull { it.locationId == dayInfo.locations.third?.locationId }?.locationUri?.let {
            dayInfo.locations.third?.locationId = it
        }
    }

    /**
     * Falls back to a new default WorkdayPref on each call when the store holds some other state.
     */
    private fun workdayPref(): WorkdayPref {
        return if (stateStore.state is WorkdayPref) {
            stateStore.state as WorkdayPref
        } else {
            WorkdayPref()
        }
    }

    /**
     * Compares the plan's effectiveLocation with the following day's first location. On a mismatch
     * the plan becomes multi-day and locked, and it is autofilled from that location only when no
     * third slot exists. A missing entry, or a location not in the cache, skips the check.
     */
    private fun checkTomorrowLocation(editDayViewModel: DayPlan) {
        val todayEndLocation: LocationCacheEntry? =
            todayEntry?.locations?.first?.locationId?.let { LocationCacheReader.findLocationById(it) }
        if (todayEndLocation != null && editDayViewModel.effectiveLocation.uri != todayEndLocation.locationUri) {
            Logger2.log("Tomorrow was detected to have different first location than today's last location.")
            editDayViewModel.isMultiDay = true
            editDayViewModel.locked = true
            if (editDayViewModel.overrideLocation == null) {
                DayEditor.autofillEditDay(editDayViewModel, todayEndLocation)
            }
        }
    }

    /**
     * Sets reminder when the previous day's location differs from the plan's primary location. It
     * never clears reminder.
     */
    private fun checkYesterdayLocation(editDayViewModel: DayPlan) {
        val beganDayLocation =
            otherDayEntry?.locationId?.let { LocationCacheReader.findLocationById(it) }
        if (beganDayLocation != null && editDayViewModel.primaryLocation.uri != beganDayLocation.locationUri) {
            Logger2.log("Yesterday was detected to have different last location than today's first location.")
            editDayViewModel.reminder = true
        }
    }

    private fun buildDayPlan(currentDay: Double, time: LocalDateTime): DayPlan {
        // The weekday is taken from the following date.
        val tomorrowActivity = if (workdayPref().isWorkDay(time.plusDays(1).dayOfWeek)) {
            DayActivity.WORK_DAY
        } else {
            DayActivity.OFF_DAY
        }
        val otherPlace = otherDayPlace
        // With a known previous-day place, the plan starts there and is dated todayDateTime;
        // otherwise it is dated with the passed time. As in TravelDayMapper, the first location is
        // locked (compact) only when the previous day had three locations.
        val editDayViewModel = if (otherPlace != null) {
            DayPlan(
                currentDay,
                todayDateTime,
                DateFormat.is24HourFormat(MyMobility.appContext), SHOW_ADD_TRAVEL,
                TravelLocation(
                    otherPlace.locationName,
                    otherPlace.locationUri, null, null
                ), null, null, DayActivity.WORK_DAY,
                tomorrowActivity, "", "", 0, false, false,
                otherDayEntry?.locations?.countLocations() == 3, false, false, false
            )
        } else {
            DayPlan(
                currentDay,
                time,
                DateFormat.is24HourFormat(MyMobility.appContext), SHOW_ADD_TRAVEL,
                TravelLocation("NEVER_CHANGED", "NEVER_CHANGED", null, null), null, null, DayActivity.WORK_DAY,
                tomorrowActivity, "", "", 0, false, false,
                otherDayEntry?.locations?.countLocations() == 3, false, false, false
            )
        }
        // Writes the shared todayDaySummary as a side effect, replacing any summary loaded
        // earlier.
        todayDaySummary = DayEditor.createDaySummary(time)
        return editDayViewModel
    }

    /**
     * A null summary yields null, so validateAndSave then saves no entry for the edited day.
     * Otherwise the summary is mutated in place with version MODIFIED and the given state before
     * mapping.
     */
    private fun buildTodayInfo(currentDay: Double, newDaySummary: DaySummary?, isValid: ValidationState): DayInfoModel? {
        return newDaySummary?.run {
            this.setVersion(TrackSource.MODIFIED.ordinal)
            this.state = isValid.ordinal
            CalendarDayMapper.toDayInfoModel(editDayViewModelResource, this, RelativeDay.TODAY)
        }
    }

    /**
     * Loads day date and day date + 1 with empty bundles. For example, with amount 100
     * validateAndSave passes 101, so days 101 and 102 are compared. The first day is returned,
     * marked ERROR, only when both loads succeed and its primary location is not in transit
     * (inTransit 0) and differs from the second day's first location; in every other case it
     * returns null.
     */
    private suspend fun fetchDayInfos(date: Double): Any? {
        val todayEndLocationResponse = editDayViewRepository.getDayInfo(
            date,
            DayDataBundle(
                ArrayList<Any>(),
                ArrayList<Any>(),
                ArrayList<Any>(),
                ArrayList<Any>()
            ))
        val tomorrowResponse = editDayViewRepository.getDayInfo(
            date + 1,
            DayDataBundle(
                ArrayList<Any>(),
                ArrayList<Any>(),
                ArrayList<Any>(),
                ArrayList<Any>()
            ))
        if (todayEndLocationResponse.status == ResourceStatus.SUCCESS && tomorrowResponse.status == ResourceStatus.SUCCESS) {
            val todayEndLocation = todayEndLocationResponse.data.primaryLocation
            val tomorrowStartLocation = tomorrowResponse.data.locations.first.locationId
            if (todayEndLocation != null && todayEndLocation.inTransit == 0 && todayEndLocation.locationId != tomorrowStartLocation) {
                todayEndLocationResponse.data.daySummary.state = ValidationState.ERROR.ordinal
                return todayEndLocationResponse.data
            }
        }
        return null
    }

    /**
     * Returns ERROR only when all of these hold: a following-day entry exists, its first
     * location's cached URI differs from the plan's effectiveLocation URI, that location ends on
     * the same day of month as todayDateTime, and dayType is not an arrival-tomorrow type.
     */
    private fun checkLocationChange(editDayViewModel: DayPlan): ValidationState {
        val todayEndLocationId = todayEntry?.locations?.first?.locationId
        if (todayEndLocationId != null) {
            // If the cache has no entry, the URI compared is null, which counts as a mismatch
            // against any non-null plan URI.
            val todayEndLocationName = LocationCacheReader.findLocationById(todayEndLocationId)
            if (editDayViewModel.effectiveLocation.uri != todayEndLocationName?.locationUri) {
                val endTime = editDayViewModel.effectiveLocation.endTime
                // Only dayOfMonth is compared, not month or year.
                if (endTime != null && endTime.dayOfMonth == todayDateTime.dayOfMonth && (editDayViewModel.dayType !== LOCATION_1_ARRIVAL_TOMORROW && editDayViewModel.dayType !== LOCATION_2_ARRIVAL_TOMORROW)) {
                    return ValidationState.ERROR
                }
            }
        }
        return ValidationState.VALID
    }

    /**
     * Returns immediately and runs the upload on Dispatchers.IO. The modified list is wrapped as a
     * successful Resource. A null result, or one whose message consumeIfMatched handles, is not
     * posted to calendarLiveData.
     */
    fun saveDays(modifiedDaysList: List<Any>, deletedDaysList: List<Any>, workdayPref: WorkdayPref) {
        CoroutineScope(Dispatchers.IO).launch(CoroutineName("getCalendar_Co")) {
            val dayViewResource = calendarRepo.postCalendarToApi(Resource.success(modifiedDaysList), deletedDaysList, workdayPref)
            if (!consumeIfMatched(dayViewResource?.message) && dayViewResource != null) {
                calendarLiveData.postValue(dayViewResource)
            }
        }
    }
}
