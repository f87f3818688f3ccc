package fileio;

import java.io.File;
import java.io.IOException;

import kotlin.io.FilesKt;

/**
 * Deletes a file or a directory with everything in it.
 */
public final class FileDeleter {
    private FileDeleter() {
    }

    public static void deleteRecursively(File file) throws IOException {
        if (!FilesKt.deleteRecursively(file)) {
            throw new IOException("Could not delete all of " + file);
        }
    }
}
