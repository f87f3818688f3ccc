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
 * D10: a location fix taken while FollowMe is on is decoded offline (country, state, city) and
 * stored as a location cache row, as FollowMeWorker hands it on.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoLocationProcessorTest {
    @Test
    public void fixInManhattanIsStoredAsNewYorkCity() {
        Application app = RuntimeEnvironment.getApplication();
        int today = DateFormatter.instance.daysSinceBase(LocalDateTime.now());
        DatabaseProvider.INSTANCE.getLocationCacheDao().save(today, "key");
        Location fix = new Location("fused");
        fix.setLatitude(40.75);
        fix.setLongitude(-73.99);
        fix.setTime(System.currentTimeMillis() - 1000);

        GeoJsonParser parser = new GeoJsonParser(app);
        new GeoLocationProcessor(app, fix, GeoQuery.BOTH, GeoFileNames.INSTANCE.loadFeatures(parser, GeoDataset.COUNTRIES), parser).process();

        List<FmLocationCacheEntity> rows = DatabaseProvider.INSTANCE.getConfigDao().findOlderThan(Long.MAX_VALUE);
        assertEquals(1, rows.size());
        assertEquals("US-NYC", rows.get(0).getLocationId());
        assertEquals(today, rows.get(0).getDayId(), 0.0);
    }
}
