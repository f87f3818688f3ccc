/*
 * Wraps an existing view of the ticket pop-up and resolves its card and form container by id; bind
 * takes any View without a cast and getRoot returns it.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.cardview.widget.CardView;
import com.bridaren.mymobility.R;

/**
 * Binds res/layout/fragment_contact_ticket.xml: the ticket pop-up's card and the container its
 * forms are swapped in.
 */
public final class ContactTicketBinding {
    private final View rootView;
    public final CardView baseActivityCard;
    public final FrameLayout container;

    /**
     * findViewById yields null for an absent id, so either field can be null.
     */
    private ContactTicketBinding(View rootView) {
        this.rootView = rootView;
        this.baseActivityCard = rootView.findViewById(R.id.baseActivityCard);
        this.container = rootView.findViewById(R.id.container);
    }

    public View getRoot() {
        return rootView;
    }

    public static ContactTicketBinding bind(View view) {
        return new ContactTicketBinding(view);
    }
}
