/*
 * Binds a LinearLayout-rooted screen that pairs an appcompat Toolbar with a WebView, together with
 * three text views and two side panels. bind resolves the seven IDs in order and stops with a
 * NullPointerException naming the first missing one. It casts the root to LinearLayout only when
 * constructing the result.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ui3.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class WebToolbarBinding {
    private final LinearLayout rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView footerView;
    /**
     * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; a framework Toolbar at
     * webToolbar fails the cast in bind.
     */
    public final Toolbar toolbar;
    public final RelativeLayout leftPanel;
    public final RelativeLayout rightPanel;
    /**
     * Only located; no settings, client or URL are applied here.
     */
    public final WebView webView;

    private WebToolbarBinding(LinearLayout rootView, TextView titleView,
                              TextView subtitleView, TextView footerView,
                              Toolbar toolbar, RelativeLayout leftPanel,
                              RelativeLayout rightPanel, WebView webView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.toolbar = toolbar;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.webView = webView;
    }

    /**
     * Each ID is resolved with findChildViewById beneath the root, and the first null ends
     * binding. The message uses getResourceName, which throws Resources.NotFoundException instead
     * for an ID the resources lack.
     */
    public static WebToolbarBinding bind(View rootView) {
        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.webTitleText);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.webTitleText));
        }
        TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.webSubtitleText);
        if (subtitleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.webSubtitleText));
        }
        TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.webFooterText);
        if (footerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.webFooterText));
        }
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, ViewIds.webToolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.webToolbar));
        }
        RelativeLayout leftPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, ViewIds.webLeftPanel);
        if (leftPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.webLeftPanel));
        }
        RelativeLayout rightPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, ViewIds.webRightPanel);
        if (rightPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.webRightPanel));
        }
        WebView webView = (WebView) ViewBindings.findChildViewById(rootView, ViewIds.webView);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.webView));
        }
        // The root cast runs after all seven lookups, so a root of the wrong type fails only when
        // every child was found.
        return new WebToolbarBinding((LinearLayout) rootView, titleView, subtitleView, footerView, toolbar, leftPanel, rightPanel, webView);
    }
}
