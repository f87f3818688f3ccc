/*
 * Contract for parsing, serializing and batching log entries, with handlers registered per type
 * string and asked for an entry's events.
 */
package app.logjson;

import K6.c_2;
import K6.d_2;

import java.util.Collection;

import org.json.JSONException;

public interface LogCodec {
  c_2 parse(String s, String type) throws JSONException;

  String serializeBatch(d_2 b) throws JSONException;

  String serialize(c_2 e) throws JSONException;

  void registerHandler(String type, LogHandler handler);

  Collection getEventsFor(c_2 e);
}
