package com.bridaren.mycalendar.CalendarDetail.EditDayPopUps;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridaren.featurefabric.BasePopUp;

import kotlin.jvm.internal.Intrinsics;

import app.res.ViewIds;

public abstract class BaseCalendarPopUp extends BasePopUp {

    /**
     * Each calendar pop-up gets its listener or texts from the screen that opens it. A copy that
     * the fragment manager recreates after a rotation or a restart has lost them, so it closes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            popAllScreens();
        }
    }

    @Override
    protected void bindShadowClick(View popoverShadow) {
        Intrinsics.checkNotNullParameter(popoverShadow, "popoverShadow");
        // Tapping the shadow outside the popup pops every screen through popAllScreens, not only
        // the top one.
        popoverShadow.setOnClickListener(view -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            popAllScreens();
        });
    }

    // Pops every entry currently on the back stack.
    protected final void popAllScreens() {
        // The count is read once before looping, and b1() is then called that many times. A count
        // of zero or less does nothing.
        for (int count = getRefActivity().getSupportFragmentManager().getBackStackEntryCount(); count > 0; count--) {
            getRefActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Each call adds content as another child of popupContent, so calling it twice on one view
     * leaves both content views in place.
     */
    protected final void setupContent(View fragView, View content, String title) {
        Intrinsics.checkNotNullParameter(fragView, "fragView");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(title, "title");
        ((FrameLayout) fragView.findViewById(ViewIds.popupContent)).addView(content);
        ((TextView) fragView.findViewById(ViewIds.popupTitle)).setText(title);
    }
}
