package formatting;

import java.util.Locale;

/** Country names for the ISO country codes that status records carry. */
public final class AddressFormatter {
    public static final AddressFormatter INSTANCE = new AddressFormatter();
    public static final AddressFormatter instance = INSTANCE;

    private AddressFormatter() {
    }

    /** The country's name in the device language, or null for a missing code. */
    public final String format(String countryCode) {
        return countryName(countryCode, Locale.getDefault());
    }

    public final String formatAddress(String countryCode) {
        return format(countryCode);
    }

    /** The country's name for card titles, in English as the app's texts, or null for a missing code. */
    public final String getCountryFrench(String countryCode) {
        return countryName(countryCode, Locale.ENGLISH);
    }

    private static String countryName(String countryCode, Locale language) {
        if (countryCode == null || countryCode.trim().isEmpty()) {
            return null;
        }
        return new Locale("", countryCode.trim()).getDisplayCountry(language);
    }
}
