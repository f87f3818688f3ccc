/*
 * Stateless singleton that picks the subregion containing a location from a list of features, used
 * by CountryLocator once the country is known. Each public method builds a GeoRegionMatcher for
 * each feature in list order and returns the decode result of the first one containing the point,
 * or null for a null list or no hit. They differ in how the matcher is built: Canada and China use
 * the feature alone, the US reads a "postal" property, and NYC and GB read a name property and
 * rewrite the region code of the hit.
 */
package vellevel;

import kotlin.jvm.internal.Intrinsics;

import android.location.Location;

import app.geojson.GeoFeature;
import app.geomatch.GeoQuery;
import app.geomatch.GeoRegionMatcher;
import app.tordatro.VelleVelResult;

import java.util.List;

public final class RegionResolver {
    /**
     * Single shared instance, created by the static block at the end of the class.
     */
    public static final RegionResolver INSTANCE;

    private RegionResolver() {
    }

    private final VelleVelResult resolveFromList(GeoQuery useCustom,
                                                  Location loc,
                                                  List<GeoFeature> list,
                                                  String isoCode) {
        if (list == null) {
            return null;
        }

        for (GeoFeature feature : list) {
            GeoRegionMatcher matcher =
                    GeoRegionMatcher.Companion.create(feature, isoCode);

            if (matcher != null && matcher.contains(useCustom, loc.getLatitude(), loc.getLongitude())) {
                return matcher.getDecodeResult();
            }
        }
        return null;
    }

    /**
     * Features whose "postal" property is not a String are skipped; a missing or non-String "name"
     * becomes an empty string before both go to createWithRegion.
     */
    private final VelleVelResult resolveWithPostal(GeoQuery useCustom,
                                                    Location loc,
                                                    List<GeoFeature> list,
                                                    String isoCode) {
        if (list == null) {
            return null;
        }

        for (GeoFeature feature : list) {
            Object postalValue = feature.getProperties().get("postal");
            String postal =
                    postalValue instanceof String
                            ? (String) postalValue : null;

            Object nameValue = feature.getProperties().get("name");
            String name =
                    nameValue instanceof String
                            ? (String) nameValue : null;

            if (name == null) name = "";

            GeoRegionMatcher matcher =
                    postal != null
                            ? GeoRegionMatcher.Companion.createWithRegion(feature, isoCode, postal, name)
                            : null;

            if (matcher != null && matcher.contains(useCustom, loc.getLatitude(), loc.getLongitude())) {
                return matcher.getDecodeResult();
            }
        }
        return null;
    }

    public final VelleVelResult resolveCanada(
            GeoQuery useCustom,
            Location loc,
            List<GeoFeature> list,
            String isoCode
    ) {
        Intrinsics.checkNotNullParameter(useCustom, "useCustom");
        Intrinsics.checkNotNullParameter(loc, "loc");
        Intrinsics.checkNotNullParameter(isoCode, "isoCode");

        return resolveFromList(useCustom, loc, list, isoCode);
    }

    public final VelleVelResult resolveChina(
            GeoQuery useCustom,
            Location loc,
            List<GeoFeature> list,
            String isoCode
    ) {
        Intrinsics.checkNotNullParameter(useCustom, "useCustom");
        Intrinsics.checkNotNullParameter(loc, "loc");
        Intrinsics.checkNotNullParameter(isoCode, "isoCode");

        return resolveFromList(useCustom, loc, list, isoCode);
    }

    public final VelleVelResult resolveUsState(
            GeoQuery useCustom,
            Location loc,
            List<GeoFeature> list,
            String isoCode
    ) {
        Intrinsics.checkNotNullParameter(useCustom, "useCustom");
        Intrinsics.checkNotNullParameter(loc, "loc");
        Intrinsics.checkNotNullParameter(isoCode, "isoCode");

        return resolveWithPostal(useCustom, loc, list, isoCode);
    }

    /**
     * name and nameFilter both come from the "name" property, so they are the same string whenever
     * a matcher is built; a hit keeps the matcher's country code and name but always sets the
     * region code to "NYC".
     */
    public final VelleVelResult resolveNyc(GeoQuery useCustom, Location loc, List<GeoFeature> list, String isoCode) {
        Intrinsics.checkNotNullParameter(useCustom, "useCustom");
        Intrinsics.checkNotNullParameter(loc, "loc");
        Intrinsics.checkNotNullParameter(isoCode, "isoCode");
        if (list == null) {
            return null;
        }
        for (GeoFeature feature : list) {
            Object nameValue = feature.getProperties().get("name");
            String name = nameValue instanceof String ? (String) nameValue : null;
            Object nameFilterValue = feature.getProperties().get("name");
            String nameFilter = nameFilterValue instanceof String ? (String) nameFilterValue : null;
            if (nameFilter == null) {
                nameFilter = "";
            }
            GeoRegionMatcher matcher = name != null ? GeoRegionMatcher.Companion.createWithRegion(feature, isoCode, name, nameFilter) : null;
            if (matcher != null && matcher.contains(useCustom, loc.getLatitude(), loc.getLongitude())) {
                return new VelleVelResult(matcher.getDecodeResult().getCountryCode(), "NYC", matcher.getDecodeResult().getName());
            }
        }
        return null;
    }

    public final VelleVelResult resolveGbRegion(GeoQuery useCustom, Location loc, List<GeoFeature> list, String isoCode) {
        String code;
        Intrinsics.checkNotNullParameter(useCustom, "useCustom");
        Intrinsics.checkNotNullParameter(loc, "loc");
        Intrinsics.checkNotNullParameter(isoCode, "isoCode");
        if (list == null) {
            return null;
        }
        for (GeoFeature feature : list) {
            // As in resolveNyc, one "NAME_1" property fills both name and nameFilter, and features
            // without it are skipped.
            Object nameValue = feature.getProperties().get("NAME_1");
            String name = nameValue instanceof String ? (String) nameValue : null;
            Object nameFilterValue = feature.getProperties().get("NAME_1");
            String nameFilter = nameFilterValue instanceof String ? (String) nameFilterValue : null;
            if (nameFilter == null) {
                nameFilter = "";
            }
            GeoRegionMatcher matcher = name != null ? GeoRegionMatcher.Companion.createWithRegion(feature, isoCode, name, nameFilter) : null;
            if (matcher != null && matcher.contains(useCustom, loc.getLatitude(), loc.getLongitude())) {
                // Maps the nation name in the region code to a fixed code, e.g. "Wales" gives
                // "WLS"; the null check is needed because switching on a null String throws
                // NullPointerException.
                String regionName = matcher.getDecodeResult().getRegionCode();
                if (regionName != null) {
                    switch (regionName) {
                        case "Scotland":
                            code = "SCT";
                            break;
                        case "Wales":
                            code = "WLS";
                            break;
                        case "England":
                            code = "ENG";
                            break;
                        case "Northern Ireland":
                            code = "NIR";
                            break;
                        default:
                            code = null;
                            break;
                    }
                } else {
                    code = null;
                }
                // An unknown nation stops the search
                if (code == null) {
                    break;
                }
                return new VelleVelResult(matcher.getDecodeResult().getCountryCode(), code, matcher.getDecodeResult().getName());
            }
        }
        // Reached on no hit or after an unknown nation, and CountryLocator then keeps the GB
        // country result.
        return null;
    }

    static {
        RegionResolver instance = new RegionResolver();
        INSTANCE = instance;
    }
}
