/*
 * Finds, once, the views that a status, case or action card shows under the card's root. These are
 * its header texts, a layout for milestone steps, the missing-information text, two button areas
 * with a divider, and the task count. Callers fill, show or hide these through the fields, and
 * getRoot gives the whole card.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;

/** A status, case or action card (tiffin_item_status_card). */
public final class StatusCardBinding {
    private final RelativeLayout root;
    public final TextView statusCardProductName;
    public final TextView statusCardTitle;
    public final TextView statusCardYearTitle;
    public final TextView typicallyHiddenMissingInfoTitle;
    public final TextView dateDetailTexttView;
    public final LinearLayout milestoneLinearLayout;
    public final RelativeLayout statusCard;
    public final AppCompatTextView missingInfoText;
    public final LinearLayout btn1Layout;
    public final AppCompatTextView button1;
    public final View btn1LayoutDivider;
    public final LinearLayout btn2Layout;
    public final AppCompatTextView button2;
    public final TextView taskCountText;

    private StatusCardBinding(View root) {
        // The cast throws ClassCastException unless the bound view is a RelativeLayout. Each later
        // lookup returns null for an id that is not under that root, so a layout lacking one of
        // these views leaves its field null.
        this.root = (RelativeLayout) root;
        this.statusCardProductName = root.findViewById(R.id.statusCardProductName);
        this.statusCardTitle = root.findViewById(R.id.statusCardTitle);
        this.statusCardYearTitle = root.findViewById(R.id.statusCardYearTitle);
        this.typicallyHiddenMissingInfoTitle = root.findViewById(R.id.typicallyHiddenMissingInfoTitle);
        this.dateDetailTexttView = root.findViewById(R.id.dateDetailTexttView);
        this.milestoneLinearLayout = root.findViewById(R.id.milestoneLinearLayout);
        this.statusCard = root.findViewById(R.id.statusCard);
        this.missingInfoText = root.findViewById(R.id.missingInfoText);
        this.btn1Layout = root.findViewById(R.id.btn1Layout);
        this.button1 = root.findViewById(R.id.button1);
        this.btn1LayoutDivider = root.findViewById(R.id.btn1LayoutDivider);
        this.btn2Layout = root.findViewById(R.id.btn2Layout);
        this.button2 = root.findViewById(R.id.button2);
        this.taskCountText = root.findViewById(R.id.taskCountText);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Every call builds a new binding with fresh lookups. Nothing is cached per view.
     */
    public static StatusCardBinding bind(View view) {
        return new StatusCardBinding(view);
    }
}
