/*
 * Wraps an already inflated card layout so callers reach its list, card, root container and nested
 * loading include through typed fields. Only bind builds it: it looks up each required child in a
 * fixed order and either returns a fully filled binding or throws. No inflate method exists here,
 * so the caller supplies the view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import app.ui3.ViewIds;
import databinding.LoadingBinding;

public final class CardItemBinding {
    private final RelativeLayout rootView;
    public final LinearLayout list;
    public final CardView baseActivityCard;
    public final RelativeLayout homePopUpShadow;
    public final LoadingBinding includedItem;

    private CardItemBinding(RelativeLayout rootView, LinearLayout list, CardView card, RelativeLayout container, LoadingBinding includedItem) {
        this.rootView = rootView;
        this.list = list;
        this.baseActivityCard = card;
        this.homePopUpShadow = container;
        this.includedItem = includedItem;
    }

    /**
     * Before each lookup, id is set to the id being searched. When a lookup returns null, the
     * fall-through below reports that id. For example, a missing card leaves id at ViewIds.card.
     */
    public static CardItemBinding bind(View view) {
        int id = ViewIds.cardContent;
        LinearLayout list = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (list != null) {

            id = ViewIds.card;
            CardView card = (CardView) ViewBindings.findChildViewById(view, id);
            if (card != null) {

                // The root is cast rather than looked up, so no null check applies. A root that is
                // not a RelativeLayout throws ClassCastException here.
                RelativeLayout container = (RelativeLayout) view;

                id = ViewIds.loading;
                View includedItemView = ViewBindings.findChildViewById(view, id);
                if (includedItemView != null) {

                    // The include gets its own binding from the found child view, so
                    // LoadingBinding runs its own lookups under that view.
                    LoadingBinding includedItem = LoadingBinding.bind(includedItemView);

                    return new CardItemBinding((RelativeLayout) view, list, card, container, includedItem);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
