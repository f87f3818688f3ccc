/*
 * Shows one page of a five-page intro slider, chosen by an integer position passed in the
 * fragment's arguments bundle. The nested factory stores the position under "slider-position",
 * onCreate reads it back, and onCreateView inflates the matching layout and wires its click
 * handlers. Every handler forwards to the host Context, which onAttach casts to SliderCallBack.
 * Pages 0 to 3 offer a text action that calls onNext and an image action that calls onSkip. Page 4
 * offers a button that calls onSkip.
 */
package com.bridaren.main.AppIntro;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui2.LayoutIds;
import app.ui2.ViewIds;

import app.intro.SliderCallBack;

public final class SliderItemFragment extends Fragment {
    /**
     * Assigned in onAttach. The click handlers throw UninitializedPropertyAccessException if it is
     * still null when they run.
     */
    private SliderCallBack sliderCallBack;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int sliderPosition;

    /**
     * Pages 0 to 3 expect both sliderActionText and sliderActionImage in their layout. Page 4
     * tolerates a missing button and then simply gets no listener. Any other position gets no
     * listeners, even though onCreateView shows the first page's layout for it.
     */
    private final void bindClicks(View view) {
        View bindSliderPage1 = view;
        if (this.sliderPosition == 0 || this.sliderPosition == 1 || this.sliderPosition == 2 || this.sliderPosition == 3) {
           ((TextView) bindSliderPage1.findViewById(ViewIds.sliderActionText)).setOnClickListener((view1) -> {
               onPrimaryClick(this, view1);
           });
            ((ImageView) bindSliderPage1.findViewById(ViewIds.sliderActionImage)).setOnClickListener((view1) -> {
                onSecondaryClick(this, view1);
            });
        } else if (this.sliderPosition == 4) {

            Button button = (Button) bindSliderPage1.findViewById(ViewIds.sliderActionButton);
            if (button != null) {
                button.setOnClickListener((view1) -> {
                    onButtonClick(this, view1);
                });
            }
        }

    }

    /**
     * A static helper with the fragment passed explicitly. It advances the slider through the
     * host's onNext.
     */
    private static final void onPrimaryClick(SliderItemFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SliderCallBack callback = this$0.sliderCallBack;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sliderCallBack");
            callback = null;
        }

        callback.onNext();
    }

    /**
     * The image action skips the intro through the host's onSkip.
     */
    private static final void onSecondaryClick(SliderItemFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SliderCallBack callback = this$0.sliderCallBack;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sliderCallBack");
            callback = null;
        }

        callback.onSkip();
    }

    /**
     * On the last page the button also ends the intro through onSkip, not onNext.
     */
    private static final void onButtonClick(SliderItemFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SliderCallBack callback = this$0.sliderCallBack;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sliderCallBack");
            callback = null;
        }

        callback.onSkip();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A host that does not implement SliderCallBack makes this cast throw ClassCastException
        // when the fragment attaches.
        this.sliderCallBack = (SliderCallBack)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the position keeps its field value, which is 0 for a fresh instance.
        if (this.getArguments() != null) {
            BaseBundle arguments = this.getArguments();
            this.sliderPosition = arguments != null ? arguments.getInt("slider-position") : 0;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        int layoutId;
        // Positions 0 to 4 pick their own layouts. Any other value, such as 7 or -1, falls back to
        // the first page's layout.
        switch (this.sliderPosition) {
            case 0 -> layoutId = LayoutIds.sliderPageFirst;
            case 1 -> layoutId = LayoutIds.sliderPageSecond;
            case 2 -> layoutId = LayoutIds.sliderPageThird;
            case 3 -> layoutId = LayoutIds.sliderPageFourth;
            case 4 -> layoutId = LayoutIds.sliderPageLast;
            default -> layoutId = LayoutIds.sliderPageFirst;
        }


        int intId = layoutId;
        // attachToRoot is false because the fragment machinery adds the returned view to its
        // container itself.
        View view = inflater.inflate(intId, container, false);
        Intrinsics.checkNotNull(view);
        bindClicks(view);
        return view;
    }

    /**
     * A shared stateless factory used by SliderPagerAdapter to build pages.
     */
    public static final SliderItemFragmentFactory factory = new SliderItemFragmentFactory(null);

    public static final class SliderItemFragmentFactory {
        public SliderItemFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        private SliderItemFragmentFactory() {
        }

        /**
         * For example, newInstance(4) stores {"slider-position": 4}. onCreate then reads 4, and
         * onCreateView inflates the last layout with its button. Keeping the position in arguments
         * lets it be read again when the framework recreates the fragment.
         */
        public final SliderItemFragment newInstance(int sliderPosition) {
            SliderItemFragment fragment = new SliderItemFragment();
            Bundle args = new Bundle();
            args.putInt("slider-position", sliderPosition);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
