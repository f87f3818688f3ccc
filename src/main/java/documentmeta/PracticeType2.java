/*
 * Lists the two practice types checked by DocumentMetaData; entries wraps values() once as a
 * Kotlin list.
 */
package documentmeta;

public enum PracticeType2 {
  TAX_STATE,
  IMM_STATE;

  private static final kotlin.enums.EnumEntries entries;

  public static kotlin.enums.EnumEntries getEntries() {
    return entries;
  }

  static {
    entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
  }
}
