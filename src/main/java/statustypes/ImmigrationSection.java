package statustypes;

/**
 * Which part of an immigration case its card opens on: the questionnaire until it is submitted,
 * then the milestones. Stored as its ordinal.
 */
public enum ImmigrationSection {
    ON_QUESTIONAIRE,
    ON_MILESTONES;

    public static ImmigrationSection fromOrdinal(int ordinal) {
        return values()[ordinal];
    }
}
