/*
 * Binds a summary layout made of a RelativeLayout root, a label, a button, an icon and three text
 * views. bind checks the label and the button, casts the root, then finds the remaining views,
 * each lookup gated on the one before. The root fills both rootLayout and container. Any missing
 * view ends in a NullPointerException naming the ID searched last.
 */
package databinding;

import app.ui.IdRes;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

final public class SummaryBinding {

    /**
     * label comes from IdRes.summaryLabel, and first, second and third come from IdRes.firstText,
     * IdRes.secondText and IdRes.thirdText.
     */
    private SummaryBinding(RelativeLayout rootLayout, TextView label, Button button, RelativeLayout container, TextView first, ImageView icon, TextView second, TextView third) {
        this.rootLayout = rootLayout;
        this.label = label;
        this.button = button;
        this.container = container;
        this.first = first;
        this.icon = icon;
        this.second = second;
        this.third = third;
    }

    public static SummaryBinding bind(View source) {
        int idRes;
        idRes = IdRes.summaryLabel;
        TextView label = (TextView) ViewBindings.findChildViewById(source, idRes);
        if(label != null) {
            idRes = IdRes.button;
            Button button = (Button) ViewBindings.findChildViewById(source, idRes);
            if(button != null) {
                // The cast is placed after the label and button checks, so their absence is
                // reported before a wrong root type could raise ClassCastException.
                RelativeLayout container = (RelativeLayout) source;
                idRes = IdRes.firstText;
                TextView first = (TextView) ViewBindings.findChildViewById(source, idRes);
                if(first != null) {
                    idRes = IdRes.icon;
                    ImageView icon = (ImageView) ViewBindings.findChildViewById(source, idRes);
                    if(icon != null) {
                        idRes = IdRes.secondText;
                        TextView second = (TextView) ViewBindings.findChildViewById(source, idRes);
                        if(second != null) {
                            idRes = IdRes.thirdText;
                            TextView third = (TextView) ViewBindings.findChildViewById(source, idRes);
                            if(third != null) {
                                SummaryBinding binding = new SummaryBinding(container, label, button, container, first, icon, second, third);
                                return binding;
                            }
                        }
                    }
                }
            }
        }

        // For example, with label, button and first found but no icon, idRes is IdRes.icon here.
        throw new NullPointerException("Missing required view with ID: " + source.getResources().getResourceName(idRes));
    }

    private final RelativeLayout rootLayout;
    final public TextView label;
    final public Button button;
    final public RelativeLayout container;
    final public TextView first;
    final public ImageView icon;
    final public TextView second;
    final public TextView third;

}
