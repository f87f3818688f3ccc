/*
 * Gathers fifteen view references for one screen from two binding objects into a single holder,
 * with one getter per view. The constructor resolves each field on its own, first from the primary
 * binding and then from the fallback, so one instance can mix views from both. A field stays null
 * when neither binding supplies that view or both bindings are null, so every getter may return
 * null and callers must check before use. The holder never re-reads the bindings after
 * construction.
 */
package app.security;

import databinding.ScreenBindingsFallback;
import databinding.ScreenBindingsPrimary;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ScreenViews {
    /**
     * All fields are final and set once. Later changes to either binding's fields are not seen
     * here, because only the references read at construction are kept.
     */
    private final TextInputEditText emailInput;
    private final TextInputEditText passwordInput;
    private final ImageView avatarImage;
    private final TextView titleText;
    private final TextView subtitleText;
    private final ConstraintLayout rootLayout;
    private final Button primaryButton;
    private final Button secondaryButton;
    private final Button tertiaryButton;
    private final View headerView;
    private final View footerView;
    private final TextView errorText;
    private final TextInputLayout passwordLayout;
    private final ImageView iconImage;
    private final ImageView logoImage;

    // Each view comes from the primary binding, or from the fallback binding when absent there.
    public ScreenViews(ScreenBindingsPrimary primary, ScreenBindingsFallback fallback) {
        // For example, a non-null primary whose emailInput is null, with a fallback that supplies
        // one, gives the fallback's view. When both supply one, the primary's wins. When the
        // fallback is null as well, the field stays null.
        this.emailInput =
                primary != null && primary.emailInput != null ? primary.emailInput :
                        fallback != null ? fallback.emailInput : null;
        this.passwordInput =
                primary != null && primary.passwordInput != null ? primary.passwordInput :
                        fallback != null ? fallback.passwordInput : null;
        this.avatarImage =
                primary != null && primary.avatarImage != null ? primary.avatarImage :
                        fallback != null ? fallback.avatarImage : null;
        this.titleText =
                primary != null && primary.titleText != null ? primary.titleText :
                        fallback != null ? fallback.titleText : null;
        this.subtitleText =
                primary != null && primary.subtitleText != null ? primary.subtitleText :
                        fallback != null ? fallback.subtitleText : null;
        // A fallback view is used even when the primary binding exists, so the root layout and the
        // buttons may come from different bindings.
        this.rootLayout =
                primary != null && primary.rootLayout != null ? primary.rootLayout :
                        fallback != null ? fallback.rootLayout : null;
        this.primaryButton =
                primary != null && primary.primaryButton != null ? primary.primaryButton :
                        fallback != null ? fallback.primaryButton : null;
        this.secondaryButton =
                primary != null && primary.secondaryButton != null ? primary.secondaryButton :
                        fallback != null ? fallback.secondaryButton : null;
        this.tertiaryButton =
                primary != null && primary.tertiaryButton != null ? primary.tertiaryButton :
                        fallback != null ? fallback.tertiaryButton : null;
        this.headerView =
                primary != null && primary.headerView != null ? primary.headerView :
                        fallback != null ? fallback.headerView : null;
        this.footerView =
                primary != null && primary.footerView != null ? primary.footerView :
                        fallback != null ? fallback.footerView : null;
        this.errorText =
                primary != null && primary.errorText != null ? primary.errorText :
                        fallback != null ? fallback.errorText : null;
        this.passwordLayout =
                primary != null && primary.passwordLayout != null ? primary.passwordLayout :
                        fallback != null ? fallback.passwordLayout : null;
        this.iconImage =
                primary != null && primary.iconImage != null ? primary.iconImage :
                        fallback != null ? fallback.iconImage : null;
        // Adding a view means adding a field, this same two-step lookup and a getter, and both
        // binding classes must expose a field of that name.
        this.logoImage =
                primary != null && primary.logoImage != null ? primary.logoImage :
                        fallback != null ? fallback.logoImage : null;
    }

    /**
     * Like every getter here, this returns the stored reference as it is, possibly null, without
     * consulting either binding.
     */
    public final Button getPrimaryButton() {
        return this.primaryButton;
    }

    public final Button getTertiaryButton() {
        return this.tertiaryButton;
    }

    public final Button getSecondaryButton() {
        return this.secondaryButton;
    }

    public final View getFooterView() {
        return this.footerView;
    }

    public final View getHeaderView() {
        return this.headerView;
    }

    public final TextInputEditText getEmailInput() {
        return this.emailInput;
    }

    public final TextInputLayout getPasswordLayout() {
        return this.passwordLayout;
    }

    public final TextInputEditText getPasswordInput() {
        return this.passwordInput;
    }

    public final ImageView getLogoImage() {
        return this.logoImage;
    }

    public final ImageView getAvatarImage() {
        return this.avatarImage;
    }

    public final ImageView getIconImage() {
        return this.iconImage;
    }

    public final ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    public final TextView getErrorText() {
        return this.errorText;
    }

    public final TextView getTitleText() {
        return this.titleText;
    }

    public final TextView getSubtitleText() {
        return this.subtitleText;
    }
}
