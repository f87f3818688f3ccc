/*
 * Abstract task that adds completion state, a subtitle and a days-left count.
 */
package briefing;

import android.os.Parcelable;

public abstract class ScheduledTask extends Task implements Parcelable {
    public abstract boolean isCompleted();
    public abstract String getSubtitle();
    public abstract int getDaysLeft();
}
