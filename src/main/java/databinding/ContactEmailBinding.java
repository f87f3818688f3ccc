/*
 * Keeps references to the email list screen's header text, RecyclerView and submit button. Both
 * inflate overloads route through bind, which casts the root and looks each id up once; getRoot
 * then returns that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bridaren.mymobility.R;

/**
 * Binds res/layout/contact_email_list.xml.
 */
public final class ContactEmailBinding {
    private final LinearLayout rootView;
    public final TextView tvHeaderEmail;
    public final RecyclerView recycleView;
    public final Button btnSubmit;

    /**
     * An id not found under the root leaves its field null rather than throwing.
     */
    private ContactEmailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvHeaderEmail = rootView.findViewById(R.id.tvHeaderEmail);
        this.recycleView = rootView.findViewById(R.id.recycleView);
        this.btnSubmit = rootView.findViewById(R.id.btnSubmit);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContactEmailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and attaches by addView only when asked, so attachToParent
     * true with a null parent throws NullPointerException.
     */
    public static ContactEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.contact_email_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Throws ClassCastException if the view's root is not a LinearLayout.
     */
    public static ContactEmailBinding bind(View view) {
        return new ContactEmailBinding((LinearLayout) view);
    }
}
