/*
 * Binds an already inflated view hierarchy: bind looks up three required children beneath the
 * given root by ViewIds constant and keeps them in final public fields beside the root cast to
 * LinearLayout; the first absent child ends the call through missingId.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

public final class PanelBinding {
    private final LinearLayout rootView;

    public final TextView textView;
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout2;

    private PanelBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView textView,
            @NonNull LinearLayout linearLayout1,
            @NonNull LinearLayout linearLayout2) {
        this.rootView = rootView;
        this.textView = textView;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
    }

    @NonNull
    public static PanelBinding bind(@NonNull View rootView) {
        int id;

        // Lookups stop at the first miss, so only that id is named in the exception; a view of the
        // wrong class under an id fails its cast with ClassCastException instead.
        id = ViewIds.panelTextView;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.panelLinearLayout1;
        LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linearLayout1 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.panelLinearLayout2;
        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linearLayout2 == null) {
            return missingId(rootView, id);
        }

        // The root is cast last, so a root that is not a LinearLayout fails only after all three
        // children were found.
        return new PanelBinding(
                (LinearLayout) rootView,
                textView,
                linearLayout1,
                linearLayout2);
    }

    // Always throws; the return type only lets callers write "return missingId(...)".
    @NonNull
    private static PanelBinding missingId(View view, int id) {
        String name = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
