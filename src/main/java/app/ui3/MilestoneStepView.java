/*
 * Builds one row of a milestone list by inflating the milestone-step layout into this LinearLayout
 * and filling it from a Milestone. Every constructor ends in the four-argument one. That
 * constructor stores the binding first, then sets title and subtitle, then picks the icon, tint,
 * status text and clickable state by matching the milestone's image name against resource strings.
 * It then sets the indicator's alpha and finally bolds the title when the milestone is completed.
 * All views are reached through getMilestoneStepBinding, so the binding has to be stored before
 * any other step runs.
 */
package app.ui3;

import app.binding.MilestoneStepBinding;

import app.casefiles.Milestone;

import app.ui.DrawableRes;
import app.ui.StringIds;
import app.ui.StringRes;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridaren.wmodels.NeededByStatus.ESignCardType;

public final class MilestoneStepView extends LinearLayout {

    /**
     * Public and mutable, so it can be assigned directly, including null, without the check in
     * setMilestoneStepBinding. A null here makes getMilestoneStepBinding throw.
     */
    public MilestoneStepBinding milestoneStepBinding;
    /**
     * Used by bindIcon to resolve strings and colors, so labels, tints and image-name matching
     * follow this context's resources and locale.
     */
    private final Context activityContext;

    // Default-argument constructor: bit 4 of the mask defaults isCompleted, bit 8 defaults eSignStatus
    public MilestoneStepView(Context activityContext, Milestone milestoneVm, boolean isCompleted, int eSignStatus, int i, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Worked example: mask 12 sets both bits, so the call becomes (context, milestone, false,
        // -1) whatever was passed. Mask 8 keeps the caller's isCompleted and forces eSignStatus to
        // -1.
        this(activityContext, milestoneVm, (i & 4) != 0 ? false : isCompleted, (i & 8) != 0 ? -1 : eSignStatus);
    }

    public MilestoneStepView(Context activityContext, Milestone milestoneVm) {
        this(activityContext, milestoneVm, false, -1, 12, null);
    }

    public MilestoneStepView(Context activityContext, Milestone milestoneVm, boolean isCompleted) {
        // Mask 8 defaults only eSignStatus, to -1. With -1, a milestone whose image name matches
        // StringIds.L2 or StringIds.z2 indexes ESignCardType.values() at -1, which throws
        // ArrayIndexOutOfBoundsException. Such milestones need the four-argument constructor with
        // a valid ordinal.
        this(activityContext, milestoneVm, isCompleted, -1, 8, null);
    }

    public MilestoneStepView(final Context activityContext, final Milestone milestoneVm, boolean isCompleted, final int eSignStatus) {
        super(activityContext);

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activityContext, "activityContext");

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(milestoneVm, "milestoneVm");
        this.activityContext = activityContext;
        // View.inflate with this as root attaches the layout to this view and returns this, so
        // bind finds the child views inside this row. The binding must be stored here, before
        // bindTitles, because every later step reads it through the throwing getter.
        setMilestoneStepBinding(MilestoneStepBinding.bind(View.inflate(activityContext, AppResourceIds.fragment_milestone_step, this)));

        bindTitles(milestoneVm);
        // There are two completion sources. The caller's isCompleted sets only the indicator
        // alpha, while milestoneVm.isCompleted() sets the icon tint and the bold title.
        bindMilestone(milestoneVm, isCompleted, milestoneVm.isCompleted(), eSignStatus);

        // Runs after the icon is chosen. It only adds bold and never clears it, so an incomplete
        // milestone keeps the layout's default typeface.
        applyBoldTitle(milestoneVm.isCompleted());
    }

    private void bindTitles(final Milestone milestone) {
        getMilestoneStepBinding().titleView.setText(milestone.getName());
        getMilestoneStepBinding().subtitleView.setText(milestone.getStatus());
    }

    private void applyBoldTitle(boolean isCompleted) {
        if (isCompleted) {
            // Passing the current typeface keeps its font family and only requests the bold style.
            getMilestoneStepBinding().titleView.setTypeface(getMilestoneStepBinding().titleView.getTypeface(), Typeface.BOLD);
        }
    }

