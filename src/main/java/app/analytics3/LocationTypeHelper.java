package app.analytics3;

import android.content.Context;

import app.ui.StringIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Helper for location type mapping and label formatting.
 */
public final class LocationTypeHelper {
    public static final LocationTypeHelper INSTANCE = new LocationTypeHelper();

    private LocationTypeHelper() {}

    /**
     * Join list of country names for display ("A" or "A and B"); other sizes give an empty string.
     */
    public final String joinCountries(List<String> countries) {
        Intrinsics.checkNotNullParameter(countries, "countries");
        // Three or more countries give "", the same as an empty list. A null element is joined as
        // the text "null".
        int size = countries.size();
        String str;
        if (size == 0) {
            str = "";
        } else if (size != 1) {
            if (size != 2) {
                str = "";
            } else {
                String first = countries.get(0);
                String second = countries.get(1);
                str = first + " and " + second;
            }
        } else {
            str = countries.get(0);
        }
        return str;
    }

    /**
     * Get analytics location type key (at_assignee_office, by_phone, etc.) from its display string.
     */
    public static String getLocationTypeKey(Context context, String type) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(type, "type");
        String key;
        // The match is against localized resource text, so type must be the label in the current
        // locale. Any other text, including "", maps to "other".
        if (Intrinsics.areEqual(type, context.getString(StringIds.at_assignee_office))) {
            key = "at_assignee_office";
        } else if (Intrinsics.areEqual(type, context.getString(StringIds.at_service_provider_office))) {
            key = "at_service_provider_office";
        } else if (Intrinsics.areEqual(type, context.getString(StringIds.by_phone))) {
            key = "by_phone";
        } else {
            key = "other";
        }
        return key;
    }

    /**
     * Get display label for location type key.
     * When type is "other", otherValue is used if non-empty, else the "other" string resource.
     */
    public static String getLocationTypeLabel(Context context, String type, String otherValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(otherValue, "otherValue");
        // Null is already rejected above, so the switch cannot throw on type. The three known keys
        // give back the labels that getLocationTypeKey reads.
        switch (type) {
            case "at_assignee_office":
                return context.getString(StringIds.at_assignee_office);
            case "by_phone":
                return context.getString(StringIds.by_phone);
            case "at_service_provider_office":
                return context.getString(StringIds.at_service_provider_office);
            case "other":
                if (otherValue.length() > 0) {
                    return otherValue;
                }
                // "other" with an empty otherValue falls through to the generic "other" label, as
                // do unknown keys.
                break;
            default:
                break;
        }
        return context.getString(StringIds.other);
    }
}
