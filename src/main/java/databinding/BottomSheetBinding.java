/*
 * Wraps an already inflated view and resolves the sheet container, its RecyclerView and the close
 * icon by id. bind accepts any View without a cast; getRoot returns it unchanged.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.bridaren.mymobility.R;

/**
 * Binds the upload options sheet inside res/layout/fragment_contact_ticket_info_one.xml: the sheet,
 * its option list and its close button.
 */
public final class BottomSheetBinding {
    private final View rootView;
    public final LinearLayout bottomSheet;
    public final RecyclerView recyclerView;
    public final ImageView closeBtn;

    /**
     * findViewById returns null for ids not under rootView, so each field can be null if a
     * different view is passed.
     */
    private BottomSheetBinding(View rootView) {
        this.rootView = rootView;
        this.bottomSheet = rootView.findViewById(R.id.bottomSheet);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.closeBtn = rootView.findViewById(R.id.closeBtn);
    }

    public View getRoot() {
        return rootView;
    }

    public static BottomSheetBinding bind(View view) {
        return new BottomSheetBinding(view);
    }
}
