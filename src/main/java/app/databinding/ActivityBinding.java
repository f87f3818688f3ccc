/*
 * Gives the document viewer screen typed fields for its views: a static inflate or bind builds the
 * object, the private constructor resolves every id once against the root, and callers then read
 * the public fields or getRoot. The views cover a PDF view, an image view and a password unlock
 * block.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.bridaren.mymobility.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Binds res/layout/activity_document_viewer.xml.
 */
public final class ActivityBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final PDFView pdfView;
    public final ImageView imageView;
    public final LinearLayout passwordLayout;
    public final LinearLayout passwordFieldBackground;
    public final EditText passwordInput;
    public final ImageView passwordVisibilityToggle;
    public final TextView passwordErrorText;
    public final Button unlockButton;

    /**
     * Each lookup searches the root's subtree, and an id missing from the layout leaves its field
     * null instead of failing here.
     */
    private ActivityBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.pdfView = rootView.findViewById(R.id.pdfView);
        this.imageView = rootView.findViewById(R.id.imageView);
        this.passwordLayout = rootView.findViewById(R.id.passwordLayout);
        this.passwordFieldBackground = rootView.findViewById(R.id.passwordFieldBackground);
        this.passwordInput = rootView.findViewById(R.id.passwordInput);
        this.passwordVisibilityToggle = rootView.findViewById(R.id.passwordVisibilityToggle);
        this.passwordErrorText = rootView.findViewById(R.id.passwordErrorText);
        this.unlockButton = rootView.findViewById(R.id.unlockButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root for bind to cast,
        // while a non-null parent still supplies layout params; attaching happens below and needs
        // parent non-null.
        View view = inflater.inflate(R.layout.activity_document_viewer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The cast throws ClassCastException unless the view is a LinearLayout root.
     */
    public static ActivityBinding bind(View view) {
        return new ActivityBinding((LinearLayout) view);
    }
}
