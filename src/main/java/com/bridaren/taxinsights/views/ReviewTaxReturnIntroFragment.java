/*
 * Shows the tax return review intro: onCreateView inflates the layout and stores its binding, and
 * onViewCreated fills it in only when the session has a non-empty API token. It takes the
 * activity-scoped TaxStatusViewModel, reads the current value of its status LiveData once, and
 * picks the tax service status whose id matches the model's status id. The intro text gets one
 * coloured span. Then up to three sections (e-file, paper-file and payment due) are shown, each
 * holding one display-only chip per authority string added through addChip. Because the LiveData
 * is read and not observed, later status updates do not change the screen.
 */
package com.bridaren.taxinsights.views;

import app.ui.ColorRes;
import app.ui.DimenRes;
import app.ui.Resource;
import app.ui.StringIds;
import app.ui.StyleRes;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.bridaren.featurefabric.FragmentBase;
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel;
import com.bridaren.networkinglayer.Status.ResponseModels.TaxReturnInfo;
import com.bridaren.networkinglayer.Status.ResponseModels.TaxServiceStatus;
import com.bridaren.shared.MyMobility;

import kotlin.text.StringsKt;

import app.res.LayoutIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.binding2.ProfileBinding;

import app.taxreturn.TaxStatusViewModel;

import filing.FilingType;

public final class ReviewTaxReturnIntroFragment extends FragmentBase {
    /**
     * Set only through setBinding in onCreateView and read through getBinding.
     */
    public ProfileBinding fragmentReviewReturnBinding;
    /**
     * Assigned in onViewCreated only when the API token is non-empty; every later read checks it
     * again and throws through Intrinsics if it is null.
     */
    private TaxStatusViewModel taxSummaryViewModel;

    /**
     * Valid only after onCreateView has called setBinding. Before that, the field is null and
     * getBinding throws through Intrinsics.throwUninitializedPropertyAccessException.
     */
    public final ProfileBinding getBinding() {
        ProfileBinding binding = this.fragmentReviewReturnBinding;
        if (binding != null) {
            return binding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentReviewReturnBinding");
            return null;
        }
    }

    @Override
    public String getScreenName() {
        return "Review Tax Return Intro";
    }

