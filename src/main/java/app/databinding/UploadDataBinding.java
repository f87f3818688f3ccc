/*
 * Gives an upload row typed access to its container, thumbnail, title and description: inflate or
 * bind creates the object, and the constructor resolves those four ids once beneath the
 * LinearLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bridaren.mymobility.R;

/**
 * Binds res/layout/layout_upload.xml.
 */
public final class UploadDataBinding {
    private final LinearLayout rootView;
    public final RelativeLayout containerLayout;
    public final ImageView thumbnail;
    public final TextView title;
    public final TextView description;

    private UploadDataBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.containerLayout = rootView.findViewById(R.id.containerLayout);
        this.thumbnail = rootView.findViewById(R.id.thumbnail);
        this.title = rootView.findViewById(R.id.title);
        this.description = rootView.findViewById(R.id.description);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UploadDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With the one-argument inflate the parent is null, so the row gets no layout params from a
     * parent; attachToParent true needs a non-null parent.
     */
    public static UploadDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_upload, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The cast requires the inflated root to be a LinearLayout.
     */
    public static UploadDataBinding bind(View view) {
        return new UploadDataBinding((LinearLayout) view);
    }
}
