/*
 * Binds a loading screen whose RelativeLayout root doubles as the public content field, with a
 * single progress bar looked up by ID.
 */
package databinding;

import app.ui.IdRes;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

final public class LoadingBinding {

    private LoadingBinding(RelativeLayout rootLayout, RelativeLayout content, ProgressBar progress) {
        this.rootLayout = rootLayout;
        this.content = content;
        this.progress = progress;
    }

    private final RelativeLayout rootLayout;
    final public RelativeLayout content;
    final public ProgressBar progress;

    public static LoadingBinding bind(View source) {
        // The root is cast before the lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException before the progress bar is searched.
        RelativeLayout rootLayout = (RelativeLayout) source;
        int resid = IdRes.loadingProgress;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(source, resid);
        if(progress != null) {
            LoadingBinding binding = new LoadingBinding(rootLayout, rootLayout, progress);
            return binding;
        }

        // Reached only when no view with IdRes.loadingProgress was found, so the message always
        // names that ID.
        throw new NullPointerException("Missing required view with ID: " + source.getResources().getResourceName(resid));
    }

}
