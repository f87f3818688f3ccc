/*
 * Looks up a milestone step's views once under the given root and exposes them as fields. The
 * step's owner then fills and wires them without further lookups.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** One milestone step of a card (fragment_milestone_step, merged into MilestoneStepView). */
public final class MilestoneStepBinding {
    private final View root;
    public final View indicatorView;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView statusText;
    public final RelativeLayout layoutClickable;

    private MilestoneStepBinding(View root) {
        // The root is kept as a plain View with no cast, so any view type can be bound.
        // findViewById returns null for each id missing under it.
        this.root = root;
        this.indicatorView = root.findViewById(R.id.indicatorView);
        this.iconView = root.findViewById(R.id.iconView);
        this.titleView = root.findViewById(R.id.titleView);
        this.subtitleView = root.findViewById(R.id.subtitleView);
        this.statusText = root.findViewById(R.id.statusText);
        this.layoutClickable = root.findViewById(R.id.layoutClickable);
    }

    public View getRoot() {
        return root;
    }

    public static MilestoneStepBinding bind(View view) {
        return new MilestoneStepBinding(view);
    }
}
