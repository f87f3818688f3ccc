/*
 * Binds a signing layout with a FrameLayout root. bind looks up a text view, a button, an image
 * view and a SignView by ID in that order, and builds the holder only if all four are found. The
 * first absent view ends the chain, and its ID, left in viewId, is reported by resource name in a
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui3.ViewIds;

import com.bridaren.customviews.SignView;

import androidx.viewbinding.ViewBindings;

public final class SignLayoutBinding {

    private final FrameLayout rootView;

    public final Button button;

    public final ImageView imageView;

    public final SignView signView;

    public final TextView textView;

    /**
     * Order is text, button, image, then signature view, matching the bind call rather than the
     * field declarations.
     */
    private SignLayoutBinding(
            FrameLayout rootView,
            TextView textView,
            Button button,
            ImageView imageView,
            SignView signView
    ) {
        this.rootView = rootView;
        this.textView = textView;
        this.button = button;
        this.imageView = imageView;
        this.signView = signView;
    }

    public static SignLayoutBinding bind(View view) {
        int viewId;
        viewId = ViewIds.signTextView;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (textView != null) {
            viewId = ViewIds.signButton;
            Button button = (Button) ViewBindings.findChildViewById(view, viewId);
            if (button != null) {
                viewId = ViewIds.signImageView;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, viewId);
                if (imageView != null) {
                    viewId = ViewIds.signView;
                    SignView signView = (SignView) ViewBindings.findChildViewById(view, viewId);
                    if (signView != null) {
                        // The root is cast to FrameLayout only here, so a wrong root type surfaces
                        // as ClassCastException after all lookups succeed.
                        return new SignLayoutBinding(
                                (FrameLayout) view,
                                textView,
                                button,
                                imageView,
                                signView
                        );
                    }
                }
            }
        }

        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
