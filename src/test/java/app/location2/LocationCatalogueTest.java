package app.location2;

import static org.junit.Assert.assertEquals;

import app.location.LocationCacheEntry;
import app.location.LocationRegionCacheEntry;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The location catalogue read from the app's assets, active countries in name order with
 * their backend URIs, and the US states for the region list.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationCatalogueTest {
    @Test
    public void activeCountriesAndRegions() {
        List<LocationCacheEntry> active = LocationCacheReader.INSTANCE.getActiveLocations();
        List<String> names = active.stream().map(LocationCacheEntry::getLocationName).collect(Collectors.toList());
        assertEquals(names.stream().sorted().collect(Collectors.toList()), names);
        LocationCacheEntry germany = active.stream().filter(e -> e.getLocationName().equals("Germany")).findFirst().get();
        assertEquals("/Country/DE", germany.getLocationUri());

        List<LocationRegionCacheEntry> regions = LocationCacheReader.INSTANCE.getRegionLocations("en");
        assertEquals(List.of("California", "New York", "Texas"),
                regions.stream().map(LocationRegionCacheEntry::getLocationName).collect(Collectors.toList()));
    }
}
