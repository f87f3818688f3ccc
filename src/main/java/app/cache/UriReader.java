/*
 * Contract for reading a Uri's content as bytes, as text or as an open stream; the byte read
 * declares no checked exception.
 */
package app.cache;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface UriReader {
    byte[] readBytes(Uri uri);

    String readText(Uri uri) throws FileNotFoundException;

    InputStream openStream(Uri uri) throws FileNotFoundException;
}
