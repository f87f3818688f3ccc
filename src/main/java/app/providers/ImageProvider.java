/*
 * Reads a uri as a Bitmap, and writes a Bitmap or raw bytes to a uri, all through the app
 * context's content resolver. Reading reuses ContentStreamProvider's openStream, so a stream the
 * resolver cannot give surfaces as FileNotFoundException. Write failures surface as
 * IllegalStateException.
 */
package app.providers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.cache.ImageUriStore;

import com.bridaren.shared.MyMobility;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes images and bytes at a uri through the content resolver. One process-wide
 * instance.
 */
public final class ImageProvider implements ImageUriStore {
    private static final ImageProvider shared = new ImageProvider();

    private ImageProvider() {
    }

    public static ImageProvider getShared() {
        return shared;
    }

    @Override
    public Bitmap readBitmap(Uri uri) throws FileNotFoundException {
        try (InputStream stream = ContentStreamProvider.getShared().openStream(uri)) {
            // Returns null when the data cannot be decoded as an image, so callers must check the
            // result.
            return BitmapFactory.decodeStream(stream);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            return null;
        }
    }

    /** Saved as a JPEG. */
    @Override
    public void writeBitmap(Bitmap bitmap, Uri uri) {
        try (OutputStream stream = MyMobility.Companion.getAppContext().getContentResolver().openOutputStream(uri)) {
            // Quality 100 is the top of the 0 to 100 scale; the format and the quality are fixed
            // here.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeBytes(byte[] bytes, Uri uri) {
        try (OutputStream stream = MyMobility.Companion.getAppContext().getContentResolver().openOutputStream(uri)) {
            // The whole array goes in one write, and the close also runs inside the try, so a
            // failure on close is wrapped too.
            stream.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
