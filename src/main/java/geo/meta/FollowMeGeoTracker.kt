/*
 * Manages a location-based autofill feature: it switches the feature on or off by writing config
 * rows through the location cache DAO, reports each toggle to analytics, checks the stored flag
 * and the platform location permission, and schedules or cancels a periodic WorkManager job.
 * aggregateLocations builds a DayLocationAggregator for an epoch and waits for its calendar job.
 * It then combines each day's summary, up to three locations and one activity into a DayInfoModel,
 * swapping location ids for active-location URIs. When no date is needed, disableFollowMe runs one
 * last aggregation before ending the config. Toggle work runs in fresh IO coroutine scopes that
 * nothing here cancels.
 */
package geo.meta

import app.analytics3.AnalyticsTracker
import app.analytics3.CalendarEvent
import app.analytics3.DateFormatter
import app.analytics3.DateUtils
import android.os.Build
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.bridaren.databaselayer.DatabaseProvider
import com.bridaren.followme.FollowMeWorker
import app.melrerio.DayInfoModel
import app.melrerio.LocationsSet
import events.EventTracker
import app.fm.FmConfigEntity
import app.tordatro.DayLocationAggregator
import app.location2.LocationCacheReader
import logging.Logger2
import tordatro.TordaTroHelper
import tordatro.TrackingState
import app.ui2.BaseActivity
import app.model.WorkdayPref
import java.util.Properties
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The activity serves as the context for the WorkManager and permission checks, and apiKey is
 * stored with the config row when the feature is enabled.
 */
class FollowMeGeoTracker(private val context: BaseActivity, private val apiKey: String) {

    companion object {
    }

    /**
     * Builds the aggregator with the same epoch rules as aggregateLocations but only asks hasData,
     * without running the calendar aggregation. With dateNeeded, the epoch is local midnight
     * expressed in UTC: at 14:30 in UTC+2 it becomes 00:00+02, which is 22:00 UTC on the previous
     * day.
     */
    fun aggregateLocationsBlocking(dateNeeded: Boolean): Boolean {
        val epoch = if (dateNeeded) {
            val dateLocal = DateUtils.instance.nowLocal()
            dateLocal.withTimeAtStartOfDay().toDateTime(DateTimeZone.UTC)
        } else {
            DateUtils.instance.nowUtc()
        }
        val aggregator = DayLocationAggregator(3, epoch, dateNeeded)
        return aggregator.hasData()
    }

    /**
     * Without dateNeeded, the launched coroutine suspends on a final aggregation before ending the
     * config, so the config is closed only after that run finishes or fails. aggregateLocations
     * logs its own errors instead of throwing them.
     */
    fun disableFollowMe(dateNeeded: Boolean, workdayPrefDbf: WorkdayPref) {
        CoroutineScope(Dispatchers.IO).launch {
            if (!dateNeeded) {
                aggregateLocations(false, workdayPrefDbf)
            }
            // The day index comes from the device's default-zone local time and is passed to the
            // DAO as a Float.
            val localDateTime = DateTime.now().toLocalDateTime()
            val dayIndex = DateFormatter.instance.daysSinceBase(localDateTime)
            val cacheDao = DatabaseProvider.INSTANCE.locationCacheDao
            cacheDao.endConfig(dayIndex.toFloat())

            val properties = Properties()
            EventTracker.logEvent("follow_toggeled_off", properties)
            AnalyticsTracker.instance.trackEvent(CalendarEvent.AUTOFILL_DISABLED, "")
            Logger2.info("TordaTro: Follow Me Disabled")
        }
    }

