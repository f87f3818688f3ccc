package app.adapter;

import com.bridaren.mymobility.R;

/**
 * Layouts of the contacts screens.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int fragmentContacts = R.layout.fragment_contacts;

    public static final int fragmentEmailPopUp = R.layout.fragment_email_pop_up;

    public static final int contactEmail = R.layout.contact_email_list;
}
