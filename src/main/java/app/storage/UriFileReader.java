/*
 * Reads whatever a Uri's path names as a local file: its whole text as UTF-8, its whole contents
 * as bytes, or an open stream. Only uri.getPath() is used, so the scheme and authority play no
 * part, and one stateless instance is shared through the nested factory.
 */
package app.storage;

import app.cache.UriReader;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class UriFileReader implements UriReader {
    public static final UriFileReaderFactory factory = new UriFileReaderFactory(null);
    private static final UriReader shared = new UriFileReader();

    private UriFileReader() {
    }

    public static final class UriFileReaderFactory {
        public UriFileReaderFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private UriFileReaderFactory() {
        }

        public final UriReader getInstance() {
            return UriFileReader.getShared();
        }
    }

    public static final UriReader getShared() {
        return shared;
    }

    @Override // app.cache.UriReader
    public String readText(Uri uri) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // A Uri whose path is not a readable local file fails with FileNotFoundException from the
        // FileInputStream constructor.
        File file = new File(uri.getPath());
        Charset charset = Charsets.UTF_8;
        InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), charset);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
        String text;
        try {
            // Reads until end of stream, so the whole file is held in memory as one string.
            text = TextStreamsKt.readText(bufferedReader);
        } catch (Throwable e) {
            try {
                // Rethrows the original error; closeFinally closes the reader and attaches any
                // close failure as a suppressed exception.
                throw e;
            } finally {
                CloseableKt.closeFinally(bufferedReader, e);
            }
        }
        // Normal path: the reader is closed with no cause, and a close failure here propagates.
        CloseableKt.closeFinally(bufferedReader, null);
        return text;
    }

    @Override // app.cache.UriReader
    public byte[] readBytes(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Loads the entire file into one array.
        return FilesKt.readBytes(new File(uri.getPath()));
    }

    @Override // app.cache.UriReader
    public InputStream openStream(Uri uri) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // The caller owns the returned stream and must close it.
        return new FileInputStream(new File(uri.getPath()));
    }
}
