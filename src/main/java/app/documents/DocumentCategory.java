package app.documents;

import enums.EnumEntries;
import enums.EnumEntriesHelper;

public enum DocumentCategory {

    EMPLOYER,
    FROM_PWC,
    TAX,
    IMM,
    SOC,
    CONSENTS;

    /**
     * Built once from values() when the enum class loads.
     */
    private static final EnumEntries entries = EnumEntriesHelper.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }

}
