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

public final class FmConfigDao implements FmConfigRepository {
    private final RoomDatabase db;
    private final EntityInsertionAdapter insertionAdapter;
    private final SharedSQLiteStatement deleteAdapter;

    public FmConfigDao(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String d() {
                // With OR REPLACE, a row that conflicts on a unique key overwrites the stored row
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `FM_CONFIG_TBL` (`ID`,`START_DATE`,`END_DATE`,`IS_ENABLED`,`KEY`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(k_2 statement, Object entity) {
                bindEntity(statement, (FmConfigEntity) entity);
            }

            public void bindEntity(k_2 statement, FmConfigEntity config) {
                // Parameter positions 1 to 5 follow the column list order in the SQL above.
                statement.h0(1, config.getId());
                statement.L(2, config.getStartDate());
                // END_DATE and KEY are nullable, so each takes a separate branch when absent.
                if (config.getEndDate() == null) {
                    statement.H(3);
                } else {
                    statement.L(3, config.getEndDate().floatValue());
                }
                statement.h0(4, config.getFmIsEnable());
                if (config.getKey() == null) {
                    statement.H(5);
                } else {
                    statement.v(5, config.getKey());
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String d() {
                return "DELETE FROM FM_CONFIG_TBL";
            }
        };
    }

    public static List requiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(FmConfigEntity config) {
        this.db.d();
        this.db.e();
        // The finally block runs db.i() after db.e() whether or not the insert throws.
        try {
            this.insertionAdapter.i(config);
            this.db.A();
        } finally {
            this.db.i();
        }
    }

    @Override
    public List getAll() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM FM_CONFIG_TBL", 0);
        this.db.d();
        Cursor query = c_2.b(this.db, acquire, false, null);
        List list;
        try {
            int columnIndex = b_2.d(query, "ID");
            int columnIndex2 = b_2.d(query, "START_DATE");
            int columnIndex3 = b_2.d(query, "END_DATE");
            int columnIndex4 = b_2.d(query, "IS_ENABLED");
            int columnIndex5 = b_2.d(query, "KEY");
            // The list is presized to the row count. An empty table yields an empty list, not
            // null.
            list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                FmConfigEntity config = new FmConfigEntity();
                config.setId(query.getInt(columnIndex));
                config.setStartDate(query.getFloat(columnIndex2));
                // isNull is checked first because a primitive getter cannot return null.
                config.setEndDate(query.isNull(columnIndex3) ? null : Float.valueOf(query.getFloat(columnIndex3)));
                config.setFmIsEnable(query.getInt(columnIndex4));
                config.setKey(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                list.add(config);
            }
        } finally {
            query.close();
            acquire.n();
        }
        return list;
    }

    @Override
    public FmConfigEntity getConfig() {
        // This delegates to Defaults, so reading the config can insert a default row.
        return FmConfigRepository.Defaults.getConfig(this);
    }

    @Override
    public void clear() {
        this.db.d();
        // The shared statement is acquired before the try and released in finally, after db.i(),
        // on every outcome.
        k_2 acquire = this.deleteAdapter.a();
        this.db.e();
        try {
            acquire.C();
            this.db.A();
        } finally {
            this.db.i();
            this.deleteAdapter.release(acquire);
        }
    }

    @Override
    public void save(float startDate, String apikey) {
        FmConfigRepository.Defaults.save(this, startDate, apikey);
    }

    @Override
    public void endConfig(float endDate) {
        FmConfigRepository.Defaults.endConfig(this, endDate);
    }
}
