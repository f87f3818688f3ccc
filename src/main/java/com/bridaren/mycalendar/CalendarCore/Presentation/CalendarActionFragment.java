/*
 * A calendar pop-up fragment that builds its view from two layouts: a popover card and a panel
 * with two action rows. onCreateView inflates both layouts and keeps bindings to them, then picks
 * a label string. It stretches the card's content area with negative margins and passes both views
 * and the label to the inherited setupContent. Finally it hides the card's header and footer and
 * wires the shadow and both rows to click handlers. The binding getters throw
 * UninitializedPropertyAccessException if they are read before onCreateView assigns the bindings.
 */
package com.bridaren.mycalendar.CalendarCore.Presentation;

import app.ui.StringIds;
import app.ui.binding3.BaseCalendarPopoverCardViewBinding;
import app.ui.binding3.PanelBinding;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.BaseCalendarPopUp;

import app.res.LayoutIds;

public final class CalendarActionFragment extends BaseCalendarPopUp {
    public PanelBinding calendarMoreFragmentBinding;
    public BaseCalendarPopoverCardViewBinding baseCalendarPopoverCardViewBinding;
    /**
     * Chooses the label string: false selects actionLabel and true selects actionLabelAlt.
     */
    private boolean useAltLabel = false;

    public final BaseCalendarPopoverCardViewBinding getBaseCalendarPopoverCardViewBinding() {
        BaseCalendarPopoverCardViewBinding binding = this.baseCalendarPopoverCardViewBinding;
        if (binding != null) {
            return binding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("baseCalendarPopoverCardViewBinding");
            return null;
        }
    }

    /**
     * Rejects null, so the binding can only be replaced by another bound instance.
     */
    public final void setBaseCalendarPopoverCardViewBinding(BaseCalendarPopoverCardViewBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.baseCalendarPopoverCardViewBinding = binding;
    }

    public final PanelBinding getCalendarMoreFragmentBinding() {
        PanelBinding binding = this.calendarMoreFragmentBinding;
        if (binding != null) {
            return binding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("calendarMoreFragmentBinding");
            return null;
        }
    }

    public final void setCalendarMoreFragmentBinding(PanelBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.calendarMoreFragmentBinding = binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
            // The card is inflated against the container without being attached, and it is the
            // view this method returns.
            View view = inflater.inflate(LayoutIds.baseCalendarPopoverCardView, container, false);

            // The panel is inflated with no parent. It reaches the screen only through
            // setupContent below.
            View view2 = this.getLayoutInflater().inflate(LayoutIds.calendarMoreFragment, (ViewGroup)null);

            this.setBaseCalendarPopoverCardViewBinding(BaseCalendarPopoverCardViewBinding.bind(view));

            this.setCalendarMoreFragmentBinding(PanelBinding.bind(view2));
            String actionText;
            if (useAltLabel) {
                // getContext is non-null while the fragment is attached, and checkNotNull throws
                // otherwise.
                Context context = getContext();
                Intrinsics.checkNotNull(context);
                actionText = context.getString(StringIds.actionLabelAlt);
            }
            else {
                Context context = getContext();
                Intrinsics.checkNotNull(context);
                actionText = context.getString(StringIds.actionLabel);
            }

            Intrinsics.checkNotNull(actionText);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The -20 margins are raw pixels and push
            // the content 20 px beyond the card's start, end and top edges.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            params.setMarginStart(-20);
            params.setMarginEnd(-20);
            params.topMargin = -20;
            // Replaces whatever layout params popoverContent had before, including any
            // RelativeLayout rules.
            getBaseCalendarPopoverCardViewBinding().popoverContent.setLayoutParams(params);
            Intrinsics.checkNotNull(view);
            Intrinsics.checkNotNull(view2);
            // Both bindings are set by this point, which the getters below rely on.
            this.setupContent(view, view2, actionText);
            // GONE removes the header and footer from layout entirely, so they take no space.
            getBaseCalendarPopoverCardViewBinding().popoverFooter.setVisibility(View.GONE);

            getBaseCalendarPopoverCardViewBinding().popoverHeader.setVisibility(View.GONE);
            RelativeLayout popoverShadow = getBaseCalendarPopoverCardViewBinding().popoverShadow;
            Intrinsics.checkNotNullExpressionValue(popoverShadow, "popoverShadow");
            RelativeLayout baseCalendarPopoverCardViewBinding = popoverShadow;
            // The shadow layout is passed to the inherited bindShadowClick.
            this.bindShadowClick(baseCalendarPopoverCardViewBinding);
            CalendarActionFragment fragment = this;
            // The listeners are attached to rows of the panel view, not the card.
            this.getCalendarMoreFragmentBinding().linearLayout1
                    .setOnClickListener(view1 -> onFirstAction(fragment, view1));
            this.getCalendarMoreFragmentBinding().linearLayout2
                    .setOnClickListener(view1 -> onSecondAction(fragment, view1));
            return view;
    }

    // Always fails with a NullPointerException.
    private static final void onFirstAction(CalendarActionFragment this$0, View view) {
        throw null;
    }

    // Always fails with a NullPointerException.
    private static final void onSecondAction(CalendarActionFragment this$0, View view) {
        throw null;
    }

    /**
     * A fixed name that identifies this pop-up type.
     */
    @Override
    public String getPopUpName() {
        return "Calendar Action popup";
    }
}
