/*
 * Handler that creates g_2 entries and inherits the empty event list.
 */
package app.logjson;

import K6.c_2;
import K6.g_2;

public class DefaultLogHandler extends BaseLogHandler {

  @Override
  public c_2 createEntry() {
    return new g_2();
  }
}
