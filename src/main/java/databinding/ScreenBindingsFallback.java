/*
 * Inflates the night sign-in layout and keeps its inputs, texts, images, buttons, header and
 * footer, and password layout. inflate is the only entry point. It has the same fields and ids as
 * ScreenBindingsPrimary, so code can fill either binding the same way as long as both layouts use
 * those ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** The sign-in screen in night mode (activity_login_night). */
public final class ScreenBindingsFallback {
    /**
     * The inflated root, cast to ConstraintLayout; getRoot returns it.
     */
    private final ConstraintLayout root;
    public final TextInputEditText emailInput;
    public final TextInputEditText passwordInput;
    public final ImageView avatarImage;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Looked up by id separately from root; findViewById also checks the root itself, so this may
     * be the root when the root carries that id, and null when no view has it.
     */
    public final ConstraintLayout rootLayout;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final View headerView;
    public final View footerView;
    public final TextView errorText;
    public final TextInputLayout passwordLayout;
    public final ImageView iconImage;
    public final ImageView logoImage;

    /**
     * The cast throws ClassCastException for another root type; each absent id leaves its field
     * null.
     */
    private ScreenBindingsFallback(View root) {
        this.root = (ConstraintLayout) root;
        this.emailInput = root.findViewById(R.id.emailInput);
        this.passwordInput = root.findViewById(R.id.passwordInput);
        this.avatarImage = root.findViewById(R.id.avatarImage);
        this.titleText = root.findViewById(R.id.titleText);
        this.subtitleText = root.findViewById(R.id.subtitleText);
        this.rootLayout = root.findViewById(R.id.rootLayout);
        this.primaryButton = root.findViewById(R.id.primaryButton);
        this.secondaryButton = root.findViewById(R.id.secondaryButton);
        this.tertiaryButton = root.findViewById(R.id.tertiaryButton);
        this.headerView = root.findViewById(R.id.headerView);
        this.footerView = root.findViewById(R.id.footerView);
        this.errorText = root.findViewById(R.id.errorText);
        this.passwordLayout = root.findViewById(R.id.passwordLayout);
        this.iconImage = root.findViewById(R.id.iconImage);
        this.logoImage = root.findViewById(R.id.logoImage);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflated without a parent, so the root's layout_ attributes are not applied until the view
     * is set as content.
     */
    public static ScreenBindingsFallback inflate(LayoutInflater inflater) {
        return new ScreenBindingsFallback(inflater.inflate(R.layout.activity_login_night, null, false));
    }
}
