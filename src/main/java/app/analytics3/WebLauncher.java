/*
 * Opens links either in an outside browsable app or in the in-app WebViewActivity, started from
 * the calling activity. Both methods ignore null or empty links.
 */
package app.analytics3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bridaren.shared.MyMobility;
import com.bridaren.shared.views.WebViewActivity;

import org.jetbrains.annotations.NotNull;

public final class WebLauncher {

    public final static WebLauncher instance = new WebLauncher();

    /**
     * Alias of instance; both names refer to one object.
     */
    public final static WebLauncher INSTANCE = instance;

    /**
     * Read once, when the class loads.
     */
    private static final Context appContext = MyMobility.Companion.getAppContext();

    private WebLauncher() {
    }

    public final void openUrl(final String url, @NotNull final Activity activityRef) {
        if (url != null && url.length() != 0) {
            final Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setData(Uri.parse(url));
            activityRef.startActivity(intent);
        }
    }

    public final void openWebView(@NotNull final Activity activityRef, final String webLink, final String webTitle) {
        if (webLink == null || webLink.length() == 0) {
            return;
        }
        // Built with the application context but started from activityRef, so it opens in the
        // caller's task. The title extra is added even when null.
        final Intent intent = new Intent(appContext, WebViewActivity.class);
        intent.putExtra("web_link", webLink);
        intent.putExtra("web_title", webTitle);
        activityRef.startActivity(intent);
    }
}
