/*
 * Wraps a view inflated elsewhere and resolves the category text, the content, country and year
 * panels, both spinners and the close icon by id. bind is the only entry point; it takes any View
 * without a cast, and getRoot returns that same view.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.bridaren.mymobility.R;

/**
 * Binds res/layout/fragment_contact_ticket_info_one.xml: the ticket's category, country and year
 * choice, over the upload options sheet.
 */
public final class AvailabilityCardFactory {
    private final View rootView;
    public final TextView tvCategory;
    public final RelativeLayout layoutContent;
    public final RelativeLayout layoutCountry;
    public final RelativeLayout layoutYear;
    public final Spinner sprCountries;
    public final Spinner sprYears;
    public final ImageView ivClose;

    /**
     * The lookups search all descendants, so the passed view may be a larger tree that contains
     * these ids; if an id occurs more than once the first match found wins, and an absent id
     * leaves its field null.
     */
    private AvailabilityCardFactory(View rootView) {
        this.rootView = rootView;
        this.tvCategory = rootView.findViewById(R.id.tvCategory);
        this.layoutContent = rootView.findViewById(R.id.layoutContent);
        this.layoutCountry = rootView.findViewById(R.id.layoutCountry);
        this.layoutYear = rootView.findViewById(R.id.layoutYear);
        this.sprCountries = rootView.findViewById(R.id.sprCountries);
        this.sprYears = rootView.findViewById(R.id.sprYears);
        this.ivClose = rootView.findViewById(R.id.ivClose);
    }

    public View getRoot() {
        return rootView;
    }

    public static AvailabilityCardFactory bind(View view) {
        return new AvailabilityCardFactory(view);
    }
}
