/*
 * Stores cached location entries in the FM_LOCATION_CACHE_TBL table through Room, as the
 * LocationCacheRepository implementation. insertAll writes a whole list in one transaction and
 * skips rows that conflict, findOlderThan reads rows below a record id in ascending order, and
 * deleteByDayId and clear remove rows by day or all of them. Entry dates are stored as epoch
 * milliseconds through a DateConverter, both when writing and when reading. Each delete reuses one
 * shared prepared statement that is acquired per call and released afterwards.
 */
package app.fm;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationCacheDao implements LocationCacheRepository {
    private final RoomDatabase db;
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * One converter instance serves both directions: the insertion adapter reaches it through
     * getDateConverter, and findOlderThan uses it directly.
     */
    private final DateConverter dateConverter = new DateConverter();
    private final SharedSQLiteStatement clearAdapter;
    private final SharedSQLiteStatement deleteByDayAdapter;

    public LocationCacheDao(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // With OR IGNORE, a row that breaks a uniqueness constraint is skipped and the
                // existing row kept, while the rest of the batch is still inserted.
                return "INSERT OR IGNORE INTO `FM_LOCATION_CACHE_TBL` (`RECORD_ID`,`UTC_TIME`,`DAY_ID`,`LOCATION_ID`,`MONTH_ID`,`HOUR_ID`,`YEAR_ID`,`ENTRY_DATE`,`MINUTE_ID`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindEntity(statement, (FmLocationCacheEntity) entity);
            }

            public void bindEntity(SupportSQLiteStatement statement, FmLocationCacheEntity entity) {
                // Placeholders follow the column list in the SQL above, numbered from 1; the
                // record id and UTC time are bound as REAL values.
                statement.bindDouble(1, entity.getRecordId());
                statement.bindDouble(2, entity.getUtcTime());
                if (entity.getDayId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindDouble(3, entity.getDayId().doubleValue());
                }
                if (entity.getLocationId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLocationId());
                }
                statement.bindLong(5, entity.getMonthId());
                statement.bindLong(6, entity.getHourId());
                statement.bindLong(7, entity.getYearId());
                // The entry date becomes epoch milliseconds, so a Date of 1000 ms is stored as
                // 1000; a null date yields null and is written as NULL.
                Long dateToTimestamp = LocationCacheDao.getDateConverter(LocationCacheDao.this).toMillis(entity.getEntryDate());
                if (dateToTimestamp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, dateToTimestamp.longValue());
                }
                if (entity.getMinuteId() == null) {
                    statement.bindNull(9);
                } else {
                    // The minute is widened from Integer to long for binding; a null minute is
                    // stored as NULL.
                    statement.bindLong(9, entity.getMinuteId().intValue());
                }
            }
        };
        this.clearAdapter = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM FM_LOCATION_CACHE_TBL";
            }
        };
        this.deleteByDayAdapter = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                // Rows whose DAY_ID is NULL never match, because NULL = ? is never true in SQL.
                return "DELETE FROM FM_LOCATION_CACHE_TBL WHERE DAY_ID = ? ";
            }
        };
    }

    /**
     * Static accessor that the insertion adapter calls to reach this DAO's converter.
     */
    static DateConverter getDateConverter(LocationCacheDao locationCacheDao) {
        return locationCacheDao.dateConverter;
    }

    public static List requiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void clear() {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.clearAdapter.acquire();
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.clearAdapter.release(acquire);
        }
    }

    @Override
    public List<FmLocationCacheEntity> findOlderThan(long recordId) {
        Integer minuteId;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM FM_LOCATION_CACHE_TBL WHERE RECORD_ID < ? ORDER BY RECORD_ID ASC", 1);
        // The long bound is compared numerically with the stored REAL ids: for rows with ids 3.0,
        // 7.0 and 12.0 and a bound of 10, the query returns 3.0 and then 7.0.
        acquire.bindLong(1, recordId);
        this.db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "RECORD_ID");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "UTC_TIME");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "DAY_ID");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "LOCATION_ID");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "MONTH_ID");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "HOUR_ID");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "YEAR_ID");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "ENTRY_DATE");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "MINUTE_ID");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                FmLocationCacheEntity fmLocationCacheEntity = new FmLocationCacheEntity();
                fmLocationCacheEntity.setRecordId(query.getDouble(columnIndex));
                fmLocationCacheEntity.setUtcTime(query.getDouble(columnIndex2));
                // isNull is checked first because getDouble returns 0.0 for NULL, which would be
                // indistinguishable from a real day id of 0.
                fmLocationCacheEntity.setDayId(query.isNull(columnIndex3) ? null : Double.valueOf(query.getDouble(columnIndex3)));
                fmLocationCacheEntity.setLocationId(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                fmLocationCacheEntity.setMonthId(query.getInt(columnIndex5));
                fmLocationCacheEntity.setHourId(query.getInt(columnIndex6));
                fmLocationCacheEntity.setYearId(query.getInt(columnIndex7));
                // The no-argument constructor sets the entry date to the current time, but this
                // line overwrites it with the stored value, or with null when the column is NULL.
                fmLocationCacheEntity.setEntryDate(this.dateConverter.toDate(query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8))));
                if (query.isNull(columnIndex9)) {
                    minuteId = null;
                } else {
                    minuteId = Integer.valueOf(query.getInt(columnIndex9));
                }
                fmLocationCacheEntity.setMinuteId(minuteId);
                arrayList.add(fmLocationCacheEntity);
            }
            // Returning from inside try still runs the finally block, so the cursor is closed and
            // the pooled query released before the caller gets the list.
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void deleteByDayId(double dayId) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByDayAdapter.acquire();
        // The day id is bound before the transaction starts; the shared statement goes back to its
        // pool in finally, after endTransaction, even when the delete throws.
        acquire.bindDouble(1, dayId);
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteByDayAdapter.release(acquire);
        }
    }

    @Override
    public void insertAll(List entities) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The whole list goes through a single transaction: if any insert throws, success is
            // never marked and endTransaction rolls back the rows already written.
            this.insertionAdapter.insert(entities);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