    public final void setBinding(ProfileBinding binding) {
        // Rejects a null binding before storing it, so this setter never leaves the field null.
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.fragmentReviewReturnBinding = binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // framework attaches the returned view.
        View view = inflater.inflate(LayoutIds.fragmentReviewTaxReturnIntro, container, false);
        this.setBinding(ProfileBinding.bind(view));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // With an empty token nothing below runs: the intro text is not set and every section
        // keeps its layout visibility.
        if (MyMobility.Companion.getSession().getApiToken().length() > 0) {
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            // Scoped to the activity, so this fragment shares the model instance and its loaded
            // status with other fragments of the same activity.
            TaxStatusViewModel viewModel = (TaxStatusViewModel) (new ViewModelProvider(activity)).get(
                    TaxStatusViewModel.class
            );
            this.taxSummaryViewModel = viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("taxSummaryViewModel");
                viewModel = null;
            }
            // getValue gives the value held right now, which is null if nothing has been set yet.
            Resource resource = (Resource) viewModel.getStatusLiveData().getValue();
            TaxServiceStatus status;
            // First service status whose id equals the view model's status id
            findStatus:
            {
                if (resource != null) {
                    StatusModel statusModel = (StatusModel) resource.getData();
                    if (statusModel != null) {
                        List statusList = statusModel.getTaxServiceStatusList();
                        if (statusList != null) {
                            // The first match wins; statuses with a null id are skipped, and the
                            // break leaves the labelled block with status still holding the match.
                            Iterator iterator = ((Iterable) statusList).iterator();
                            while (iterator.hasNext()) {
                                status = (TaxServiceStatus) iterator.next();
                                Long id = status.getId();
                                if (id != null) {
                                    // The id is narrowed from long to int before comparing, so
                                    // only the low 32 bits count: an id of 4294967297 becomes 1
                                    // and would match a status id of 1.
                                    int statusId = (int) id.longValue();
                                    TaxStatusViewModel currentViewModel = this.taxSummaryViewModel;
                                    if (currentViewModel == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("taxSummaryViewModel");
                                        currentViewModel = null;
                                    }
                                    if (statusId == currentViewModel.getStatusId()) {
                                        break findStatus;
                                    }
                                }
                            }
                            // If the list exists but no status matches, the status is null, as with
                            // a null resource, data or list.
                            status = null;
                            break findStatus;
                        }
                    }
                }
                status = null;
            }

            String introText = this.getString(StringIds.reviewReturnIntro);
            SpannableString spannableIntro = new SpannableString(introText);
            String fullText = this.getString(StringIds.reviewReturnIntro);
            Intrinsics.checkNotNullExpressionValue(fullText, "getString(...)");
            String highlightText = this.getString(StringIds.reviewReturnIntroHighlight);
            Intrinsics.checkNotNullExpressionValue(highlightText, "getString(...)");
            // The highlight is found case-sensitively from index 0. Example: intro "Review your
            // return now" with highlight "your return" gives start 7 and end 7 + 11 = 18. If the
            // highlight does not occur, start is -1 and setSpan rejects the range with an
            // exception.
            int highlightStart = StringsKt.indexOf((CharSequence) fullText, highlightText, 0, false);
            int highlightEnd = this.getString(StringIds.reviewReturnIntroHighlight).length() + highlightStart;
            int highlightColor = ContextCompat.getColor(
                    this.getViewContext(), ColorRes.highlightColor
            );
            // SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge of the range
            // uncoloured.
            spannableIntro.setSpan(new ForegroundColorSpan(highlightColor), highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.getBinding().text7.setText(spannableIntro);
            // Without a matching status or its tax return info, only the intro text is shown.
            if (status != null) {
                TaxReturnInfo taxReturnInfo = status.getTaxReturnInfo();
                if (taxReturnInfo != null) {
                    TaxStatusViewModel eFileViewModel = this.taxSummaryViewModel;
                    if (eFileViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("taxSummaryViewModel");
                        eFileViewModel = null;
                    }

                    // Each section is made visible only when its list is
                    // non-empty. Otherwise it keeps its layout visibility. Chips go into a freshly
                    // inflated group, so they are not duplicated across view recreations.
                    ArrayList eFileAuthorities = eFileViewModel.getDocumentIdsByType(FilingType.E_FILE, taxReturnInfo);
                    if (!eFileAuthorities.isEmpty()) {
                        this.getBinding().icon2.setVisibility(View.VISIBLE);
                        this.getBinding().text1.setVisibility(View.VISIBLE);
                        this.getBinding().chipGroupOne.setVisibility(View.VISIBLE);
                        // The raw list is cast to ArrayList<String>, and each element goes to
                        // addChip, which skips nulls.
                        for (String authority : (ArrayList<String>) eFileAuthorities) {
                            ChipGroup taxAuthoritiesGroup = this.getBinding().chipGroupOne;
                            Intrinsics.checkNotNullExpressionValue(taxAuthoritiesGroup, "taxAuthoritiesGroup");
                            this.addChip(taxAuthoritiesGroup, authority);
                        }
                    }

                    TaxStatusViewModel paperFileViewModel = this.taxSummaryViewModel;
                    if (paperFileViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("taxSummaryViewModel");
                        paperFileViewModel = null;
                    }

                    ArrayList paperFileAuthorities = paperFileViewModel.getDocumentIdsByType(FilingType.PAPER_FILE, taxReturnInfo);
                    if (!paperFileAuthorities.isEmpty()) {
                        this.getBinding().icon3.setVisibility(View.VISIBLE);
                        this.getBinding().text2.setVisibility(View.VISIBLE);
                        this.getBinding().chipGroupTwo.setVisibility(View.VISIBLE);
                        for (String authority : (ArrayList<String>) paperFileAuthorities) {
                            ChipGroup paperFileAuthoritiesGroup = this.getBinding().chipGroupTwo;
                            Intrinsics.checkNotNullExpressionValue(paperFileAuthoritiesGroup, "paperFileAuthoritiesGroup");
                            this.addChip(paperFileAuthoritiesGroup, authority);
                        }
                    }

                    TaxStatusViewModel paymentViewModel = this.taxSummaryViewModel;
                    if (paymentViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("taxSummaryViewModel");
                        paymentViewModel = null;
                    }

                    // The payment section also reveals divider and text4, so here the divider
                    // depends on payment due ids rather than on the filing sections.
                    ArrayList paymentAuthorities = paymentViewModel.getPaymentDueIds(taxReturnInfo);
                    if (!paymentAuthorities.isEmpty()) {
                        this.getBinding().divider.setVisibility(View.VISIBLE);
                        this.getBinding().text4.setVisibility(View.VISIBLE);
                        this.getBinding().icon4.setVisibility(View.VISIBLE);
                        this.getBinding().text5.setVisibility(View.VISIBLE);
                        this.getBinding().chipGroupThree.setVisibility(View.VISIBLE);
                        for (String authority : (ArrayList<String>) paymentAuthorities) {
                            ChipGroup payBalanceAuthoritiesGroup = this.getBinding().chipGroupThree;
                            Intrinsics.checkNotNullExpressionValue(payBalanceAuthoritiesGroup, "payBalanceAuthoritiesGroup");
                            this.addChip(payBalanceAuthoritiesGroup, authority);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one display-only chip and appends it to the end of chipGroup; a null chipText adds
     * nothing. The chip is styled from the group's context wrapped in chipTheme.
     */
    private void addChip(ChipGroup chipGroup, String chipText) {
        Context context = chipGroup.getContext();
        if (chipText != null) {
            Chip chip = new Chip(new ContextThemeWrapper(context, StyleRes.chipTheme));
            int chipHeight = (int) context.getResources().getDimension(DimenRes.chipHeight);
            int chipPadding = (int) context.getResources().getDimension(DimenRes.chipPadding);
            // The height comes from the dimension, truncated to whole pixels.
            chip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, chipHeight));
            // Leading and trailing whitespace is trimmed, so " CA " shows as "CA"; a blank string
            // still yields a chip with empty text.
            chip.setText((CharSequence) StringsKt.trim((CharSequence) chipText).toString());
            chip.setPadding(chipPadding, chipPadding, chipPadding, chipPadding);
            // With this off, the chip is not padded out to the minimum touch size, so it keeps the
            // chipHeight set above.
            chip.setEnsureMinTouchTargetSize(false);
            // The padding was truncated to whole pixels above, so a dimension of 8.5px becomes 8
            // and is passed back here as 8.0f.
            chip.setTextStartPadding((float) chipPadding);
            chip.setTextEndPadding((float) chipPadding);
            ColorStateList chipColor = ContextCompat.getColorStateList(context, ColorRes.chipBackground);
            chip.setChipBackgroundColor(chipColor);
            // The background and the ripple share one colour state list.
            chip.setRippleColor(chipColor);
            chip.setChipIconVisible(false);
            chip.setCloseIconVisible(false);
            // Neither clickable nor checkable, so taps neither act on the chip nor toggle it.
            chip.setClickable(false);
            chip.setCheckable(false);
            chipGroup.addView((View) chip);
        }
    }
}
