/*
 * Static helpers move single fields between org.json objects and Java values, keeping a missing
 * field distinct from an empty one. Each read returns null when the key is absent. Each write
 * skips the key when the value is null, so a null written comes back as null. readList and
 * writeList handle arrays of f_2 records, calling e or b on one JSON object per element.
 */
package app.logjson;

import K6.f_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public abstract class JsonFields {
  public static Boolean readBoolean(JSONObject json, String key) throws JSONException {
    // has() checks only presence. A present value that getBoolean cannot convert throws
    // JSONException instead of giving null.
    if (json.has(key)) {
      return json.getBoolean(key);
    }
    return null;
  }

  public static Integer readInteger(JSONObject json, String key) throws JSONException {
    if (json.has(key)) {
      return json.getInt(key);
    }
    return null;
  }

  public static Long readLong(JSONObject json, String key) throws JSONException {
    if (json.has(key)) {
      return json.getLong(key);
    }
    return null;
  }


  public static Map readMap(JSONObject json, String key) throws JSONException {
    // optJSONObject gives null both for a missing key and for a non-object value, so {"k":5} reads
    // as null.
    JSONObject object = json.optJSONObject(key);
    if (object == null) {
      return null;
    }

    Map map = new HashMap(object.length());
    Iterator keys = object.keys();
    while (keys.hasNext()) {
      String k = (String) keys.next();
      map.put(k, object.getString(k));
    }
    return map;
  }

  public static List readList(JSONObject json, String key, ItemFactory itemFactory) throws JSONException {
    JSONArray array = json.optJSONArray(key);
    if (array == null) {
      return null;
    }

    // The factory gets the array length. An empty array yields an empty list, not null. Every
    // element must be a JSON object, or getJSONObject throws.
    List list = itemFactory.createList(array.length());
    for (int i = 0; i < array.length(); i++) {
      JSONObject item = array.getJSONObject(i);
      f_2 r = itemFactory.createRecord();
      r.e(item);
      list.add(r);
    }

    return list;
  }

  public static List readStringList(JSONObject json, String key) throws JSONException {
    JSONArray array = json.optJSONArray(key);
    if (array == null) {
      return null;
    }

    List list = new ArrayList(array.length());
    for (int i = 0; i < array.length(); i++) {
      list.add(array.getString(i));
    }
    return list;
  }

  public static void writeMap(JSONStringer stringer, String key, Map map) throws JSONException {
    if (map != null) {
      stringer.key(key);
      stringer.object();
      for (Object entry : map.entrySet()) {
        // Keys are cast to String, so a map with other key types fails here.
        stringer.key((String) ((Map.Entry) entry).getKey()).value(((Map.Entry) entry).getValue());
      }
      stringer.endObject();
    }
  }

  public static void writeStringList(JSONStringer stringer, String key, List value) throws JSONException {
    if (value != null) {
      stringer.key(key).array();
      Iterator iterator = value.iterator();

      while (iterator.hasNext()) {
        String each = (String) iterator.next();
        stringer.value(each);
      }

      stringer.endArray();
    }
  }

  public static void writeList(JSONStringer stringer, String key, List value) throws JSONException {
    if (value != null) {
      stringer.key(key).array();

      for (Object item : value) {
        f_2 each = (f_2) item;
        // Each record gets its own object braces, matching readList, which hands one JSONObject
        // per element to a record.
        stringer.object();
        each.b(stringer);
        stringer.endObject();
      }

      stringer.endArray();
    }
  }

  public static void writeValue(JSONStringer stringer, String key, Object value) throws JSONException {
    if (value != null) {
      stringer.key(key);
      stringer.value(value);
    }
  }
}
