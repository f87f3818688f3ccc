/*
 * Turns one GeoJSON object into a map of its properties and a list of polygon rings: parse checks
 * the type, copies properties in key order, reads the geometry, and ring converts each position
 * list into LatLng points.
 */
package app.geojson;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One GeoJSON Feature of the geo asset files: its properties and the outer rings of its Polygon or
 * MultiPolygon geometry, as [longitude, latitude] positions read into LatLng.
 */
public final class GeoFeature {
    private final Map<String, Object> properties = new LinkedHashMap<>();
    private final List<List<LatLng>> polygons = new ArrayList<>();

    /**
     * Returns null when the object is not a Feature.
     */
    public static GeoFeature parse(JSONObject json) throws JSONException {
        // optString gives an empty string for a missing type, which also returns null.
        if (!"Feature".equals(json.optString("type"))) {
            return null;
        }
        GeoFeature feature = new GeoFeature();
        JSONObject props = json.optJSONObject("properties");
        if (props != null) {
            for (java.util.Iterator<String> keys = props.keys(); keys.hasNext(); ) {
                String key = keys.next();
                feature.properties.put(key, props.get(key));
            }
        }
        // geometry and coordinates are required: a missing one throws JSONException instead of
        // returning null.
        JSONObject geometry = json.getJSONObject("geometry");
        JSONArray coordinates = geometry.getJSONArray("coordinates");
        // Only the first ring of each polygon, the outer boundary, is kept, so holes are ignored;
        // a Point or any other geometry type yields a feature with no polygons.
        if ("Polygon".equals(geometry.getString("type"))) {
            feature.polygons.add(ring(coordinates.getJSONArray(0)));
        } else if ("MultiPolygon".equals(geometry.getString("type"))) {
            for (int i = 0; i < coordinates.length(); i++) {
                feature.polygons.add(ring(coordinates.getJSONArray(i).getJSONArray(0)));
            }
        }
        return feature;
    }

    private static List<LatLng> ring(JSONArray positions) throws JSONException {
        List<LatLng> ring = new ArrayList<>();
        for (int i = 0; i < positions.length(); i++) {
            JSONArray position = positions.getJSONArray(i);
            // GeoJSON order is [longitude, latitude], so [13.4, 52.5] becomes LatLng(52.5, 13.4).
            ring.add(new LatLng(position.getDouble(1), position.getDouble(0)));
        }
        return ring;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public List<List<LatLng>> getPolygons() {
        return polygons;
    }
}
