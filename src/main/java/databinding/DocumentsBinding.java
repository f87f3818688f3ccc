/*
 * Keeps references to the documents tab's views: the cell container, the offline panel with its
 * downloads and retry buttons, and the floating menu with scan and upload buttons from the
 * com.github.clans.fab library. Both inflate overloads end in bind. bind casts the root to
 * FrameLayout and resolves each id once; getRoot returns that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.bridaren.mymobility.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

/**
 * Binds res/layout/fragment_documents.xml.
 */
public final class DocumentsBinding {
    private final FrameLayout rootView;
    public final LinearLayout cellContainer;
    public final LinearLayout offlineView;
    public final Button downloadsButton;
    public final Button retryButton;
    public final FloatingActionMenu fabMenu;
    public final FloatingActionButton scanButton;
    public final FloatingActionButton uploadButton;

    /**
     * Lookups cover the root and all descendants; an id absent from the layout leaves its field
     * null.
     */
    private DocumentsBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.cellContainer = rootView.findViewById(R.id.cellContainer);
        this.offlineView = rootView.findViewById(R.id.offlineView);
        this.downloadsButton = rootView.findViewById(R.id.downloadsButton);
        this.retryButton = rootView.findViewById(R.id.retryButton);
        this.fabMenu = rootView.findViewById(R.id.fabMenu);
        this.scanButton = rootView.findViewById(R.id.scanButton);
        this.uploadButton = rootView.findViewById(R.id.uploadButton);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's layout_ attributes are ignored until the view is added
     * somewhere.
     */
    public static DocumentsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself; addView runs only when attachToParent is true, which
     * then requires a non-null parent.
     */
    public static DocumentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_documents, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * A root of any type other than FrameLayout fails here with ClassCastException.
     */
    public static DocumentsBinding bind(View view) {
        return new DocumentsBinding((FrameLayout) view);
    }
}
