/*
 * Stores the config in the FM_CONFIG_TBL table through Room, as the FmConfigRepository
 * implementation. insert writes one row through a reused insertion statement. getAll reads every
 * row back into FmConfigEntity objects, and clear deletes all rows. getConfig, save and endConfig
 * forward to FmConfigRepository.Defaults, which are built from insert and getAll, so this class
 * supplies only the raw table access. Both insert and clear run inside their own transaction,
 * which commits only if the statement completes without throwing.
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

public final class FmConfigDao implements FmConfigRepository {
    private final RoomDatabase db;
    /**
     * Prepared insert statement that Room reuses across calls; its SQL comes from createQuery and
     * its values from bind.
     */
    private final EntityInsertionAdapter insertionAdapter;
    private final SharedSQLiteStatement deleteAdapter;

    public FmConfigDao(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // With OR REPLACE, a new row that breaks a uniqueness constraint of the table
                // replaces the existing row instead of failing the insert.
                return "INSERT OR REPLACE INTO `FM_CONFIG_TBL` (`ID`,`START_DATE`,`END_DATE`,`IS_ENABLED`,`KEY`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // Room hands over the entity untyped, so any object that is not an FmConfigEntity
                // fails here with a ClassCastException.
                bindEntity(statement, (FmConfigEntity) entity);
            }

            public void bindEntity(SupportSQLiteStatement statement, FmConfigEntity config) {
                // Placeholders are numbered from 1 in the order of the column list in the SQL
                // above, so changing that list means renumbering these binds.
                statement.bindLong(1, config.getId());
                statement.bindDouble(2, config.getStartDate());
                // A missing end date is written as SQL NULL rather than 0, and getAll turns that
                // NULL back into null, so "no end date" survives the round trip.
                if (config.getEndDate() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindDouble(3, config.getEndDate().floatValue());
                }
                // The enabled flag is stored as an integer; the Defaults helpers write 1 when
                // saving and 0 when ending a config.
                statement.bindLong(4, config.getFmIsEnable());
                if (config.getKey() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, config.getKey());
                }
            }
        };
        // Single shared delete statement; clear acquires it and hands it back after every use so
        // later calls can reuse it.
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM FM_CONFIG_TBL";
            }
        };
    }

    /**
     * The table needs no type converters, because every column maps to a primitive, a boxed number
     * or a String.
     */
    public static List requiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(FmConfigEntity config) {
        // Room guard that throws if a suspending (coroutine) transaction is active, because this
        // blocking call must not run inside one.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(config);
            // Marking success before endTransaction is what commits; if insert throws, this line
            // is skipped and endTransaction rolls the write back.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List getAll() {
        // Query with zero bind arguments, taken from Room's pool; it must be released, which the
        // finally block does.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM FM_CONFIG_TBL", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        List list;
        try {
            // Column positions are looked up by name once before the loop; a missing column throws
            // at once instead of reading wrong data.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "ID");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "START_DATE");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "END_DATE");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "IS_ENABLED");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "KEY");
            // The list is presized to the cursor's row count, so a table with three rows allocates
            // room for exactly three entries.
            list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                FmConfigEntity config = new FmConfigEntity();
                config.setId(query.getInt(columnIndex));
                config.setStartDate(query.getFloat(columnIndex2));
                // isNull is checked first because getFloat returns 0.0 for NULL, which would turn
                // "no end date" into an end date of 0.
                config.setEndDate(query.isNull(columnIndex3) ? null : Float.valueOf(query.getFloat(columnIndex3)));
                config.setFmIsEnable(query.getInt(columnIndex4));
                config.setKey(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                list.add(config);
            }
        } finally {
            // Closing the cursor and releasing the pooled query happen in finally, so neither
            // leaks when a column lookup or read throws.
            query.close();
            acquire.release();
        }
        return list;
    }

    @Override
    public FmConfigEntity getConfig() {
        return FmConfigRepository.Defaults.getConfig(this);
    }

    @Override
    public void clear() {
        this.db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in finally, after
        // endTransaction, so it returns to the pool even when the delete fails.
        SupportSQLiteStatement acquire = this.deleteAdapter.acquire();
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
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
