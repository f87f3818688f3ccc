/*
 * Binds a progress card layout. bind finds the card, progress bar and message in order, casts the
 * ConstraintLayout root and builds the instance, which exposes the root through getRootLayout.
 * WebPageBinding.bind calls this method on the root of its embedded card.
 */
package databinding;

import app.ui.IdRes;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

final public class ProgressCardBinding {
    private ProgressCardBinding(ConstraintLayout rootLayout, CardView card, ProgressBar progress, TextView message) {
        this.rootLayout = rootLayout;
        this.card = card;
        this.progress = progress;
        this.message = message;
    }

    public static ProgressCardBinding bind(View source) {
        int idRes;
        idRes = IdRes.progressCard;
        CardView card = (CardView) ViewBindings.findChildViewById(source, idRes);
        if(card != null) {
            idRes = IdRes.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(source, idRes);
            if(progress != null) {
                idRes = IdRes.message;
                TextView message = (TextView) ViewBindings.findChildViewById(source, idRes);
                if(message != null) {
                    // The root cast comes after all lookups, so a wrong root type raises
                    // ClassCastException only once every child exists.
                    ProgressCardBinding binding = new ProgressCardBinding((ConstraintLayout) source, card, progress, message);
                    return binding;
                }
            }
        }
        // For example, if card and progress resolve but message does not, idRes is IdRes.message
        // when this line runs.
        throw new NullPointerException("Missing required view with ID: " + source.getResources().getResourceName(idRes));
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    final public CardView card;
    final public ProgressBar progress;
    final public TextView message;

    private final ConstraintLayout rootLayout;

}
