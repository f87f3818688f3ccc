/*
 * Four validation states as bare constants, exposed in declaration order through getEntries.
 */
package app.daytype;

public enum ValidationState {
  VALID,
  REVIEW,
  ERROR,
  Uninitialized;

  private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

  public static kotlin.enums.EnumEntries getEntries() {
    return entries;
  }
}
