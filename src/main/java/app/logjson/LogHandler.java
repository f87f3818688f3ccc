/*
 * Per-type plug-in that makes a new c_2 entry for parsing and lists an entry's events.
 */
package app.logjson;

import K6.c_2;

import java.util.Collection;

public interface LogHandler {
  c_2 createEntry();

  Collection getEvents(c_2 e);
}
