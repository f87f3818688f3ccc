/*
 * Keeps direct references to the about screen's toolbar, text views and link views, so callers
 * skip repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * wraps it and resolves each child id once in the constructor. getRoot returns that same root for
 * setContentView or a parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.bridaren.mymobility.R;

/**
 * Binds res/layout/activity_about.xml.
 */
public final class ActivityAboutBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView versionText;
    public final TextView databaseVersionText;
    public final TextView sessionIdText;
    public final TextView copyrightText;
    public final TextView forgotPasswordLink;
    public final TextView privacyPolicyLink;
    public final TextView securityLink;
    public final TextView baseUrlLink;

    /**
     * Each findViewById searches the root and its descendants and returns null when the id is
     * absent, so any of these fields can be null if the layout lacks that view.
     */
    private ActivityAboutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.versionText = rootView.findViewById(R.id.versionText);
        this.databaseVersionText = rootView.findViewById(R.id.databaseVersionText);
        this.sessionIdText = rootView.findViewById(R.id.sessionIdText);
        this.copyrightText = rootView.findViewById(R.id.copyrightText);
        this.forgotPasswordLink = rootView.findViewById(R.id.forgotPasswordLink);
        this.privacyPolicyLink = rootView.findViewById(R.id.privacyPolicyLink);
        this.securityLink = rootView.findViewById(R.id.securityLink);
        this.baseUrlLink = rootView.findViewById(R.id.baseUrlLink);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root's layout_ attributes from the XML are not turned into
        // layout params until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always uses attachToRoot false, so parent only supplies layout params; attaching
     * is done by addView afterwards, which needs a non-null parent whenever attachToParent is
     * true.
     */
    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The cast throws ClassCastException if the given root is not a LinearLayout.
     */
    public static ActivityAboutBinding bind(View view) {
        return new ActivityAboutBinding((LinearLayout) view);
    }
}
