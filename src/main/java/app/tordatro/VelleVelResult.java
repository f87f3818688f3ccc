package app.tordatro;

/**
 * The country, optional region code and name that the offline lookup found for a location.
 */
public final class VelleVelResult {
    private final String countryCode;
    private final String regionCode;
    private final String name;

    public VelleVelResult(String countryCode, String regionCode, String name) {
        this.countryCode = countryCode;
        this.regionCode = regionCode;
        this.name = name;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getName() {
        return name;
    }
}
