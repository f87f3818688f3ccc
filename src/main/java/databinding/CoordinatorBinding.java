/*
 * Wraps a coordinator layout in typed view references, either inflating it first or binding an
 * existing tree. inflate and inflateWithParent both inflate without attaching and then pass the
 * new root to bind. bind casts the root to CoordinatorLayout, finds three required children in
 * order and builds the binding. The root serves as both rootLayout and the public coordinator
 * field; a missing child ends in a NullPointerException naming its ID.
 */
package databinding;

import app.ui.IdRes;
import app.ui.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

final public class CoordinatorBinding {
    private CoordinatorBinding(CoordinatorLayout rootLayout, CoordinatorLayout coordinator, FrameLayout frame, RelativeLayout content, TextView title) {
        this.rootLayout = rootLayout;
        this.coordinator = coordinator;
        this.frame = frame;
        this.content = content;
        this.title = title;
    }

    /**
     * Same as inflateWithParent with no parent and no attach, so the returned root has no parent.
     */
    public static CoordinatorBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    public static CoordinatorBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating with attachToRoot false lets a non-null parent supply layout parameters while
        // leaving the view detached. Attaching is done by addView below, so bind always receives
        // the inflated view rather than the parent. When attach is true, parent must be non-null.
        View view = inflater.inflate(LayoutRes.coordinator, parent, false);
        if(attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CoordinatorBinding bind(View source) {
        int idRes;
        // The cast runs before any lookup, so a root that is not a CoordinatorLayout fails with
        // ClassCastException first.
        CoordinatorLayout rootLayout = (CoordinatorLayout) source;
        idRes = IdRes.frame;
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(source, idRes);
        if(frame != null) {
            idRes = IdRes.content;
            RelativeLayout content = (RelativeLayout) ViewBindings.findChildViewById(source, idRes);
            if(content != null) {
                idRes = IdRes.coordinatorTitle;
                TextView title = (TextView) ViewBindings.findChildViewById(source, idRes);
                if(title != null) {
                    return new CoordinatorBinding(rootLayout, rootLayout, frame , content, title);
                }
            }
        }
        // idRes holds the ID of the lookup that just failed, for example IdRes.content when frame
        // exists but content does not.
        throw new NullPointerException("Missing required view with ID: " + source.getResources().getResourceName(idRes));
    }

    public CoordinatorLayout getRootLayout() {
        return rootLayout;
    }

    private final CoordinatorLayout rootLayout;
    final public CoordinatorLayout coordinator;
    final public FrameLayout frame;
    final public RelativeLayout content;
    final public TextView title;
}
