/*
 * Inflates MainActivity's layout and keeps the pager, tab strip, refresh icon, message banner,
 * loading overlay and progress bar. inflate is the only entry point; the private constructor casts
 * the root and resolves each id once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** MainActivity's screen (home_screen_activity): the tab pages, their tabs, refresh and loading views. */
public final class HomeScreenActivityBinding {
    private final RelativeLayout root;
    public final ViewPager2 homeViewPager;
    public final TabLayout homeTabLayout;
    public final ImageView refreshButton;
    public final View messageBanner;
    public final View loadingOverlay;
    public final ProgressBar loadingProgress;

    /**
     * A root that is not a RelativeLayout fails with ClassCastException; missing ids only leave
     * their fields null.
     */
    private HomeScreenActivityBinding(View root) {
        this.root = (RelativeLayout) root;
        this.homeViewPager = root.findViewById(R.id.homeViewPager);
        this.homeTabLayout = root.findViewById(R.id.homeTabLayout);
        this.refreshButton = root.findViewById(R.id.refreshButton);
        this.messageBanner = root.findViewById(R.id.messageBanner);
        this.loadingOverlay = root.findViewById(R.id.loadingOverlay);
        this.loadingProgress = root.findViewById(R.id.loadingProgress);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflated without a parent, so the root's layout_ attributes are not applied until it is set
     * as content or added elsewhere.
     */
    public static HomeScreenActivityBinding inflate(LayoutInflater inflater) {
        return new HomeScreenActivityBinding(inflater.inflate(R.layout.home_screen_activity, null, false));
    }
}
