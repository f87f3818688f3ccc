/*
 * Declares what a screen-level state holder exposes: observable message live data for settings,
 * overrides and preferences, day summaries and currency data, the repository and notifier, a
 * last-updated time, and two operations in Kotlin suspend form.
 */
package app.res;

import app.calendar.DayDataBundle;
import app.calendar.TravelDaySummary;
import app.model.WorkdayPref;
import app.repository.Repository;
import app.store.StateStore;
import app.ui.MessageLiveData;
import app.ui.Resource;

import kotlinx.coroutines.Job;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import org.joda.time.LocalDateTime;

public interface AppStateStore {

    MessageLiveData<Boolean> getFallbackSettings();

    /**
     * The Continuation parameter and Object return are the Java view of a Kotlin suspend function;
     * the result may be the coroutine suspension marker rather than a value.
     */
    Object convertAmount(double d, DayDataBundle dayDataBundle, Continuation continuation);

    DayDataBundle getCurrency();

    TravelDaySummary getDaySummary(Date date);

    Repository getRepository();

    LocalDateTime getLastUpdated();

    MessageLiveData<Boolean> getOverrides();

    MessageLiveData<Resource<?>> getPreferences();

    MessageLiveData<Resource<Pair<DayDataBundle, Resource<Map<Double, TravelDaySummary>>>>> getSettings();

    boolean isSynced();

    /**
     * Counterpart of getLastUpdated.
     */
    void setLastUpdated(LocalDateTime localDateTime);

    StateStore getNotifier();

    Resource<Map<Double, TravelDaySummary>> getProfile();

    /**
     * Also a suspend function seen from Java, so it is called from a coroutine.
     */
    Object submitDocuments(Resource resource, List list, WorkdayPref workdayPref, Continuation continuation);

    /**
     * Returns the launched Job, so the caller can cancel or join the request.
     */
    Job buildRequest(String queryItem, String queryItem2, int type);
}
