/*
 * Drives an edit screen for a travel period. initZalbeLix builds a ZalbeLixVm from the day before
 * the chosen date and publishes it through zalbeLixLiveData. The set* methods then change that
 * same object and publish it again. recalculateZalbeLixDays validates the VM and, on success with
 * both dates set, collects the adjusted neighbouring days and the generated travel days, swaps
 * their location ids for cached URIs, and hands them to postModifiedDays, which publishes the
 * repository result on calendarDaysLiveData. Work runs in coroutine scopes created for each call,
 * so initZalbeLix must have assigned zalbeLixVm before any setter or recalculation runs.
 */
package com.bridaren.mycalendar.CalendarDetail.ZalbeLix

import android.text.format.DateFormat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.calendar.CalendarRepository2 as CalendarRepository
import app.calendar.DayDataBundle
import calendarinfo.DayInfoProvider
import com.bridaren.shared.MyMobility
import app.analytics3.DateFormatter
import app.daytype.DayActivity
import app.melrerio.DayInfoModel
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.location.LocationCacheEntry
import app.location2.LocationCacheReader.INSTANCE as LocationCacheReader
import app.model.WorkdayPref
import org.joda.time.LocalDateTime
import app.ui.Resource
import app.ui.ResourceStatus
import zalbelix.validation.ZalbeLixVm
import zalbelix.validation.ZalbelixValidationEnum
import zalbelix.validation.ZalbelixValidator.INSTANCE as ZalbelixValidator
import zalbelix.validation.TravelDayGenerator.INSTANCE as TravelDayGenerator

class ZalbeLixViewModel : EditDayViewModel() {

    /**
     * Accessing this before initZalbeLix has assigned it throws, so the setters below depend on
     * that call having finished.
     */
    lateinit var zalbeLixVm: ZalbeLixVm
    /**
     * Every post wraps the same zalbeLixVm instance in a new Resource, so observers receive the
     * mutated object each time.
     */
    val zalbeLixLiveData = MutableLiveData<Resource<ZalbeLixVm>>()
    /**
     * Receives the repository response from postModifiedDays, unless consumeIfMatched claims its
     * message.
     */
    val calendarDaysLiveData = MutableLiveData<Resource<*>>()

    /**
     * Rewrites up to three location slots of dayModel in place. A slot whose locationId matches an
     * active cache entry's locationId takes that entry's locationUri, and other slots stay
     * unchanged. Example: a first slot with id "A" and a cache entry with id "A" and uri "u" ends
     * with id "u".
     */
    private suspend fun updateArrivalDays(dayModel: DayInfoModel) {
        /* ToDo: Possibly use sync() instead of 'await' for data job because
         * it is already on background thread, it can just be synchronous? */
        val deferredJobLocations = CoroutineScope(Dispatchers.IO).async {
            LocationCacheReader.getActiveLocations()
        }
        val locations: ArrayList<LocationCacheEntry> = deferredJobLocations.await()
        // The first slot is read without a null check, while the second and third are optional and
        // skipped when absent.
        val firstLocationEntry = locations.firstOrNull { it.locationId == dayModel.locations.first.locationId }
        firstLocationEntry?.locationUri?.let {
            dayModel.locations.first.locationId = it
        }
        val secondLocationEntry = locations.firstOrNull { it.locationId == dayModel.locations.second?.locationId }
        secondLocationEntry?.locationUri?.let {
            dayModel.locations.second?.locationId = it
        }
        val thirdLocationEntry = locations.firstOrNull { it.locationId == dayModel.locations.third?.locationId }
        thirdLocationEntry?.locationUri?.let {
            dayModel.locations.third?.locationId = it
        }
    }

    /**
     * Falls back to the given id when no active entry has that id or its URI is null, so the
     * result is never null.
     */
    private suspend fun resolveCountryUri(countrySelected: String): String {
        val deferredJobLocations = CoroutineScope(Dispatchers.IO).async {
            LocationCacheReader.getActiveLocations()
        }
        val locations: ArrayList<LocationCacheEntry> = deferredJobLocations.await()
        val locationEntry = locations.firstOrNull { it.locationId == countrySelected }
        return locationEntry?.locationUri ?: countrySelected
    }

