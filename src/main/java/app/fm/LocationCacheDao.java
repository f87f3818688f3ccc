package app.fm;

import O.b_2;
import O.c_2;

import Q.k_2;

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
    private final DateConverter dateConverter = new DateConverter();
    private final SharedSQLiteStatement clearAdapter;
    private final SharedSQLiteStatement deleteByDayAdapter;

    public LocationCacheDao(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String d() {
                // With OR IGNORE, a row that conflicts on a key is skipped rather than replaced,
                // so existing cached rows are kept unchanged.
                return "INSERT OR IGNORE INTO `FM_LOCATION_CACHE_TBL` (`RECORD_ID`,`UTC_TIME`,`DAY_ID`,`LOCATION_ID`,`MONTH_ID`,`HOUR_ID`,`YEAR_ID`,`ENTRY_DATE`,`MINUTE_ID`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(k_2 statement, Object entity) {
                bindEntity(statement, (FmLocationCacheEntity) entity);
            }

            public void bindEntity(k_2 statement, FmLocationCacheEntity entity) {
                // Positions follow the column list above. RECORD_ID and UTC_TIME are bound as
                // doubles.
                statement.L(1, entity.getRecordId());
                statement.L(2, entity.getUtcTime());
                if (entity.getDayId() == null) {
                    statement.H(3);
                } else {
                    statement.L(3, entity.getDayId().doubleValue());
                }
                if (entity.getLocationId() == null) {
                    statement.H(4);
                } else {
                    statement.v(4, entity.getLocationId());
                }
                statement.h0(5, entity.getMonthId());
                statement.h0(6, entity.getHourId());
                statement.h0(7, entity.getYearId());
                // ENTRY_DATE is stored as epoch milliseconds through DateConverter, and a null
                // date takes the separate branch.
                Long dateToTimestamp = LocationCacheDao.getDateConverter(LocationCacheDao.this).toMillis(entity.getEntryDate());
                if (dateToTimestamp == null) {
                    statement.H(8);
                } else {
                    statement.h0(8, dateToTimestamp.longValue());
                }
                if (entity.getMinuteId() == null) {
                    statement.H(9);
                } else {
                    statement.h0(9, entity.getMinuteId().intValue());
                }
            }
        };
        this.clearAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String d() {
                return "DELETE FROM FM_LOCATION_CACHE_TBL";
            }
        };
        this.deleteByDayAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String d() {
                return "DELETE FROM FM_LOCATION_CACHE_TBL WHERE DAY_ID = ? ";
            }
        };
    }

    static DateConverter getDateConverter(LocationCacheDao locationCacheDao) {
        return locationCacheDao.dateConverter;
    }

    public static List requiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void clear() {
        this.db.d();
        // Empties the whole table. The statement is acquired before the try and released after it
        // in finally.
        k_2 acquire = this.clearAdapter.a();
        this.db.e();
        try {
            acquire.C();
            this.db.A();
        } finally {
            this.db.i();
            this.clearAdapter.release(acquire);
        }
    }

    @Override
    public List findOlderThan(long recordId) {
        Integer minuteId;
        // The comparison is strict less-than, so a row whose RECORD_ID equals the bound is
        // excluded. Rows come back in ascending RECORD_ID.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM FM_LOCATION_CACHE_TBL WHERE RECORD_ID < ? ORDER BY RECORD_ID ASC", 1);
        acquire.h0(1, recordId);
        this.db.d();
        Cursor query = c_2.b(this.db, acquire, false, null);
        try {
            int columnIndex = b_2.d(query, "RECORD_ID");
            int columnIndex2 = b_2.d(query, "UTC_TIME");
            int columnIndex3 = b_2.d(query, "DAY_ID");
            int columnIndex4 = b_2.d(query, "LOCATION_ID");
            int columnIndex5 = b_2.d(query, "MONTH_ID");
            int columnIndex6 = b_2.d(query, "HOUR_ID");
            int columnIndex7 = b_2.d(query, "YEAR_ID");
            int columnIndex8 = b_2.d(query, "ENTRY_DATE");
            int columnIndex9 = b_2.d(query, "MINUTE_ID");
            // An empty result gives an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                FmLocationCacheEntity fmLocationCacheEntity = new FmLocationCacheEntity();
                fmLocationCacheEntity.setRecordId(query.getDouble(columnIndex));
                fmLocationCacheEntity.setUtcTime(query.getDouble(columnIndex2));
                fmLocationCacheEntity.setDayId(query.isNull(columnIndex3) ? null : Double.valueOf(query.getDouble(columnIndex3)));
                fmLocationCacheEntity.setLocationId(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                fmLocationCacheEntity.setMonthId(query.getInt(columnIndex5));
                fmLocationCacheEntity.setHourId(query.getInt(columnIndex6));
                fmLocationCacheEntity.setYearId(query.getInt(columnIndex7));
                fmLocationCacheEntity.setEntryDate(this.dateConverter.toDate(query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8))));
                if (query.isNull(columnIndex9)) {
                    minuteId = null;
                } else {
                    minuteId = Integer.valueOf(query.getInt(columnIndex9));
                }
                fmLocationCacheEntity.setMinuteId(minuteId);
                arrayList.add(fmLocationCacheEntity);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.n();
        }
    }

    @Override
    public void deleteByDayId(double dayId) {
        this.db.d();
        k_2 acquire = this.deleteByDayAdapter.a();
        // DAY_ID is compared with = on a floating value, so only rows holding exactly dayId are
        // deleted.
        acquire.L(1, dayId);
        this.db.e();
        try {
            acquire.C();
            this.db.A();
        } finally {
            this.db.i();
            this.deleteByDayAdapter.release(acquire);
        }
    }

    @Override
    public void insertAll(List entities) {
        this.db.d();
        this.db.e();
        try {
            // All entities are written between one db.e() and db.i() pair. Rows skipped by OR
            // IGNORE do not make the call throw.
            this.insertionAdapter.h(entities);
            this.db.A();
        } finally {
            this.db.i();
        }
    }
}
