/*
 * Base handler whose getEvents returns an empty, immutable list. Subclasses supply createEntry.
 */
package app.logjson;

import K6.c_2;

import java.util.Collection;
import java.util.Collections;

public abstract class BaseLogHandler implements LogHandler {

  @Override
  public Collection getEvents(c_2 entry) {
    return Collections.emptyList();
  }
}
