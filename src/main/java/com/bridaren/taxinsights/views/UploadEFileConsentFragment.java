/*
 * Shows the e-file consent task for one tax summary and lets the user either upload a consent
 * document or open the filed tax return. onCreateView stores the binding. When the session has an
 * API token, onViewCreated reads the "taxStatusData" and "task_details" arguments, fills in the
 * due date, title and transmitted state, and attaches both button listeners. The upload button
 * opens a single, reused UploadReceiptBottomSheetFragment with the task's year, country,
 * authorities and document type. The view button starts ViewTaxReturnActivity with the stored
 * status model.
 */
package com.bridaren.taxinsights.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridaren.featurefabric.FragmentBase;
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel;
import com.bridaren.shared.MyMobility;

import app.ui.ColorIds;
import app.ui.DrawableRes;
import app.ui.StringIds;

import enums.UploadDocType;

import java.util.Collections;

import kotlin.text.StringsKt;

import app.ui.binding2.FragmentUploadEfileConsentBinding;

import tax.model.TaxSummaryModel;

import app.res.LayoutIds;

import app.analytics3.DateUtils;
import app.analytics3.NetworkUtils;

public final class UploadEFileConsentFragment extends FragmentBase {

    /**
     * Set in onViewCreated, falling back to a model of five empty lists, and passed on to
     * ViewTaxReturnActivity under "taxStatusData".
     */
    private StatusModel taxStatus;
    public FragmentUploadEfileConsentBinding binding;
    /**
     * One sheet instance lives as long as the fragment, so each upload click rewrites its
     * arguments and shows that same instance.
     */
    private final UploadReceiptBottomSheetFragment uploadReceiptSheet =
            new UploadReceiptBottomSheetFragment();

    public final void setBinding(FragmentUploadEfileConsentBinding binding) {
        this.binding = binding;
    }

