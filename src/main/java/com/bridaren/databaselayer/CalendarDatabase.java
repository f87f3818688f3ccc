/*
 * Keeps one process-wide Room database and builds it on the first call to Companion.getDatabase,
 * using double-checked locking on the Companion object. A caller first reads the volatile field
 * without a lock. If it is null, the caller reads it again under the lock and builds only if it is
 * still null. The two abstract accessors return the table access objects, which Room's generated
 * subclass implements.
 */
package com.bridaren.databaselayer;

import app.fm.FmConfigRepository;
import app.fm.LocationCacheRepository;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class CalendarDatabase extends RoomDatabase {
    /**
     * Volatile so that a reference stored by setInstance inside the lock is seen by threads that
     * take the unlocked fast path.
     */
    private static volatile CalendarDatabase instance = null;

    public static final CalendarDatabase.Companion Companion = new CalendarDatabase.Companion(null);

    public static final CalendarDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(CalendarDatabase database) {
        instance = database;
    }

    public abstract FmConfigRepository locationCacheDao();

    public abstract LocationCacheRepository configDao();

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final CalendarDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            CalendarDatabase instance = CalendarDatabase.getInstance();
            if (instance == null) {
                synchronized (this) {
                    instance = CalendarDatabase.getInstance();
                    // Another thread may have built the database while this one waited for the
                    // lock, so this second read stops a second build.
                    if (instance != null) return instance;
                    // allowMainThreadQueries turns off Room's check that rejects queries on the UI
                    // thread, so callers on any thread can use this database.
                    RoomDatabase built = Room.databaseBuilder(context, CalendarDatabase.class, "MyCalendarDb.db").allowMainThreadQueries().build();
                    Intrinsics.checkNotNullExpressionValue(built, "build(...)");
                    instance = (CalendarDatabase) built;
                    CalendarDatabase.setInstance(instance);
                }
            }

            return instance;
        }
    }
}
