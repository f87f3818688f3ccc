/*
 * Converts log entries to and from JSON by dispatching on a type string to handlers kept in a map.
 * Parsing takes the handler from the given type or the JSON's type field, asks it for a fresh
 * entry and calls that entry's e with the parsed object. Serializing wraps each entry's b output
 * in an object, and serializeBatch places the batch entries in a logs array.
 */
package app.logjson;

import K6.c_2;
import K6.d_2;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class JsonLogCodec implements LogCodec {

  private final Map handlers;

  public JsonLogCodec() {
    this.handlers = new HashMap();
  }

  @Override
  public void registerHandler(String type, LogHandler handler) {
    // A second registration for the same type replaces the first.
    this.handlers.put(type, handler);
  }

  @Override
  public c_2 parse(String json, String typeOverride) throws JSONException {
    return this.parseEntry(new JSONObject(json), typeOverride);
  }

  @Override
  public String serializeBatch(d_2 batch) throws JSONException {
    JSONStringer stringer = (new JSONStringer()).object().key("logs").array();
    for (Object o : batch.a()) writeEntry(stringer, (c_2) o);

    return stringer.endArray().endObject().toString();
  }

  @Override
  public String serialize(c_2 entry) throws JSONException {
    return this.writeEntry(new JSONStringer(), entry).toString();
  }

  @Override
  public Collection getEventsFor(c_2 entry) {
    LogHandler handler = (LogHandler) this.handlers.get(entry.d());
    return handler.getEvents(entry);
  }

  // Reads the type from the "type" field unless one is given.
  private c_2 parseEntry(JSONObject data, String typeOverride) throws JSONException {
    String type = typeOverride;
    // With a null override, a missing type field makes getString throw JSONException. An
    // unregistered type also throws.
    if (typeOverride == null) {
      type = data.getString("type");
    }
    LogHandler handler = (LogHandler) this.handlers.get(type);
    if (handler == null) {
      throw new JSONException("Unknown log type: " + type);
    } else {
      c_2 entry = handler.createEntry();
      entry.e(data);
      return entry;
    }
  }

  private JSONStringer writeEntry(JSONStringer stringer, c_2 entry) throws JSONException {
    stringer.object();
    entry.b(stringer);
    stringer.endObject();
    return stringer;
  }
}
