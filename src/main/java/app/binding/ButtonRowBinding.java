/*
 * Binds a LinearLayout row to its action button and message text through the static bind method,
 * which either returns a binding holding both views or throws, naming the one that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.ui3.ViewIds;

public final class ButtonRowBinding {
	private final LinearLayout rootView;
	public final Button actionButton;
	public final TextView messageText;

	private ButtonRowBinding(LinearLayout rootView, Button actionButton, TextView messageText) {
		this.rootView = rootView;
		this.actionButton = actionButton;
		this.messageText = messageText;
	}

	public static ButtonRowBinding bind(View view) {
		int id = ViewIds.row_action_button;
		Button actionButton = ViewBindings.findChildViewById(view, id);
		if (actionButton != null) {
			id = ViewIds.row_message;
			TextView messageText = ViewBindings.findChildViewById(view, id);
			if (messageText != null) {
				return new ButtonRowBinding((LinearLayout)view, actionButton, messageText);
			}
		}

		// Reached only when a lookup returned null, so id names that lookup; for example, it is
		// row_message when the button was found but the text was not.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
