/*
 * Binds an inflated form whose root is a LinearLayout. bind finds the submit button, divider, two
 * text inputs and toolbar in that fixed order, then casts the root and passes everything to the
 * private constructor. The divider is looked up as a plain View, so any view type with that ID
 * passes. Any missing view stops the chain and produces a NullPointerException naming the ID
 * searched last.
 */
package databinding;

import app.ui.IdRes;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

final public class EditFormBinding {

    private EditFormBinding(LinearLayout rootLayout, Button button, View divider, EditText emailInput, EditText passwordInput, Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.submit = button;
        this.divider = divider;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.toolbar = toolbar;
    }



    /**
     * Each lookup runs only after the previous one succeeded, so only one missing view is
     * reported: the first one in order. For example, if both inputs are absent, only
     * IdRes.emailInput is named.
     */
    public static EditFormBinding bind(View source) {
        int idRes;
        idRes = IdRes.submit;
        Button button = (Button) ViewBindings.findChildViewById(source, idRes);
        if(button != null) {
            idRes = IdRes.divider;
            View divider = ViewBindings.findChildViewById(source, idRes);
            if(divider != null) {
                idRes = IdRes.emailInput;
                EditText emailInput = (EditText) ViewBindings.findChildViewById(source, idRes);
                if(emailInput != null) {
                    idRes = IdRes.passwordInput;
                    EditText passwordInput = (EditText) ViewBindings.findChildViewById(source, idRes);
                    if(passwordInput != null) {
                        idRes = IdRes.formToolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(source, idRes);
                        if(toolbar != null) {
                            // The root cast happens last, after all five children are found; a
                            // root that is not a LinearLayout then fails with ClassCastException.
                            EditFormBinding binding = new EditFormBinding((LinearLayout) source, button, divider, emailInput, passwordInput, toolbar);
                            return binding;
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + source.getResources().getResourceName(idRes));
    }

    private final LinearLayout rootLayout;
    final public Button submit;
    final public View divider;
    final public EditText emailInput;
    final public EditText passwordInput;
    final public Toolbar toolbar;

}
