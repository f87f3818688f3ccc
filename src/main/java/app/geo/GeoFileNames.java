/*
 * Resolves a GeoDataset to the name of its bundled JSON asset and asks a GeoJsonParser to read
 * that file, either as a list of decodes or as a list of features. The singleton INSTANCE holds no
 * state, so the two loaders can be called in any order. Each loader logs through Timber when the
 * parser yields null and then returns that null to the caller.
 */
package app.geo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class GeoFileNames {

    public static final GeoFileNames INSTANCE = new GeoFileNames();

    private GeoFileNames() {}

    /**
     * Each of the seven constants has its own case, so the default branch throws
     * NoWhenBranchMatchedException only for a constant that has no case here.
     */
    private final String fileNameFor(GeoDataset geoEnum) {
        switch (geoEnum) {
            case CANADA_PROV:
                return "can.provinces.simple.geo.json";
            case CHINA_PROV:
                return "chn.provinces.simple.geo.json";
            case COUNTRIES:
                return "countries.iso.geo.json";
            case GB_REGIONS:
                return "gb.region.simple.geo.json";
            case NYC_REGIONS:
                return "nyc.geo.json";
            case US_STATES:
                return "us.states.simple.geo.json";
            case COUNTRIES_LIST:
                return "countries.json";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final List loadDecodes(GeoJsonParser geoJsonParser, GeoDataset geoEnum) {
        Intrinsics.checkNotNullParameter(geoJsonParser, "geoJsonParser");
        Intrinsics.checkNotNullParameter(geoEnum, "geoEnum");

        String fName = fileNameFor(geoEnum);
        List geoDecodes = geoJsonParser.readGeoDecodes(fName);
        // A null list means the asset could not be opened, read or parsed as a JSON array; the
        // caller still receives null, so it must check before use.
        if (geoDecodes == null) {
            timber.log.Timber.e("Could not parse geoJson for geoJson file with name '"+fName+"'.");
        }
        return geoDecodes;
    }

    public final List loadFeatures(GeoJsonParser geoJsonParser, GeoDataset geoEnum) {
        Intrinsics.checkNotNullParameter(geoJsonParser, "geoJsonParser");
        Intrinsics.checkNotNullParameter(geoEnum, "geoEnum");

        String fName = fileNameFor(geoEnum);
        List features = geoJsonParser.readFeatures(fName);
        if (features == null) {
            timber.log.Timber.e("Could not parse geoJson for geoJson file with name '"+fName+"'.");
        }
        return features;
    }
}
