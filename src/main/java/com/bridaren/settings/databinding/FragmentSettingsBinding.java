/*
 * Inflates the settings screen layout and keeps its root FrameLayout and the views the screen
 * works with: the touch-ID switch, the about, main-activity, workday and logout rows, and the
 * logout container. Each of these is found by id once in the private constructor, so callers get
 * an instance only through inflate or bind.
 */
package com.bridaren.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.SwitchCompat;
import com.bridaren.mymobility.R;

/**
 * Binds res/layout/fragment_settings.xml.
 */
public final class FragmentSettingsBinding {
    private final FrameLayout rootView;
    public final SwitchCompat touchIdSwitch;
    public final RelativeLayout aboutButton;
    public final RelativeLayout mainActivityButton;
    public final RelativeLayout workDayButton;
    public final RelativeLayout logoutButton;
    public final FrameLayout logoutContainer;

    private FragmentSettingsBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.touchIdSwitch = rootView.findViewById(R.id.touchIdSwitch);
        this.aboutButton = rootView.findViewById(R.id.aboutButton);
        this.mainActivityButton = rootView.findViewById(R.id.mainActivityButton);
        this.workDayButton = rootView.findViewById(R.id.workDayButton);
        this.logoutButton = rootView.findViewById(R.id.logoutButton);
        this.logoutContainer = rootView.findViewById(R.id.logoutContainer);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a null parent with attachToParent true throws from addView.
     */
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentSettingsBinding bind(View view) {
        // bind casts the given view to FrameLayout, so a layout whose root has another type fails
        // here with a ClassCastException.
        return new FragmentSettingsBinding((FrameLayout) view);
    }
}
