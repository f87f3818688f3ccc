/*
 * Immutable id and name pair with one boolean flag; both strings must be non-null.
 */
package filemodel;

import kotlin.jvm.internal.Intrinsics;

public final class NamedFileRef {
    private final String id;
    private final String name;
    private final boolean isFlagged;

    public NamedFileRef(String id, String name, boolean isFlagged) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.isFlagged = isFlagged;
    }

    /**
     * Reports the isFlagged field under a different name.
     */
    public final boolean isMatched() {
        return this.isFlagged;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }
}
