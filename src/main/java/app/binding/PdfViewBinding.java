/*
 * Binds a PDF screen layout whose root is a RelativeLayout. bind looks up seven required child
 * views by ID, one after another, and packs them with the root into an immutable holder whose
 * public final fields callers read directly. The lookups are nested, so the first missing view
 * stops the chain. viewId then still holds that view's ID, which is turned into a resource name
 * for the exception message.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

import app.ui3.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class PdfViewBinding {

    /**
     * Same object as container, because bind passes the cast root view for both parameters.
     */
    private final RelativeLayout rootView;

    public final RelativeLayout container;

    public final TextView titleView;

    public final LinearLayout bottomBar;

    public final EditText inputField;

    public final Button submitButton;

    public final ImageView imageView;

    public final RelativeLayout toolbarLayout;

    public final PDFView pdfView;

    /**
     * Parameters follow this order, not the field order, and bind must pass them the same way.
     * Since container and toolbarLayout share a type, swapping them would still compile.
     */
    private PdfViewBinding(
            RelativeLayout rootView,
            RelativeLayout container,
            TextView titleView,
            Button submitButton,
            EditText inputField,
            RelativeLayout toolbarLayout,
            LinearLayout bottomBar,
            ImageView imageView,
            PDFView pdfView
    ) {
        this.rootView = rootView;
        this.container = container;
        this.titleView = titleView;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.toolbarLayout = toolbarLayout;
        this.bottomBar = bottomBar;
        this.imageView = imageView;
        this.pdfView = pdfView;
    }

    public static PdfViewBinding bind(View view) {
        int viewId;

        // The root is cast before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException rather than with the missing-view exception.
        RelativeLayout container = (RelativeLayout) view;

        // Each step stores the ID in viewId before looking it up, so a failed lookup leaves the
        // failing ID there for the message below. For example, if the title and button are found
        // but the input field is absent, viewId is ViewIds.pdfInputField.
        viewId = ViewIds.pdfTitleView;
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (titleView != null) {
            viewId = ViewIds.pdfSubmitButton;
            Button submitButton = (Button) ViewBindings.findChildViewById(view, viewId);
            if (submitButton != null) {
                viewId = ViewIds.pdfInputField;
                EditText inputField = (EditText) ViewBindings.findChildViewById(view, viewId);
                if (inputField != null) {
                    viewId = ViewIds.pdfToolbarLayout;
                    RelativeLayout toolbarLayout = (RelativeLayout) ViewBindings.findChildViewById(view, viewId);
                    if (toolbarLayout != null) {
                        viewId = ViewIds.pdfBottomBar;
                        LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
                        if (bottomBar != null) {
                            viewId = ViewIds.pdfImageView;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, viewId);
                            if (imageView != null) {
                                viewId = ViewIds.pdfView;
                                PDFView pdfView = (PDFView) ViewBindings.findChildViewById(view, viewId);
                                if (pdfView != null) {
                                    return new PdfViewBinding(
                                            container,
                                            container,
                                            titleView,
                                            submitButton,
                                            inputField,
                                            toolbarLayout,
                                            bottomBar,
                                            imageView,
                                            pdfView
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName yields the package:type/entry
        // name of that ID, and the failure is reported as a NullPointerException carrying it.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
