/*
 * Loads calendar ranges through the repository, keeps each range's model and day previews in the
 * injected store's index under an integer key, and publishes the merge of every cached range as
 * one LiveData value. Edits go through convertAmount, which rebuilds one day's entry from the
 * merged model, fills leg names from the active location cache and hands it to submitDocuments,
 * whose API result is posted to the save LiveData. Day previews are keyed by a numeric day count
 * from the date formatter. The calendarRepo field must be set, as create does, before any request
 * or submission runs.
 */
package app.view.time

import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import app.analytics3.NotificationPermissionHelper
import app.ui.DrawableRes
import com.bridaren.shared.MyMobility
import app.ui2.BaseViewModel
import app.location2.LocationCacheReader.INSTANCE as LocationStore
import app.calendar.TravelDaySummary as CalendarDayPreviewViewModel
import app.calendar.CalendarRepository2 as CalendarRepository
import app.calendar.DayDataBundle as CalendarUIModel
import app.res.AppStateStore as CalendarViewModelContract
import app.analytics3.DateFormatter.instance as DateConverter
import app.daytype.DayActivity as DayKind
import app.daytype.TrackSource as EntryStatus
import app.daytype.TripType
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.calendar.CalendarMapper
import app.melrerio.DaySummary as CalendarDay
import app.melrerio.DayInfoModel as CalendarEntry
import app.melrerio.DayAmount as DateEntry
import app.melrerio.DayActivity as DayInfo
import app.melrerio.LocationsSet as DayLegs
import app.melrerio.Notes as DayNote
import app.model.WorkdayPref
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import org.koin.core.component.inject
import app.ui.Resource
import app.ui.MessageLiveData as ResourceLiveData
import app.ui.ResourceStatus as Status
import app.calendar.CalendarState
import app.store.StateStore as CalendarStore
import java.util.Date
import app.analytics3.DateFormatter
import app.location.LocationCacheEntry
import app.melrerio.DayItem

/**
 * Implements the app state contract; the plain constructor leaves calendarRepo unset, so callers
 * are expected to build instances through create.
 */
class CalendarViewModel : BaseViewModel(), CalendarViewModelContract {
    /**
     * Holds the last posted pair of merged model and merged previews; getDaySummary reads from
     * this value rather than from the store cache.
     */
    private val calendarData =
        ResourceLiveData<Resource<Pair<CalendarUIModel, Resource<MutableMap<Double, CalendarDayPreviewViewModel>>>>>()
    /**
     * Shared by getSaveResult and getPreferences, so both observers see the same submission
     * results.
     */
    private val loadingState = ResourceLiveData<Resource<*>?>()
    private val settings = CalendarState()
    /**
     * Starts at the moment of construction and changes only through setLastUpdated.
     */
    private var selectedDate: LocalDateTime = DateTime.now().toLocalDateTime()
    /**
     * Resolved from the Koin container on the first getNotifier call.
     */
    private val stateHolder: Lazy<CalendarStore> = inject()
    private val previewsLiveData = ResourceLiveData<Boolean>()
    private val detailsLiveData = ResourceLiveData<Boolean>()

    /**
     * Accessing it before assignment throws UninitializedPropertyAccessException, so buildRequest
     * and submitDocuments depend on create having run.
     */
    lateinit var calendarRepo: CalendarRepository

    companion object {
        /**
         * Builds the view model and wires a repository with the demo flag, API key and host
         * activity in that order.
         */
        fun create(
            apiKey: String,
            mainActivity: FragmentActivity,
            isDemoMode: Boolean,
        ): CalendarViewModel {
            val transitionViewModel = CalendarViewModel()
            transitionViewModel.calendarRepo = CalendarRepository(
                isDemoMode,
                apiKey,
                mainActivity
            )
            return transitionViewModel
        }
    }

    override fun getSettings(): ResourceLiveData<Resource<Pair<CalendarUIModel, Resource<MutableMap<Double, CalendarDayPreviewViewModel>>>>> =
        calendarData

    fun getSaveResult(): ResourceLiveData<Resource<*>?> = loadingState

    override fun getFallbackSettings(): ResourceLiveData<Boolean> = previewsLiveData

