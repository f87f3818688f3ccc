/*
 * Opens and reads the content at a uri through the app context's content resolver, behind the
 * UriReader interface. readBytes and readText both go through openStream, which turns a null
 * stream into FileNotFoundException. readText lets that exception out, while readBytes wraps it.
 */
package app.providers;

import android.net.Uri;

import app.cache.UriReader;

import com.bridaren.shared.MyMobility;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import kotlin.io.ByteStreamsKt;

/**
 * Reads a uri through the content resolver, so content:// and file:// uris both work. One
 * process-wide instance.
 */
public final class ContentStreamProvider implements UriReader {
    private static final ContentStreamProvider shared = new ContentStreamProvider();

    private ContentStreamProvider() {
    }

    public static ContentStreamProvider getShared() {
        return shared;
    }

    /**
     * The same instance as getShared, typed as the interface for callers that need only a
     * UriReader.
     */
    public static UriReader uriReader() {
        return shared;
    }

    @Override
    public InputStream openStream(Uri uri) throws FileNotFoundException {
        InputStream stream = MyMobility.Companion.getAppContext().getContentResolver().openInputStream(uri);
        if (stream == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        return stream;
    }

    @Override
    public byte[] readBytes(Uri uri) {
        // FileNotFoundException is an IOException, so here a missing stream ends as
        // IllegalStateException; the stream is closed either way.
        try (InputStream stream = openStream(uri)) {
            return ByteStreamsKt.readBytes(stream);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String readText(Uri uri) throws FileNotFoundException {
        try (InputStream stream = openStream(uri)) {
            return new String(ByteStreamsKt.readBytes(stream), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            // Rethrown unwrapped, so callers of readText can tell a missing uri from a read
            // failure; this catch must come before the IOException one.
            throw e;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
