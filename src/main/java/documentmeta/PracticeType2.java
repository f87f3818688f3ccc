package documentmeta;

public enum PracticeType2 {
  TAX_STATE,
  IMM_STATE;

  /**
   * Filled once in the static initializer from values(), in declaration order.
   */
  private static final M7.a_2 entries;

  public static M7.a_2 getEntries() {
    return entries;
  }

  static {
    entries = M7.b_2.a(values());
  }
}
