/*
 * Inflates the two-factor verify layout and keeps its back, verify and resend buttons, the sent-to
 * text and the PIN field. inflate is the only entry point; the private constructor casts the root
 * and resolves each id once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The two-factor verify screen (activity_two_fa_pin). */
public final class ActivityTwoFaPinBinding {
    private final LinearLayout root;
    public final Button backButton;
    public final TextView sentToTextView;
    public final EditText pinEditText;
    public final Button verifyButton;
    public final Button resendButton;

    /**
     * The root must be a LinearLayout or the cast throws; findViewById returns null for an absent
     * id, so a field can be null without any error here.
     */
    private ActivityTwoFaPinBinding(View root) {
        this.root = (LinearLayout) root;
        this.backButton = root.findViewById(R.id.backButton);
        this.sentToTextView = root.findViewById(R.id.sentToTextView);
        this.pinEditText = root.findViewById(R.id.pinEditText);
        this.verifyButton = root.findViewById(R.id.verifyButton);
        this.resendButton = root.findViewById(R.id.resendButton);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflated without a parent, so the root has no layout params until it is added, for example
     * via setContentView.
     */
    public static ActivityTwoFaPinBinding inflate(LayoutInflater inflater) {
        return new ActivityTwoFaPinBinding(inflater.inflate(R.layout.activity_two_fa_pin, null, false));
    }
}
