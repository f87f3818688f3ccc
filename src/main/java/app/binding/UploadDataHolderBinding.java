/*
 * Finds an upload option row's clickable area, icon, title and description once under the row's
 * root, so callers set them through the fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** An upload option row (upload_data_holder). */
public final class UploadDataHolderBinding {
    private final RelativeLayout root;
    public final RelativeLayout layoutScanDoc;
    public final ImageView imgScan;
    public final TextView tvScanDoc;
    public final TextView tvScanDocDesc;

    private UploadDataHolderBinding(View root) {
        // The cast throws unless the bound view is a RelativeLayout. Any id missing under that
        // root leaves its field null.
        this.root = (RelativeLayout) root;
        this.layoutScanDoc = root.findViewById(R.id.layoutScanDoc);
        this.imgScan = root.findViewById(R.id.imgScan);
        this.tvScanDoc = root.findViewById(R.id.tvScanDoc);
        this.tvScanDocDesc = root.findViewById(R.id.tvScanDocDesc);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static UploadDataHolderBinding bind(View view) {
        return new UploadDataHolderBinding(view);
    }
}
