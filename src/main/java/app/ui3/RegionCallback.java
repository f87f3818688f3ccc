/*
 * Reports a selected e-sign data model with its TakenStatus (taken, closed or not taken), and also
 * defines the US and non-US Region2 values.
 */
package app.ui3;

import efile.ESignDataModel;

public interface RegionCallback {

    enum Region2 {US, NON_US}

    enum TakenStatus {E_SIGN_TAKEN, E_SIGN_CLOSED, NOT_TAKEN}

    void onRegionSelected(ESignDataModel selectedDetails, TakenStatus takenStatus);
}