    /**
     * Uses the inherited dependency state only when it is a WorkdayPref; any other state yields a
     * freshly constructed default.
     */
    private fun getWorkdayPref():WorkdayPref{
        return if( dependency.state is WorkdayPref ) dependency.state as WorkdayPref
        else WorkdayPref()
    }

    companion object Factory {
        /**
         * The provider is scoped to mainActivity, so repeated calls for the same activity return
         * the same instance, and both repositories are reassigned on each call.
         */
        fun create(repositoryFlag: Boolean, apiKey: String, mainActivity: FragmentActivity): ZalbeLixViewModel {
            // Creates ZalbeLixViewModel using the view model provider.
            val viewModel = ViewModelProvider(mainActivity).get(ZalbeLixViewModel::class.java)
            viewModel.editDayViewRepository = DayInfoProvider()
            viewModel.calendarRepo = CalendarRepository(repositoryFlag, apiKey, mainActivity)
            return viewModel
        }
    }

    /**
     * Acts only when the chosen travel location is non-null, differs from todayEntry's first
     * location, and endTravel is set. It then loads the day two days after endTravel and clears
     * that day's first arrival time. Example: endTravel at day 100 loads day 102. Returns null
     * when any condition fails or the load does not succeed.
     */
    private suspend fun persistZalbeLixDays(): DayInfoModel? {
        var yesterdayEntry:DayInfoModel?=null
        // CASE: Calc as per zalbelix becomes different than 'calc as per database'
        if (zalbeLixVm.travelLocation?.locationId != todayEntry?.locations?.first?.locationId) {
            // Run this job on IO
            if (zalbeLixVm?.travelLocation?.locationId != null) {
                // withContext suspends the caller until the load finishes, so the returned value
                // reflects the load.
                withContext(Dispatchers.IO + CoroutineName("speed_persist_delete_dayAfter_and_2DayAfterArrivalTimeIfNeeded")) {
                    zalbeLixVm.endTravel?.let {
                        val daysSince = DateFormatter.instance.daysSinceBase(it).toDouble()
                        /* ToDo: Cleanup - use only one viewModel pattern on this 'fragment root' and
                         *  remove all calls to deferredJob.await().  */
                        val deferredJob = editDayViewRepository.getDayInfo(daysSince + 1 + 1,
                                DayDataBundle(ArrayList<Any>(), ArrayList<Any>(), ArrayList<Any>(), ArrayList<Any>()))
                        if (deferredJob.status == ResourceStatus.SUCCESS) {
                            // get arrival day after
                            yesterdayEntry = deferredJob.data as DayInfoModel
                            yesterdayEntry!!.locations.first.arrivalTime = null
                        }
                    }
                }
            }
        }
        return yesterdayEntry
    }

    /**
     * Returns at once, and zalbeLixVm is assigned later on an IO thread. Observers learn of it
     * only through zalbeLixLiveData. Example: a passedDateTime at day 500 loads day 499.
     */
    fun initZalbeLix(passedDateTime: LocalDateTime, dayBundle: DayDataBundle?) {
        // compute arrivalDay, beganDay passed
        val chosenDay = DateFormatter.instance.daysSinceBase(passedDateTime).toDouble()
        // computeOtherDays on another thread
        CoroutineScope(Dispatchers.IO).launch(CoroutineName("speed_fill_init")) {
                // get the day before the chosen day, otherwise an empty bundle
                loadOtherDayEntry(chosenDay - 1, dayBundle?:DayDataBundle(ArrayList<Any>(), ArrayList<Any>(), ArrayList<Any>(), ArrayList<Any>()))
                // These values are read after loadOtherDayEntry returns, so they hold whatever
                // that call left in the inherited fields.
                val locationEntryBeganDay = otherDayPlace
                val otherDayDayInfo = otherDayEntry
                var extendedTrip = false
                if (otherDayDayInfo != null) {
                    // A previous day with exactly three locations marks the new period as an
                    // extended trip.
                    extendedTrip = otherDayDayInfo.locations.countLocations() == 3
                }
                /** Init VM object */
                val twentyFourHourClock = DateFormat.is24HourFormat(MyMobility.appContext)
                // Only the start time, the clock format, the previous day's place and the extended
                // flag come from data; the end, the travel location and the day type start out
                // empty.
                zalbeLixVm = ZalbeLixVm(locationEntryBeganDay, twentyFourHourClock, passedDateTime, null, null, false, extendedTrip, null, false, 0, false, false)
                // postValue is used because this code runs off the main thread.
                zalbeLixLiveData.postValue(Resource.success(zalbeLixVm))
        }
    }

