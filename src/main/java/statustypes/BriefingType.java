package statustypes;

/**
 * A briefing for the assignee alone, or a joint one with a linked briefing; the value prefixes the
 * card's practice label. Stored as its ordinal.
 */
public enum BriefingType {
    STANDARD("Standard"),
    JOINT("Joint");

    private final String value;

    BriefingType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
