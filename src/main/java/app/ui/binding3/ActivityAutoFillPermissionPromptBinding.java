/*
 * Inflates the auto-fill permission prompt layout and keeps its root with the enable and not-now
 * buttons, so the screen can wire both choices.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

/** View binding for res/layout/activity_auto_fill_permission_prompt.xml. */
public final class ActivityAutoFillPermissionPromptBinding implements ViewBinding {
    private final View root;
    public final Button enableButton;
    public final Button notNowButton;

    private ActivityAutoFillPermissionPromptBinding(View root, Button enableButton, Button notNowButton) {
        this.root = root;
        this.enableButton = enableButton;
        this.notNowButton = notNowButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityAutoFillPermissionPromptBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the layout's root comes back detached and its layout_
        // attributes are not applied.
        View root = inflater.inflate(R.layout.activity_auto_fill_permission_prompt, null, false);
        return new ActivityAutoFillPermissionPromptBinding(root, (Button) root.findViewById(R.id.enable_button), (Button) root.findViewById(R.id.not_now_button));
    }
}
