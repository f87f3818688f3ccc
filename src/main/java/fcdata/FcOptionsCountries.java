/*
 * Value pair of an int service type and a required country code string, with equality and hashing
 * over both.
 */
package fcdata;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Pairs a service type with a country code
 *
 */

public final class FcOptionsCountries {
    /**
     * Plain int with no nullable form, so every instance carries a service type.
     */
    private int serviceType;
    public final int getServiceType() {
        return this.serviceType;
    }

    @NotNull
    private String countryCode;
    @NotNull
    public final String getCountryCode() {
        return this.countryCode;
    }

    /**
     * A null countryCode is rejected; serviceType is stored without any check.
     */
    public FcOptionsCountries(int serviceType, @NotNull String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        this.serviceType = serviceType;
        this.countryCode = countryCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof FcOptionsCountries)) {
            return false;
        }

        FcOptionsCountries that = (FcOptionsCountries) other;
        // The cheap int comparison runs first; the string is compared only when the service types
        // match.
        if (serviceType != that.serviceType) {
            return false;
        } else {
            return Intrinsics.areEqual(countryCode, that.countryCode);
        }
    }

    @Override
    public int hashCode() {
        // Example: service type 2 and code "AB" give 2*31 + (65*31+66) = 62 + 2081 = 2143.
        int result = Integer.hashCode(this.serviceType);
        return result * 31 + this.countryCode.hashCode();
    }

    @NotNull
    public String toString() {
        int serviceType = this.serviceType;
        String countryCode = this.countryCode;
        return "FcOptionsCountries(serviceType=" + serviceType + ", countryCode=" + countryCode + ")";
    }

}
