/*
 * Robolectric test that passes fixed latitude and longitude pairs through GeoLocationProcessor
 * with the country features loaded, then reads back the single location cache row it writes. Each
 * pair must produce exactly one row with today's day id and the expected location id. The points
 * include places near national and regional borders.
 */
package geofence;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.location.Location;

import app.analytics3.DateFormatter;
import app.fm.FmLocationCacheEntity;
import app.geo.GeoDataset;
import app.geo.GeoFileNames;
import app.geo.GeoJsonParser;
import app.geomatch.GeoQuery;

import com.bridaren.databaselayer.DatabaseProvider;

import java.util.List;

import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A location fix taken while FollowMe is on is decoded offline (country, state, city) and
 * stored as a location cache row, as FollowMeWorker hands it on; fixes near a border keep their
 * own country and region.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoLocationProcessorTest {
    @Test
    public void fixesNearBordersAreStoredWithTheirOwnCountryAndRegion() {
        // The day id counts days from the formatter's base, and every stored row must carry it.
        int today = DateFormatter.instance.daysSinceBase(LocalDateTime.now());
        DatabaseProvider.INSTANCE.getLocationCacheDao().save(today, "key");
        assertEquals("US-NYC", storedAs(40.75, -73.99, today));
        assertEquals("CA-ON", storedAs(43.6532, -79.3832, today));   // Toronto
        assertEquals("CA-QC", storedAs(45.5019, -73.5674, today));   // Montreal
        assertEquals("FR", storedAs(48.5734, 7.7521, today));        // Strasbourg
        assertEquals("CH", storedAs(46.2044, 6.1432, today));        // Geneva
        assertEquals("US-NY", storedAs(42.8864, -78.8784, today));   // Buffalo
    }

    /**
     * Builds a fix one second old, processes it synchronously, then returns its stored location id
     * and empties the table.
     */
    private static String storedAs(double latitude, double longitude, int today) {
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location("fused");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis() - 1000);

        GeoJsonParser parser = new GeoJsonParser(app);
        // GeoQuery.BOTH is passed with the country features. process() writes the row before it
        // returns, so the row can be read back at once.
        new GeoLocationProcessor(app, fix, GeoQuery.BOTH, GeoFileNames.INSTANCE.loadFeatures(parser, GeoDataset.COUNTRIES), parser).process();

        // Long.MAX_VALUE is used as the bound so that the query is not limited by it.
        List<FmLocationCacheEntity> rows = DatabaseProvider.INSTANCE.getConfigDao().findOlderThan(Long.MAX_VALUE);
        // Exactly one row is expected per call. This only holds because the clear below runs
        // before the next call.
        assertEquals(1, rows.size());
        // A delta of 0.0 makes the day id comparison exact.
        assertEquals(today, rows.get(0).getDayId(), 0.0);
        // If an assertion above fails, this clear is skipped and the row stays in the table.
        DatabaseProvider.INSTANCE.getConfigDao().clear();
        return rows.get(0).getLocationId();
    }
}
