/*
 * Wraps View clicks so onThrottledClick runs only when the same view was not clicked within
 * delayMillis before. Each view keeps its own last-click time in a weak map, so views that are
 * garbage-collected drop out.
 */
package app.analytics3;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;

public abstract class ThrottledClickListener implements View.OnClickListener {

    @NotNull
    private final Map lastClickTimes;

    private final long delayMillis;

    public abstract void onThrottledClick(final View clickedView);

    @Override
    public void onClick(@NotNull final View clickedView) {
        final Long value = (Long) this.lastClickTimes.get(clickedView);
        final long uptimeMillis = SystemClock.uptimeMillis();
        // Recorded even for suppressed clicks, so steady tapping stays blocked: with 500 ms,
        // clicks at 0, 300 and 700 fire only at 0.
        this.lastClickTimes.put(clickedView, uptimeMillis);
        if (value != null && Math.abs(uptimeMillis - value) <= this.delayMillis) {
            return;
        }
        this.onThrottledClick(clickedView);
    }

    public ThrottledClickListener(final long delayMillis) {
        this.delayMillis = delayMillis;
        this.lastClickTimes = new WeakHashMap();
    }
}
