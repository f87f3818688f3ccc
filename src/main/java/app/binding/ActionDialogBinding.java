/*
 * Holds typed references to the four required children of a dialog layout whose root is a
 * LinearLayout. The static bind method looks each id up in a fixed order and either builds the
 * binding with all four views or throws, naming the first id that was not found.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.ui3.ViewIds;

public final class ActionDialogBinding {
	private final LinearLayout rootView;
	public final Button actionButton;
	public final TextView titleText;
	public final TextView subtitleText;
	public final View dividerView;

	private ActionDialogBinding(
	        LinearLayout rootView,
	        Button actionButton,
	        TextView titleText,
	        TextView subtitleText,
	        View dividerView
   ) {
		this.rootView = rootView;
		this.actionButton = actionButton;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.dividerView = dividerView;
	}

	/**
	 * Each step stores the next id in id before searching, so when a lookup fails, id still names
	 * it. For example, if the button and title are found but the subtitle is not, the exception
	 * names dialog_subtitle and the divider is never searched.
	 */
	public static ActionDialogBinding bind(View view) {
		int id = ViewIds.dialog_action_button;
		Button actionButton = ViewBindings.findChildViewById(view, id);
		if (actionButton != null) {
			id = ViewIds.dialog_title;
			TextView titleText = ViewBindings.findChildViewById(view, id);
			if (titleText != null) {
				id = ViewIds.dialog_subtitle;
				TextView subtitleText = ViewBindings.findChildViewById(view, id);
				if (subtitleText != null) {
					id = ViewIds.dialog_divider;
					View dividerView = ViewBindings.findChildViewById(view, id);
					if (dividerView != null) {
						return new ActionDialogBinding((LinearLayout)view, actionButton, titleText, subtitleText, dividerView);
					}
				}
			}
		}

		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
