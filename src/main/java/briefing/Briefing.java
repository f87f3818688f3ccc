/*
 * Abstract parcelable base for briefing tasks, adding no members to Task.
 */
package briefing;

import android.os.Parcelable;

public abstract class Briefing extends Task implements Parcelable {
}
