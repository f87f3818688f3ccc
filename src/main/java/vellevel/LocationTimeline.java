/*
 * Turns the single Location given at construction into a list of location records for a time
 * window. getLocationsBetween keeps the fix only if its time falls strictly inside the window and
 * resolves it through a CountryLocator via putDecoded. It then looks up the COUNTRIES_LIST entry
 * with the same country and region code and builds the record from that entry. Failures are logged
 * or sent to AnalyticsTracker, and a failed country lookup still yields a record marked
 * "/Country/NOT_AVAILABLE".
 */
package vellevel;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.location.Location;

import app.analytics3.AnalyticsTracker;
import app.analytics3.CalendarEvent;
import app.geo.GeoDataset;
import app.geo.GeoFileNames;
import app.geo.GeoJsonParser;
import app.geojson.GeoFeature;
import app.geomatch.GeoQuery;
import app.tordatro.VelleVelResult;

import com.bridaren.shared.Models.calendar.VelleVel;

import geo.meta.LocationRecordMapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public final class LocationTimeline {

    private final Context context;
    private final GeoQuery useCustom;
    private final Location location;
    private final CountryLocator resolver;

    public LocationTimeline(
            final GeoQuery useCustom,
            final Location location,
            final List<GeoFeature> countries,
            final Context mContext,
            final GeoJsonParser geoJsonParser
    ) {
        Intrinsics.checkNotNullParameter(useCustom, "useCustom");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(geoJsonParser, "geoJsonParser");

        this.useCustom = useCustom;
        this.location = location;
        this.context = mContext;
        this.resolver = new CountryLocator(countries, geoJsonParser);
    }

    /**
     * Always adds one entry: the resolved result, or a placeholder with country code and name
     * "/Country/NOT_AVAILABLE" and a null region, which getLocationsBetween recognises later.
     */
    private final void putDecoded(
            final double timestamp,
            final Location location,
            final Map<Double, LocationRecordMapper> locationsAtTime
    ) {
        final VelleVelResult resolved =
                resolver.locate(useCustom, location);

        if (resolved != null) {
            locationsAtTime.put(
                    timestamp,
                    new LocationRecordMapper(resolved, location)
            );
        } else {
            locationsAtTime.put(
                    timestamp,
                    new LocationRecordMapper(
                            new VelleVelResult("/Country/NOT_AVAILABLE", null, "/Country/NOT_AVAILABLE"),
                            location
                    )
            );

            AnalyticsTracker.instance.trackEvent(
                    CalendarEvent.FETCH_COUNTRY_NAME_FROM_COORDINATES_FAILURE,
                    location.getLatitude() + "," + location.getLongitude()
            );
            timber.log.Timber.d("TordaTro: Offline geo-decoding failed");
        }
    }

    public final List getLocationsBetween(
            final LocalDateTime configStartLocalDateTime,
            final LocalDateTime configEndInLocalDateTime
    ) {
        Intrinsics.checkNotNullParameter(configStartLocalDateTime, "configStartLocalDateTime");
        Intrinsics.checkNotNullParameter(configEndInLocalDateTime, "configEndInLocalDateTime");

        // toDateTime() places the local times in the default time zone, so they can be compared
        // with the fix's epoch millis.
        DateTime startLocalDateTime =
                configStartLocalDateTime.toDateTime();
        DateTime endInLocalDateTime =
                configEndInLocalDateTime.toDateTime();

        Map<Double, LocationRecordMapper> recordMapMap =
                new LinkedHashMap<>();

        Map stringLocationMap =
                new LinkedHashMap<>();

        AnalyticsTracker.instance.trackEvent(
                CalendarEvent.GEO_DECODING_STARTED,
                location.getLatitude() + "," + location.getLongitude()
        );
        DateTime locationDateTime =
                new DateTime(location.getTime());

        // Both bounds are exclusive, so a fix taken exactly at the start or end is dropped; the
        // map holds zero or one entry, keyed by millis widened to double.
        if (locationDateTime.isAfter(startLocalDateTime) &&
                locationDateTime.isBefore(endInLocalDateTime)) {
            putDecoded(locationDateTime.getMillis(), location, recordMapMap);
        }

        // Loaded on every call, even when the map is empty; a null list skips every entry and
        // gives an empty result.
        List<VelleVel> all_locations = GeoFileNames.INSTANCE.loadDecodes(
                new GeoJsonParser(context),
                GeoDataset.COUNTRIES_LIST
        );

        for (Map.Entry<Double, LocationRecordMapper> entry : recordMapMap.entrySet()) {
            Double timestamp = entry.getKey();
            LocationRecordMapper record = entry.getValue();
            VelleVelResult geoJsonMeta = record.getGeoJsonMeta();

            if (all_locations == null) {
                continue;
            }

            if (Intrinsics.areEqual(geoJsonMeta.getCountryCode(), "/Country/NOT_AVAILABLE")) {
                stringLocationMap.put(timestamp, record.toRecord(record.getLocation(), "/Country/NOT_AVAILABLE"));
                continue;
            }

            // First known location with the same country and region code
            VelleVel location = null;
            for (VelleVel candidate : all_locations) {
                // areEqual is null-safe, so a result with no region code matches a candidate whose
                // region code is also null.
                if (Intrinsics.areEqual(candidate.getCountryCode(), geoJsonMeta.getCountryCode()) &&
                        Intrinsics.areEqual(candidate.getRegionCode(), geoJsonMeta.getRegionCode())) {
                    location = candidate;
                    break;
                }
            }

            // An entry with no matching candidate is left out of the result rather than given a
            // placeholder.
            if (location == null) {
                timber.log.Timber.e("TordaTro: Geo-decoding failed as location object is NULL from countries list");
                continue;
            }
            stringLocationMap.put(timestamp, record.toRecord(record.getLocation(), location.getLocationCode()));
            timber.log.Timber.d("TordaTro: Geo-decoding Success, Location: " + location.getLocationName());
            AnalyticsTracker.instance.trackEvent(
                    CalendarEvent.OFFLINE_GEODECODING_SUCCESS,
                    location.getLocationName()
            );
        }
        // Values come out in the LinkedHashMap's insertion order.
        return kotlin.collections.CollectionsKt.toList((Iterable) stringLocationMap.values());
    }
}
