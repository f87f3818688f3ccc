/*
 * Binds a tabbed screen with a RelativeLayout root holding a content area, toolbar, divider, two
 * spinners, tab strip, bottom bar and status text. bind walks the eight IDs in a fixed order, each
 * lookup running only after the previous one succeeded, then casts the root and constructs the
 * instance. The first missing view stops the chain, and its ID ends up in the NullPointerException
 * message.
 */
package databinding;

import app.ui.IdRes;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

final public class TabbedBinding {

    /**
     * The linearLayout parameter is stored as bottomBar. The parameter order matches the order of
     * lookups in bind.
     */
    private TabbedBinding(RelativeLayout rootLayout, RelativeLayout content, Toolbar toolbar, View divider, Spinner spinnerFirst, TabLayout tabs, LinearLayout linearLayout, Spinner spinnerSecond, TextView status) {
        this.rootLayout = rootLayout;
        this.content = content;
        this.toolbar = toolbar;
        this.divider = divider;
        this.spinnerFirst = spinnerFirst;
        this.tabs = tabs;
        this.bottomBar = linearLayout;
        this.spinnerSecond = spinnerSecond;
        this.status = status;
    }

    public static TabbedBinding bind(View source) {
        int idRes;
        idRes = IdRes.tabbedContent;
        RelativeLayout content = (RelativeLayout) ViewBindings.findChildViewById(source, idRes);
        if(content != null) {
            idRes = IdRes.tabbedToolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(source, idRes);
            if(toolbar != null) {
                idRes = IdRes.divider;
                // Typed as plain View, so the divider may be any view class.
                View divider = ViewBindings.findChildViewById(source, idRes);
                if(divider != null) {
                    idRes = IdRes.spinnerFirst;
                    Spinner spinnerFirst = (Spinner) ViewBindings.findChildViewById(source, idRes);
                    if(spinnerFirst != null) {
                        idRes = IdRes.tabs;
                        // TabLayout comes from the Material Components library; a view with this
                        // ID of another class fails the cast with ClassCastException.
                        TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(source, idRes);
                        if(tabs != null) {
                            idRes = IdRes.bottomBar;
                            LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(source, idRes);
                            if(bottomBar != null) {
                                idRes = IdRes.spinnerSecond;
                                Spinner spinnerSecond = (Spinner) ViewBindings.findChildViewById(source, idRes);
                                if(spinnerSecond != null) {
                                    idRes = IdRes.status;
                                    TextView status = (TextView) ViewBindings.findChildViewById(source, idRes);
                                    if(status != null) {
                                        // The root cast is deferred until all eight children
                                        // exist; a root of another type then raises
                                        // ClassCastException.
                                        TabbedBinding binding = new TabbedBinding((RelativeLayout) source, content, toolbar, divider, spinnerFirst, tabs, bottomBar, spinnerSecond, status);
                                        return binding;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, with content, toolbar and divider present but spinnerFirst missing, idRes
        // is IdRes.spinnerFirst and its resource name is reported.
        throw new NullPointerException("Missing required view with ID: " + source.getResources().getResourceName(idRes));
    }

    private final RelativeLayout rootLayout;
    final public RelativeLayout content;
    final public Toolbar toolbar;
    final public View divider;
    final public Spinner spinnerFirst;
    final public TabLayout tabs;
    final public LinearLayout bottomBar;
    final public Spinner spinnerSecond;
    final public TextView status;

}
