/*
 * Wraps a view inflated elsewhere and resolves the ticket form by id: the type text, content
 * panel, subject and details fields, the expand, attach and close icons, and the submit layout and
 * button. It also resolves the success layout with its done button. bind accepts any View without
 * a cast and getRoot returns it.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bridaren.mymobility.R;

/**
 * Binds res/layout/fragment_contact_ticket_info.xml: the ticket form (type, subject, details,
 * attachment, submit) and its sent state.
 */
public final class MissingInfoCardFactory {
    private final View rootView;
    public final TextView tvTicketType;
    public final RelativeLayout layoutContent;
    public final EditText edtSubject;
    public final EditText edtDetails;
    public final ImageView expandCollapseBtn;
    public final ImageView attachDocBtn;
    public final ImageView ivClose;
    public final RelativeLayout layoutSubmit;
    public final Button btnSubmit;
    public final RelativeLayout layoutSuccess;
    public final Button btnDone;

    /**
     * Both the submit and success layouts are looked up from the same root, so both must be
     * present in the inflated tree for their fields to be set; an absent id leaves its field null.
     */
    private MissingInfoCardFactory(View rootView) {
        this.rootView = rootView;
        this.tvTicketType = rootView.findViewById(R.id.tvTicketType);
        this.layoutContent = rootView.findViewById(R.id.layoutContent);
        this.edtSubject = rootView.findViewById(R.id.edtSubject);
        this.edtDetails = rootView.findViewById(R.id.edtDetails);
        this.expandCollapseBtn = rootView.findViewById(R.id.expandCollapseBtn);
        this.attachDocBtn = rootView.findViewById(R.id.attachDocBtn);
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.layoutSubmit = rootView.findViewById(R.id.layoutSubmit);
        this.btnSubmit = rootView.findViewById(R.id.btnSubmit);
        this.layoutSuccess = rootView.findViewById(R.id.layoutSuccess);
        this.btnDone = rootView.findViewById(R.id.btnDone);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * No inflate exists here, so the caller must supply a view that already contains these ids.
     */
    public static MissingInfoCardFactory bind(View view) {
        return new MissingInfoCardFactory(view);
    }
}
