/*
 * Contract for a document or signing flow host. It covers step navigation and step results,
 * loading state and title, showing terms or an invite, and navigating to a DocumentType with
 * title, subtitle and arguments. It also exposes the e-file signature model and, through
 * ViewModelHolder, a view model.
 */
package app.ui3;

import android.os.Bundle;

import efile.EFileModel;

public interface DocumentFlow extends ViewModelHolder {

    boolean isActive();

    RegionCallback.Region2 getCurrentStep();

    void onStep(int resultCode, Bundle data);

    void setLoading(boolean loading);

    void showStep(int max);

    void showTerms();

    void showInvite();

    void onResult(int resultCode, Bundle data);

    void navigate(DocumentType type, String title, String subtitle, Bundle args);

    void setTitle2(String title);

    void finish3();

    EFileModel getSignatureState();

    enum DocumentType {TERMS, INVITE_SPOUSE, CONSENT_DISAGREEMENT}
}
