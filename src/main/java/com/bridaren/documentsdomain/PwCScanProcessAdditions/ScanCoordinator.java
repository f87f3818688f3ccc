/*
 * Contract the host activity of the scan details screen fulfils: it supplies the country, tax-year
 * and immigration option data and receives the submitted selection or a load-error request.
 */
package com.bridaren.documentsdomain.PwCScanProcessAdditions;

import validation.RegexValidator;

import documentmeta.PracticeType2;

import java.util.HashMap;
import java.util.List;

public interface ScanCoordinator {
    void submitScan(PracticeType2 state, String country, String taxYear);

    void saveDetails(String first, String second);

    void showLoadError();

    HashMap getCountries();

    List getTaxYears();

    HashMap getImmigrationOptions();

    public abstract static class ValidatorFactory {

        /**
         * Ignores its argument and builds a validator whose pattern matches any character other
         * than letters, digits and underscore.
         */
        public static RegexValidator createValidator(ScanCoordinator coordinator) {
            return new RegexValidator("[^_A-Za-z0-9]");
        }
    }
}
