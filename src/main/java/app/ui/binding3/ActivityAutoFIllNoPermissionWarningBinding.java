/*
 * Inflates the auto-fill no-permission warning layout and keeps its root with its permission check
 * and skip buttons. getRoot fulfils the ViewBinding contract.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

/** View binding for res/layout/activity_auto_fill_no_permission_warning.xml. */
public final class ActivityAutoFIllNoPermissionWarningBinding implements ViewBinding {
    private final View root;
    public final Button permissionCheckButton;
    public final Button skipButton;

    private ActivityAutoFIllNoPermissionWarningBinding(View root, Button permissionCheckButton, Button skipButton) {
        this.root = root;
        this.permissionCheckButton = permissionCheckButton;
        this.skipButton = skipButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityAutoFIllNoPermissionWarningBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes yield no LayoutParams until a
        // container adds the view.
        View root = inflater.inflate(R.layout.activity_auto_fill_no_permission_warning, null, false);
        // A missing id leaves a button field null instead of failing here; a view of another class
        // fails the Button cast.
        return new ActivityAutoFIllNoPermissionWarningBinding(root, (Button) root.findViewById(R.id.permission_check_button), (Button) root.findViewById(R.id.skip_button));
    }
}
