/*
 * Inflates the logout dialog layout and holds its root LinearLayout together with the checkbox and
 * the logout and cancel buttons. Each view is looked up by id once, when the binding is created.
 */
package com.bridaren.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import com.bridaren.mymobility.R;

/**
 * Binds res/layout/custom_logout_dialog.xml.
 */
public final class CustomLogoutDialogBinding {
    private final LinearLayout rootView;
    public final CheckBox checkBox;
    public final Button logoutButton;
    public final Button cancelButton;

    private CustomLogoutDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.checkBox = rootView.findViewById(R.id.checkBox);
        this.logoutButton = rootView.findViewById(R.id.logoutButton);
        this.cancelButton = rootView.findViewById(R.id.cancelButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CustomLogoutDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CustomLogoutDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToParent false so that the parent still supplies its
        // layout params, and it is then added by hand. When attachToParent is true, parent must
        // not be null, or addView throws.
        View view = inflater.inflate(R.layout.custom_logout_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CustomLogoutDialogBinding bind(View view) {
        return new CustomLogoutDialogBinding((LinearLayout) view);
    }
}