    /**
     * Compares the given URI with the previous day's place. If they differ and that day was
     * loaded, the VM is marked in transit and as a yesterday case. Otherwise both flags are
     * cleared, and a previous day whose primary location has inTransit equal to 1 is passed to
     * updateYesterdayEntry.
     */
    protected fun onBeganDayLocationChanged(beganDayLocationUri: String) {
        // NOTE: the livedata has same reference and so treated as nonupdated
        // User not setting TODAY as 'began day'
        if (beganDayLocationUri != otherDayPlace?.locationUri && otherDayEntry != null) {
            // These flags change the object that observers already hold; the callers post the VM
            // afterwards.
            zalbeLixVm.setInTransit(true)
            zalbeLixVm.setYesterdayFlag(true)
            setYesterdayExtendedTrip(otherDayEntry)
        } else {
            zalbeLixVm.setInTransit(false)
            zalbeLixVm.setYesterdayFlag(false)
            otherDayEntry?.let {
                if (it.primaryLocation != null && (it.primaryLocation?.inTransit ?: 0) == 1) {
                    updateYesterdayEntry(it)
                }
            }
        }
    }

    /**
     * Returns the validator's result whatever it is. Days are built and posted only on SUCCESS
     * with both beganTravel and endTravel set, and beganTravel must already be non-null on entry.
     */
    suspend fun recalculateZalbeLixDays(): ZalbelixValidationEnum? {
        val dateFormatter = DateFormatter.instance
        dateFormatter.daysSinceBase(zalbeLixVm.beganTravel!!)
        // Falls back to the previous day loaded by initZalbeLix or setTravelStartDate.
        if (yesterdayEntry == null) yesterdayEntry = otherDayEntry
        // Perform validation
        val validationEnum = ZalbelixValidator.validate(zalbeLixVm, yesterdayEntry)

        // Note: Validation just send the data in ZalbeLix VM and the unwrapping happens here
        val beganDay = zalbeLixVm.beganTravel?.let { dateFormatter.daysSinceBase(it) }
        val endDay = zalbeLixVm.endTravel?.let { dateFormatter.daysSinceBase(it) }

        // CASE: Everything good with validation?
        if (validationEnum === ZalbelixValidationEnum.SUCCESS) {
            if (beganDay != null) {
                if (endDay != null) {
                    // List order is the adjusted yesterday entry, then the day after the period,
                    // then the generated travel days.
                    val modifiedDaysList:ArrayList<DayInfoModel?> = ArrayList()
                    // Load yesterday.. fixup arrival time and arrivalDay exists
                    val modifiedYesterdayEntry = findYesterdayEntry()
                    /* ToDo: Simplify there will be zero or one days to fix up only */
                    val todayDate = persistZalbeLixDays()
                    // Each adjusted day has its location ids replaced with URIs before it is
                    // added.
                    if (modifiedYesterdayEntry != null) {
                        updateArrivalDays(modifiedYesterdayEntry)
                        modifiedDaysList.add(modifiedYesterdayEntry)
                    }
                    if (todayDate != null) {
                        updateArrivalDays(todayDate)
                        modifiedDaysList!!.add(todayDate)
                    }
                    // use the country URI not the raw locations.id
                    val countrySelected:String = zalbeLixVm.travelLocation!!.locationId

                    // A selected id with no active cache entry reaches the generator unchanged.
                    val travelLocationUri = resolveCountryUri(countrySelected)

                    val travelDayGeneratorDays = TravelDayGenerator.getDays(travelLocationUri!!, beganDay.toDouble(), endDay.toDouble(), zalbeLixVm.dayType,
                            zalbeLixVm.isYesterdayInTransit, zalbeLixVm.lastDepartureTime, zalbeLixVm.dayId, getWorkdayPref())
                    modifiedDaysList.addAll(travelDayGeneratorDays as List<DayInfoModel?>)
                    // Posting happens asynchronously, so the validation result is returned without
                    // waiting for it.
                    postModifiedDays(modifiedDaysList)
                }
            }
        }
        return validationEnum
    }

