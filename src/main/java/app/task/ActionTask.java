/*
 * Base for a database action tagged with two fixed int indices; subclasses implement execute
 * against a SupportSQLiteDatabase.
 */
package app.task;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class ActionTask {
    public final int primaryIndex;
    public final int secondaryIndex;

    public ActionTask(int primaryIndex, int secondaryIndex) {
        this.primaryIndex = primaryIndex;
        this.secondaryIndex = secondaryIndex;
    }

    public abstract void execute(SupportSQLiteDatabase context);
}
