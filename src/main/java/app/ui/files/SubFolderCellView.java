/*
 * Shows one file as a row whose layout is inflated in the constructor, after which bind fills
 * every view and installs the click handler. bind may be called again on the same row, and each
 * call replaces the earlier listener. Size and an optional last-update date share one label. A
 * click looks for the file in the cache directory and either hands it to getLoadedFileFx or asks
 * downloadFileFx to fetch it. All view access goes through getSubFolderCellBinding, which throws
 * until inflation has stored the binding.
 */
package app.ui.files;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import app.analytics3.DateFormatter;
import app.cache.CachePaths;
import app.ui.StringIds;
import app.ui.binding.ProgressCardBinding;

import java.io.File;
import java.util.Arrays;

import org.joda.time.LocalDateTime;

/** Row showing one file of a sub folder; a click opens the cached file or downloads it. */
public final class SubFolderCellView extends LinearLayout {
    /**
     * Holds the views of the inflated layout; null until inflateBinding stores it from the
     * constructor.
     */
    public ProgressCardBinding subFolderCellBinding;

    private final void inflateBinding(Context context) {
        View inflatedView = inflate(context, LayoutIds.subFolderCellLayout, this);
        setSubFolderCellBinding(ProgressCardBinding.bind(inflatedView));
    }

    private final void showImage(Drawable image) {
        getSubFolderCellBinding().badgeIcon.setImageDrawable(image);
        getSubFolderCellBinding().badgeIcon.setAlpha(1.0F);
    }

    private final void bindFileInfo(int fileSize, Integer fileCardLastUpdate) {
        // Sizes use decimal units: 1536 bytes gives unit 1000, exponent floor(log 1536 / log 1000)
        // = 1 and prefix k, and 1536 / 1000 is formatted to one decimal as "1.5 kB"; below 1000
        // the raw count with " B" is shown.
        String sizeText = FileSizeFormatter.INSTANCE.formatFileSize(fileSize, true);
        LocalDateTime lastUpdate;
        if (fileCardLastUpdate != null) {
            int timestamp = fileCardLastUpdate;
            lastUpdate = DateFormatter.instance.dateAfterDays(timestamp);
        } else {
            lastUpdate = null;
        }

        String dateText;
        String lastUpdatedString;
        if (lastUpdate != null) {
            lastUpdatedString = getContext().getString(StringIds.fileLastUpdateFormat);
            Intrinsics.checkNotNullExpressionValue(lastUpdatedString, "getString(...)");
            // Short month name, day and year joined by spaces, then inserted as the only argument
            // of the fileLastUpdateFormat string.
            dateText = lastUpdate.monthOfYear().getAsShortText() + " " + lastUpdate.getDayOfMonth() + " " + lastUpdate.getYear();
            dateText = String.format(lastUpdatedString, Arrays.copyOf(new Object[]{dateText}, 1));
            Intrinsics.checkNotNullExpressionValue(dateText, "format(...)");
        } else {
            dateText = null;
        }

        // Without a date only the size is shown.
        setFileSizeAndLastUpdate(dateText != null ? sizeText + ", " + dateText : sizeText);
    }

    private final void setClickHandler(Function3 downloadFileFx, String fileName, Function2 getLoadedFileFx) {
        SubFolderCellView self = this;
        // The lambda captures fileName and both callbacks from this bind call; setOnClickListener
        // replaces any earlier listener, so a rebound row never acts on its old file.
        this.setOnClickListener((view) -> handleClick(fileName, getLoadedFileFx, self, downloadFileFx, view));
    }