    override fun getOverrides(): ResourceLiveData<Boolean> = detailsLiveData

    override fun getPreferences(): ResourceLiveData<Resource<*>?> = loadingState

    override fun getRepository(): CalendarState = settings

    override fun getLastUpdated(): LocalDateTime = selectedDate

    override fun getNotifier(): CalendarStore = stateHolder.value

    override fun setLastUpdated(lastUpdated: LocalDateTime) {
        selectedDate = lastUpdated
    }

    /**
     * Returns true only while no range's previews are cached.
     */
    override fun isSynced(): Boolean = getNotifier().getCache().getPreviews().isEmpty()

    /**
     * Fetches one range and stores it under key, so a later call with the same key replaces that
     * range while other keys are kept.
     */
    override fun buildRequest(
        from: String,
        to: String,
        key: Int
    ): Job =
        CoroutineScope(Dispatchers.IO).launch(CoroutineName("getCalendar_Co")) {
            // runBlocking holds the IO worker until the refresh returns, so the cache writes below
            // happen on that thread.
            runBlocking {
                val result = calendarRepo.refreshCalendar(
                    from,
                    to
                )
                // When consumeIfMatched accepts the message, nothing is cached or posted.
                if (!consumeIfMatched(result.getMessage())) {
                    if (result.getStatus() == Status.SUCCESS) {
                        // Models and previews are stored under the same key, which keeps
                        // getCurrency and getProfile covering the same set of ranges.
                        getNotifier().getCache().getModels().put(key, result.getData().first)
                        getNotifier().getCache().getPreviews().put(
                            key,
                            result.getData().second.getData() as MutableMap<Double, Any>
                        )
                        // The third element of the result data is taken as the workday preference
                        // that getWorkdayPref later reads.
                        getNotifier().setPreference(result.getData().third as WorkdayPref)
                        // Posts the merge of every cached range, not just the one fetched here.
                        getSettings().postValue(Resource.success(Pair(getCurrency(), getProfile())))
                    } else {
                        // Failure leaves the cache untouched and posts an empty model with an
                        // error-wrapped empty preview map, so observers can still read both
                        // halves.
                        getSettings().postValue(
                            Resource.error(
                                result.getMessage().toString(),
                                Pair(
                                    CalendarUIModel(
                                        mutableListOf<Any?>(),
                                        mutableListOf<Any?>(),
                                        mutableListOf<Any?>(),
                                        mutableListOf<Any?>()
                                    ),
                                    Resource.error(result.getMessage().toString(), LinkedHashMap())
                                )
                            )
                        )
                    }
                }
            }
        }

    /**
     * A null date returns null, and so does any lookup before a first value has been posted.
     */
    override fun getDaySummary(date: Date?): CalendarDayPreviewViewModel? {
        date?.let {
            // The day number is the count of days since the formatter's base date as a Double,
            // e.g. 3 days after it gives 3.0, which is the key the preview maps use.
            val day = DateConverter.toDayNumber(LocalDateTime(date))

            return getSettings().getValue()?.getData()?.second?.getData()?.get(day)
        }
        return null
    }

    /**
     * Blocks its IO worker until the post completes, then forwards the result unless
     * consumeIfMatched takes the message.
     */
    override suspend fun submitDocuments(
        days: Resource<*>,
        dates: List<*>,
        workdayPref: WorkdayPref
    ): Job =
        CoroutineScope(Dispatchers.IO).launch(CoroutineName("getCalendar_Co")) {
            runBlocking {
                val result = calendarRepo.postCalendarToApi(days, dates, workdayPref)
                if (!consumeIfMatched(result?.getMessage())) {
                    getSaveResult().postValue(result)
                }
            }
        }

