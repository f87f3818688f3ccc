/*
 * Abstract scheduled task that also supplies a DateDetail through getDateDetail.
 */
package briefing;

import android.os.Parcelable;

public abstract class DateTask extends ScheduledTask implements Parcelable {
    public abstract DateDetail getDateDetail();
}
