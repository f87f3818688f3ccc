/*
 * Binds the activity choice list: five rows (none, work day, off day and the two half days) and
 * the selection icon of each. bind looks up all ten ids from one array, and the constructor reads
 * the results back by index, so the two must agree in order.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.bridaren.mymobility.R;

/**
 * Binding of the activity choice list: a row with its selection icon for none, work day, off day
 * and the two half days.
 */
public final class ActivitySelectContentBinding {

    private final LinearLayout rootView;

    public final View noneRow;
    public final View workDayRow;
    public final View offDayRow;
    public final View onOffDayRow;
    public final View offOnDayRow;
    public final ImageView noneIcon;
    public final ImageView workDayIcon;
    public final ImageView offDayIcon;
    public final ImageView onOffDayIcon;
    public final ImageView offOnDayIcon;

    /**
     * Indexes 0 to 4 are the rows and 5 to 9 their icons. For example, views[6] came from
     * R.id.workDayIcon, so it becomes workDayIcon.
     */
    private ActivitySelectContentBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.noneRow = views[0];
        this.workDayRow = views[1];
        this.offDayRow = views[2];
        this.onOffDayRow = views[3];
        this.offOnDayRow = views[4];
        this.noneIcon = (ImageView) views[5];
        this.workDayIcon = (ImageView) views[6];
        this.offDayIcon = (ImageView) views[7];
        this.onOffDayIcon = (ImageView) views[8];
        this.offOnDayIcon = (ImageView) views[9];
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySelectContentBinding bind(View root) {
        int[] ids = {R.id.noneRow, R.id.workDayRow, R.id.offDayRow, R.id.onOffDayRow, R.id.offOnDayRow,
                R.id.noneIcon, R.id.workDayIcon, R.id.offDayIcon, R.id.onOffDayIcon, R.id.offOnDayIcon};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // Fails on the first missing id, before any binding exists, and names that id's
            // resource in the message.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // The root must be a LinearLayout and entries 5 to 9 must be ImageViews, or these casts
        // throw ClassCastException.
        return new ActivitySelectContentBinding((LinearLayout) root, views);
    }
}
