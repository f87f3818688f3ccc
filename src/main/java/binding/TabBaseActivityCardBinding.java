/*
 * Holds the overlay card's views, looked up from a RelativeLayout root by findViewById. No view is
 * checked, so an id absent from the layout leaves its field null instead of throwing.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;

/** The card frame of the status and notification overlays (tab_base_activity_card_view). */
public final class TabBaseActivityCardBinding {
    private final RelativeLayout root;
    public final RelativeLayout homePopUpShadow;
    public final CardView baseActivityCard;
    public final FrameLayout cardContainer;

    private TabBaseActivityCardBinding(View root) {
        // A root that is not a RelativeLayout throws ClassCastException here.
        this.root = (RelativeLayout) root;
        this.homePopUpShadow = root.findViewById(R.id.homePopUpShadow);
        this.baseActivityCard = root.findViewById(R.id.baseActivityCard);
        this.cardContainer = root.findViewById(R.id.cardContainer);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static TabBaseActivityCardBinding bind(View view) {
        return new TabBaseActivityCardBinding(view);
    }
}
