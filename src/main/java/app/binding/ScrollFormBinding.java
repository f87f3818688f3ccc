/*
 * Binds a form held in a ScrollView, made up of two text inputs, three row layouts, a spinner, and
 * a note input with its label. Each view is looked up by ID beneath the root. bind checks them in
 * field order and throws a NullPointerException naming the first absent ID. It casts the root to
 * ScrollView only when constructing the result.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui3.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ScrollFormBinding {
    /**
     * Typed ScrollView, unlike the RelativeLayout and LinearLayout roots of the other bindings;
     * the final cast in bind enforces this type.
     */
    private final ScrollView rootView;
    public final EditText firstInput;
    public final EditText secondInput;
    public final LinearLayout row1;
    public final LinearLayout row2;
    public final LinearLayout row3;
    /**
     * Only located; this binding adds no entries or selection listener.
     */
    public final Spinner spinner;
    public final EditText noteInput;
    public final TextView noteLabel;

    private ScrollFormBinding(ScrollView rootView, EditText firstInput, EditText secondInput,
                              LinearLayout row1, LinearLayout row2, LinearLayout row3, Spinner spinner,
                              EditText noteInput, TextView noteLabel) {
        this.rootView = rootView;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.spinner = spinner;
        this.noteInput = noteInput;
        this.noteLabel = noteLabel;
    }

    /**
     * A ScrollView holds a single direct child, so every view found here sits somewhere below that
     * child. findChildViewById searches beneath the root rather than matching the root itself. A
     * failed lookup's message comes from getResourceName.
     */
    public static ScrollFormBinding bind(View rootView) {
        EditText firstInput = (EditText) ViewBindings.findChildViewById(rootView, ViewIds.firstInput);
        if (firstInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.firstInput));
        }
        EditText secondInput = (EditText) ViewBindings.findChildViewById(rootView, ViewIds.secondInput);
        if (secondInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.secondInput));
        }
        LinearLayout row1 = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.scrollRow1);
        if (row1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.scrollRow1));
        }
        LinearLayout row2 = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.scrollRow2);
        if (row2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.scrollRow2));
        }
        LinearLayout row3 = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.scrollRow3);
        if (row3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.scrollRow3));
        }
        Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, ViewIds.scrollSpinner);
        if (spinner == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.scrollSpinner));
        }
        EditText noteInput = (EditText) ViewBindings.findChildViewById(rootView, ViewIds.noteInput);
        if (noteInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.noteInput));
        }
        TextView noteLabel = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.noteLabel);
        if (noteLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.noteLabel));
        }
        // The ScrollView cast is last, so a root of another type passes all eight checks and then
        // fails here with ClassCastException.
        return new ScrollFormBinding((ScrollView) rootView, firstInput, secondInput, row1, row2, row3,
            spinner, noteInput, noteLabel);
    }
}
