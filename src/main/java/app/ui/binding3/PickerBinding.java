/*
 * Binds a picker layout rooted in a RelativeLayout: three NumberPicker widgets, two text views and
 * a LinearLayout row. The static bind method looks each up by id in field order, throwing a
 * NullPointerException that names the first missing id. It then casts the root and calls the
 * private constructor.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class PickerBinding {

    private final RelativeLayout rootView;

    /**
     * All three pickers share the NumberPicker type, so the argument order in bind must stay
     * aligned with the constructor; swapped pickers compile and end up in the wrong fields.
     */
    public final NumberPicker pickerHours;
    public final NumberPicker pickerMinutes;

    public final TextView textLabel;

    public final LinearLayout rowLayout;

    public final NumberPicker pickerExtra;
    public final TextView unitText;

    private PickerBinding(
            RelativeLayout rootView,
            NumberPicker pickerHours,
            NumberPicker pickerMinutes,
            TextView textLabel,
            LinearLayout rowLayout,
            NumberPicker pickerExtra,
            TextView unitText
    ) {
        this.rootView = rootView;
        this.pickerHours = pickerHours;
        this.pickerMinutes = pickerMinutes;
        this.textLabel = textLabel;
        this.rowLayout = rowLayout;
        this.pickerExtra = pickerExtra;
        this.unitText = unitText;
    }

    /**
     * For example, if pickerRowLayout is missing, the hours, minutes and label lookups succeed,
     * the row lookup returns null, and the call throws before pickerExtra and unitText are
     * searched.
     */
    public static PickerBinding bind(View root) {

        // Casting null is allowed in Java, so a missing picker reaches the null check; a view of
        // another class under this id fails the cast with ClassCastException instead.
        NumberPicker pickerHours = (NumberPicker) ViewBindings.findChildViewById(root, ViewIds.pickerHours);
        if (pickerHours == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.pickerHours));
        }
        NumberPicker pickerMinutes = (NumberPicker) ViewBindings.findChildViewById(root, ViewIds.pickerMinutes);
        if (pickerMinutes == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.pickerMinutes));
        }
        TextView textLabel = (TextView) ViewBindings.findChildViewById(root, ViewIds.pickerTextLabel);
        if (textLabel == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.pickerTextLabel));
        }
        LinearLayout rowLayout = (LinearLayout) ViewBindings.findChildViewById(root, ViewIds.pickerRowLayout);
        if (rowLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.pickerRowLayout));
        }
        NumberPicker pickerExtra = (NumberPicker) ViewBindings.findChildViewById(root, ViewIds.pickerExtra);
        if (pickerExtra == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.pickerExtra));
        }
        TextView unitText = (TextView) ViewBindings.findChildViewById(root, ViewIds.pickerUnitText);
        if (unitText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.pickerUnitText));
        }

        // Root cast last, after all six children are found; a root that is not a RelativeLayout
        // throws ClassCastException here.
        return new PickerBinding(
                (RelativeLayout) root,
                pickerHours,
                pickerMinutes,
                textLabel,
                rowLayout,
                pickerExtra,
                unitText
        );
    }
}
