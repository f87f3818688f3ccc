/*
 * Builds a card view from the status row layout and fills it from the constructor through public
 * setters, which can also be called later to update it. The last update passes through three
 * overloads in turn: a day count becomes a LocalDateTime via DateFormatter, that becomes a
 * localized sentence, and the sentence lands in titleText. Null hides that text at every stage.
 * The image and the new-file count likewise hide their views for null or zero instead of clearing
 * them.
 */
package app.ui.files;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import app.analytics3.DateFormatter;
import app.ui.StringIds;
import app.ui.binding.StatusRowBinding;

import java.util.Arrays;

import org.joda.time.LocalDateTime;

/** Card showing a folder's image, title, last update and count of new files. */
public final class FolderCellView extends RelativeLayout {
    /**
     * Assigned only in inflateBinding; the guarded setters throw
     * UninitializedPropertyAccessException while it is null, so no view may be touched before the
     * constructor inflates the layout.
     */
    private StatusRowBinding binding;

    private final void inflateBinding(Context context) {
        View inflatedView = inflate(context, LayoutIds.folderCellLayout, this);
        binding = StatusRowBinding.bind(inflatedView);
    }

    /**
     * A cell that is not copied becomes activated and clickable; a copied one loses its click
     * handling and its icon.
     */
    private final void configureClickable(boolean isCopied, Integer numberOfInstructions) {
        if (!isCopied) {
            setActivated(true);
            setClickable(true);
            return;
        }
        // INVISIBLE keeps the icon's space in the layout, unlike GONE.
        binding.iconImage.setVisibility(View.INVISIBLE);
        setClickable(false);
    }

    public FolderCellView(Context context, Drawable fileCardImage, String title, Integer fileCardLastUpdate, int fileCardNewFileCt, boolean isCopied, Integer numberOfInstructions) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        // Inflation has to come first because every following setter writes into the bound views.
        inflateBinding(context);
        setFcImage(fileCardImage);
        setFcTitle(title);
        setFcLastUpdate(fileCardLastUpdate);
        setFcNewFileCt(fileCardNewFileCt);
        configureClickable(isCopied, numberOfInstructions);
    }

    public final void hideImage() {
        StatusRowBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }

        // Alpha 0 hides the icon but keeps its drawable and its place in the layout.
        currentBinding.statusIcon.setAlpha(0.0F);
    }

    /**
     * Converts a day count through DateFormatter.dateAfterDays; null is passed on unchanged and
     * ends up hiding the update text.
     */
    public final void setFcLastUpdate(Integer value) {
        setFcLastUpdate(value != null ? DateFormatter.instance.dateAfterDays(value) : null);
    }

    public final void showImage(Drawable fileCardImage) {
        StatusRowBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }

        currentBinding.statusIcon.setImageDrawable(fileCardImage);
        currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            currentBinding = null;
        }

        // Alpha is reset to 1 because an earlier hideImage call may have left the icon
        // transparent.
        currentBinding.statusIcon.setAlpha(1.0F);
    }

    public final void setFcImage(Drawable fileCardImage) {
        if (fileCardImage == null) {
            hideImage();
        } else {
            showImage(fileCardImage);
        }
    }

    public final void setFcLastUpdate(LocalDateTime fileCardLastUpdate) {
        String lastUpdateText;
        if (fileCardLastUpdate != null) {
            String lastUpdateString = getContext().getString(StringIds.lastUpdateFormat);
            Intrinsics.checkNotNullExpressionValue(lastUpdateString, "getString(...)");
            // Joins the short month name, day of month and year with spaces, then inserts the
            // result as the only argument of the localized lastUpdateFormat string.
            String formattedDate = fileCardLastUpdate.monthOfYear().getAsShortText() + " " + fileCardLastUpdate.getDayOfMonth() + " " + fileCardLastUpdate.getYear();
            lastUpdateText = String.format(lastUpdateString, Arrays.copyOf(new Object[]{formattedDate}, 1));
            Intrinsics.checkNotNullExpressionValue(lastUpdateText, "format(...)");
        } else {
            lastUpdateText = null;
        }

        setFcLastUpdate(lastUpdateText);
    }

    public final void setFcTitle(String fileCardTitle) {
        binding.subtitleText.setText(fileCardTitle);
    }

    public final void setFcLastUpdate(String fileCardLastUpdate) {
        StatusRowBinding currentBinding;
        // Null collapses the text with GONE; a non-null value is set and made VISIBLE again, which
        // matters when a card hidden earlier is updated.
        if (fileCardLastUpdate == null) {
            currentBinding = binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                currentBinding = null;
            }

            currentBinding.titleText.setVisibility(View.GONE);
        } else {
            currentBinding = binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                currentBinding = null;
            }

            currentBinding.titleText.setText(fileCardLastUpdate);
            currentBinding = binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                currentBinding = null;
            }

            currentBinding.titleText.setVisibility(View.VISIBLE);
        }

    }

    public final void setFcNewFileCt(int value) {
        // The int becomes its decimal string, so 0 turns into "0" and hides the count below, while
        // negative values are shown.
        setFcNewFileCt(String.valueOf(value));
    }

    public final void setFcNewFileCt(String value) {
        StatusRowBinding currentBinding;
        // Only the exact string "0" hides the count layout; null, an empty string or "00" fall
        // through and are shown.
        if (Intrinsics.areEqual(value, "0")) {
            currentBinding = binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                currentBinding = null;
            }

            currentBinding.contentLayout.setVisibility(View.GONE);
        } else {
            currentBinding = binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                currentBinding = null;
            }

            currentBinding.valueText.setText(value);
            currentBinding.contentLayout.setVisibility(View.VISIBLE);
        }

    }
}