    private static final void handleClick(String $fileName, Function2 $getLoadedFileFx, SubFolderCellView this$0, Function3 $downloadFileFx, View it) {
        Intrinsics.checkNotNullParameter($fileName, "$fileName");
        Intrinsics.checkNotNullParameter($getLoadedFileFx, "$getLoadedFileFx");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($downloadFileFx, "$downloadFileFx");
        // The cached copy is looked up as the file cabinet path, a slash and fileName; only its
        // existence decides which callback runs.
        File file = new File(CachePaths.INSTANCE.getFileCabinetPath() + "/" + $fileName);
        if (file.exists()) {
            // Both callbacks receive the title as currently displayed in detailText, read at click
            // time rather than captured at bind time.
            $getLoadedFileFx.invoke($fileName, this$0.getSubFolderCellBinding().detailText.getText().toString());
        } else {
            // The third argument is the new-file indicator's visibility constant: VISIBLE when
            // bind got showNewFile true, INVISIBLE otherwise.
            $downloadFileFx.invoke($fileName, this$0.getSubFolderCellBinding().detailText.getText().toString(), this$0.getSubFolderCellBinding().leadingIcon.getVisibility());
        }

    }

    private final void hideImage() {
        getSubFolderCellBinding().badgeIcon.setAlpha(0.0F);
    }

    private final void setFileSizeAndLastUpdate(String fileSizeAndLastUpdate) {
        getSubFolderCellBinding().labelText.setText(fileSizeAndLastUpdate);
    }

    private final void setFileIsNewIndicator(boolean display) {
        if (display) {
            getSubFolderCellBinding().leadingIcon.setVisibility(View.VISIBLE);
        } else {
            getSubFolderCellBinding().leadingIcon.setVisibility(View.INVISIBLE);
        }

    }

    private final void setFileCountry(String country) {
        // A null country collapses the title text with GONE; otherwise it is filled and made
        // visible again for a reused row.
        if (country == null) {
            getSubFolderCellBinding().titleText.setVisibility(View.GONE);
        } else {
            getSubFolderCellBinding().titleText.setText(country);
            getSubFolderCellBinding().titleText.setVisibility(View.VISIBLE);
        }

    }

    private final void setFileTitle(String fileTitle) {
        getSubFolderCellBinding().detailText.setText(fileTitle);
    }

    private final void setSubfolder(String subfolder) {
        // Without a subfolder the whole info layout is removed; with one it is shown and its
        // footer text set.
        if (subfolder == null) {
            getSubFolderCellBinding().infoLayout.setVisibility(View.GONE);
        } else {
            getSubFolderCellBinding().infoLayout.setVisibility(View.VISIBLE);
            getSubFolderCellBinding().footerText.setText(subfolder);
        }

    }

    private final void setFileImage(Drawable image) {
        if (image == null) {
            hideImage();
        } else {
            showImage(image);
        }

    }

    /**
     * Each step overwrites what an earlier bind left in its views, so a reused row shows only this
     * call's data; fileTitle, fileName and both callbacks must be non-null.
     */
    public final void bind(boolean showNewFile, Drawable image, String fileTitle, String country, int fileSize, Integer fileCardLastUpdate, String subfolder, Function3 downloadFileFx, String fileName, Function2 getLoadedFileFx) {
        Intrinsics.checkNotNullParameter(fileTitle, "fileTitle");
        Intrinsics.checkNotNullParameter(downloadFileFx, "downloadFileFx");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(getLoadedFileFx, "getLoadedFileFx");
        this.setFileIsNewIndicator(showNewFile);
        this.setSubfolder(subfolder);
        this.setFileImage(image);
        this.setFileTitle(fileTitle);
        this.setFileCountry(country);
        this.bindFileInfo(fileSize, fileCardLastUpdate);
        this.setClickHandler(downloadFileFx, fileName, getLoadedFileFx);
    }

    public SubFolderCellView(Context context) {
        super(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
        this.inflateBinding(context);
    }

    public final ProgressCardBinding getSubFolderCellBinding() {
        ProgressCardBinding cellBinding = this.subFolderCellBinding;
        if (cellBinding != null) {
            return cellBinding;
        } else {
            // Throws UninitializedPropertyAccessException when unset, so the null return is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException("subFolderCellBinding");
            return null;
        }
    }

    public final void setSubFolderCellBinding(ProgressCardBinding subFolderCellBinding) {
        Intrinsics.checkNotNullParameter(subFolderCellBinding, "<set-?>");
        this.subFolderCellBinding = subFolderCellBinding;
    }
}
