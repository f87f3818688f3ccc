/*
 * Binds a layout whose root is a LinearLayout and whose one required child is an EditText found
 * under inputText, throwing a NullPointerException that names the id when it is missing.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.res.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class EditTextBinding {

    private final LinearLayout rootView;

    public final EditText inputText;

    private EditTextBinding(
            LinearLayout rootView,
            EditText inputText
    ) {
        this.rootView = rootView;
        this.inputText = inputText;
    }

    /**
     * The root is cast only after the child is found, so a missing input is reported before a
     * wrong root class.
     */
    public static EditTextBinding bind(View root) {

        EditText inputText = (EditText) ViewBindings.findChildViewById(root, ViewIds.inputText);

        if (inputText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.inputText));
        }

        return new EditTextBinding(
                (LinearLayout) root,
                inputText
        );
    }
}
