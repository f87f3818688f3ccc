/*
 * Contract for saving an InputStream to a path, or to a file name inside a directory; each returns
 * a boolean and may throw IOException.
 */
package app.cache;

import java.io.IOException;
import java.io.InputStream;

public interface StreamWriter {
    boolean saveStream(String path, InputStream inputStream) throws IOException;

    boolean saveStreamInDirectory(String directory, String fileName, InputStream inputStream) throws IOException;
}
