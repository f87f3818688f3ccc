/*
 * Binds a form layout with a RelativeLayout root, one button, an icon and five text labels. bind
 * checks the button first, then casts the root, then looks up the labels and icon in a fixed
 * order. The root fills both rootLayout and the public container field. An instance exists only
 * when all seven children are found; otherwise a NullPointerException names the ID searched last.
 */
package databinding;

import app.ui.IdRes;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

final public class FormBinding {

    /**
     * The numbered labels do not follow the ID names one to one. label1 comes from
     * IdRes.firstText, label2 from IdRes.detailText, label3 from IdRes.secondText, label4 from
     * IdRes.thirdText and label5 from IdRes.footerText.
     */
    private FormBinding(RelativeLayout rootLayout, Button button, RelativeLayout container, TextView label1, ImageView icon, TextView label2, TextView label3, TextView label4, TextView label5) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.container = container;
        this.label1 = label1;
        this.icon = icon;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
    }

    public static FormBinding bind(View source) {
        int idRes;
        idRes = IdRes.button;
        Button button = (Button) ViewBindings.findChildViewById(source, idRes);
        if(button != null) {
            // The root cast sits after the button check, so a missing button is reported before a
            // wrong root type could raise ClassCastException.
            RelativeLayout container = (RelativeLayout) source;
            idRes = IdRes.firstText;
            TextView label1 = (TextView) ViewBindings.findChildViewById(source, idRes);
            if(label1 != null) {
                idRes = IdRes.icon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(source, idRes);
                if(icon != null) {
                    idRes = IdRes.detailText;
                    TextView label2 = (TextView) ViewBindings.findChildViewById(source, idRes);
                    if(label2 != null) {
                        idRes = IdRes.secondText;
                        TextView label3 = (TextView) ViewBindings.findChildViewById(source, idRes);
                        if(label3 != null) {
                            idRes = IdRes.thirdText;
                            TextView label4 = (TextView) ViewBindings.findChildViewById(source, idRes);
                            if(label4 != null) {
                                idRes = IdRes.footerText;
                                TextView label5 = (TextView) ViewBindings.findChildViewById(source, idRes);
                                if(label5 != null) {
                                    FormBinding binding = new FormBinding(container, button, container, label1, icon, label2, label3, label4, label5);
                                    return binding;
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if firstText, icon and detailText resolve but secondText does not, idRes is
        // IdRes.secondText and that name appears in the message.
        throw new NullPointerException("Missing required view with ID: " + source.getResources().getResourceName(idRes));
    }

    private final RelativeLayout rootLayout;
    final public Button button;
    final public RelativeLayout container;
    final public TextView label1;
    final public ImageView icon;
    final public TextView label2;
    final public TextView label3;
    final public TextView label4;
    final public TextView label5;

}