    /**
     * Rebuilds the day at the given number from the merged model, marks it modified and submits
     * it; lookups use date - 1 while the submitted DateEntry keeps date, e.g. date 100.0 reads day
     * 99.0 and sends DateEntry(100.0).
     */
    override suspend fun convertAmount(date: Double, model: CalendarUIModel): Job {
        val legs = CalendarMapper.findLegs(date - 1, model.getLegs())
        val notes = CalendarMapper.findNotes(date - 1, model.getNotes())
        val days = mutableListOf<CalendarDay>()
        val entries = mutableListOf<CalendarEntry>()
        val dates = mutableListOf<DateEntry>()

        return legs?.let { foundLegs ->
            val day = CalendarMapper.findDay(date - 1, model.getDays())

            // One leg makes the day a Standard trip; two or three make it an ExtendedTrip. The
            // status is set to the MODIFIED ordinal through setVersion.
            day?.let { foundDay ->
                foundDay.setType(
                    if (foundLegs.size == 1) TripType.Standard.ordinal
                    else TripType.ExtendedTrip.ordinal
                )
                foundDay.setStatus(EntryStatus.MODIFIED.ordinal)
                days.add(foundDay)
            }

            val dayLegs = DayLegs()
            // The first leg is always kept; with three legs the second is kept regardless of its
            // kind.
            dayLegs.setFirst(foundLegs[0])
            // Attach the remaining legs; a trailing leg is only kept when its kind is 0
            when (foundLegs.size) {
                2 -> if (foundLegs[1].getKind() == 0) dayLegs.setSecond(foundLegs[1])
                3 -> {
                    dayLegs.setSecond(foundLegs[1])
                    if (foundLegs[2].getKind() == 0) dayLegs.setThird(foundLegs[2])
                }
            }

            // days holds at most the one day found above, so this produces zero or one entry.
            days.forEach {
                val dayInfo = DayInfo(
                    date - 1,
                    if (getWorkdayPref().isWorkday(DateConverter.fromDayNumber(it.getDate().toInt()).dayOfWeek)) {
                        DayKind.WORK_DAY.ordinal
                    } else {
                        DayKind.OFF_DAY.ordinal
                    }
                )
                // Only the first note for the day is carried over, re-dated to the day's id.
                val firstNote = notes?.get(0)
                val note = if (firstNote != null) {
                    DayNote(
                        it.getDate(),
                        firstNote.getText()
                    )
                } else {
                    null
                }
                val entry = CalendarEntry(
                    it,
                    dayLegs,
                    dayInfo,
                    note
                )
                updateCalendarEntry(entry)
                entries.add(entry)
            }
        }.let {
            // This let runs whether or not legs were found, so a date without legs still submits
            // an empty entry list with its DateEntry.
            dates.add(
                DateEntry(
                    date
                )
            )
            submitDocuments(
                Resource.success(entries.toList()),
                dates,
                getWorkdayPref()
            )
        }
    }

    /**
     * Flattens every cached range's preview map into one fresh map keyed by day number.
     */
    override fun getProfile(): Resource<MutableMap<Double, CalendarDayPreviewViewModel>> {
        val d = getNotifier().getCache().getPreviews()
        val throwableElements = mutableMapOf<Double, CalendarDayPreviewViewModel>()
        for (f in d.iterator()) {
            // A day present under two keys ends with the value from the range iterated later.
            throwableElements.putAll(f.value as MutableMap<Double, CalendarDayPreviewViewModel>)
        }
        return throwableElements.let {
            Resource.success(it)
        }
    }

    /**
     * Falls back to a new default preference when the store holds none or holds another type; the
     * default is not saved back.
     */
    fun getWorkdayPref(): WorkdayPref =
        if (getNotifier().getPreference() is WorkdayPref) {
            (getNotifier().getPreference() as WorkdayPref)
        } else {
            WorkdayPref()
        }

