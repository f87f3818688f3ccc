/*
 * Inflates the two-factor send layout and keeps its contact ListView and send and cancel buttons;
 * the private constructor casts the root and resolves each id once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

/** The two-factor send screen (two_fa_pin_send_activity). */
public final class TwoFaPinSendActivityBinding {
    private final LinearLayout root;
    public final ListView contactList;
    public final Button sendButton;
    public final Button cancelButton;

    /**
     * A non-LinearLayout root throws ClassCastException; an absent id leaves its field null.
     */
    private TwoFaPinSendActivityBinding(View root) {
        this.root = (LinearLayout) root;
        this.contactList = root.findViewById(R.id.contactList);
        this.sendButton = root.findViewById(R.id.sendButton);
        this.cancelButton = root.findViewById(R.id.cancelButton);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The root is returned unattached, with layout_ attributes unapplied until it is added.
     */
    public static TwoFaPinSendActivityBinding inflate(LayoutInflater inflater) {
        return new TwoFaPinSendActivityBinding(inflater.inflate(R.layout.two_fa_pin_send_activity, null, false));
    }
}
