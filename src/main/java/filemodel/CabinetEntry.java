/*
 * Immutable entry for one document cabinet. It pairs a DocumentCategory with a display icon,
 * title, optional badge count, index, selection flag and a list of items. The second constructor
 * picks a default for the selection flag from a bit mask and then delegates to the first, so both
 * paths run the same null checks.
 */
package filemodel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;

import app.documents.DocumentCategory;

import java.util.List;

public final class CabinetEntry {
    private final Drawable icon;
    private final DocumentCategory cabinet;
    private final int index;
    private final String title;
    /**
     * May be null and is stored as given, not turned into zero.
     */
    private final Integer badge;
    private final boolean isSelected;
    private final List items;

    public CabinetEntry(Drawable icon, String title, Integer countVal, int index,
                        boolean isSelected, List items, DocumentCategory cabinet) {
        // Only title and cabinet are required; icon, badge and items may be null.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(cabinet, "fileCabinetEnum");
        this.icon = icon;
        this.title = title;
        this.badge = countVal;
        this.index = index;
        this.isSelected = isSelected;
        this.items = items;
        this.cabinet = cabinet;
    }

    // Bit 0x10 of the mask makes isSelected fall back to false
    public CabinetEntry(Drawable icon, String title, Integer countVal, int index,
                        boolean isSelected, List items, DocumentCategory cabinet,
                        int defaultsMask, DefaultConstructorMarker marker) {
        // Other mask bits are ignored. Mask 0x10 with isSelected true yields false, while mask
        // 0x0F keeps true.
        this(icon, title, countVal, index, (defaultsMask & 0x10) != 0 ? false : isSelected, items, cabinet);
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final List getItems() {
        return this.items;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final DocumentCategory getCabinet() {
        return this.cabinet;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Integer getBadge() {
        return this.badge;
    }
}
