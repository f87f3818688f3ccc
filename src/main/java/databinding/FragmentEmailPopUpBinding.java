/*
 * Keeps references to the email pop-up's shadow layer, card and the FrameLayout container inside
 * it. Both inflate overloads funnel into bind, which casts the root to RelativeLayout and resolves
 * the three ids; getRoot returns that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;
import com.bridaren.mymobility.R;

/**
 * Binds res/layout/fragment_email_pop_up.xml.
 */
public final class FragmentEmailPopUpBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout homePopUpShadow;
    public final CardView baseActivityCard;
    public final FrameLayout container;

    /**
     * An id not found below the root leaves its field null rather than failing.
     */
    private FragmentEmailPopUpBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        this.homePopUpShadow = rootView.findViewById(R.id.homePopUpShadow);
        this.baseActivityCard = rootView.findViewById(R.id.baseActivityCard);
        this.container = rootView.findViewById(R.id.container);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentEmailPopUpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and attaches only through addView when attachToParent is
     * true, so that case needs a non-null parent.
     */
    public static FragmentEmailPopUpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_email_pop_up, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Throws ClassCastException if the view's root is not a RelativeLayout.
     */
    public static FragmentEmailPopUpBinding bind(View view) {
        return new FragmentEmailPopUpBinding((RelativeLayout) view);
    }
}
