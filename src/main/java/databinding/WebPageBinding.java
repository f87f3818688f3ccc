/*
 * Inflates or binds a web page screen with a ConstraintLayout root, a divider, icon, toolbar,
 * subtitle, web view and an embedded progress card. inflate and inflateWithParent inflate the view
 * detached and pass the root to bind. bind finds the children in order; for the card it finds the
 * card's root view and binds it with ProgressCardBinding.bind, nesting that binding in the card
 * field. The root is exposed through getRootLayout.
 */
package databinding;

import app.ui.IdRes;
import app.ui.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

final public class WebPageBinding {

    private WebPageBinding(ConstraintLayout rootLayout, View divider, ImageView icon, ProgressCardBinding card, Toolbar toolbar, TextView subtitle, WebView webView) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.icon = icon;
        this.card = card;
        this.toolbar = toolbar;
        this.subtitle = subtitle;
        this.webView = webView;
    }

    public static WebPageBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * parent may be null only if attach is false. The view is added with addView rather than by
     * the inflater, so bind always gets the inflated root.
     */
    public static WebPageBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(LayoutRes.webPage, parent, false);
        if(attach) {
            parent.addView(view);
        }
        return WebPageBinding.bind(view);
    }

    public static WebPageBinding bind(View source) {
        int idRes;
        idRes = IdRes.webDivider;
        View divider = ViewBindings.findChildViewById(source, idRes);
        if(divider != null) {
            idRes = IdRes.webIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(source, idRes);
            if(icon != null) {
                idRes = IdRes.progressCard;
                // Looked up as a plain View because it is the root of a nested layout, which
                // ProgressCardBinding.bind then casts and searches.
                View cardRoot = ViewBindings.findChildViewById(source, idRes);
                if(cardRoot != null) {
                    // This nested bind throws its own NullPointerException if the card's children
                    // are missing, before toolbar, subtitle or webView are looked up.
                    ProgressCardBinding card = ProgressCardBinding.bind(cardRoot);
                    idRes = IdRes.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(source, idRes);
                    if(toolbar != null) {
                        idRes = IdRes.webSubtitle;
                        TextView subtitle = (TextView) ViewBindings.findChildViewById(source, idRes);
                        if(subtitle != null) {
                            idRes = IdRes.webView;
                            WebView webView = (WebView) ViewBindings.findChildViewById(source, idRes);
                            if(webView != null) {
                                WebPageBinding binding = new WebPageBinding((ConstraintLayout) source, divider, icon, card, toolbar, subtitle, webView);
                                return binding;
                            }
                        }
                    }
                }
            }
        }
        // idRes names the last ID searched, for example IdRes.toolbar when the card bound but no
        // toolbar was found. Failures inside the nested card bind report their own IDs instead.
        throw new NullPointerException("Missing required view with ID: " + source.getResources().getResourceName(idRes));
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    private final ConstraintLayout rootLayout;
    final public View divider;
    final public ImageView icon;
    final public ProgressCardBinding card;
    final public Toolbar toolbar;
    final public TextView subtitle;
    final public WebView webView;
}
