/*
 * Two screen states, expanded and collapsed, with the entry list built once and returned by
 * getEntries.
 */
package app.screen;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenMode {
   SCREEN_EXPAND,
   SCREEN_COLLAPSE;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
