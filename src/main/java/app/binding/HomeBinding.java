/*
 * Looks up the home pop-up frame's shadow, card and content container once, so callers use the
 * fields instead of repeated lookups.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;

/** The home pop-up frame that holds an overlay page (home_pop_up_layout). */
public final class HomeBinding {
    private final RelativeLayout root;
    public final RelativeLayout homePopUpShadow;
    public final CardView baseActivityCard;
    public final FrameLayout container;

    private HomeBinding(View root) {
        // The cast throws ClassCastException unless the bound view is a RelativeLayout. Each child
        // lookup returns null for an id the view lacks.
        this.root = (RelativeLayout) root;
        this.homePopUpShadow = root.findViewById(R.id.homePopUpShadow);
        this.baseActivityCard = root.findViewById(R.id.baseActivityCard);
        this.container = root.findViewById(R.id.container);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static HomeBinding bind(View view) {
        return new HomeBinding(view);
    }
}
