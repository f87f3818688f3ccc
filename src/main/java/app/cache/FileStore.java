/*
 * Contract for path-based file work: deleting everything under a path, and getting or creating a
 * File from a full path or from a directory plus file name. The nested helpers fill in an omitted
 * boolean before calling the store, and they reject calls that carry a superCall object.
 */
package app.cache;

import java.io.File;

public interface FileStore {
    boolean deleteAll(String path);

    File getOrCreateFile(String path, boolean flag);

    File getOrCreateFileIn(String directory, String fileName, boolean flag);

    // Default-argument helpers: the boolean falls back to false when its bit in mask is set.
    public abstract class DefaultImpls {
        /**
         * Flag is the fourth parameter here and its mask bit is 4. For example, mask 4 calls
         * getOrCreateFileIn(directory, fileName, false), while mask 0 passes flag through
         * unchanged.
         */
        public static File getOrCreateFileIn$default(FileStore fileStore, String directory, String fileName, boolean flag, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fileWithDirectoryAssurance");
            }
            if ((mask & 4) != 0) {
                flag = false;
            }
            return fileStore.getOrCreateFileIn(directory, fileName, flag);
        }

        /**
         * Flag is the third parameter here, so its bit is 2. A non-null superCall throws before
         * the store is ever called.
         */
        public static File getOrCreateFile$default(FileStore fileStore, String path, boolean flag, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fileWithDirectoryAssurance2");
            }
            if ((mask & 2) != 0) {
                flag = false;
            }
            return fileStore.getOrCreateFile(path, flag);
        }
    }
}
