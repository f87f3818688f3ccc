/*
 * Looks up fourteen child views under a RelativeLayout root by their ViewIds constants and keeps
 * them in public final fields, so callers can reach the form's widgets without searching again.
 * The static bind method is the only path that builds an instance. It resolves each ID in a fixed
 * order and stops at the first one that is absent, throwing a NullPointerException that names that
 * resource. Only a complete set reaches the private constructor. The root itself fills two slots,
 * the private root and the field panel, so both refer to one object.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui3.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and assigned once in the constructor, so a binding keeps pointing at the
 * same views for its whole life, although the views themselves stay mutable.
 */
public final class FormBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout headerPanel;
    public final ImageView iconView;
    public final Button submitButton;
    public final EditText inputField;
    public final ImageView clearIconView;
    public final LinearLayout buttonRow;
    /**
     * Not looked up by any ID: bind passes the root here, so this is the very object held in
     * rootView.
     */
    public final RelativeLayout fieldPanel;
    public final RelativeLayout leftPanel;
    public final RelativeLayout rightPanel;
    public final RelativeLayout footerPanel;
    public final TextView titleView;
    public final TextView labelView;
    public final TextView valueView;
    public final TextView statusView;
    public final View dividerView;

    /**
     * Private, so bind is the only caller. It runs no checks of its own and relies on bind having
     * already rejected every null view.
     */
    private FormBinding(RelativeLayout rootView, RelativeLayout headerPanel, ImageView iconView,
                        Button submitButton, EditText inputField, ImageView clearIconView,
                        LinearLayout buttonRow, RelativeLayout fieldPanel, RelativeLayout leftPanel,
                        RelativeLayout rightPanel, RelativeLayout footerPanel, TextView titleView,
                        TextView labelView, TextView valueView, TextView statusView, View dividerView) {
        this.rootView = rootView;
        this.headerPanel = headerPanel;
        this.iconView = iconView;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.clearIconView = clearIconView;
        this.buttonRow = buttonRow;
        this.fieldPanel = fieldPanel;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.footerPanel = footerPanel;
        this.titleView = titleView;
        this.labelView = labelView;
        this.valueView = valueView;
        this.statusView = statusView;
        this.dividerView = dividerView;
    }

    /**
     * Each lookup goes through ViewBindings.findChildViewById, which searches beneath rootView
     * rather than matching rootView itself. A null result ends binding at once, so with two views
     * missing only the first in this order is reported. The message text comes from
     * getResources().getResourceName, which throws Resources.NotFoundException instead if the ID
     * is unknown to the resources.
     */
    public static FormBinding bind(View rootView) {
        // The cast throws ClassCastException if the view carrying this ID is not a RelativeLayout.
        // Every typed lookup below fails the same way on a type mismatch.
        RelativeLayout headerPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, ViewIds.formHeaderPanel);
        if (headerPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.formHeaderPanel));
        }
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.formIcon);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.formIcon));
        }
        Button submitButton = (Button) ViewBindings.findChildViewById(rootView, ViewIds.formSubmitButton);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.formSubmitButton));
        }
        EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, ViewIds.formInput);
        if (inputField == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.formInput));
        }
        ImageView clearIconView = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.formClearIcon);
        if (clearIconView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.formClearIcon));
        }
        LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.formButtonRow);
        if (buttonRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.formButtonRow));
        }
        // The root cast sits after six lookups. For example, a LinearLayout root lacking formIcon
        // fails with NullPointerException, while a LinearLayout root that has all six views fails
        // here with ClassCastException.
        RelativeLayout root = (RelativeLayout) rootView;
        RelativeLayout leftPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, ViewIds.formLeftPanel);
        if (leftPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.formLeftPanel));
        }
        RelativeLayout rightPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, ViewIds.formRightPanel);
        if (rightPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.formRightPanel));
        }
        RelativeLayout footerPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, ViewIds.formFooterPanel);
        if (footerPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.formFooterPanel));
        }
        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.formTitleText);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.formTitleText));
        }
        TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.formLabelText);
        if (labelView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.formLabelText));
        }
        TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.formValueText);
        if (valueView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.formValueText));
        }
        TextView statusView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.formStatusText);
        if (statusView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.formStatusText));
        }
        // Kept as a plain View, so a view of any type carrying formDivider is accepted without a
        // cast.
        View dividerView = ViewBindings.findChildViewById(rootView, ViewIds.formDivider);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.formDivider));
        }
        // the root view doubles as the field panel
        return new FormBinding(root, headerPanel, iconView, submitButton, inputField, clearIconView,
            buttonRow, root, leftPanel, rightPanel, footerPanel, titleView, labelView,
            valueView, statusView, dividerView);
    }
}
