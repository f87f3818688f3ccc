/*
 * Finds the country that contains an Android Location and, for the codes CN, CA, GB and US, the
 * subregion as well. locate first reuses the matcher of the last matched country while the point
 * stays inside it, and otherwise scans the country features through matchCountry. Either path ends
 * in resolveSubregion, which passes the point and that country's subregion list to RegionResolver.
 * Those lists are parsed lazily from GeoDataset files through the parser given at construction,
 * and cachedRegion carries state from one call to the next.
 */
package vellevel;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

import android.location.Location;

import app.geo.GeoDataset;
import app.geo.GeoFileNames;
import app.geo.GeoJsonParser;
import app.geojson.GeoFeature;
import app.geomatch.GeoQuery;
import app.geomatch.GeoRegionMatcher;
import app.tordatro.VelleVelResult;

import java.util.List;

public final class CountryLocator {

    /**
     * May be null; locate then logs an error and returns null.
     */
    private final List<GeoFeature> countries;

    /**
     * Each list is parsed on the first getValue and then reused, so only the countries actually
     * matched pay the parsing cost; e.g. the NYC list loads only once a point resolves to the NY
     * state.
     */
    private final Lazy canadaProvinces;
    private final Lazy chinaProvinces;
    private final Lazy gbRegions;
    private final Lazy usStates;
    private final Lazy nycRegions;

    // Country matched last; reused while the location stays inside it
    private GeoRegionMatcher cachedRegion;

    public CountryLocator(
            final List<GeoFeature> countries,
            final GeoJsonParser geoJsonParser
    ) {
        Intrinsics.checkNotNullParameter(geoJsonParser, "geoJsonParser");

        this.countries = countries;

        this.canadaProvinces =
                LazyKt.lazy(() -> loadCanadaProvinces(geoJsonParser));

        this.chinaProvinces =
                LazyKt.lazy(() -> loadChinaProvinces(geoJsonParser));

        this.gbRegions =
                LazyKt.lazy(() -> loadGbRegions(geoJsonParser));

        this.usStates =
                LazyKt.lazy(() -> loadUsStates(geoJsonParser));

        this.nycRegions =
                LazyKt.lazy(() -> loadNycRegions(geoJsonParser));
    }

    private static final List loadCanadaProvinces(GeoJsonParser geoJsonParser) {
        Intrinsics.checkNotNullParameter(geoJsonParser, "$geoJsonParser");
        return GeoFileNames.INSTANCE.loadFeatures(geoJsonParser, GeoDataset.CANADA_PROV);
    }

    private static final List loadChinaProvinces(GeoJsonParser geoJsonParser) {
        Intrinsics.checkNotNullParameter(geoJsonParser, "$geoJsonParser");
        return GeoFileNames.INSTANCE.loadFeatures(geoJsonParser, GeoDataset.CHINA_PROV);
    }

    private static final List loadGbRegions(GeoJsonParser geoJsonParser) {
        Intrinsics.checkNotNullParameter(geoJsonParser, "$geoJsonParser");
        return GeoFileNames.INSTANCE.loadFeatures(geoJsonParser, GeoDataset.GB_REGIONS);
    }

    private static final List loadUsStates(GeoJsonParser geoJsonParser) {
        Intrinsics.checkNotNullParameter(geoJsonParser, "$geoJsonParser");
        return GeoFileNames.INSTANCE.loadFeatures(geoJsonParser, GeoDataset.US_STATES);
    }

    private static final List loadNycRegions(GeoJsonParser geoJsonParser) {
        Intrinsics.checkNotNullParameter(geoJsonParser, "$geoJsonParser");
        return GeoFileNames.INSTANCE.loadFeatures(geoJsonParser, GeoDataset.NYC_REGIONS);
    }

