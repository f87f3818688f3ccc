/*
 * Recomputes a button's enabled state, background and text colour from the full input text after
 * every edit. It resolves resources through the owning InviteSpouseBottomFragment's refActivity.
 */
package com.bridaren.home.Views.ESign

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import androidx.core.content.ContextCompat
import app.text.TextUtilsKt.isEmailAddress
import app.ui.DrawableRes
import app.ui.ColorRes

// Enables the authorise button only while the input is a valid e-mail address
class SpouseEmailWatcher(button: Button, fragment: InviteSpouseBottomFragment) : TextWatcher {
    private val button: Button
    private val fragment: InviteSpouseBottomFragment

    init {
        this.button = button
        this.fragment = fragment
    }
    /**
     * The interface requires these two callbacks; only the after-change callback does anything.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Empty text goes straight to the disabled branch. Because the state is rebuilt from the
        // whole text each time, deleting one character of a valid address can disable the button
        // again.
        if (s.toString().isNotEmpty() && isEmailAddress(s.toString())) {
            this.button.isEnabled = true;
            // Background and text colour change together with the enabled flag, so how the button
            // looks always matches whether it can be pressed.
            this.button.background = ContextCompat.getDrawable(fragment.refActivity, DrawableRes.button_enabled)
            this.button.setTextColor(fragment.refActivity.getColor(ColorRes.button_text_enabled))
        } else {
            this.button.isEnabled = false;
            this.button.background = ContextCompat.getDrawable(fragment.refActivity, DrawableRes.button_disabled)
            this.button.setTextColor(fragment.refActivity.getColor(ColorRes.button_text_disabled))
        }
    }
}
