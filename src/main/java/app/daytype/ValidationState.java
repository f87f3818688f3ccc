package app.daytype;

/**
 * Outcome of validation. The Uninitialized constant keeps its mixed-case name, and name() returns
 * it as written.
 */
public enum ValidationState {
  VALID,
  REVIEW,
  ERROR,
  Uninitialized;

  private static final kotlin.enums.EnumEntries entries = M7.b_2.a(values());

  public static kotlin.enums.EnumEntries getEntries() {
    return entries;
  }
}
