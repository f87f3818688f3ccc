/*
 * Finds an inbox notification row's title, preview and date texts once under the row's root, so
 * the row can be filled without repeated lookups.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A notification row of the inbox (new_message_item). */
public final class NewMessageBinding {
    private final LinearLayout root;
    public final TextView newMessageViewHolderTitle;
    public final TextView newMessageViewHolderPreview;
    public final TextView newMessageDate;

    private NewMessageBinding(View root) {
        // The row's root must be a LinearLayout or the cast throws. A missing child id leaves its
        // field null.
        this.root = (LinearLayout) root;
        this.newMessageViewHolderTitle = root.findViewById(R.id.newMessageViewHolderTitle);
        this.newMessageViewHolderPreview = root.findViewById(R.id.newMessageViewHolderPreview);
        this.newMessageDate = root.findViewById(R.id.newMessageDate);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static NewMessageBinding bind(View view) {
        return new NewMessageBinding(view);
    }
}
