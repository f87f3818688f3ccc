/*
 * Gives typed access to the host layout: a fragment container, a divider, an image, a nested
 * loading layout and a toolbar. inflate builds LayoutIds.host and passes its root to bind. bind
 * resolves the five ids in order and calls the private constructor only after all of them are
 * found. A missing id aborts with a NullPointerException naming that id, so a returned binding
 * holds no null view field.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import databinding.LoadingBinding;
import res.Ids;
import app.res.LayoutIds;
import androidx.viewbinding.ViewBindings;

public final class HostBinding {
    private final ConstraintLayout root;
    public final FragmentContainerView fragmentContainer;
    public final View divider;
    public final ImageView image;
    public final LoadingBinding innerBinding;
    public final Toolbar toolbar;
    private HostBinding(ConstraintLayout rootView1,
                        FragmentContainerView fragmentContainer1,
                        View divider1, ImageView image,
                        LoadingBinding innerBinding1,
                        Toolbar toolbar) {
        this.root = rootView1;
        this.fragmentContainer = fragmentContainer1;
        this.divider = divider1;
        this.image = image;
        this.innerBinding = innerBinding1;
        this.toolbar = toolbar;
    }
    public ConstraintLayout getRoot() {
        return root;
    }
    public static HostBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, leaving the caller to decide where the
        // root goes.
        return inflate(inflater, null, false);
    }
    public static HostBinding inflate(LayoutInflater inflater,
                                      ViewGroup parent, boolean attachToParent) {
        View root1 = inflater.inflate(LayoutIds.host, parent, false);
        // Attaching happens before bind runs, so if bind then throws, the root has already been
        // added to parent.
        if (attachToParent) {
            parent.addView(root1);
        }
        return bind(root1);
    }
    public static HostBinding bind(View rootView1) {

        int id;
        // The first failed lookup leaves the labelled block early. The code after it builds the
        // error from whatever id was assigned last.
        missingId: {
            id = Ids.fragmentContainer;
            FragmentContainerView fragmentContainer1 = (FragmentContainerView) ViewBindings.findChildViewById(rootView1, id);
            if (fragmentContainer1 == null) {
                break missingId;
            }
            id = Ids.divider;
            View divider1 = ViewBindings.findChildViewById(rootView1, id);
            if (divider1 == null) {
                break missingId;
            }
            id = Ids.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView1, id);
            if (image == null) {
                break missingId;
            }
            id = Ids.innerLayout;
            View innerBinding1 = ViewBindings.findChildViewById(rootView1, id);
            if (innerBinding1 == null) {
                break missingId;
            }
            LoadingBinding innerBinding1_ = LoadingBinding.bind(innerBinding1);
            // The toolbar is looked up under Ids.hostToolbar, not under the Ids.toolbar that
            // DetailBinding and TabPagerBinding use.
            id = Ids.hostToolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView1, id);
            if (toolbar == null) {
                break missingId;
            }
            return new HostBinding((ConstraintLayout) rootView1, fragmentContainer1, divider1, image, innerBinding1_, toolbar);
        }
        String missingId = rootView1.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
