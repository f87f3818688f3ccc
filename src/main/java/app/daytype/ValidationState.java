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

  private static final M7.a_2 entries = M7.b_2.a(values());

  public static M7.a_2 getEntries() {
    return entries;
  }
}