    public final FragmentUploadEfileConsentBinding getBinding() {
        FragmentUploadEfileConsentBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        throw new RuntimeException("fragmentUploadEfileConsentBinding not initialized");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_upload_efile_consent, container, false);
        setBinding(FragmentUploadEfileConsentBinding.bind(rootView));
        return rootView;
    }

    @Override
    public String getScreenName() {
        return "Upload E-File Consent";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (MyMobility.Companion.getSession().getApiToken().length() > 0) {
            Bundle arguments = getArguments();
            StatusModel statusModel;
            if (arguments == null || (statusModel = (StatusModel) arguments.getParcelable("taxStatusData")) == null) {
                statusModel = new StatusModel(Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                        Collections.emptyList(), Collections.emptyList());
            }
            taxStatus = statusModel;
            Bundle taskArguments = getArguments();
            TaxSummaryModel taxSummaryModel;
            if (taskArguments != null) {
                taxSummaryModel = (TaxSummaryModel) taskArguments.getParcelable("task_details");
            } else {
                taxSummaryModel = null;
            }
            TextView titleTxt = getBinding().titleTxt;
            if (taxSummaryModel != null) {
                String dueDate = taxSummaryModel.getActionDueDate();
                String taxReminderDate;
                // A missing due date becomes an empty string, which the blank check turns into the
                // no-due-date text; a formatted date that comes back blank is handled the same
                // way.
                if (dueDate != null) {
                    taxReminderDate = DateUtils.instance.formatApiDate(
                            getViewContext(), dueDate, getString(StringIds.due_date_format));
                } else {
                    taxReminderDate = "";
                }
                if (!StringsKt.isBlank(taxReminderDate)) {
                    getBinding().statusTxt.setText(getString(StringIds.due_date_text, taxReminderDate));
                } else {
                    getBinding().statusTxt.setText(getString(StringIds.no_due_date_text));
                }

                StringBuilder title = new StringBuilder(getString(StringIds.consent_title));
                // Any status other than exactly "NotTransmitted", including null, switches to the
                // transmitted layout and overwrites the status text set just above, so this block
                // must run after the due-date step.
                if (!"NotTransmitted".equals(taxSummaryModel.getStatusOfFiling())) {
                    title = new StringBuilder(getString(StringIds.transmitted_title));
                    getBinding().uploadBtn.setVisibility(View.GONE);
                    getBinding().consentInfoLayout.setVisibility(View.GONE);
                    getBinding().descriptionTxt.setText(getString(StringIds.transmitted_description));
                    getBinding().statusTxt.setText(getString(StringIds.transmitted_status));
                    getBinding().statusTxt.setTextColor(
                            ContextCompat.getColor(getViewContext(), ColorIds.transmitted_status_color));
                    getBinding().statusTxt.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableRes.ic_transmitted_status,
                            0,
                            0,
                            0
                    );
                }

                // Appends each authority after the chosen title, with commas between them and the
                // localized "and" before the last. ["A", "B", "C"] gives " A, B and C", ["A", "B"]
                // gives " A and B", and ["A"] gives " A"; an empty list leaves the title bare.
                int index = 0;
                for (String taxAuthority : taxSummaryModel.getTaxAuthorityList()) {
                    if (index == taxSummaryModel.getTaxAuthorityList().size() - 1
                            && taxSummaryModel.getTaxAuthorityList().size() > 1) {
                        title.append(" " + getString(StringIds.and));
                    } else if (index != 0) {
                        title.append(",");
                    }
                    title.append(" " + taxAuthority);
                    index++;
                }
                titleTxt.setText(title);
            }

            // Copied into an effectively final local so the lambdas can capture it; it may still
            // be null, and each listener checks for that.
            final TaxSummaryModel taskDetails = taxSummaryModel;
            getBinding().viewTaxReturnBtn.setOnClickListener(clickedView -> onViewTaxReturnClicked(taskDetails));

            getBinding().uploadBtn.setOnClickListener(clickedView -> {
                // Without a network connection, only the no-network message is shown and no sheet
                // is opened.
                if (NetworkUtils.INSTANCE.isNetworkAvailable(getViewContext())) {
                    // The tag lookup keeps a second sheet from opening while one is already
                    // registered in the fragment manager.
                    if (isAdded() && getViewContext().getSupportFragmentManager().findFragmentByTag(
                            "UploadReceiptBottomSheetFragment"
                    ) == null) {
                        // Disabled to absorb rapid repeat taps and re-enabled 300 ms later by the
                        // posted runnable, whether or not the sheet is still open.
                        getBinding().uploadBtn.setEnabled(false);
                        Bundle sheetArguments = new Bundle();
                        // tax_year and EXTRA_COUNTRY_CODE are only put when present, while
                        // tax_authorities is always put and may be null.
                        if (taskDetails != null) {
                            Number taxYear = taskDetails.getTaxYear();
                            if (taxYear != null) {
                                sheetArguments.putInt("tax_year", taxYear.intValue());
                            }
                        }
                        if (taskDetails != null) {
                            String countryCode = taskDetails.getCountryCode();
                            if (countryCode != null) {
                                sheetArguments.putString("EXTRA_COUNTRY_CODE", countryCode);
                            }
                        }
                        sheetArguments.putSerializable("tax_authorities",
                                taskDetails != null ? taskDetails.getTaxAuthorityList() : null);
                        // Passed as the enum ordinal, so reordering the UploadDocType constants
                        // changes the value the sheet receives.
                        sheetArguments.putInt("upload_doc_type", UploadDocType.TR_MANUAL_CONSENT.ordinal());
                        sheetArguments.putInt("UploadDocFromUploadEFileConsent", 7023);
                        uploadReceiptSheet.setArguments(sheetArguments);

                        // Keeps show() from being called on an instance the manager already holds.
                        if (!uploadReceiptSheet.isAdded()) {
                            uploadReceiptSheet.show(
                                    getViewContext().getSupportFragmentManager(),
                                    "UploadReceiptBottomSheetFragment"
                            );
                        }

                        new Handler(Looper.getMainLooper()).postDelayed(
                                () -> enableConsentButton(),
                                300L
                        );
                    }
                } else {
                    showMessage(
                            StringIds.no_network_title,
                            StringIds.no_network_message,
                            StringIds.no_network_button
                    );
                }
            });
        }
    }

    private void enableConsentButton() {
        getBinding().uploadBtn.setEnabled(true);
    }

    private void onViewTaxReturnClicked(TaxSummaryModel taxSummaryModel) {
        // Does nothing when there were no task details.
        if (taxSummaryModel != null) {
            openViewTaxReturn(taxSummaryModel);
        }
    }

    private void openViewTaxReturn(TaxSummaryModel taxSummaryModel) {
        // The activity is only started when a network is available; otherwise the same no-network
        // message as the upload path is shown.
        if (NetworkUtils.INSTANCE.isNetworkAvailable(getViewContext())) {
            Intent intent = new Intent(getViewContext(), ViewTaxReturnActivity.class);
            intent.putExtra("TAX_SUMMARY_ITEM_ID", taxSummaryModel.getSummaryId());
            intent.putExtra("tax_year", taxSummaryModel.getTaxYear());
            intent.putExtra("tax_country", taxSummaryModel.getCountryCode());
            intent.putExtra("taxStatusData", taxStatus);
            startActivity(intent);
        } else {
            showMessage(
                    StringIds.no_network_title, StringIds.no_network_message, StringIds.no_network_button
            );
        }
    }
}
