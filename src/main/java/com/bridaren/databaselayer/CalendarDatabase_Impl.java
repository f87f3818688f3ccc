/*
 * Room's generated implementation of the database. It creates and checks the schema, hands out the
 * two access objects, and clears both tables. createOpenHelper wraps a RoomOpenHelper delegate.
 * When the file is first created, createAllTables runs, then the registered onCreate callbacks.
 * When an existing file is opened, onValidateSchema compares each table's actual columns with the
 * expected ones. onOpen stores the open database and starts the invalidation tracker before the
 * registered onOpen callbacks run. The access-object fields are built lazily, and at most one of
 * each is built per database object.
 */
package com.bridaren.databaselayer;

import app.fm.FmConfigDao;
import app.fm.FmConfigRepository;
import app.fm.LocationCacheDao;
import app.fm.LocationCacheRepository;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CalendarDatabase_Impl extends CalendarDatabase {
    /**
     * Volatile so the unlocked null check in the accessor sees an object that was fully built
     * under the lock.
     */
    private volatile FmConfigRepository locationCacheDao;
    private volatile LocationCacheRepository configDao;

    @Override
    public FmConfigRepository locationCacheDao() {
        // Fast path: once the object exists, it is returned without taking the monitor on this
        // database object.
        if (this.locationCacheDao != null) return this.locationCacheDao;

        FmConfigRepository dao;
        synchronized (this) {
            // The check is repeated under the lock, because a thread that lost the race finds the
            // field already set and reuses that object.
            if (this.locationCacheDao == null) {
                this.locationCacheDao = new FmConfigDao(this);
            }

            dao = this.locationCacheDao;
        }

        return dao;
    }

    @Override
    public LocationCacheRepository configDao() {
        if (this.configDao != null) return this.configDao;

        LocationCacheRepository dao;
        synchronized (this) {
            if (this.configDao == null) {
                this.configDao = new LocationCacheDao(this);
            }

            dao = this.configDao;
        }


        return dao;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow or view tables. The tracker watches these two table names, so
        // observers hear of writes to either of them.
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTables, viewTables, new String[]{"FM_LOCATION_CACHE_TBL", "FM_CONFIG_TBL"});
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) declares schema version 1. The hash written into room_master_table below is
        // the same string as the first hash passed at the end of this constructor, so a file
        // created here passes Room's identity check on later opens.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The primary key is the pair RECORD_ID and LOCATION_ID, so two rows may share a
                // RECORD_ID if their LOCATION_ID differs.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FM_LOCATION_CACHE_TBL` (`RECORD_ID` REAL NOT NULL, `UTC_TIME` REAL NOT NULL, `DAY_ID` REAL, `LOCATION_ID` TEXT NOT NULL, `MONTH_ID` INTEGER NOT NULL, `HOUR_ID` INTEGER NOT NULL, `YEAR_ID` INTEGER NOT NULL, `ENTRY_DATE` INTEGER, `MINUTE_ID` INTEGER, PRIMARY KEY(`RECORD_ID`, `LOCATION_ID`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `FM_CONFIG_TBL` (`ID` INTEGER NOT NULL, `START_DATE` REAL NOT NULL, `END_DATE` REAL, `IS_ENABLED` INTEGER NOT NULL, `KEY` TEXT, PRIMARY KEY(`ID`))");
                // INSERT OR REPLACE on the fixed id 42 keeps a single identity row, even if this
                // runs again.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '587618b0cf3b5e845d1ada74ea2e9a1d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `FM_LOCATION_CACHE_TBL`");
                db.execSQL("DROP TABLE IF EXISTS `FM_CONFIG_TBL`");
                // mCallbacks is null when no callbacks were registered. Each registered callback
                // is told of the destructive migration after both tables are dropped.
                if (CalendarDatabase_Impl.this.mCallbacks != null) {
                    int size = CalendarDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) CalendarDatabase_Impl.this.mCallbacks.get(i);
                        callback.onDestructiveMigration(db);
                    }
                }

            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (CalendarDatabase_Impl.this.mCallbacks != null) {
                    int size = CalendarDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) CalendarDatabase_Impl.this.mCallbacks.get(i);
                        callback.onCreate(db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored before the tracker is set up and before the callbacks
                // run, so both work on the opened handle.
                CalendarDatabase_Impl.this.mDatabase = db;
                CalendarDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (CalendarDatabase_Impl.this.mCallbacks != null) {
                    int size = CalendarDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        RoomDatabase.Callback callback = (RoomDatabase.Callback) CalendarDatabase_Impl.this.mCallbacks.get(i);
                        callback.onOpen(db);
                    }
                }

            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Room removes any full-text-search sync triggers before migration steps run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap _columnsFmLocationCacheTable = new HashMap(9);
                // The arguments are name, type, not-null, primary-key position, default value, and
                // origin. Positions 1 for RECORD_ID and 2 for LOCATION_ID encode PRIMARY
                // KEY(RECORD_ID, LOCATION_ID). A position of 0 means the column is not in the key.
                TableInfo.Column column = new TableInfo.Column("RECORD_ID", "REAL", true, 1, null, 1);
                _columnsFmLocationCacheTable.put("RECORD_ID", column);
                column = new TableInfo.Column("UTC_TIME", "REAL", true, 0, null, 1);
                _columnsFmLocationCacheTable.put("UTC_TIME", column);
                column = new TableInfo.Column("DAY_ID", "REAL", false, 0, null, 1);
                _columnsFmLocationCacheTable.put("DAY_ID", column);
                column = new TableInfo.Column("LOCATION_ID", "TEXT", true, 2, null, 1);
                _columnsFmLocationCacheTable.put("LOCATION_ID", column);
                column = new TableInfo.Column("MONTH_ID", "INTEGER", true, 0, null, 1);
                _columnsFmLocationCacheTable.put("MONTH_ID", column);
                column = new TableInfo.Column("HOUR_ID", "INTEGER", true, 0, null, 1);
                _columnsFmLocationCacheTable.put("HOUR_ID", column);
                column = new TableInfo.Column("YEAR_ID", "INTEGER", true, 0, null, 1);
                _columnsFmLocationCacheTable.put("YEAR_ID", column);
                column = new TableInfo.Column("ENTRY_DATE", "INTEGER", false, 0, null, 1);
                _columnsFmLocationCacheTable.put("ENTRY_DATE", column);
                column = new TableInfo.Column("MINUTE_ID", "INTEGER", false, 0, null, 1);
                _columnsFmLocationCacheTable.put("MINUTE_ID", column);
                HashSet _foreignKeysFmLocationCacheTable = new HashSet(0);
                HashSet _indicesFmLocationCacheTable = new HashSet(0);
                TableInfo _infoFmLocationCacheTable = new TableInfo("FM_LOCATION_CACHE_TBL", _columnsFmLocationCacheTable, _foreignKeysFmLocationCacheTable, _indicesFmLocationCacheTable);
                // TableInfo.read builds the same description from the table as it exists in the
                // file. On a mismatch, this returns invalid at once, so FM_CONFIG_TBL is not
                // checked, and the message shows the expected and the found layout.
                TableInfo _existingFmLocationCacheTable = TableInfo.read(db, "FM_LOCATION_CACHE_TBL");
                if (!_infoFmLocationCacheTable.equals(_existingFmLocationCacheTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "FM_LOCATION_CACHE_TBL(com.bridaren.databaselayer.FmLocationCacheTable).\n Expected:\n" + _infoFmLocationCacheTable + "\n Found:\n" + _existingFmLocationCacheTable);
                } else {
                    HashMap _columnsFmConfigTable = new HashMap(5);
                    column = new TableInfo.Column("ID", "INTEGER", true, 1, null, 1);
                    _columnsFmConfigTable.put("ID", column);
                    column = new TableInfo.Column("START_DATE", "REAL", true, 0, null, 1);
                    _columnsFmConfigTable.put("START_DATE", column);
                    column = new TableInfo.Column("END_DATE", "REAL", false, 0, null, 1);
                    _columnsFmConfigTable.put("END_DATE", column);
                    column = new TableInfo.Column("IS_ENABLED", "INTEGER", true, 0, null, 1);
                    _columnsFmConfigTable.put("IS_ENABLED", column);
                    column = new TableInfo.Column("KEY", "TEXT", false, 0, null, 1);
                    _columnsFmConfigTable.put("KEY", column);
                    HashSet _foreignKeysFmConfigTable = new HashSet(0);
                    HashSet _indicesFmConfigTable = new HashSet(0);
                    TableInfo _infoFmConfigTable = new TableInfo("FM_CONFIG_TBL", _columnsFmConfigTable, _foreignKeysFmConfigTable, _indicesFmConfigTable);
                    TableInfo _existingFmConfigTable = TableInfo.read(db, "FM_CONFIG_TBL");
                    // The result is valid, with a null message, only when both tables match their
                    // expected layout.
                    return !_infoFmConfigTable.equals(_existingFmConfigTable) ? new RoomOpenHelper.ValidationResult(false, "FM_CONFIG_TBL(com.bridaren.databaselayer.FmConfigTable).\n Expected:\n" + _infoFmConfigTable + "\n Found:\n" + _existingFmConfigTable) : new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "587618b0cf3b5e845d1ada74ea2e9a1d", "34a6c05f6edcbcaa9638aeb02c75376d");
        // The helper uses the database name from the configuration and the RoomOpenHelper callback
        // above. The factory in the configuration creates the actual SQLite helper.
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    public void clearAllTables() {
        // This throws on the main thread unless main-thread queries were allowed when the database
        // was built.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction. If either fails, setTransactionSuccessful is
            // skipped and endTransaction in the finally block rolls both back, so neither table is
            // left half-cleared.
            super.beginTransaction();
            db.execSQL("DELETE FROM `FM_LOCATION_CACHE_TBL`");
            db.execSQL("DELETE FROM `FM_CONFIG_TBL`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No automatic migrations are declared, so the list is empty.
        return Arrays.asList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        Set _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map getRequiredTypeConverters() {
        // Maps each access-object type to the type converters it needs. Room checks these against
        // the converters given when the database is built.
        Map _daoFactoriesMap = new HashMap();
        _daoFactoriesMap.put(FmConfigRepository.class, FmConfigDao.requiredConverters());
        _daoFactoriesMap.put(LocationCacheRepository.class, LocationCacheDao.requiredConverters());
        return _daoFactoriesMap;
    }
}
