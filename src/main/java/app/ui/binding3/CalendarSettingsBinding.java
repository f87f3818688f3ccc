/*
 * Builds a typed handle onto an inflated calendar settings layout from its root view. The static
 * bind method walks the required children one at a time. It wraps each lettered item view in a
 * nested StatusGageBinding and keeps the grid, tab strip and gauge as plain typed views. It then
 * hands them all to the private constructor. Callers must inflate the layout first and pass its
 * root; the resulting object only holds references to views found in that hierarchy.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import app.res.ViewIds;

import com.google.android.material.tabs.TabLayout;
import com.bridaren.mycalendar.CustomViews.CustomStatusGage;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the constructor, so a binding stays tied to the hierarchy
 * it was bound to; a freshly inflated layout needs a fresh call to bind.
 */
public final class CalendarSettingsBinding {

    /**
     * The root passed to bind, cast to LinearLayout; kept privately alongside the public child
     * references.
     */
    private final LinearLayout rootView;

    /**
     * Items A to D are nested bindings rather than views: each is produced by
     * StatusGageBinding.bind from the view found under one item id.
     */
    public final StatusGageBinding itemA;
    public final StatusGageBinding itemB;
    public final StatusGageBinding itemC;
    public final StatusGageBinding itemD;

    /**
     * Looked up between items D and E; field order follows the lookup order in bind, which matches
     * the constructor parameters one to one.
     */
    public final GridLayout grid;

    public final StatusGageBinding itemE;
    public final StatusGageBinding itemF;
    public final StatusGageBinding itemG;
    public final StatusGageBinding itemH;
    public final StatusGageBinding itemI;

    public final TabLayout tabs;

    public final StatusGageBinding itemJ;
    public final StatusGageBinding itemK;
    public final StatusGageBinding itemL;

    /**
     * Held directly as the custom gauge view, not wrapped in a StatusGageBinding like the lettered
     * items.
     */
    public final CustomStatusGage statusGauge;

    /**
     * Private so the null checks in bind cannot be bypassed. Parameter order must match the
     * argument list in bind. Several neighbours share the StatusGageBinding type, so a swapped
     * argument still compiles and binds the wrong item.
     */
    private CalendarSettingsBinding(
            LinearLayout rootView,
            StatusGageBinding itemA,
            StatusGageBinding itemB,
            StatusGageBinding itemC,
            StatusGageBinding itemD,
            GridLayout grid,
            StatusGageBinding itemE,
            StatusGageBinding itemF,
            StatusGageBinding itemG,
            StatusGageBinding itemH,
            StatusGageBinding itemI,
            TabLayout tabs,
            StatusGageBinding itemJ,
            StatusGageBinding itemK,
            StatusGageBinding itemL,
            CustomStatusGage statusGauge
    ) {
        this.rootView = rootView;
        this.itemA = itemA;
        this.itemB = itemB;
        this.itemC = itemC;
        this.itemD = itemD;
        this.grid = grid;
        this.itemE = itemE;
        this.itemF = itemF;
        this.itemG = itemG;
        this.itemH = itemH;
        this.itemI = itemI;
        this.tabs = tabs;
        this.itemJ = itemJ;
        this.itemK = itemK;
        this.itemL = itemL;
        this.statusGauge = statusGauge;
    }

