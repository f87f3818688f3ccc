/*
 * Holds one file record: an int id, a required file id string and an optional first-download
 * timestamp string, compared and hashed by value across all three fields.
 */
package app.briefing4;

public final class TaxReturnInfoFiles {
    private int id = 0;
    private String fileId = null;
    private String firstDownloadAt = null;

    public TaxReturnInfoFiles(int id, String fileId, String firstDownloadAt) {
        // Throws on a null fileId before any field is set, which lets hashCode call
        // fileId.hashCode() without a null check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileId, "fileId");
        this.id = id;
        this.fileId = fileId;
        this.firstDownloadAt = firstDownloadAt;
    }

    public final String getFileId() {
        return fileId;
    }

    public final int getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof TaxReturnInfoFiles))
            return false;
        TaxReturnInfoFiles o = (TaxReturnInfoFiles) other;
        if (id != o.id)
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(fileId, o.fileId))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(firstDownloadAt, o.firstDownloadAt))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        var t = Integer.hashCode(id) * 31 + fileId.hashCode();
        t *= 31;
        // firstDownloadAt may be null and then adds 0; for id 1 and a null timestamp the result is
        // (31 + fileId hash) * 31.
        t += firstDownloadAt == null ? 0 : firstDownloadAt.hashCode();
        return t;
    }

    @Override
    public String toString() {
        return "WrTaxReturnInfoFiles(id=" + id + ", fileId=" + fileId + ", firstDownloadAt=" + firstDownloadAt + ")";
    }
}
