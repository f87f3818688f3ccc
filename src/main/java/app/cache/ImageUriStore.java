/*
 * Contract for reading a Bitmap from a Uri and for writing a Bitmap or raw bytes to a Uri; only
 * reading declares FileNotFoundException.
 */
package app.cache;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.FileNotFoundException;

public interface ImageUriStore {
    Bitmap readBitmap(Uri uri) throws FileNotFoundException;

    void writeBitmap(Bitmap bitmap, Uri uri);

    void writeBytes(byte[] bytes, Uri uri);
}
