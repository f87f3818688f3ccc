/*
 * Keeps references to the documents detail screen's views: the toolbar, the swipe-to-refresh
 * wrapper, the subfolder section with its header and list, and the add-document floating menu with
 * its two buttons from the com.github.clans.fab library. Both inflate overloads end in bind, which
 * casts the root and resolves every id once. getRoot then returns that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bridaren.mymobility.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

/**
 * Binds res/layout/activity_documents_detail.xml.
 */
public final class ActivityDocumentsDetailBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout subfoldersContainer;
    public final TextView subfoldersHeader;
    public final RecyclerView subfoldersList;
    public final FloatingActionMenu addDocumentMenu;
    public final FloatingActionButton addScanButton;
    public final FloatingActionButton addFileButton;

    /**
     * Lookups search the whole tree below the root, so the buttons are found even though they sit
     * inside the floating menu; an id missing from the layout leaves its field null.
     */
    private ActivityDocumentsDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        this.subfoldersContainer = rootView.findViewById(R.id.subfoldersContainer);
        this.subfoldersHeader = rootView.findViewById(R.id.subfoldersHeader);
        this.subfoldersList = rootView.findViewById(R.id.subfoldersList);
        this.addDocumentMenu = rootView.findViewById(R.id.addDocumentMenu);
        this.addScanButton = rootView.findViewById(R.id.addScanButton);
        this.addFileButton = rootView.findViewById(R.id.addFileButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDocumentsDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached and only added by addView when attachToParent is true, so a
     * null parent is only allowed with false, as the one-argument overload passes.
     */
    public static ActivityDocumentsDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_documents_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * A root that is not a LinearLayout fails here with ClassCastException.
     */
    public static ActivityDocumentsDetailBinding bind(View view) {
        return new ActivityDocumentsDetailBinding((LinearLayout) view);
    }
}
