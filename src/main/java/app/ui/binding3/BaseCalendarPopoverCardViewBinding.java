/*
 * Holds the views of the calendar pop-up card layout, found once by bind from the card's root
 * FrameLayout. bind looks up seven child ids in a fixed order and stops with an exception at the
 * first one that is absent. It then casts each found view to its field type by position.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.bridaren.mymobility.R;

/**
 * Binding of the calendar pop-up card: a shadow behind a card holding a title, a subtitle, the
 * content frame and the confirm and done buttons.
 */
public final class BaseCalendarPopoverCardViewBinding {

    private final FrameLayout rootView;

    public final View popoverShadow;
    public final CardView popoverCard;
    public final TextView popoverTitle;
    public final TextView subtitleText;
    public final FrameLayout popoverContent;
    public final TextView confirmButton;
    public final TextView doneButtonTv;

    private BaseCalendarPopoverCardViewBinding(FrameLayout rootView, View popoverShadow, CardView popoverCard,
            TextView popoverTitle, TextView subtitleText, FrameLayout popoverContent, TextView confirmButton,
            TextView doneButtonTv) {
        this.rootView = rootView;
        this.popoverShadow = popoverShadow;
        this.popoverCard = popoverCard;
        this.popoverTitle = popoverTitle;
        this.subtitleText = subtitleText;
        this.popoverContent = popoverContent;
        this.confirmButton = confirmButton;
        this.doneButtonTv = doneButtonTv;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static BaseCalendarPopoverCardViewBinding bind(View root) {
        // The order of this array must match the constructor arguments. For example, views[2]
        // comes from popupTitle and becomes popoverTitle, and views[4] comes from popupContent and
        // becomes popoverContent.
        int[] ids = {R.id.popoverShadow, R.id.popoverCard, R.id.popupTitle, R.id.subtitleText, R.id.popupContent,
                R.id.confirmButton, R.id.doneButtonTv};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // The resource name of the missing id goes into the message, so the failing view
                // is named.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // The root itself must be a FrameLayout, or this cast throws ClassCastException.
        return new BaseCalendarPopoverCardViewBinding((FrameLayout) root, views[0], (CardView) views[1],
                (TextView) views[2], (TextView) views[3], (FrameLayout) views[4], (TextView) views[5], (TextView) views[6]);
    }
}
