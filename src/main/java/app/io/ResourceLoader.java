package app.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers for locating classpath resources and reading a stream fully. Nothing here keeps
 * state, so the methods can be called from any thread.
 */
public abstract class ResourceLoader {

    /**
     * Opens a resource as an InputStream without a preferred ClassLoader.
     * See {@link #openResource(String, ClassLoader)} for the lookup order.
     *
     * @param resourceName the name or path of the resource to open - leading {@code /} is stripped.
     * @return an InputStream for the resource, or null if not found
     */
    public static InputStream openResource(String resourceName) {
        // Same as passing a null ClassLoader, so the lookup starts with the thread context loader.
        return openResource(resourceName, null);
    }

    /**
     * Opens a resource as an InputStream using multiple fallback strategies.
     * <p>
     * Strategies (in order):
     * <ol>
     *   <li>Provided ClassLoader</li>
     *   <li>Thread context ClassLoader</li>
     *   <li>Absolute resource lookup through this class</li>
     *   <li>System ClassLoader</li>
     * </ol>
     *
     * @param resourceName the name or path of the resource to open
     * @param classLoader  optional ClassLoader to try first (can be null)
     * @return an InputStream for the resource, or null if not found
     */
    public static InputStream openResource(String resourceName, ClassLoader classLoader) {
        // Normalize resource name
        if (resourceName.startsWith("/")) {
            // ClassLoader lookups expect names without a leading slash. Only one slash is removed,
            // so "/a" and "a" find the same resource. A null name throws NullPointerException
            // here.
            resourceName = resourceName.substring(1);
        }

        InputStream result = null;

        // Strategy 1: Provided ClassLoader
        if (classLoader != null) {
            result = classLoader.getResourceAsStream(resourceName);
            if (result != null) {
                return result;
            }
        }

        // Strategy 2: Thread context ClassLoader
        try {
            // Any Throwable from reaching the context loader is swallowed and treated as "not
            // found", so the lookup falls through to the next strategy.
            ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
            if (contextLoader != null) {
                result = contextLoader.getResourceAsStream(resourceName);
            }
        } catch (Throwable t) {
            // Context loader might not be accessible, continue to next strategy
        }

        if (result != null) {
            return result;
        }

        // Strategy 3: Absolute lookup through this class
        result = ResourceLoader.class.getResourceAsStream("/" + resourceName);
        if (result != null) {
            return result;
        }

        // Strategy 4: Try with system ClassLoader
        return ClassLoader.getSystemResourceAsStream(resourceName);
    }

    /**
     * Reads all bytes from the specified InputStream.
     *
     * @param inputStream the input stream to read from
     * @return a byte array containing all of the bytes read from the stream
     * @throws IOException if an I/O error occurs
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        // The caller owns the input stream; it is read to the end but never closed here. An empty
        // stream yields an empty array.
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int numRead;
        // Loop to read all data.
        while ((numRead = inputStream.read(buffer)) >= 1) {
            output.write(buffer, 0, numRead);
        }
        // Close the output stream.
        output.close();
        return output.toByteArray();
    }

}
