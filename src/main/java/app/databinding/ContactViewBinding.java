/*
 * Gives a contact row typed access to its photo, name and location views: inflate or bind creates
 * it, and the constructor resolves the three ids once beneath the LinearLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bridaren.mymobility.R;

/**
 * Binds res/layout/layout_contact.xml.
 */
public final class ContactViewBinding {
    private final LinearLayout rootView;
    public final ImageView contactPhoto;
    public final TextView contactName;
    public final TextView contactLoc;

    /**
     * A view id absent from the layout leaves its field null, and nothing here checks for that.
     */
    private ContactViewBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.contactPhoto = rootView.findViewById(R.id.contactPhoto);
        this.contactName = rootView.findViewById(R.id.contactName);
        this.contactLoc = rootView.findViewById(R.id.contactLoc);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContactViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContactViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_contact, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * bind works on an already inflated view, which must be the layout's LinearLayout root or the
     * cast fails.
     */
    public static ContactViewBinding bind(View view) {
        return new ContactViewBinding((LinearLayout) view);
    }
}
