/*
 * Binds an inflated layout root to its one required TextView, which is found by IdRes.viewId and
 * exposed as a public field.
 */
package ui.binding;

import app.api.IdRes;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ItemViewBinding {
    private final RelativeLayout rootView;

    public final TextView textView;

    private ItemViewBinding(RelativeLayout rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    /**
     * Throws NullPointerException naming the resource when the child is absent. The root itself
     * must be a RelativeLayout, or the cast throws ClassCastException.
     */
    public static ItemViewBinding bind(View rootView) {
        int id = IdRes.viewId;
        TextView view = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            return new ItemViewBinding((RelativeLayout) rootView, view);
        }
    }
}
