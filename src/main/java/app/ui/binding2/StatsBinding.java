/*
 * Binds a scrolling stats layout under a NestedScrollView root. It holds a label, an EditText
 * input, a button, a nested loading layout and five text views. bind performs nine lookups in
 * order and converts the view at Ids.innerLayout into a LoadingBinding along the way. It builds
 * the binding only if every lookup succeeds; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import databinding.LoadingBinding;
import res.Ids;
import androidx.viewbinding.ViewBindings;

public final class StatsBinding {
    private final NestedScrollView root;
    public final TextView label;
    /**
     * Typed as EditText so callers can read and change the entered text without a cast.
     */
    public final EditText input;
    public final Button button;
    public final LoadingBinding innerBinding;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    public final TextView quaternaryText;
    public final TextView footnote;
    private StatsBinding(NestedScrollView rootView1,
                         TextView label1, EditText input1,
                         Button button1, LoadingBinding innerBinding1,
                         TextView primaryText, TextView secondaryText,
                         TextView tertiaryText,
                         TextView quaternaryText, TextView footnote) {
        this.root = rootView1;
        this.label = label1;
        this.input = input1;
        this.button = button1;
        this.innerBinding = innerBinding1;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.quaternaryText = quaternaryText;
        this.footnote = footnote;
    }
    /**
     * The root is cast to NestedScrollView at the end, so any other root type throws
     * ClassCastException, and only after all the child lookups have succeeded.
     */
    public static StatsBinding bind(View rootView1) {

        int id;
        missingId: {
            id = Ids.label;
            TextView label1 = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (label1 == null) {
                break missingId;
            }
            id = Ids.input;
            // A view with Ids.input that is a plain TextView fails this cast, even though EditText
            // extends TextView.
            EditText input1 = (EditText) ViewBindings.findChildViewById(rootView1, id);
            if (input1 == null) {
                break missingId;
            }
            id = Ids.button;
            Button button1 = (Button) ViewBindings.findChildViewById(rootView1, id);
            if (button1 == null) {
                break missingId;
            }
            id = Ids.innerLayout;
            View innerBinding1 = ViewBindings.findChildViewById(rootView1, id);
            if (innerBinding1 == null) {
                break missingId;
            }
            // The loading layout is bound before the five text lookups, so those ids are never
            // checked if this step throws.
            LoadingBinding innerBinding1_ = LoadingBinding.bind(innerBinding1);
            id = Ids.primaryText;
            TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (primaryText == null) {
                break missingId;
            }
            id = Ids.secondaryText;
            TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (secondaryText == null) {
                break missingId;
            }
            id = Ids.tertiaryText;
            TextView tertiaryText = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (tertiaryText == null) {
                break missingId;
            }
            id = Ids.quaternaryText;
            TextView quaternaryText = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (quaternaryText == null) {
                break missingId;
            }
            id = Ids.footnote;
            TextView footnote = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (footnote == null) {
                break missingId;
            }
            return new StatsBinding((NestedScrollView) rootView1, label1, input1, button1, innerBinding1_, primaryText, secondaryText, tertiaryText, quaternaryText, footnote);
        }
        // Reached only by a break, with id holding the failed lookup. For example, it is
        // Ids.button when the label and input were found but the button was not.
        String missingId = rootView1.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
