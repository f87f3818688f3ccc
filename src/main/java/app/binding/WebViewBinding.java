/*
 * Gathers the WebView, two buttons and bottom bar of an inflated RelativeLayout into public final
 * fields. bind looks each one up by ViewIds constant, throws NullPointerException naming the first
 * missing id, and passes the root both as the private rootView and as the public containerLayout.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ui3.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a layout holding a WebView and two buttons.
 */
public final class WebViewBinding {
  
  private final RelativeLayout rootView;
  
  public final Button primaryButton;
  public final Button secondaryButton;
  public final WebView webView;
  /**
   * The root view itself rather than a child found by id.
   */
  public final RelativeLayout containerLayout;
  public final LinearLayout bottomBar;
  
  private WebViewBinding(
      RelativeLayout rootView,
      Button primaryButton,
      Button secondaryButton,
      WebView webView,
      RelativeLayout containerLayout,
      LinearLayout bottomBar) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.webView = webView;
    this.containerLayout = containerLayout;
    this.bottomBar = bottomBar;
  }
  
  /**
   * Precondition: view is a RelativeLayout containing the four ids with the types cast below. A
   * missing id throws NullPointerException, and a wrong type throws ClassCastException.
   */
  public static WebViewBinding bind(View view) {
    int id;
    
    id = ViewIds.webPrimaryButton;
    Button primaryButton = (Button) ViewBindings.findChildViewById(view, id);
    if (primaryButton == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.webSecondaryButton;
    Button secondaryButton = (Button) ViewBindings.findChildViewById(view, id);
    if (secondaryButton == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.webView;
    WebView webView = (WebView) ViewBindings.findChildViewById(view, id);
    if (webView == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    // The root view is RelativeLayout
    id = ViewIds.webBottomBar;
    // The cast runs after the two buttons and the WebView are found, but before the bottom bar
    // lookup.
    RelativeLayout rootView = (RelativeLayout) view;
    
    // This lookup passes ViewIds.webBottomBar directly to both the search and the message.
    LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(view, ViewIds.webBottomBar);
    if (bottomBar == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.webBottomBar));
    }
    
    // rootView fills both the root and the containerLayout parameters.
    return new WebViewBinding(
        rootView,
        primaryButton,
        secondaryButton,
        webView,
        rootView,
        bottomBar);
  }
}
