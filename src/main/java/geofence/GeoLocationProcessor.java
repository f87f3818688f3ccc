package geofence;

import android.content.Context;
import android.location.Location;

import app.analytics3.AnalyticsTracker;
import app.analytics3.CalendarEvent;
import app.analytics3.DateFormatter;
import app.fm.FmConfigEntity;
import app.geo.GeoJsonParser;
import app.geojson.GeoFeature;
import app.geomatch.GeoQuery;

import com.bridaren.databaselayer.DatabaseProvider;

import java.util.List;

import org.joda.time.LocalDateTime;

import vellevel.LocationTimeline;

/**
 * The one writer of location rows: decodes the worker's fix offline into a country and region and
 * stores it in FM_LOCATION_CACHE_TBL when it falls inside the FollowMe period of FM_CONFIG_TBL
 * (from its start day to its end day, or to the end of today while it has none).
 */
public final class GeoLocationProcessor {
    private final Context context;
    private final Location location;
    private final GeoQuery useCustom;
    private final List<GeoFeature> countries;
    private final GeoJsonParser geoJsonParser;

    public GeoLocationProcessor(Context context, Location location, GeoQuery useCustom, List<GeoFeature> countries, GeoJsonParser geoJsonParser) {
        this.context = context;
        this.location = location;
        this.useCustom = useCustom;
        this.countries = countries;
        this.geoJsonParser = geoJsonParser;
    }

    public final void process() {
        FmConfigEntity config = DatabaseProvider.INSTANCE.getLocationCacheDao().getConfig();
        DateFormatter.Formatter formatter = DateFormatter.instance;
        LocalDateTime start = formatter.dateAfterDays((int) config.getStartDate());
        LocalDateTime end = config.getEndDate() != null
                ? formatter.dateAfterDays(config.getEndDate().intValue())
                : formatter.dateAfterDays(formatter.daysSinceBase(LocalDateTime.now()) + 1);
        List records = new LocationTimeline(useCustom, location, countries, context, geoJsonParser).getLocationsBetween(start, end);
        DatabaseProvider.INSTANCE.getConfigDao().insertAll(records);
        AnalyticsTracker.instance.trackEvent(CalendarEvent.SAVE_COORDINATES_TO_CACHE_TABLE, String.valueOf(records.size()));
    }
}