    /**
     * Tries countries in list order and takes the first whose matcher contains the point, skipping
     * features whose matcher cannot be built; the hit is cached before refinement, and no hit
     * returns null.
     */
    private final VelleVelResult matchCountry(
            final GeoQuery useCustom,
            final Location loc,
            final List<GeoFeature> geoFeatureList
    ) {
        for (GeoFeature country : geoFeatureList) {
            GeoRegionMatcher matcher = GeoRegionMatcher.Companion.createForCountry(country);
            if (matcher != null && matcher.contains(useCustom, loc.getLatitude(), loc.getLongitude())) {
                this.cachedRegion = matcher;
                return resolveSubregion(useCustom, loc, matcher.getDecodeResult());
            }
        }
        return null;
    }

    private final VelleVelResult resolveSubregion(GeoQuery useCustom, Location loc, VelleVelResult countryResult) {
        String string = countryResult.getCountryCode();
        VelleVelResult result = countryResult;
        // Each case value is the String.hashCode of the code that equals then checks, e.g. "US" is
        // 85*31 + 83 = 2718, so the country code must be non-null; any other code keeps the
        // country result.
        switch (string.hashCode()) {
            case 2155:
                if (string.equals("CN")) {
                    result = RegionResolver.INSTANCE.resolveChina(useCustom, loc, getChinaProvinces(), countryResult.getCountryCode());
                }
                break;
            case 2142:
                if (string.equals("CA")) {
                    result = RegionResolver.INSTANCE.resolveCanada(useCustom, loc, getCanadaProvinces(), countryResult.getCountryCode());
                }
                break;
            case 2267:
                if (string.equals("GB")) {
                    result = RegionResolver.INSTANCE.resolveGbRegion(useCustom, loc, getGbRegions(), countryResult.getCountryCode());
                }
                break;
            case 2718:
                if (string.equals("US")) {
                    RegionResolver resolver = RegionResolver.INSTANCE;
                    result = resolver.resolveUsState(useCustom, loc, getUsStates(), countryResult.getCountryCode());
                    // Inside New York state, try the finer NYC regions
                    if (Intrinsics.areEqual(result != null ? result.getRegionCode() : null, "NY")) {
                        VelleVelResult nycResult = resolver.resolveNyc(useCustom, loc, getNycRegions(), countryResult.getCountryCode());
                        if (nycResult != null) {
                            result = nycResult;
                        }
                    }
                }
                break;
        }
        // A subregion miss falls back to the country result, so a matched country never yields
        // null here.
        if (result == null) {
            result = countryResult;
        }
        return result;
    }

    private final List getCanadaProvinces() {
        return (List) canadaProvinces.getValue();
    }

    private final List getChinaProvinces() {
        return (List) chinaProvinces.getValue();
    }

    private final List getNycRegions() {
        return (List) nycRegions.getValue();
    }

    private final List getGbRegions() {
        return (List) gbRegions.getValue();
    }

    private final List getUsStates() {
        return (List) usStates.getValue();
    }

    /**
     * Clearing the cache on a miss makes locate run a full country scan, which refills the cache
     * on the next hit.
     */
    private final boolean hasValidCachedRegion(GeoQuery useCustom, Location loc) {
        GeoRegionMatcher cached = this.cachedRegion;
        boolean result = cached != null && cached.contains(useCustom, loc.getLatitude(), loc.getLongitude());
        if (!result) {
            cachedRegion = null;
        }
        return result;
    }

    /**
     * A point still inside the last country skips the country scan, but the subregion step runs on
     * every call.
     */
    public final VelleVelResult locate(GeoQuery useCustom, Location loc) {
        Intrinsics.checkNotNullParameter(useCustom, "useCustom");
        Intrinsics.checkNotNullParameter(loc, "loc");

        if (hasValidCachedRegion(useCustom, loc)) {
            GeoRegionMatcher cached = this.cachedRegion;
            Intrinsics.checkNotNull(cached);
            return resolveSubregion(useCustom, loc, cached.getDecodeResult());
        }

        if (this.countries != null)
            return matchCountry(useCustom, loc, this.countries);
        else
            timber.log.Timber.e("Countries GeoFeatureList was null therefore cannot run offline VelleVel.");

        return null;
    }
}
