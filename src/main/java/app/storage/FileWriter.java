/*
 * Writes an InputStream into a file that FileStorage's shared instance resolves, taking either a
 * full path or a directory plus a filename. Both public methods get the target with FileStore's
 * default for the clearing flag and then share copyStream. That method takes ownership of the
 * input stream, closes it on every path and reports success as a boolean.
 */
package app.storage;

import app.cache.StreamWriter;
import app.cache.FileStore;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileWriter implements StreamWriter {
    public static final FileWriterFactory factory = new FileWriterFactory(null);
    private static final StreamWriter shared = new FileWriter();

    private FileWriter() {
    }

    public static final class FileWriterFactory {
        public FileWriterFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private FileWriterFactory() {
        }

        public final StreamWriter getInstance() {
            return FileWriter.getShared();
        }
    }

    @Override // app.cache.StreamWriter
    public boolean saveStream(String path, InputStream inputStream) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        FileStore fileStore = FileStorage.factory.getInstance();
        // Mask 2 marks the second parameter as defaulted, so the false passed here is replaced by
        // the default that FileStore declares.
        File file = FileStore.DefaultImpls.getOrCreateFile$default(fileStore, path, false, 2, null);
        return copyStream(file, inputStream);
    }

    @Override // app.cache.StreamWriter
    public boolean saveStreamInDirectory(String directory, String filename, InputStream inputStream) {
        Intrinsics.checkNotNullParameter(directory, "directory");
        Intrinsics.checkNotNullParameter(filename, "filename");
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        // Mask 4 marks the third parameter, the clearing flag, as defaulted, in the same way as in
        // saveStream.
        return copyStream(FileStore.DefaultImpls.getOrCreateFileIn$default(FileStorage.factory.getInstance(), directory, filename, false, 4, null), inputStream);
    }

    // Copies the stream into the file and closes both streams; false on any I/O failure
    private final boolean copyStream(File file, InputStream is) {
        OutputStream os = null;
        try {
            // Copies in 4096-byte chunks until read returns -1.
            byte[] buffer = new byte[4096];
            int readCount = 0;
            // Opening truncates an existing file. If opening fails, the IOException is caught
            // below while os is still null, so only the input is closed.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            os = fileOutputStream;
            while (true) {
                int read = is.read(buffer);
                readCount = read;
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, readCount);
                } else {
                    // Flushes once, after the last chunk and before the streams are closed.
                    fileOutputStream.flush();
                    break;
                }
            }
        } catch (IOException e) {
            // The input is closed first, and the finally still closes the output if that fails;
            // close errors are dropped because the result is already false.
            try {
                try {
                    is.close();
                } finally {
                    if (os != null) {
                        os.close();
                    }
                }
            } catch (IOException closeError) {
                // the copy already failed
            }
            return false;
        } catch (Throwable th) {
            // Any other throwable is rethrown after both streams are closed, but an IOException
            // during those closes returns false instead.
            try {
                is.close();
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                return false;
            }
            throw th;
        }
        // Reached only after a full copy; a failing close still turns the result into false.
        try {
            try {
                is.close();
            } finally {
                // os is non-null here, because the loop can only be reached after it was assigned.
                os.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static final StreamWriter getShared() {
        return shared;
    }
}
