/*
 * Contract for loading the resource at a Uri as a Bitmap, using a Context, where a missing
 * resource may surface as FileNotFoundException.
 */
package app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.FileNotFoundException;

public interface BitmapLoader {
    Bitmap loadBitmap(Context context, Uri uri) throws FileNotFoundException;
}
