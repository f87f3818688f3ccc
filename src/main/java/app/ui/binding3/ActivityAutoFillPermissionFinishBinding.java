/*
 * Inflates the auto-fill permission finish layout and keeps its root and its continue button, the
 * one control this binding exposes.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

/** View binding for res/layout/activity_auto_fill_permission_finish.xml. */
public final class ActivityAutoFillPermissionFinishBinding implements ViewBinding {
    private final View root;
    public final Button continueButton;

    private ActivityAutoFillPermissionFinishBinding(View root, Button continueButton) {
        this.root = root;
        this.continueButton = continueButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityAutoFillPermissionFinishBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_auto_fill_permission_finish, null, false);
        // The button is looked up once under the root. An absent id leaves continueButton null,
        // and a view that is not a Button fails the cast.
        return new ActivityAutoFillPermissionFinishBinding(root, (Button) root.findViewById(R.id.continue_button));
    }
}
