/*
 * Pairs a parsed GeoJSON shape with the result value it maps to and tests points against it: the
 * Companion factories read the code and name properties into a VelleVelResult, and contains checks
 * a latitude and longitude against each polygon ring of the feature.
 */
package app.geomatch;

import app.geojson.GeoFeature;
import app.tordatro.VelleVelResult;

import com.google.android.gms.maps.model.LatLng;

import geo.PointInPolygon;

import java.util.List;

/**
 * A country or region shape together with the result it stands for. Countries carry their code in
 * "ISO_A2" and their name in "ADMIN"; provinces their code in "code" and name in "name".
 */
public final class GeoRegionMatcher {
    public static final Companion Companion = new Companion();

    private final GeoFeature feature;
    private final VelleVelResult decodeResult;

    private GeoRegionMatcher(GeoFeature feature, VelleVelResult decodeResult) {
        this.feature = feature;
        this.decodeResult = decodeResult;
    }

    /**
     * Returns on the first ring that contains the point. TANGENT runs only the containsPoint call
     * with true, MERCATOR only the one with false, and BOTH tries true then false per ring; a
     * feature with no polygons always gives false.
     */
    public boolean contains(GeoQuery query, double latitude, double longitude) {
        for (List<LatLng> polygon : feature.getPolygons()) {
            if (query != GeoQuery.MERCATOR && PointInPolygon.containsPoint(latitude, longitude, polygon, true)) {
                return true;
            }
            if (query != GeoQuery.TANGENT && PointInPolygon.containsPoint(latitude, longitude, polygon, false)) {
                return true;
            }
        }
        return false;
    }

    public VelleVelResult getDecodeResult() {
        return decodeResult;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A property that is absent or not a string, for example a numeric code, reads as null.
         */
        private static String text(GeoFeature feature, String key) {
            Object value = feature.getProperties().get(key);
            return value instanceof String ? (String) value : null;
        }

        /**
         * Null when ISO_A2 is not a string; the region code is left null and ADMIN may be null.
         */
        public GeoRegionMatcher createForCountry(GeoFeature feature) {
            String isoCode = text(feature, "ISO_A2");
            return isoCode == null ? null : new GeoRegionMatcher(feature, new VelleVelResult(isoCode, null, text(feature, "ADMIN")));
        }

        public GeoRegionMatcher create(GeoFeature feature, String isoCode) {
            String regionCode = text(feature, "code");
            return regionCode == null ? null : createWithRegion(feature, isoCode, regionCode, text(feature, "name"));
        }

        public GeoRegionMatcher createWithRegion(GeoFeature feature, String isoCode, String regionCode, String name) {
            return new GeoRegionMatcher(feature, new VelleVelResult(isoCode, regionCode, name));
        }
    }
}