    /**
     * Returns a binding for root or throws at the first required view that cannot be found.
     * Lookups run in field order, so a missing view stops the call before later ids are tried.
     * root must be a LinearLayout because the constructor call casts it. A view found under an id
     * but of another class than expected fails its cast with ClassCastException.
     */
    public static CalendarSettingsBinding bind(View root) {

        // Each item view is checked for null before StatusGageBinding.bind receives it, so that
        // call is never handed null.
        View vItemA = ViewBindings.findChildViewById(root, ViewIds.settingsItemA);
        // findChildViewById returns null when no view beneath root carries this id; the message
        // turns the numeric id into its resource name through getResourceName so the failing
        // layout entry can be spotted.
        if (vItemA == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.settingsItemA));
        }
        // Wrapped at once, so item A's nested binding exists before item B is even looked up; an
        // exception from this nested bind aborts the whole call with nothing returned.
        StatusGageBinding itemA = StatusGageBinding.bind(vItemA);

        View vItemB = ViewBindings.findChildViewById(root, ViewIds.settingsItemB);
        if (vItemB == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.settingsItemB));
        }
        StatusGageBinding itemB = StatusGageBinding.bind(vItemB);

        View vItemC = ViewBindings.findChildViewById(root, ViewIds.settingsItemC);
        if (vItemC == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.settingsItemC));
        }
        StatusGageBinding itemC = StatusGageBinding.bind(vItemC);

        View vItemD = ViewBindings.findChildViewById(root, ViewIds.settingsItemD);
        if (vItemD == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.settingsItemD));
        }
        StatusGageBinding itemD = StatusGageBinding.bind(vItemD);

        // Casting null is legal in Java, so the cast runs before the null check and a missing grid
        // still reaches the NullPointerException below.
        GridLayout grid = (GridLayout) ViewBindings.findChildViewById(root, ViewIds.settingsGrid);
        if (grid == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.settingsGrid));
        }

        View vItemE = ViewBindings.findChildViewById(root, ViewIds.settingsItemE);
        if (vItemE == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.settingsItemE));
        }
        StatusGageBinding itemE = StatusGageBinding.bind(vItemE);

        View vItemF = ViewBindings.findChildViewById(root, ViewIds.settingsItemF);
        if (vItemF == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.settingsItemF));
        }
        StatusGageBinding itemF = StatusGageBinding.bind(vItemF);

        View vItemG = ViewBindings.findChildViewById(root, ViewIds.settingsItemG);
        if (vItemG == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.settingsItemG));
        }
        StatusGageBinding itemG = StatusGageBinding.bind(vItemG);

        View vItemH = ViewBindings.findChildViewById(root, ViewIds.settingsItemH);
        if (vItemH == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.settingsItemH));
        }
        StatusGageBinding itemH = StatusGageBinding.bind(vItemH);

        View vItemI = ViewBindings.findChildViewById(root, ViewIds.settingsItemI);
        if (vItemI == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.settingsItemI));
        }
        StatusGageBinding itemI = StatusGageBinding.bind(vItemI);

        TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(root, ViewIds.settingsTabs);
        if (tabs == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.settingsTabs));
        }

        View vItemJ = ViewBindings.findChildViewById(root, ViewIds.settingsItemJ);
        if (vItemJ == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.settingsItemJ));
        }
        StatusGageBinding itemJ = StatusGageBinding.bind(vItemJ);

        View vItemK = ViewBindings.findChildViewById(root, ViewIds.settingsItemK);
        if (vItemK == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.settingsItemK));
        }
        StatusGageBinding itemK = StatusGageBinding.bind(vItemK);

        View vItemL = ViewBindings.findChildViewById(root, ViewIds.settingsItemL);
        if (vItemL == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.settingsItemL));
        }
        StatusGageBinding itemL = StatusGageBinding.bind(vItemL);

        CustomStatusGage statusGauge = (CustomStatusGage) ViewBindings.findChildViewById(root, ViewIds.settingsStatusGauge);
        if (statusGauge == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.settingsStatusGauge));
        }

        // The root cast happens only here, after every child has been found and wrapped, so a root
        // of the wrong class is reported as ClassCastException only once all lookups have
        // succeeded.
        return new CalendarSettingsBinding(
                (LinearLayout) root,
                itemA,
                itemB,
                itemC,
                itemD,
                grid,
                itemE,
                itemF,
                itemG,
                itemH,
                itemI,
                tabs,
                itemJ,
                itemK,
                itemL,
                statusGauge
        );
    }
}
