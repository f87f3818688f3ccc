/*
 * Declares the config store and, in Defaults, gives shared bodies for getConfig, save and
 * endConfig that use only insert and getAll. An implementing class forwards those three calls
 * here. The code treats the config as a single row: every row these helpers create or rewrite
 * carries ID 1.
 */
package app.fm;

import kotlin.collections.CollectionsKt;

import java.util.List;

public interface FmConfigRepository {

    void insert(FmConfigEntity config);

    List getAll();

    FmConfigEntity getConfig();

    void clear();

    void save(float startDate, String apikey);

    void endConfig(float endDate);

    abstract class Defaults {
        public static FmConfigEntity getConfig(FmConfigRepository repository) {
            List list = repository.getAll();
            // Exactly one stored row is the current config; otherwise a default one is stored and returned
            if (list.size() != 1) {
                return createDefault(repository);
            }
            return (FmConfigEntity) CollectionsKt.first(list);
        }

        private static FmConfigEntity createDefault(FmConfigRepository repository) {
            // Default config: ID 1, start 0, no end date, flag 0 (disabled) and no key; it is
            // stored so later reads find it.
            FmConfigEntity config = new FmConfigEntity(1, 0.0F, null, 0, null);
            repository.insert(config);
            return config;
        }

        public static void save(FmConfigRepository repository, float startDate, String apikey) {
            // A null apikey is rejected with an exception before anything is written.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apikey, "apikey");
            // Saving always writes a fresh enabled row with ID 1 and a null end date, so any
            // earlier end date is not carried over.
            repository.insert(new FmConfigEntity(1, startDate, null, 1, apikey));
        }

        public static void endConfig(FmConfigRepository repository, float endDate) {
            // getConfig may itself insert a default row first when the table does not hold exactly
            // one row, so ending works even with no prior save.
            FmConfigEntity config = repository.getConfig();
            config.setEndDate(endDate);
            // Only the end date and the flag change; the start date and key of the current row are
            // written back unchanged.
            config.setFmIsEnable(0);
            repository.insert(config);
        }
    }
}
