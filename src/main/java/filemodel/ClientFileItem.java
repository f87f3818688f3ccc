/*
 * File entry held for a client. It adds a required client id, plus a remote id, name, path and
 * size that may all be null, to the base file fields.
 */
package filemodel;

import app.model.DocumentType;
import kotlin.jvm.internal.Intrinsics;

public final class ClientFileItem extends BaseFileItem {
    private final String clientId;
    private final String remoteId;
    private final String remoteName;
    private final String remotePath;
    /**
     * Boxed, so an unknown size can be null.
     */
    private final Integer remoteSize;

    public ClientFileItem(String fileId, int position, DocumentType fileType,
                          String fileName, Integer sortOrder, boolean shared,
                          boolean locked, boolean hidden,
                          String clientId, String remoteId, String remoteName,
                          String remotePath, Integer remoteSize) {
        // Java requires the super call first, so the base class has already checked fileId and
        // fileName. The checks below repeat those two and add clientId.
        super(fileId, position, fileType, fileName, sortOrder, shared, locked, hidden);

        Intrinsics.checkNotNullParameter(fileId, "fileId");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(clientId, "clientId");

        this.clientId = clientId;
        this.remoteId = remoteId;
        this.remoteName = remoteName;
        this.remotePath = remotePath;
        this.remoteSize = remoteSize;
    }

    public final String getRemoteName() {
        return this.remoteName;
    }

    public final String getRemotePath() {
        return this.remotePath;
    }

    public final Integer getRemoteSize() {
        return this.remoteSize;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final String getRemoteId() {
        return this.remoteId;
    }
}
