/*
 * Inflates or binds an item detail row with a ConstraintLayout root that holds two divider views,
 * a label, a thumbnail, a value and a note. inflate delegates to inflateWithParent, which inflates
 * the view detached, optionally adds it to the parent and hands it to bind. bind searches the six
 * children in order and casts the root only after all of them are found. The root is exposed
 * through getRootLayout.
 */
package databinding;

import app.ui.IdRes;
import app.ui.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

final public class ItemDetailBinding {



    /**
     * The divider argument is stored in the public separator field, which is looked up under
     * IdRes.separator.
     */
    private ItemDetailBinding(ConstraintLayout rootLayout, View divider, TextView label, ImageView thumbnail, TextView value, View dividerBottom, TextView note) {
        this.rootLayout = rootLayout;
        this.separator = divider;
        this.label = label;
        this.thumbnail = thumbnail;
        this.value = value;
        this.dividerBottom = dividerBottom;
        this.note = note;
    }

    public static ItemDetailBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * parent may be null only when attach is false. A non-null parent is still used for layout
     * parameters even when the view is not attached.
     */
    public static ItemDetailBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(LayoutRes.itemDetail, parent, false);
        if(attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemDetailBinding bind(View source) {
        ItemDetailBinding binding;
        int idRes;
        idRes = IdRes.separator;
        // Both dividers are typed as plain View, so only their presence is checked, not their
        // class.
        View divider = ViewBindings.findChildViewById(source, idRes);
        if(divider != null) {
            idRes = IdRes.detailLabel;
            TextView label = (TextView) ViewBindings.findChildViewById(source, idRes);
            if(label != null) {
                idRes = IdRes.thumbnail;
                ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(source, idRes);
                if(thumbnail != null) {
                    idRes = IdRes.value;
                    TextView value = (TextView) ViewBindings.findChildViewById(source, idRes);
                    if(value != null) {
                        idRes = IdRes.dividerBottom;
                        View dividerBottom = ViewBindings.findChildViewById(source, idRes);
                        if(dividerBottom != null) {
                            idRes = IdRes.note;
                            TextView note = (TextView) ViewBindings.findChildViewById(source, idRes);
                            if(note != null) {
                                // The cast happens after every lookup succeeded; a root that is
                                // not a ConstraintLayout yields ClassCastException instead of the
                                // missing-view error.
                                binding = new ItemDetailBinding((ConstraintLayout) source, divider, label, thumbnail, value, dividerBottom, note);
                                return binding;
                            }
                        }
                    }
                }
            }
        }

        // Reached with idRes set to the first ID whose lookup returned null. For example, it is
        // IdRes.value when separator, label and thumbnail exist but the value view does not.
        throw new NullPointerException("Missing required view with ID: " + source.getResources().getResourceName(idRes));
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    private final ConstraintLayout rootLayout;
    final public View separator;
    final public TextView label;
    final public ImageView thumbnail;
    final public TextView value;
    final public View dividerBottom;
    final public TextView note;

}
