/*
 * Gives a contact email row typed access to its name and email text views: inflate or bind creates
 * it, and the constructor looks both up once under the LinearLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bridaren.mymobility.R;

/**
 * Binds res/layout/layout_contact_email.xml.
 */
public final class ContactEmailBinding {
    private final LinearLayout rootView;
    public final TextView contactName;
    public final TextView contactEmail;

    private ContactEmailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.contactName = rootView.findViewById(R.id.contactName);
        this.contactEmail = rootView.findViewById(R.id.contactEmail);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContactEmailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false returns the row itself rather than the parent; with
     * attachToParent true the parent must be non-null, because it is added to explicitly.
     */
    public static ContactEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_contact_email, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ContactEmailBinding bind(View view) {
        return new ContactEmailBinding((LinearLayout) view);
    }
}
