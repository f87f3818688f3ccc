/*
 * Abstract parcelable root of the task types; each subclass supplies title, priority, status,
 * practice type and sort order.
 */
package briefing;

import android.os.Parcelable;

import com.bridaren.wmodels.NeededByStatus.PracticeType;

import service.ServiceType;

public abstract class Task implements Parcelable {
    public abstract String getTitle();
    public abstract Priority getPriority();

    public abstract ServiceType getStatus();

    public abstract PracticeType getPracticeType();

    public abstract int getSortOrder();
}
