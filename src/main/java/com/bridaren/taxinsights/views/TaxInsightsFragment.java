/*
 * Fills a tax insights screen from the TaxServiceStatus held by the shared TaxStatusViewModel. It
 * shows highlight figures, two totalled item lists, a tax equalization amount, a net balance and a
 * collapsible list of refunded items. onCreateView inflates the layout and stores the binding, and
 * every later step reads it through getLayoutBinding, so onViewCreated and the click handlers
 * depend on onCreateView having run first. onViewCreated fills everything in one pass,
 * accumulating netTaxBalance as it goes. After that, the three section headers and the
 * refunded-items button toggle visibility on click. Nothing is filled or wired when the session's
 * API token is empty.
 */
package com.bridaren.taxinsights.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.bridaren.featurefabric.FragmentBase;
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel;
import com.bridaren.networkinglayer.Status.ResponseModels.TaxEqualization;
import com.bridaren.networkinglayer.Status.ResponseModels.TaxHighlights;
import com.bridaren.networkinglayer.Status.ResponseModels.TaxReturnInfo;
import com.bridaren.networkinglayer.Status.ResponseModels.TaxServiceStatus;
import com.bridaren.shared.MyMobility;

import app.ui.DrawableRes;
import app.ui.StringIds;

import app.text.TextUtilsKt;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.text.StringsKt;

import logging.Logger;

import app.jalvovan.NoImpactAdapter;
import app.jalvovan.RefundPaymentAdapter;

import app.ui.binding2.FragmentTaxInsightsBinding;

import tax.model.TaxInsightsModel;

import app.res.LayoutIds;

import app.taxreturn.TaxStatusViewModel;

public final class TaxInsightsFragment extends FragmentBase {

    /**
     * Obtained in onViewCreated from a ViewModelProvider scoped to getViewContext(), so it is the
     * same instance any other requester with that owner receives; it stays null when the API token
     * is empty.
     */
    private TaxStatusViewModel taxSummaryViewModel;
    // Sum of the first list minus the second list, adjusted by the tax equalization amount.
    private double netTaxBalance;
    /**
     * Set in onCreateView from the "taxStatusData" parcelable argument, or to a StatusModel of
     * five empty lists when there are no arguments or that entry is absent, so it is never null
     * after onCreateView.
     */
    private StatusModel taxStatus;
    /**
     * Assigned in onCreateView; reading it through getLayoutBinding throws instead of yielding
     * null.
     */
    public FragmentTaxInsightsBinding layoutBinding;

    public final void setLayoutBinding(FragmentTaxInsightsBinding layoutBinding) {
        this.layoutBinding = layoutBinding;
    }

    /**
     * Calling this before onCreateView has stored a binding throws a RuntimeException rather than
     * handing back null.
     */
    public final FragmentTaxInsightsBinding getLayoutBinding() {
        FragmentTaxInsightsBinding layoutBinding = this.layoutBinding;
        if (layoutBinding != null) {
            return layoutBinding;
        }
        throw new RuntimeException("fragmentTaxInsightsLayoutBinding not initialized");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        StatusModel statusModel;
        // The assignment inside the condition means the parcelable is only read when arguments
        // exist, and a null result falls through to the empty model.
        if (arguments == null || (statusModel = (StatusModel) arguments.getParcelable("taxStatusData")) == null) {
            statusModel = new StatusModel(Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                    Collections.emptyList(), Collections.emptyList());
        }
        taxStatus = statusModel;
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View rootView = inflater.inflate(LayoutIds.fragment_tax_insights, container, false);
        setLayoutBinding(FragmentTaxInsightsBinding.bind(rootView));
        return rootView;
    }

