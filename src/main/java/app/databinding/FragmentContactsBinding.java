/*
 * Gives the contacts fragment typed fields for its views: inflate or bind creates the object, the
 * constructor resolves all the ids once under the SwipeRefreshLayout root, and the fragment then
 * reads the fields. The layout has four sections, each with a container, a RecyclerView and a
 * ProgressBar, plus eight numbered buttons and two phone buttons.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bridaren.mymobility.R;

/**
 * Binds res/layout/fragment_contacts.xml.
 */
public final class FragmentContactsBinding {
    private final SwipeRefreshLayout rootView;
    /**
     * findViewById also tests the view it is called on, so when the root carries the swipeRefresh
     * id this field is the same object as rootView; otherwise it is a descendant.
     */
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * The four sections, lists and loaders are matched only by their ordinal names; this class
     * does not check which list sits inside which section.
     */
    public final LinearLayout primarySection;
    public final LinearLayout secondarySection;
    public final LinearLayout tertiarySection;
    public final LinearLayout quaternarySection;
    public final RecyclerView primaryList;
    public final RecyclerView secondaryList;
    public final RecyclerView tertiaryList;
    public final RecyclerView quaternaryList;
    public final ProgressBar firstLoader;
    public final ProgressBar secondLoader;
    public final ProgressBar thirdLoader;
    public final ProgressBar fourthLoader;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final Button fifthButton;
    public final Button sixthButton;
    public final Button seventhButton;
    public final Button eighthButton;
    public final Button phoneButton;
    public final Button phoneFallbackButton;

    /**
     * Any id missing from the layout leaves that field null; lookups happen only here, once per
     * binding.
     */
    private FragmentContactsBinding(SwipeRefreshLayout rootView) {
        this.rootView = rootView;
        this.swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        this.primarySection = rootView.findViewById(R.id.primarySection);
        this.secondarySection = rootView.findViewById(R.id.secondarySection);
        this.tertiarySection = rootView.findViewById(R.id.tertiarySection);
        this.quaternarySection = rootView.findViewById(R.id.quaternarySection);
        this.primaryList = rootView.findViewById(R.id.primaryList);
        this.secondaryList = rootView.findViewById(R.id.secondaryList);
        this.tertiaryList = rootView.findViewById(R.id.tertiaryList);
        this.quaternaryList = rootView.findViewById(R.id.quaternaryList);
        this.firstLoader = rootView.findViewById(R.id.firstLoader);
        this.secondLoader = rootView.findViewById(R.id.secondLoader);
        this.thirdLoader = rootView.findViewById(R.id.thirdLoader);
        this.fourthLoader = rootView.findViewById(R.id.fourthLoader);
        this.firstButton = rootView.findViewById(R.id.firstButton);
        this.secondButton = rootView.findViewById(R.id.secondButton);
        this.thirdButton = rootView.findViewById(R.id.thirdButton);
        this.fourthButton = rootView.findViewById(R.id.fourthButton);
        this.fifthButton = rootView.findViewById(R.id.fifthButton);
        this.sixthButton = rootView.findViewById(R.id.sixthButton);
        this.seventhButton = rootView.findViewById(R.id.seventhButton);
        this.eighthButton = rootView.findViewById(R.id.eighthButton);
        this.phoneButton = rootView.findViewById(R.id.phoneButton);
        this.phoneFallbackButton = rootView.findViewById(R.id.phoneFallbackButton);
    }

    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentContactsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentContactsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate hands back the SwipeRefreshLayout root, which bind
        // needs to cast; a parent only lends layout params, and attaching below requires it
        // non-null.
        View view = inflater.inflate(R.layout.fragment_contacts, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The view passed in must be a SwipeRefreshLayout, or the cast throws ClassCastException.
     */
    public static FragmentContactsBinding bind(View view) {
        return new FragmentContactsBinding((SwipeRefreshLayout) view);
    }
}
