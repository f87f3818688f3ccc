/*
 * Display state for one file row: key, icon, title, subtitle, download progress, size,
 * description, an enabled flag and a selection flag. It also holds two function objects a caller
 * can invoke, one for downloading and one for getting the loaded file. Everything is fixed at
 * construction except the selection flag, which setSelected can change later, so an instance is
 * not fully immutable.
 */
package filemodel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;

public final class FileViewState {
    private final String fileKey;
    private final Drawable icon;
    private final String title;
    private final String subtitle;
    private final int progress;
    private final Integer size;
    /**
     * A boxed Boolean, so it can hold null as well as true and false; it is the only non-final
     * field.
     */
    private Boolean selected;
    private final String description;
    private final Function3 downloadEffect;
    private final Function2 loadedEffect;
    private final boolean enabled;

    public FileViewState(String fileIdDotFileType, Drawable icon, String fileTitle,
                         String subtitle, int progress, Integer size, Boolean selected,
                         String description, boolean enabled,
                         Function3 downloadFileFx,
                         Function2 getLoadedFileFx) {
        // The key, title and both function objects are required. Icon, subtitle, size, selected
        // and description may be null, and progress is stored without any range check.
        Intrinsics.checkNotNullParameter(fileIdDotFileType, "fileIdDotFileType");
        Intrinsics.checkNotNullParameter(fileTitle, "fileTitle");
        Intrinsics.checkNotNullParameter(downloadFileFx, "downloadFileFx");
        Intrinsics.checkNotNullParameter(getLoadedFileFx, "getLoadedFileFx");
        this.fileKey = fileIdDotFileType;
        this.icon = icon;
        this.title = fileTitle;
        this.subtitle = subtitle;
        this.progress = progress;
        this.size = size;
        this.selected = selected;
        this.description = description;
        this.enabled = enabled;
        this.downloadEffect = downloadFileFx;
        this.loadedEffect = getLoadedFileFx;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Returned as a raw Function3, so callers must supply three arguments of the right types
     * themselves; nothing here checks them.
     */
    public final Function3 getDownloadEffect() {
        return this.downloadEffect;
    }

    public final String getFileKey() {
        return this.fileKey;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Function2 getLoadedEffect() {
        return this.loadedEffect;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Integer getSize() {
        return this.size;
    }

    public final void setSelected(Boolean boolVal) {
        this.selected = boolVal;
    }
}