    private void bindMilestone(final Milestone milestone, boolean isCompleted, boolean milestoneCompleted, final int eSignStatus) {
        // The icon is set first, then the alpha. The alpha step does not change color, so an
        // indicator colored in bindIcon is hidden rather than recolored when isCompleted is true.
        bindIcon(milestone, milestoneCompleted, eSignStatus);
        milestone.getStatus();
        applyCompletedAlpha(isCompleted);
    }

    /**
     * Compares the image name with localized strings in a fixed order, and the first match wins.
     * Intrinsics.areEqual accepts a null image name, which matches none of the strings and falls
     * through to the final else branch.
     */
    private void bindIcon(final Milestone milestone, boolean milestoneCompleted, final int eSignStatus) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(milestone.getImageName(), activityContext.getString(StringIds.b9))) {
            getMilestoneStepBinding().iconView.setImageResource(DrawableRes.B);
            // The only branch that uses the milestone's own completion flag, choosing between tint
            // StringRes.c and tint StringRes.i.
            if (milestoneCompleted) {
                getMilestoneStepBinding().iconView.setColorFilter(activityContext.getColor(StringRes.c));
            } else {
                getMilestoneStepBinding().iconView.setColorFilter(activityContext.getColor(StringRes.i));
            }
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(milestone.getImageName(), activityContext.getString(StringIds.c9))) {
            getMilestoneStepBinding().iconView.setImageResource(DrawableRes.t);
            getMilestoneStepBinding().iconView.setColorFilter(activityContext.getColor(StringRes.J));
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(milestone.getImageName(), activityContext.getString(StringIds.G5))) {
            getMilestoneStepBinding().iconView.setImageResource(DrawableRes.x);
            getMilestoneStepBinding().iconView.setColorFilter(activityContext.getColor(StringRes.B));
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(milestone.getImageName(), activityContext.getString(StringIds.L2))) {
            // eSignStatus is read as an ESignCardType ordinal. Types not listed go to default,
            // which leaves the layout's own visibility and texts unchanged.
            switch (ESignCardType.values()[eSignStatus]) {
                case CAN_MANUALLY_CONSENT:
                    getMilestoneStepBinding().layoutClickable.setVisibility(View.VISIBLE);
                    getMilestoneStepBinding().subtitleView.setVisibility(View.VISIBLE);
                    getMilestoneStepBinding().statusText.setText(activityContext.getString(StringIds.n3));
                    getMilestoneStepBinding().iconView.setImageResource(DrawableRes.x);
                    getMilestoneStepBinding().iconView.setColorFilter(activityContext.getColor(StringRes.B));
                    break;
                case E_SIGN_COMPLETE:
                    getMilestoneStepBinding().layoutClickable.setVisibility(View.VISIBLE);
                    getMilestoneStepBinding().statusText.setText(activityContext.getString(StringIds.ca));
                    getMilestoneStepBinding().iconView.setImageResource(DrawableRes.v);
                    getMilestoneStepBinding().iconView.setColorFilter(activityContext.getColor(StringRes.J));
                    getMilestoneStepBinding().indicatorView.setBackgroundColor(activityContext.getColor(StringRes.J));
                    break;
                case E_SIGN_AVAILABLE:
                    getMilestoneStepBinding().layoutClickable.setVisibility(View.VISIBLE);
                    getMilestoneStepBinding().subtitleView.setVisibility(View.GONE);
                    getMilestoneStepBinding().statusText.setText(activityContext.getString(StringIds.i3));
                    getMilestoneStepBinding().iconView.setImageResource(DrawableRes.x);
                    getMilestoneStepBinding().iconView.setColorFilter(activityContext.getColor(StringRes.B));
                    break;
                // Hides the clickable area and sets no status text, so statusText keeps whatever
                // the layout gave it.
                case E_SIGN_AWAITING_SPOUSE_SIGNATURE:
                    getMilestoneStepBinding().layoutClickable.setVisibility(View.GONE);
                    getMilestoneStepBinding().subtitleView.setVisibility(View.VISIBLE);
                    getMilestoneStepBinding().iconView.setImageResource(DrawableRes.x);
                    getMilestoneStepBinding().iconView.setColorFilter(activityContext.getColor(StringRes.B));
                    break;
                default:
                    break;
            }
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(milestone.getImageName(), activityContext.getString(StringIds.M2))) {
            getMilestoneStepBinding().iconView.setImageResource(DrawableRes.v);
            getMilestoneStepBinding().iconView.setColorFilter(activityContext.getColor(StringRes.q));
            getMilestoneStepBinding().indicatorView.setBackgroundColor(activityContext.getColor(StringRes.q));
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(milestone.getImageName(), activityContext.getString(StringIds.z2))) {
            // Same ordinal lookup as above, but only two types change anything here. Unlike the
            // earlier branch, the E_SIGN_AVAILABLE case hides the clickable area.
            switch (ESignCardType.values()[eSignStatus]) {
                case E_SIGN_COMPLETE:
                    getMilestoneStepBinding().iconView.setImageResource(DrawableRes.v);
                    getMilestoneStepBinding().iconView.setColorFilter(activityContext.getColor(StringRes.J));
                    getMilestoneStepBinding().indicatorView.setBackgroundColor(activityContext.getColor(StringRes.J));
                    break;
                case E_SIGN_AVAILABLE:
                    getMilestoneStepBinding().layoutClickable.setVisibility(View.GONE);
                    getMilestoneStepBinding().subtitleView.setVisibility(View.GONE);
                    getMilestoneStepBinding().iconView.setImageResource(DrawableRes.x);
                    getMilestoneStepBinding().iconView.setColorFilter(activityContext.getColor(StringRes.B));
                    break;
                default:
                    break;
            }
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(milestone.getImageName(), activityContext.getString(StringIds.A2))) {
            getMilestoneStepBinding().iconView.setImageResource(DrawableRes.t);
            getMilestoneStepBinding().iconView.setColorFilter(activityContext.getColor(StringRes.J));
            getMilestoneStepBinding().indicatorView.setBackgroundColor(activityContext.getColor(StringRes.J));
            // Allows up to four subtitle lines for this image name only; the other branches keep
            // the layout's line limit.
            getMilestoneStepBinding().subtitleView.setMaxLines(4);
        } else {
            // Fallback for any unmatched or null image name. It uses the same icon and colors as
            // the E_SIGN_COMPLETE case.
            getMilestoneStepBinding().iconView.setImageResource(DrawableRes.v);
            getMilestoneStepBinding().iconView.setColorFilter(activityContext.getColor(StringRes.J));
            getMilestoneStepBinding().indicatorView.setBackgroundColor(activityContext.getColor(StringRes.J));
        }
    }

    private void applyCompletedAlpha(boolean isCompleted) {
        if (isCompleted) {
            // Alpha 0 makes the indicator invisible while it keeps its space in the layout, unlike
            // a visibility change.
            getMilestoneStepBinding().indicatorView.setAlpha(0f);
        } else {
            getMilestoneStepBinding().indicatorView.setAlpha(1f);
        }
    }

    /**
     * Returns the area whose visibility bindIcon decides. The check throws if the binding lacks
     * that view.
     */
    public final RelativeLayout getClickableLayout() {
        RelativeLayout layout = getMilestoneStepBinding().layoutClickable;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layout, "layoutClickable");
        return layout;
    }

    public final MilestoneStepBinding getMilestoneStepBinding() {
        MilestoneStepBinding binding = this.milestoneStepBinding;
        if (binding != null) {
            return binding;
        } else {
            // This call throws, so the return below is never reached and callers never get null.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("milestoneStepBinding");
            return null;
        }
    }

    public final void setMilestoneStepBinding(MilestoneStepBinding binding) {
        // Rejects null, so this setter cannot leave the binding unset.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.milestoneStepBinding = binding;
    }
}
