/*
 * A process-wide holder that builds four values on first use and then caches them. These are the
 * database, opened with the application context through CalendarDatabase.Companion.getDatabase,
 * the two table access objects it returns, and the schema version read from the writable database.
 * LazyKt.lazy synchronizes by default, so each lambda runs at most once even with concurrent
 * callers. If a lambda throws, nothing is cached, and the next call runs it again. Each
 * access-object lambda, and the version lambda, forces the database lambda first.
 */
package com.bridaren.databaselayer;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.fm.FmConfigRepository;
import app.fm.LocationCacheRepository;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.bridaren.shared.MyMobility;

public final class DatabaseProvider {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();
    private static final Lazy databaseLazy$delegate;
    private static final Lazy locationCacheDaoLazy$delegate;
    private static final Lazy configDaoLazy$delegate;
    private static final Lazy versionLazy$delegate;

    private DatabaseProvider() {
    }

    private final CalendarDatabase getDatabase() {
        return (CalendarDatabase) databaseLazy$delegate.getValue();
    }

    public final FmConfigRepository getLocationCacheDao() {
        return (FmConfigRepository) locationCacheDaoLazy$delegate.getValue();
    }

    public final LocationCacheRepository getConfigDao() {
        return (LocationCacheRepository) configDaoLazy$delegate.getValue();
    }

    public final int getVersion() {
        return ((Number) versionLazy$delegate.getValue()).intValue();
    }

    private static final CalendarDatabase databaseLazy_delegate$lambda$0() {
        CalendarDatabase.Companion companion = CalendarDatabase.Companion;
        // The application context lives as long as the process, so the database kept in a static
        // field holds no shorter-lived context.
        Context applicationContext = MyMobility.Companion.getAppContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        return companion.getDatabase(applicationContext);
    }

    private static final FmConfigRepository locationCacheDaoLazy_delegate$lambda$1() {
        return INSTANCE.getDatabase().locationCacheDao();
    }

    private static final LocationCacheRepository configDaoLazy_delegate$lambda$2() {
        return INSTANCE.getDatabase().configDao();
    }

    // Version reported by the opened database.
    private static final int versionLazy_delegate$lambda$4() {
        // The first call opens the writable database, which may create or validate the file. The
        // number is then cached for the life of the process.
        return INSTANCE.getDatabase().getOpenHelper().getWritableDatabase().getVersion();
    }

    static {
        // INSTANCE is assigned above, before this block runs in textual order, so the lambdas can
        // use INSTANCE.getDatabase() without seeing null.
        databaseLazy$delegate = LazyKt.lazy(DatabaseProvider::databaseLazy_delegate$lambda$0);
        locationCacheDaoLazy$delegate = LazyKt.lazy(DatabaseProvider::locationCacheDaoLazy_delegate$lambda$1);
        configDaoLazy$delegate = LazyKt.lazy(DatabaseProvider::configDaoLazy_delegate$lambda$2);
        versionLazy$delegate = LazyKt.lazy(DatabaseProvider::versionLazy_delegate$lambda$4);
    }
}
