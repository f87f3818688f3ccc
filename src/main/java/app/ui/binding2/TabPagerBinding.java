/*
 * Binds a tabbed pager screen inside a ConstraintLayout root. It holds a header image, a nested
 * loading layout, a Material TabLayout, a ViewPager2, a title and a toolbar. inflate builds
 * LayoutIds.tabPager and passes the root to bind. bind resolves the six ids in order and creates
 * the binding only when all of them are present, throwing a NullPointerException for the first one
 * missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import databinding.LoadingBinding;
import res.Ids;
import app.res.LayoutIds;
import androidx.viewbinding.ViewBindings;

public final class TabPagerBinding {
    private final ConstraintLayout root;
    public final ImageView image;
    public final LoadingBinding innerBinding;
    public final TabLayout tabLayout;
    /**
     * Kept beside tabLayout, so a caller gets both widgets from one binding.
     */
    public final ViewPager2 viewPager;
    public final TextView title;
    public final Toolbar toolbar;
    private TabPagerBinding(ConstraintLayout rootView1,
                            ImageView image, LoadingBinding innerBinding1,
                            TabLayout tabLayout, ViewPager2 viewPager,
                            TextView title, Toolbar toolbar) {
        this.root = rootView1;
        this.image = image;
        this.innerBinding = innerBinding1;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.title = title;
        this.toolbar = toolbar;
    }
    public ConstraintLayout getRoot() {
        return root;
    }
    public static TabPagerBinding inflate(LayoutInflater inflater) {
        // Without a parent, the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }
    public static TabPagerBinding inflate(LayoutInflater inflater,
                                          ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; the addView below attaches the root only when
        // attachToParent is true.
        View root1 = inflater.inflate(LayoutIds.tabPager, parent, false);
        if (attachToParent) {
            parent.addView(root1);
        }
        return bind(root1);
    }
    public static TabPagerBinding bind(View rootView1) {

        int id;
        missingId: {
            // image is read from Ids.headerImage and title from Ids.pagerTitle. These differ from
            // the ids the other bindings use for similar fields.
            id = Ids.headerImage;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView1, id);
            if (image == null) {
                break missingId;
            }
            id = Ids.innerLayout;
            View innerBinding1 = ViewBindings.findChildViewById(rootView1, id);
            if (innerBinding1 == null) {
                break missingId;
            }
            // The loading binding is created before the tab and pager lookups, so its errors come
            // first.
            LoadingBinding innerBinding1_ = LoadingBinding.bind(innerBinding1);
            id = Ids.tabLayout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView1, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = Ids.viewPager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView1, id);
            if (viewPager == null) {
                break missingId;
            }
            id = Ids.pagerTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (title == null) {
                break missingId;
            }
            id = Ids.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView1, id);
            if (toolbar == null) {
                break missingId;
            }
            return new TabPagerBinding((ConstraintLayout) rootView1, image, innerBinding1_, tabLayout, viewPager, title, toolbar);
        }
        // Example: if only the toolbar is absent, every earlier lookup succeeds and the message
        // names Ids.toolbar.
        String missingId = rootView1.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
