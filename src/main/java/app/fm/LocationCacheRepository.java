/*
 * Declares operations on cached location rows: bulk insert, reading rows below a record id, and
 * deletes.
 */
package app.fm;

import java.util.List;

public interface LocationCacheRepository {
    void clear();

    List<FmLocationCacheEntity> findOlderThan(long recordId);

    void deleteByDayId(double dayId);

    void insertAll(List entities);
}