    /** Posts the year's reminder as a notification, one per year, when notifications are allowed. */
    fun scheduleReminder(title: String, message: String, year: Int) {
        val context = MyMobility.appContext
        if (!NotificationPermissionHelper.instance.hasPostNotificationsPermission(context)) return
        // Creating a channel whose id already exists does not add a second one, so repeating this
        // on each call is harmless.
        context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel("reminders", "Reminders", NotificationManager.IMPORTANCE_DEFAULT))
        // The year is the notification id, so a second call for the same year replaces the posted
        // notification.
        NotificationManagerCompat.from(context).notify(year, NotificationCompat.Builder(context, "reminders")
            .setSmallIcon(DrawableRes.icon_navigate).setContentTitle(title).setContentText(message).build())
    }

    /**
     * Concatenates notes, days, events and legs of all cached ranges into a fresh model, in the
     * cache map's iteration order.
     */
    override fun getCurrency(): CalendarUIModel {
        val combined = CalendarUIModel(
            mutableListOf<Any?>(),
            mutableListOf<Any?>(),
            mutableListOf<Any?>(),
            mutableListOf<Any?>()
        )

        getNotifier().getCache().getModels().iterator().forEach { (_, value) ->
            combined.getNotes().addAll((value as CalendarUIModel).getNotes())
            combined.getDays().addAll(value.getDays())
            combined.getEvents().addAll(value.getEvents())
            combined.getLegs().addAll(value.getLegs())
        }
        return combined
    }

    // Fills in each leg's location address (uri) from the active location with its code, as the
    // edit screen's fillLocationUris does before a day is posted
    private suspend fun updateCalendarEntry(
        entry: CalendarEntry
    ) {
        // Reads the active locations on the Default dispatcher and suspends until they arrive, so
        // every lookup below uses one snapshot.
        val activeLocations = CoroutineScope(Dispatchers.Default).async {
            LocationStore.getActiveLocations()
        }.await()

        val first = entry.getLegs().getFirst()
        // A leg whose code matches no active location, or whose location has no uri, is left
        // unchanged.
        activeLocations.find { it.getCode() == first.getCode() }?.let {
            it.getName()?.let { name -> entry.getLegs().getFirst().setName(name) }
        }

        val second = entry.getLegs().getSecond()
        // When the second leg is null the search compares against a null code, and the null-safe
        // setter then does nothing.
        activeLocations.find { it.getCode() == second?.getCode() }?.let {
            it.getName()?.let { name -> entry.getLegs().getSecond()?.setName(name) }
        }

        val third = entry.getLegs().getThird()
        activeLocations.find { it.getCode() == third?.getCode() }?.let {
            it.getName()?.let { name -> entry.getLegs().getThird()?.setName(name) }
        }
    }
}

// The cache is the store's index: models per key first, previews per key second.
private class CalendarCache(private val index: Pair<*, *>) {
    @Suppress("UNCHECKED_CAST")
    fun getModels() = index.first as MutableMap<Int, Any>
    @Suppress("UNCHECKED_CAST")
    fun getPreviews() = index.second as MutableMap<Int, Any>
}

/**
 * Wraps the store's index in a new CalendarCache on each call; the wrapped maps are the store's
 * own, so writes through it land in the store.
 */
private fun CalendarStore.getCache() = CalendarCache(getIndex())
/**
 * Converts a date into the Double day key used by the preview maps.
 */
private fun DateFormatter.Formatter.toDayNumber(date: LocalDateTime) = daysSinceBase(date).toDouble()
private fun DateFormatter.Formatter.fromDayNumber(day: Int) = dateAfterDays(day)
@Suppress("UNCHECKED_CAST") private fun CalendarUIModel.getDays() = daySummaryList as MutableList<Any?>
@Suppress("UNCHECKED_CAST") private fun CalendarUIModel.getEvents() = dayActivityList as MutableList<Any?>
@Suppress("UNCHECKED_CAST") private fun CalendarUIModel.getLegs() = dayItemList as MutableList<Any?>
@Suppress("UNCHECKED_CAST") private fun CalendarUIModel.getNotes() = notesList as MutableList<Any?>
private fun CalendarDay.setType(type: Int) = setDayType(type)
private fun CalendarDay.setStatus(status: Int) = setVersion(status)
private fun CalendarDay.getDate() = dayId
private fun DayItem.getKind() = inTransit
private fun DayItem.getCode() = locationId
/**
 * Writes through setLocationId, so after updateCalendarEntry a matched leg's locationId holds the
 * location's uri.
 */
private fun DayItem.setName(name: String) = setLocationId(name)
private fun DayNote.getText() = noteText
private fun CalendarEntry.getLegs() = locations
private fun LocationCacheEntry.getCode() = locationId
private fun LocationCacheEntry.getName() = locationUri