    @Override
    public String getScreenName() {
        return "Tax Insights";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every step below, including attaching the section header listeners, is skipped when the
        // session has no API token.
        if (MyMobility.Companion.getSession().getApiToken().length() > 0) {
            taxSummaryViewModel = new ViewModelProvider(getViewContext()).get(TaxStatusViewModel.class);
            TaxServiceStatus taxServiceStatus = taxSummaryViewModel.getTaxServiceStatus();
            // A null status skips all filling and leaves the layout's default visibilities, but
            // the header listeners below are still attached.
            if (taxServiceStatus != null) {
                // Reset here so a repeated onViewCreated on the same fragment instance starts the
                // balance from zero instead of adding onto an earlier total.
                netTaxBalance = 0.0;
                Logger.Companion.log("Tax Return Info :::: " + taxServiceStatus.getTaxReturnInfo());
                TaxReturnInfo taxReturnInfo = taxServiceStatus.getTaxReturnInfo();
                if (taxReturnInfo != null) {
                    TaxHighlights taxHighlights = taxReturnInfo.getTaxHighlights();
                    if (taxHighlights != null) {
                        Number effectiveTaxRate = taxHighlights.getEffectiveTaxRate();
                        if (effectiveTaxRate != null) {
                            // The rate is treated as a fraction and multiplied by 100 before
                            // formatting, so 0.235 becomes roughly 23.5 in the percentage format.
                            getLayoutBinding().effectiveTaxRateValue.setText(getString(StringIds.percentage_format,
                                    TextUtilsKt.formatFloat(effectiveTaxRate.floatValue() * 100)));
                            getLayoutBinding().effectiveTaxRateLayout.setVisibility(View.VISIBLE);
                            getLayoutBinding().highlightsLayout.setVisibility(View.VISIBLE);
                            getLayoutBinding().effectiveTaxRateLabel.setVisibility(View.VISIBLE);
                            getLayoutBinding().effectiveTaxRateValue.setVisibility(View.VISIBLE);
                        }
                        // Unlike the rate, total income and balance reason, personal and
                        // employment income do not themselves make highlightsLayout visible, and
                        // that visibility later decides whether the empty state view appears.
                        Number personalIncome = taxHighlights.getPersonalIncome();
                        if (personalIncome != null) {
                            getLayoutBinding().personalIncomeValue.setVisibility(View.VISIBLE);
                            getLayoutBinding().personalIncomeLabel.setVisibility(View.VISIBLE);
                            getLayoutBinding().personalIncomeValue.setText(getString(StringIds.amount_with_currency,
                                    TextUtilsKt.formatDouble(personalIncome.doubleValue()),
                                    taxServiceStatus.getCurrency()));
                        }
                        Number employmentIncome = taxHighlights.getEmploymentIncome();
                        if (employmentIncome != null) {
                            getLayoutBinding().employmentIncomeLabel.setVisibility(View.VISIBLE);
                            getLayoutBinding().employmentIncomeValue.setVisibility(View.VISIBLE);
                            getLayoutBinding().employmentIncomeValue.setText(getString(StringIds.amount_with_currency,
                                    TextUtilsKt.formatDouble(employmentIncome.doubleValue()),
                                    taxServiceStatus.getCurrency()));
                        }
                        Number totalIncome = taxHighlights.getTotalIncome();
                        if (totalIncome != null) {
                            getLayoutBinding().totalIncomeLabel.setVisibility(View.VISIBLE);
                            getLayoutBinding().totalIncomeValue.setVisibility(View.VISIBLE);
                            getLayoutBinding().highlightsLayout.setVisibility(View.VISIBLE);
                            getLayoutBinding().totalIncomeValue.setText(getString(StringIds.amount_with_currency,
                                    TextUtilsKt.formatDouble(totalIncome.doubleValue()),
                                    taxServiceStatus.getCurrency()));
                        }
                        String taxBalanceReason = taxHighlights.getTaxBalanceReason();
                        // A reason made only of whitespace counts as absent and leaves its label
                        // and value hidden.
                        if (taxBalanceReason != null && !StringsKt.isBlank(taxBalanceReason)) {
                            getLayoutBinding().taxBalanceReasonValue.setText(taxHighlights.getTaxBalanceReason());
                            getLayoutBinding().taxBalanceReasonValue.setVisibility(View.VISIBLE);
                            getLayoutBinding().taxBalanceReasonLabel.setVisibility(View.VISIBLE);
                            getLayoutBinding().highlightsLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The view model decides which items count as positive; this fragment only sums
                // their refundOrPaymentDue values, skipping nulls, so dues of 300 and 200 give a
                // total of 500 that is added to netTaxBalance.
                ArrayList<TaxInsightsModel> positiveAmountItems =
                        taxSummaryViewModel.getPositiveAmountItems(taxServiceStatus);
                if (!positiveAmountItems.isEmpty()) {
                    getLayoutBinding().positiveItemsRecycler.setAdapter(new RefundPaymentAdapter(positiveAmountItems));
                    getLayoutBinding().positiveTotalLabel.setVisibility(View.VISIBLE);
                    getLayoutBinding().positiveTotalValue.setVisibility(View.VISIBLE);
                    getLayoutBinding().positiveItemsLayout.setVisibility(View.VISIBLE);
                    double positiveTotal = 0.0;
                    for (TaxInsightsModel item : positiveAmountItems) {
                        Number refundOrPaymentDue = item.getRefundOrPaymentDue();
                        if (refundOrPaymentDue != null) {
                            positiveTotal += refundOrPaymentDue.doubleValue();
                        }
                    }
                    netTaxBalance += positiveTotal;
                    getLayoutBinding().positiveTotalValue.setText(getString(StringIds.amount_with_currency,
                            TextUtilsKt.formatDouble(positiveTotal), taxServiceStatus.getCurrency()));
                } else {
                    // With no items, both the section header and its list layout are hidden.
                    getLayoutBinding().positiveItemsHeader.setVisibility(View.GONE);
                    getLayoutBinding().positiveItemsLayout.setVisibility(View.GONE);
                }

                // Items from getZeroAmountItems are summed the same way but subtracted from
                // netTaxBalance, so a positive total of 500 and a total of 200 here leave 300.
                ArrayList<TaxInsightsModel> currentTaxUpdateRequiredFilings =
                        taxSummaryViewModel.getZeroAmountItems(taxServiceStatus);
                if (!currentTaxUpdateRequiredFilings.isEmpty()) {
                    getLayoutBinding().zeroItemsRecycler.setAdapter(new RefundPaymentAdapter(currentTaxUpdateRequiredFilings));
                    getLayoutBinding().zeroTotalLabel.setVisibility(View.VISIBLE);
                    getLayoutBinding().zeroTotalValue.setVisibility(View.VISIBLE);
                    getLayoutBinding().zeroItemsLayout.setVisibility(View.VISIBLE);
                    double zeroTotal = 0.0;
                    for (TaxInsightsModel item : currentTaxUpdateRequiredFilings) {
                        Number refundOrPaymentDue = item.getRefundOrPaymentDue();
                        if (refundOrPaymentDue != null) {
                            zeroTotal += refundOrPaymentDue.doubleValue();
                        }
                    }
                    netTaxBalance -= zeroTotal;
                    getLayoutBinding().zeroTotalValue.setText(getString(StringIds.amount_with_currency,
                            TextUtilsKt.formatDouble(zeroTotal), taxServiceStatus.getCurrency()));
                } else {
                    getLayoutBinding().zeroItemsHeader.setVisibility(View.GONE);
                    getLayoutBinding().zeroItemsLayout.setVisibility(View.GONE);
                }

                TaxReturnInfo equalizationReturnInfo = taxServiceStatus.getTaxReturnInfo();
                if (equalizationReturnInfo != null) {
                    TaxEqualization taxEqualization = equalizationReturnInfo.getTaxEqualization();
                    if (taxEqualization != null) {
                        Number taxEqualizationAmount = taxEqualization.getTaxEqualizationAmount();
                        if (taxEqualizationAmount != null) {
                            float tax = taxEqualizationAmount.floatValue();
                            // The int cast truncates toward zero, so any amount strictly between
                            // -1 and 1, such as 0.6 or -0.9, is treated as no equalization: the
                            // section stays hidden and the balance is untouched.
                            if ((int) tax != 0) {
                                getLayoutBinding().equalizationLayout.setVisibility(View.VISIBLE);
                                getLayoutBinding().equalizationValue.setVisibility(View.VISIBLE);
                                getLayoutBinding().equalizationLabel.setVisibility(View.VISIBLE);
                                getLayoutBinding().equalizationDivider.setVisibility(View.VISIBLE);
                                // The amount is shown as an absolute value; its sign only picks
                                // the positive or negative label.
                                getLayoutBinding().equalizationValue.setText(getString(StringIds.amount_with_currency,
                                        TextUtilsKt.formatFloat(Math.abs(tax)), taxServiceStatus.getCurrency()));
                                getLayoutBinding().equalizationLabel.setText(tax > 0.0F
                                        ? getString(StringIds.tax_equalization_positive)
                                        : getString(StringIds.tax_equalization_negative));
                                // Adds the signed amount to the balance: continuing the example,
                                // an equalization of -150 turns 300 into 150, and +150 turns it
                                // into 450.
                                netTaxBalance = tax < 0.0F
                                        ? netTaxBalance - Math.abs(tax)
                                        : netTaxBalance + Math.abs(tax);
                            }
                        }
                    }
                }

                // Refunded items only feed a collapsible list and never change netTaxBalance; the
                // list starts collapsed with the show-details text, which is the state
                // toggleDetailsList treats as collapsed.
                ArrayList<TaxInsightsModel> refundedTaxFilings = taxSummaryViewModel.getRefundedItems(taxServiceStatus);
                if (!refundedTaxFilings.isEmpty()) {
                    getLayoutBinding().refundedToggleLayout.toggleButton.setText(getString(StringIds.show_details));
                    getLayoutBinding().refundedItemsRecycler.setAdapter(new NoImpactAdapter(refundedTaxFilings));
                    getLayoutBinding().refundedItemsRecycler.setVisibility(View.GONE);
                    getLayoutBinding().refundedItemsLabel.setVisibility(View.GONE);
                    getLayoutBinding().refundedToggleLayout.toggleButton
                            .setOnClickListener(clickedView -> toggleDetailsList());
                } else {
                    getLayoutBinding().refundedToggleLayout.toggleButton.setVisibility(View.GONE);
                    getLayoutBinding().refundedItemsRecycler.setVisibility(View.GONE);
                    getLayoutBinding().refundedItemsLabel.setVisibility(View.GONE);
                }

                // The equalization check reads the visibility set in the equalization step, so
                // this block must stay after that step.
                if (!currentTaxUpdateRequiredFilings.isEmpty()
                        || !positiveAmountItems.isEmpty()
                        || getLayoutBinding().equalizationLayout.getVisibility() == View.VISIBLE) {
                    getLayoutBinding().netBalanceLabel.setVisibility(View.VISIBLE);
                    getLayoutBinding().netBalanceValue.setVisibility(View.VISIBLE);
                    getLayoutBinding().netBalanceDivider.setVisibility(View.VISIBLE);
                }
                // The label and value are set even when they stay hidden; a zero balance takes the
                // positive label, and the value is shown without its sign.
                getLayoutBinding().netBalanceLabel.setText(getString(netTaxBalance >= 0.0
                        ? StringIds.net_balance_positive
                        : StringIds.net_balance_negative));
                getLayoutBinding().netBalanceValue.setText(getString(StringIds.amount_with_currency,
                        TextUtilsKt.formatDouble(Math.abs(netTaxBalance)),
                        taxServiceStatus.getCurrency()));
                // With all three lists empty the content is hidden, and the empty state view
                // appears only if no highlight made highlightsLayout visible, so highlights alone
                // suppress the empty state.
                if (currentTaxUpdateRequiredFilings.isEmpty()
                        && positiveAmountItems.isEmpty()
                        && refundedTaxFilings.isEmpty()) {
                    getLayoutBinding().emptyStateView.setVisibility(
                            getLayoutBinding().highlightsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    getLayoutBinding().contentLayout.setVisibility(View.GONE);
                } else {
                    getLayoutBinding().emptyStateView.setVisibility(View.GONE);
                    getLayoutBinding().contentLayout.setVisibility(View.VISIBLE);
                }
            }
            // These listeners are attached whenever the token check passes, even when the status
            // was null and nothing was filled.
            getLayoutBinding().sectionTwoHeader.setOnClickListener(clickedView -> toggleSectionTwo());

            getLayoutBinding().sectionThreeHeader.setOnClickListener(clickedView -> toggleSectionThree());

            getLayoutBinding().sectionFourHeader.setOnClickListener(clickedView -> toggleSectionFour());
        }
    }

    /**
     * Flips the section's visibility, then reads the new state to choose the arrow: up when now
     * expanded, down when collapsed. The arrow goes in the end slot of the relative compound
     * drawables, so it follows layout direction.
     */
    private void toggleSectionTwo() {
        getLayoutBinding().sectionTwoContent.setVisibility(
                getLayoutBinding().sectionTwoContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        getLayoutBinding().sectionTwoHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                getLayoutBinding().sectionTwoContent.getVisibility() == View.VISIBLE
                        ? DrawableRes.ic_arrow_up : DrawableRes.ic_arrow_down,
                0
        );
    }

    /**
     * Same flip-then-arrow sequence as toggleSectionTwo, applied to the third section.
     */
    private void toggleSectionThree() {
        getLayoutBinding().sectionThreeContent.setVisibility(
                getLayoutBinding().sectionThreeContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        getLayoutBinding().sectionThreeHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                getLayoutBinding().sectionThreeContent.getVisibility() == View.VISIBLE
                        ? DrawableRes.ic_arrow_up : DrawableRes.ic_arrow_down,
                0
        );
    }

    /**
     * Same flip-then-arrow sequence as toggleSectionTwo, applied to the fourth section.
     */
    private void toggleSectionFour() {
        getLayoutBinding().sectionFourContent.setVisibility(
                getLayoutBinding().sectionFourContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        getLayoutBinding().sectionFourHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                getLayoutBinding().sectionFourContent.getVisibility() == View.VISIBLE
                        ? DrawableRes.ic_arrow_up : DrawableRes.ic_arrow_down,
                0
        );
    }

    /**
     * The recycler's visibility is the only state kept: visible means collapse and restore the
     * show-details text, anything else means expand and switch to hide-details.
     */
    private void toggleDetailsList() {
        if (getLayoutBinding().refundedItemsRecycler.getVisibility() == View.VISIBLE) {
            getLayoutBinding().refundedToggleLayout.toggleButton.setText(getString(StringIds.show_details));
            getLayoutBinding().refundedItemsLabel.setVisibility(
                    View.GONE);
            getLayoutBinding().refundedItemsRecycler.setVisibility(View.GONE);
        } else {
            getLayoutBinding().refundedToggleLayout.toggleButton.setText(getString(StringIds.hide_details));
            getLayoutBinding().refundedItemsLabel.setVisibility(
                    View.VISIBLE);
            getLayoutBinding().refundedItemsRecycler.setVisibility(View.VISIBLE);
        }
    }
}
