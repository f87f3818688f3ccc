/*
 * Inflates the intro slider layout and keeps its pager and next button; inflate is the only way
 * in, since the constructor is private and there is no bind for an existing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;

/** The intro slider screen (activity_my_mobility_slider). */
public final class ActivityMyMobilitySliderBinding {
    private final LinearLayout root;
    public final ViewPager2 viewPager;
    public final Button nextButton;

    /**
     * The root is cast before the lookups, so another root type fails with ClassCastException,
     * while a missing id only leaves its field null.
     */
    private ActivityMyMobilitySliderBinding(View root) {
        this.root = (LinearLayout) root;
        this.viewPager = root.findViewById(R.id.viewPager);
        this.nextButton = root.findViewById(R.id.nextButton);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With no parent the root is returned unattached and its layout_ attributes are not applied;
     * the caller must add it, for example via setContentView.
     */
    public static ActivityMyMobilitySliderBinding inflate(LayoutInflater inflater) {
        return new ActivityMyMobilitySliderBinding(inflater.inflate(R.layout.activity_my_mobility_slider, null, false));
    }
}
