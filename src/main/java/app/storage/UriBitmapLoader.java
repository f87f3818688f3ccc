/*
 * Decodes a subsampled Bitmap from a content Uri through the context's ContentResolver. One
 * stateless instance is shared through the nested factory.
 */
package app.storage;

import app.cache.BitmapLoader;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class UriBitmapLoader implements BitmapLoader {
    public static final BitmapLoaderFactory factory = new BitmapLoaderFactory(null);
    private static final BitmapLoader shared = new UriBitmapLoader();

    private UriBitmapLoader() {
    }

    public static final class BitmapLoaderFactory {
        public BitmapLoaderFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private BitmapLoaderFactory() {
        }

        public final BitmapLoader getInstance() {
            return UriBitmapLoader.getShared();
        }
    }

    public static final BitmapLoader getShared() {
        return shared;
    }

    @Override // app.cache.BitmapLoader
    public Bitmap loadBitmap(Context context, Uri selectedImg) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(selectedImg, "selectedImg");
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Subsampling makes the decoded bitmap smaller than the source image, reducing memory use.
        options.inSampleSize = 3;
        // Opened read-only; a FileNotFoundException propagates to the caller, and a null
        // descriptor makes the method return null.
        AssetFileDescriptor descriptor = context.getContentResolver().openAssetFileDescriptor(selectedImg, "r");
        if (descriptor != null) {
            try {
                FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                // The decoder returns null for data it cannot decode, and that null is returned as
                // is.
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            } finally {
                try {
                    // The descriptor is closed whether decoding succeeds or throws; a close
                    // failure is ignored because the bitmap is already in memory.
                    descriptor.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }
}
