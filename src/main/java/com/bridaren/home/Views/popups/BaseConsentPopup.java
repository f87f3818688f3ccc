package com.bridaren.home.Views.popups;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridaren.featurefabric.BasePopUp;

import app.ui3.ViewIds;

public abstract class BaseConsentPopup extends BasePopUp {

    /**
     * The back stack count is read once, before any popBackStack call, so popBackStack runs exactly
     * that many times; zero or less means no call.
     */
    private void popAll() {
        for (int i = requireActivity().getSupportFragmentManager().getBackStackEntryCount(); i > 0; --i) {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void bindShadowClick(View popoverShadow) {
        Intrinsics.checkNotNullParameter(popoverShadow, "popoverShadow");
        // A tap on the shadow runs popAll.
        popoverShadow.setOnClickListener(view -> this.popAll());
    }

    /**
     * fragView must contain popupContentContainer and popupTitle; each call appends content as one
     * more child of the container.
     */
    protected final void setContent(View fragView, View content, String title) {
        Intrinsics.checkNotNullParameter(fragView, "fragView");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(title, "title");

        FrameLayout layout = fragView.findViewById(ViewIds.popupContentContainer);
        layout.addView(content);

        // Set title
        TextView titleView = fragView.findViewById(ViewIds.popupTitle);
        titleView.setText(title);
    }

}
