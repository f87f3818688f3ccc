/*
 * Reads a JSON asset through the Context's AssetManager as UTF-8 text and turns it into either a
 * list of GeoFeature objects or a list of VelleVel decodes. readFeatures expects a top-level
 * object whose "features" key holds an array, while readGeoDecodes expects a top-level array of
 * objects that Gson maps onto VelleVel. A file that cannot be opened or parsed is logged and
 * yields null. A bad entry inside the array ends the conversion early and keeps what was read
 * before it.
 */
package app.geo;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import android.content.Context;
import android.content.res.AssetManager;

import app.geojson.GeoFeature;

import com.google.gson.Gson;
import com.bridaren.shared.Models.calendar.VelleVel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GeoJsonParser {

    /**
     * Used only to reach the app's assets.
     */
    private final Context context;

    public GeoJsonParser(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final List readFeatures(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        JSONObject json = openJsonObject(fileName);
        List features = null;
        if (json != null) {
            features = toFeatures(json);
        }
        return features;
    }

    public final List readGeoDecodes(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        JSONArray jsonArray = openJsonArray(fileName);
        List geoDecodes = null;
        if (jsonArray != null) {
            geoDecodes = toGeoDecodes(jsonArray);
        }
        return geoDecodes;
    }

    private final JSONObject openJsonObject(String fileName) {
        JSONObject result = null;
        try {
            AssetManager mngr = context.getAssets();
            InputStream inputStream = mngr.open(fileName);
            Intrinsics.checkNotNullExpressionValue(inputStream, "open(...)");

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
            String s;
            try {
                s = TextStreamsKt.readText(reader);
            } catch (Throwable t) {
                // closeFinally closes the reader, attaching any close failure to the original
                // error, which is then rethrown into the outer catch; that catch logs it and
                // leaves result null.
                CloseableKt.closeFinally(reader, t);
                throw t;
            }
            // The reader is closed before parsing, so the asset stream is released even if
            // JSONObject then rejects the text.
            CloseableKt.closeFinally(reader, null);

            // A syntax error or a top-level array throws JSONException, which the catch below
            // logs, and the method returns null.
            result = new JSONObject(s);
        } catch (Exception e) {
            timber.log.Timber.e("Could not parse geoJson file '"
                    + fileName + "' because of exception thrown: " + e);
        }
        return result;
    }

    private final List toFeatures(JSONObject jsonObj) {
        try {
            // get throws JSONException when the key is missing; the inner handler does not cover
            // this line, so the exception goes through rethrow and out of readFeatures instead of
            // becoming null.
            Object featureObj = jsonObj.get("features");
            JSONArray features = null;
            if (featureObj instanceof JSONArray) {
                features = (JSONArray) featureObj;
            }
            final List result = new ArrayList();

            // A "features" value that is present but not an array gives null, the same result as a
            // file that failed to open.
            if (features == null) {
                return null;
            } else {
                int len = features.length();
                int i = 0;
                // The first entry that isn't a GeoFeature stops the loop. Features before it are kept
                // and returned.
                try {
                    while (i < len) {
                        GeoFeature entry = GeoFeature.parse(features.getJSONObject(i));
                        GeoFeature feature = null;
                        if (entry instanceof GeoFeature) {
                            feature = (GeoFeature) entry;
                        }
                        if (feature != null) {
                            result.add(feature);
                            i++;
                        } else {
                            // Throwing here sends a null parse result to the same catch as a
                            // malformed element, so the loop stops at that index. For example,
                            // with five entries and index 2 bad, the list holds entries 0 and 1.
                            throw new Exception("Could not parse and entry into a feature.");
                        }
                    }
                } catch (Exception e) {
                    timber.log.Timber.e("Could not convert to geoJson from jsonObj because of exception thrown: " + e);
                }
            }
            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Follows the same reading steps as openJsonObject, but the text must be a top-level JSON
     * array; an object there throws and gives null.
     */
    private final JSONArray openJsonArray(String fileName) {
        JSONArray result = null;
        try {
            AssetManager mngr = context.getAssets();
            InputStream inputStream = mngr.open(fileName);
            Intrinsics.checkNotNullExpressionValue(inputStream, "open(...)");

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
            String s;
            try {
                s = TextStreamsKt.readText(reader);
            } catch (Throwable t) {
                CloseableKt.closeFinally(reader, t);
                throw t;
            }
            CloseableKt.closeFinally(reader, null);

            result = new JSONArray(s);
        } catch (Exception e) {
            timber.log.Timber.e("Could not parse geoJson file '"
                    + fileName + "' because of exception thrown: " + e);
        }
        return result;
    }

    private final List toGeoDecodes(JSONArray jsonObj) {
        // Each array element is turned back into a string and mapped by Gson onto VelleVel fields
        // by name.
        Gson geoGson = new Gson();
        List result = new ArrayList();
        try {
            int len = jsonObj.length();
            int i = 0;
            while (i < len) {
                Object obj = geoGson.fromJson(jsonObj.getJSONObject(i).toString(), VelleVel.class);
                // A null from Gson throws here and, like any other failure in the loop, ends it
                // with the decodes read so far.
                Intrinsics.checkNotNull(obj);

                VelleVel decode = (VelleVel) obj;
                result.add(decode);
                i++;
            }
        } catch (Exception e) {
            timber.log.Timber.e("Could not convert to geoJson from jsonObj because of exception thrown: " + e);
        }
        return result;
    }

    // Lets a checked exception pass without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
