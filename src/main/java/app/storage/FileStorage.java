/*
 * Resolves path strings to File objects, creating the parent directory when it is absent and
 * optionally emptying it first, and deletes whole directory trees. One stateless instance is held
 * statically and handed out through the nested factory, so every caller shares it.
 */
package app.storage;

import app.cache.FileStore;

import fileio.FileDeleter;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import logging.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

public final class FileStorage implements FileStore {
    /**
     * The constructor's DefaultConstructorMarker argument is ignored; it only forwards to the
     * private no-argument constructor.
     */
    public static final FileStorageFactory factory = new FileStorageFactory(null);
    private static final FileStore shared = new FileStorage();

    private FileStorage() {
    }

    public static final class FileStorageFactory {
        public FileStorageFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private FileStorageFactory() {
        }

        public final FileStore getInstance() {
            return FileStorage.getShared();
        }
    }

    @Override // app.cache.FileStore
    public File getOrCreateFileIn(String directory, String filename, boolean clearExistingFiles) {
        Intrinsics.checkNotNullParameter(directory, "directory");
        Intrinsics.checkNotNullParameter(filename, "filename");
        // Joins with '/', so directory "cache" and filename "a.png" resolve to "cache/a.png".
        return getOrCreateFile(directory + '/' + filename, clearExistingFiles);
    }

    @Override // app.cache.FileStore
    public File getOrCreateFile(String path, boolean clearExistingFiles) {
        Intrinsics.checkNotNullParameter(path, "path");
        // A path with no '/' gives root "." and filename equal to the whole path, so "a.png"
        // returns "./a.png".
        String root = StringsKt.substringBeforeLast(path, "/", ".");
        String filename = StringsKt.substringAfterLast(path, "/", path);
        if (clearExistingFiles) {
            // Clearing runs before the directory is created, so it also removes an existing file
            // with the requested name.
            deleteFiles(root);
        }
        File rootDir = new File(root);
        if (!rootDir.exists()) {
            // The mkdirs result is not checked, and the returned File is not created on disk; it
            // comes into being when a caller writes to it.
            rootDir.mkdirs();
        }
        return new File(root + '/' + filename);
    }

    private final void deleteFiles(String path) {
        try {
            File root = new File(path);
            // Any exception while listing or deleting, including a directory that cannot be
            // listed, is printed and swallowed, so clearing never stops the caller.
            Iterator<File> iterator = ArrayIteratorKt.iterator(root.listFiles());
            while (iterator.hasNext()) {
                // Each delete result is ignored; File.delete cannot remove a non-empty
                // subdirectory, so such entries remain.
                iterator.next().delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Deletes everything at the given path and reports whether that worked
    @Override // app.cache.FileStore
    public boolean deleteAll(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        File directory = new File(path);
        try {
            // Only an IOException maps to false; any other exception propagates to the caller.
            FileDeleter.deleteRecursively(directory);
            Logger2.logger.tag("bitmapCrypto").log("\"Success\" have deleted all files in " + directory + ".");
            return true;
        } catch (IOException e) {
            Logger2.logger.tag("bitmapCrypto").log("IOException thrown when should have deleted all files in " + directory + ".");
            return false;
        }
    }

    public static final FileStore getShared() {
        return shared;
    }
}