    /**
     * A SecurityException or any other exception from the save is logged and swallowed. The
     * "follow_toggeled_on" event is logged after the try block, so it fires even when saving
     * failed.
     */
    fun enableFollowMe() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val start = DateTime.now().toLocalDateTime()
                val dayIndex = DateFormatter.instance.daysSinceBase(start)
                val cacheDao = DatabaseProvider.INSTANCE.locationCacheDao
                cacheDao.save(dayIndex.toFloat(), apiKey)
                AnalyticsTracker.instance.trackEvent(CalendarEvent.AUTOFILL_MANUALLY_ENABLED, "")
                Logger2.info("TordaTro: Follow Me Enabled")
            } catch (ex: SecurityException) {
                Logger2.error("Could not start Follow me geo tracking: " + ex.message)
                Logger2.logException(ex)
            } catch (ex: Exception) {
                Logger2.error("Unexpected exception thrown when starting geo tracking: " + ex.message)
                Logger2.logException(ex)
            }
            val properties = Properties()
            EventTracker.logEvent("follow_toggeled_on", properties)
        }
    }

    /**
     * Only a stored flag of exactly 1 counts as enabled. The config is read synchronously on the
     * caller's thread.
     */
    fun isFollowMeEnabled(): Boolean {
        val cfg = getFollowMeConfig()
        return cfg.fmIsEnable == 1
    }

    /**
     * On Android 10 (Q) and later, only the BACKGROUND state passes. Below Q, the state must be
     * exactly FOREGROUND. When the config flag is off, no permission check is made and the result
     * is false.
     */
    fun hasLocationPermission(): Boolean {
        val cfg = getFollowMeConfig()
        if (cfg.fmIsEnable == 1) {
            val perm = TordaTroHelper.getAutofillState(context)
            Logger2.info("TordaTro: $perm Location Permission Available")
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                perm == TrackingState.BACKGROUND
            } else {
                perm == TrackingState.FOREGROUND
            }
        } else {
            Logger2.info("TordaTro: FollowMe disabled in FmConfig")
            return false
        }
    }

    /**
     * Returns the built day models paired with the aggregator's day ids. On a failure or a bad
     * location count, it returns whatever models were built so far with an empty id list.
     */
    suspend fun aggregateLocations(dateNeeded: Boolean, workdayPref: WorkdayPref): Pair<List<DayInfoModel>, List<Double>> {
        val dayInfoModels = mutableListOf<DayInfoModel>()
        val epoch = if (dateNeeded) {
            val dateLocal = DateUtils.instance.nowLocal()
            dateLocal.withTimeAtStartOfDay().toDateTime(DateTimeZone.UTC)
        } else {
            DateUtils.instance.nowUtc()
        }
        val aggregator = DayLocationAggregator(3, epoch, dateNeeded)
        try {
            val response = aggregator.aggregateCalendarData(workdayPref)
            // Waits for the aggregation job, because the getters below read its results.
            response.join()
            AnalyticsTracker.instance.trackEvent(CalendarEvent.LOCATIONS_AGGREGATION_SAVING_CALENDAR_DB, "")
            val dailyEntries = aggregator.getDaySummaries().sortedBy { it.dayId }
            val locationEntries = aggregator.getLocations().sortedBy { it.dayId }
            val activities = aggregator.getDayActivities().sortedBy { it.dayId }

            if (dailyEntries.isNotEmpty()) {
                // The loop covers every integer day between the first and last summary ids, so ids
                // 100.0 and 102.0 walk through 100, 101 and 102. Each of these days needs both a
                // summary and an activity, otherwise the !! below throws and the catch returns the
                // days built before it.
                val startIndex = dailyEntries.first().dayId.toInt()
                val endIndex = dailyEntries.last().dayId.toInt()
                if (startIndex <= endIndex) {
                    for (index in startIndex..endIndex) {
                        // filter items for our day and create one day info model for the day
                        val dailyEntryFiltered = dailyEntries.find { it.dayId == index.toDouble() }
                        val locationEntriesFiltered = locationEntries.filter { it.dayId == index.toDouble() }
                        val activityFiltered = activities.find { it.dayId == index.toDouble() }

                        val locationSet = LocationsSet()
                        // Zero locations, or more than three, for any day ends the whole
                        // aggregation early.
                        when (locationEntriesFiltered.count()) {
                            1 -> locationSet.first = locationEntriesFiltered[0]
                            2 -> {
                                locationSet.first = locationEntriesFiltered[0]
                                locationSet.second = locationEntriesFiltered[1]
                            }
                            3 -> {
                                locationSet.first = locationEntriesFiltered[0]
                                locationSet.second = locationEntriesFiltered[1]
                                locationSet.third = locationEntriesFiltered[2]
                            }
                            else -> { // error: bad location set data
                                return Pair(dayInfoModels, ArrayList())
                            }
                        }
                        val dayInfoModel = DayInfoModel(dailyEntryFiltered!!, locationSet, activityFiltered!!, null)
                        // Mutates the model's location ids in place before it is added.
                        reconcileEntries(dayInfoModel)

                        dayInfoModels.add(dayInfoModel)
                    }
                }
            }
        } catch (ex: Exception) {
            // Rethrows cancellation so that coroutine cancellation still propagates instead of
            // being logged as an error.
            if (ex is CancellationException) throw ex
            Logger2.error("Unexpected exception thrown when aggregating geo tracking: " + ex.message)
            Logger2.logException(ex)
            return Pair(dayInfoModels, ArrayList())
        }
        // Day ids are read only when aggregation succeeded above.
        val dayIds = aggregator.getDayIds()
        return Pair(dayInfoModels, dayIds)
    }

    // replace each location's id with the uri of the matching active location, if there is one
    private suspend fun reconcileEntries(dayInfo: DayInfoModel) {
        // The active-location list is reread on the Default dispatcher for every day model, and
        // this suspends until it is available.
        val activeLocations = CoroutineScope(Dispatchers.Default).async {
            LocationCacheReader.INSTANCE.activeLocations
        }.await()
        activeLocations.find { it.locationId == dayInfo.locations.first.locationId }?.locationUri?.let {
            dayInfo.locations.first.locationId = it
        }
        activeLocations.find { it.locationId == dayInfo.locations.second?.locationId }?.locationUri?.let {
            dayInfo.locations.second?.locationId = it
        }
        activeLocations.find { it.locationId == dayInfo.locations.third?.locationId }?.locationUri?.let {
            dayInfo.locations.third?.locationId = it
        }
    }

    /**
     * Runs hourly after a one-minute initial delay. Because of KEEP, an already enqueued job with
     * the same unique name stays in place and this request is dropped, so repeated calls do not
     * reset the schedule.
     */
    fun startWorker() {
        val worker = PeriodicWorkRequestBuilder<FollowMeWorker>(60, TimeUnit.MINUTES)
                .setInitialDelay(1, TimeUnit.MINUTES)
                .addTag("FollowMeWorker")
                .build()
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("FollowMeWorker", ExistingPeriodicWorkPolicy.KEEP, worker)
        Logger2.info("TordaTro: Follow Me Worker Started")
    }

    fun stopWorker() {
        Logger2.info("TordaTro: Follow Me Worker Stopped")
        // Cancels by the tag set in startWorker, which covers every job carrying that tag.
        WorkManager.getInstance(context)
                .cancelAllWorkByTag("FollowMeWorker")
    }

    private fun getFollowMeConfig(): FmConfigEntity {
        // A synchronous DAO read, shared by isFollowMeEnabled and hasLocationPermission.
        val cacheDao = DatabaseProvider.INSTANCE.locationCacheDao
        return cacheDao.getConfig()
    }
}
