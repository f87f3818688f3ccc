/*
 * Binds the tabs layout, a ConstraintLayout holding a TabLayout, a nested loading layout and a
 * ViewPager2. Its inflate overloads inflate LayoutIds.tabs and pass the root to bind. bind checks
 * the three ids in order and throws a NullPointerException naming the first missing one. The
 * private constructor only stores what bind found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import databinding.LoadingBinding;
import res.Ids;
import app.res.LayoutIds;
import androidx.viewbinding.ViewBindings;

public final class TabsBinding {
    private final ConstraintLayout root;
    public final TabLayout tabLayout;
    public final LoadingBinding innerBinding;
    public final ViewPager2 viewPager;
    private TabsBinding(ConstraintLayout rootView1, TabLayout tabLayout,
                        LoadingBinding innerBinding1,
                        ViewPager2 viewPager) {
        this.root = rootView1;
        this.tabLayout = tabLayout;
        this.innerBinding = innerBinding1;
        this.viewPager = viewPager;
    }
    public ConstraintLayout getRoot() {
        return root;
    }
    public static TabsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static TabsBinding inflate(LayoutInflater inflater,
                                      ViewGroup parent, boolean attachToParent) {
        // A parent, when given, only supplies layout params here. The root is added to it below
        // only when attachToParent is true, so parent must be non-null in that case.
        View root1 = inflater.inflate(LayoutIds.tabs, parent, false);
        if (attachToParent) {
            parent.addView(root1);
        }
        return bind(root1);
    }
    public static TabsBinding bind(View rootView1) {

        int id;
        missingId: {
            // The TabLayout comes from Ids.tabs and the pager from Ids.tabsPager, not from the
            // Ids.tabLayout and Ids.viewPager ids that TabPagerBinding uses.
            id = Ids.tabs;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView1, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = Ids.innerLayout;
            View innerBinding1 = ViewBindings.findChildViewById(rootView1, id);
            if (innerBinding1 == null) {
                break missingId;
            }
            LoadingBinding innerBinding1_ = LoadingBinding.bind(innerBinding1);
            id = Ids.tabsPager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView1, id);
            if (viewPager == null) {
                break missingId;
            }
            // The cast to ConstraintLayout is the final check; a root of another class throws
            // ClassCastException.
            return new TabsBinding((ConstraintLayout) rootView1, tabLayout, innerBinding1_, viewPager);
        }
        String missingId = rootView1.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
