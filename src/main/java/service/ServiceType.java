package service;

/**
 * The kind of service a status card or action item stands for. The database keeps it as its
 * ordinal, and the status API sends the same number.
 */
public enum ServiceType {
    TAX_STANDARD_ITEM,
    IMMIGRATION_STANDARD_ITEM,
    CERTIFICATE_OF_COVERAGE_ITEM,
    BRIEFING_ITEM,
    ACTION_CARD_ITEM;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final ServiceType fromOrdinal(int ordinal) {
            return ServiceType.values()[ordinal];
        }

        public final ServiceType fromValue(int value) {
            return fromOrdinal(value);
        }
    }
}
