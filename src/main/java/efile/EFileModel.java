/*
 * Carries one e-file card's tax-return data as a Serializable value whose fields are set once by
 * the constructor and read through getters. Several getters are second names for the same field,
 * so code using either name reads one value. ESignDataModel carries it between screens with
 * writeSerializable.
 */
package efile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tax return an e-file card stands for: its country and year label, tax year, file names,
 * jurisdictions, region (RegionCallback.Region2 ordinal, -1 when unknown), whether it is a joint
 * return needing the spouse's consent, and what the card leads to.
 */
public final class EFileModel implements Serializable {
    private final String countryYear;
    private final String taxYear;
    /**
     * The lists are returned as stored, so a caller's change to them shows in this model. Because
     * the model is written with writeSerializable, the lists and their elements must also be
     * serializable.
     */
    private final ArrayList<String> selectedFiles;
    private final List<?> jurisdictions;
    /**
     * -1 marks an unknown region; getIndex, getState and requireFirst all return this same number.
     */
    private final int regionIndex;
    private final Boolean jointReturn;
    private final SignType signType;

    public EFileModel(String countryYear, String taxYear, ArrayList<String> selectedFiles, List<?> jurisdictions,
                      int regionIndex, Boolean jointReturn, SignType signType) {
        this.countryYear = countryYear;
        this.taxYear = taxYear;
        this.selectedFiles = selectedFiles;
        this.jurisdictions = jurisdictions;
        this.regionIndex = regionIndex;
        this.jointReturn = jointReturn;
        this.signType = signType;
    }

    public String getCountryYear() {
        return countryYear;
    }

    public String getTaxYearCountry() {
        return countryYear;
    }

    public String getTaxYear() {
        return taxYear;
    }

    public ArrayList<String> getSelectedFiles() {
        return selectedFiles;
    }

    public ArrayList<String> getFiles() {
        return selectedFiles;
    }

    public List<?> getJurisdictions() {
        return jurisdictions;
    }

    public int getRegionIndex() {
        return regionIndex;
    }

    public int getIndex() {
        return regionIndex;
    }

    public int getState() {
        return regionIndex;
    }

    public int requireFirst() {
        return regionIndex;
    }

    /**
     * isConsentGiven returns this same flag, and either can be null because it is a Boolean.
     */
    public Boolean isJointReturn() {
        return jointReturn;
    }

    public Boolean isConsentGiven() {
        return jointReturn;
    }

    public SignType getSignType() {
        return signType;
    }

    public SignType getType() {
        return signType;
    }
}
