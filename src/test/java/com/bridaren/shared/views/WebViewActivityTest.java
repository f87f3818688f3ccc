/*
 * Opens the web screen with a link and a title in its extras. It then checks through ShadowWebView
 * what the screen loaded, how its WebViewClient treats a further link, and how the back press is
 * split between page history and closing.
 */
package com.bridaren.shared.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app web view loads the link it is given, keeps navigation inside and walks back
 * through the page history before closing.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void loadsLinkKeepsNavigationInsideAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("web_link", "http://localhost:8089/refund")
                .putExtra("web_title", "Track your refund");
        // setup runs create through resume, so the link is loaded by the time the controller
        // returns.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();
        WebView webView = activity.findViewById(app.ui.IdRes.webView);
        ShadowWebView shadow = shadowOf(webView);

        assertEquals("http://localhost:8089/refund", shadow.getLastLoadedUrl());
        // A hand-built main-frame GET with a gesture; false means the WebView loads it itself
        // instead of handing it to another app.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView,
                new android.webkit.WebResourceRequest() {
                    public android.net.Uri getUrl() { return android.net.Uri.parse("http://localhost:8089/next"); }
                    public boolean isForMainFrame() { return true; }
                    public boolean isRedirect() { return false; }
                    public boolean hasGesture() { return true; }
                    public String getMethod() { return "GET"; }
                    public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
                }));

        webView.loadUrl("http://localhost:8089/next");
        // ShadowWebView keeps no real history, so the test sets whether going back is possible.
        shadow.setCanGoBack(true);
        // With history, back goes back one page and leaves the screen open.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadow.setCanGoBack(false);
        // Without history, the same press closes the screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
