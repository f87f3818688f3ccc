/*
 * Finds a missing-information card's texts and its two buttons once under the card's root. Callers
 * then set text and click listeners through the fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A missing-information card (missing_card). */
public final class MissingCardBinding {
    private final LinearLayout root;
    public final TextView missingTitle;
    public final TextView missingPrCountry;
    public final TextView descriptionTextView;
    public final Button btnResolve;
    public final Button btnDetails;

    private MissingCardBinding(View root) {
        // bind throws ClassCastException unless the view is a LinearLayout. Any id missing under
        // it leaves that field null.
        this.root = (LinearLayout) root;
        this.missingTitle = root.findViewById(R.id.missingTitle);
        this.missingPrCountry = root.findViewById(R.id.missingPrCountry);
        this.descriptionTextView = root.findViewById(R.id.descriptionTextView);
        this.btnResolve = root.findViewById(R.id.btnResolve);
        this.btnDetails = root.findViewById(R.id.btnDetails);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static MissingCardBinding bind(View view) {
        return new MissingCardBinding(view);
    }
}