    /**
     * Sends the days wrapped as a success Resource, together with an empty list of final calendar
     * days.
     */
    fun postModifiedDays(modifiedDaysList: List<DayInfoModel?>) {
        // Delegate the insert to calendarRepo
        CoroutineScope(Dispatchers.Main).launch(CoroutineName("getCalendar_Co")) {
                val daysToPost = Resource.success(modifiedDaysList)
                val finalCalendarDays = emptyList<DayInfoModel>()
                val workdayPref = getWorkdayPref()
                val deferredJob = calendarRepo.postCalendarToApi(daysToPost, finalCalendarDays, workdayPref)
                // A null response, or one whose message consumeIfMatched accepts, is not
                // published.
                if(!consumeIfMatched(deferredJob?.message) && deferredJob != null) {
                    calendarDaysLiveData.postValue(deferredJob)
                }
            }
    }

    /**
     * The value is stored as lastDepartureTime, which recalculateZalbeLixDays passes to the day
     * generator.
     */
    fun setArrivalTime(arrivalTime: LocalDateTime) {
        zalbeLixVm.lastDepartureTime = arrivalTime
        zalbeLixLiveData.postValue(Resource.success(zalbeLixVm))
    }

    /**
     * The selected entry's URI sets the transit and yesterday flags before the VM is published
     * again.
     */
    fun setSelectedCountry(selectedCountry: LocationCacheEntry) {
        zalbeLixVm.travelLocation = selectedCountry
        onBeganDayLocationChanged(selectedCountry.locationUri)
        zalbeLixLiveData.postValue(Resource.success(zalbeLixVm))
    }

    /**
     * When clear is set, activityEnum is ignored and the day type is removed.
     */
    fun setActivity(activityEnum: DayActivity, clear:Boolean) {
        if (clear) {
            zalbeLixVm.dayType = null
        } else {
            zalbeLixVm.dayType = activityEnum
        }
        zalbeLixLiveData.postValue(Resource.success(zalbeLixVm))
    }

    /**
     * Loads the day after the new end date through loadTodayEntry, stores the end date, and
     * publishes the VM again. Example: an end date at day 300 loads day 301.
     */
    fun setTravelEndDate(travelEndDate: LocalDateTime) {
        val daysSinceBase = DateFormatter.instance.daysSinceBase(travelEndDate).toDouble()
        CoroutineScope(Dispatchers.IO).launch(CoroutineName("get_new_zalbelix_end_date")) {
                // runBlocking inside the IO coroutine keeps the load, the assignment and the post
                // in order on that thread.
                runBlocking {
                    loadTodayEntry(daysSinceBase + 1, DayDataBundle(ArrayList<Any>(), ArrayList<Any>(), ArrayList<Any>(), ArrayList<Any>()))
                    zalbeLixVm.endTravel = travelEndDate
                    zalbeLixLiveData.postValue(Resource.success(zalbeLixVm))
                }
            }
    }

    /**
     * Loads the day before the new start date as the previous day and stores the start date. It
     * then checks the transit flags again against the selected travel location.
     */
    fun setTravelStartDate(travelStartDate: LocalDateTime) {
        val daysSinceBase = DateFormatter.instance.daysSinceBase(travelStartDate).toDouble()
        CoroutineScope(Dispatchers.IO).launch(CoroutineName("get_new_zalbelix_began_date")) {
                runBlocking {
                    loadOtherDayEntry(daysSinceBase - 1, DayDataBundle(ArrayList<Any>(), ArrayList<Any>(), ArrayList<Any>(), ArrayList<Any>()))
                    zalbeLixVm.beganTravel = travelStartDate
                    // When no travel location is chosen, the literal "NEVER_CHANGED" is compared
                    // with the previous day's place instead.
                    val yesterdayCountryUri = zalbeLixVm.travelLocation?.locationUri ?: "NEVER_CHANGED"
                    onBeganDayLocationChanged(yesterdayCountryUri)

                    zalbeLixLiveData.postValue(Resource.success(zalbeLixVm))
                }
            }
    }
}
