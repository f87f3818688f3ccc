/*
 * Binds a keypad layout rooted in a RelativeLayout: twelve custom number cells, a grid, a second
 * panel, a divider, two icons and a result text. The static bind method finds each by id in
 * declaration order and casts it to its widget class. It throws a NullPointerException naming the
 * id at the first one missing, then passes everything to the private constructor. The root is
 * stored twice, as the private rootView and as the public panelLayout.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.res.ViewIds;

import com.bridaren.mycalendar.Custom.CustomNumberCell;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is public and final except rootView, so callers reach the root through panelLayout.
 */
public final class KeypadBinding {

    /**
     * Same instance as panelLayout; both come from casting the root given to bind.
     */
    private final RelativeLayout rootView;

    /**
     * All cells share the CustomNumberCell type, so the compiler cannot catch two cells swapped in
     * the constructor call; only the one-to-one order of fields, parameters and arguments keeps
     * cellOne tied to keypadCellOne.
     */
    public final CustomNumberCell cellOne;
    public final CustomNumberCell cellTwo;
    public final CustomNumberCell cellThree;

    public final CustomNumberCell cellFour;
    public final CustomNumberCell cellFive;
    public final CustomNumberCell cellSix;

    public final CustomNumberCell cellSeven;
    public final CustomNumberCell cellEight;
    public final CustomNumberCell cellNine;

    public final GridLayout gridLayout;

    /**
     * Not found by id: bind assigns the root itself, since findChildViewById searches only beneath
     * root.
     */
    public final RelativeLayout panelLayout;

    public final CustomNumberCell cellTen;
    public final CustomNumberCell cellEleven;
    public final CustomNumberCell cellTwelve;

    public final RelativeLayout panelLast;

    /**
     * Held as a plain View, so any widget class under keypadDivider is accepted without a cast.
     */
    public final View dividerView;

    /**
     * AppCompatImageView is required under both icon ids; a view that is not that class or a
     * subclass would fail its cast in bind.
     */
    public final AppCompatImageView iconImage;
    public final AppCompatImageView secondIcon;

    public final TextView resultText;

    private KeypadBinding(
            RelativeLayout rootView,
            CustomNumberCell cellOne,
            CustomNumberCell cellTwo,
            CustomNumberCell cellThree,
            CustomNumberCell cellFour,
            CustomNumberCell cellFive,
            CustomNumberCell cellSix,
            CustomNumberCell cellSeven,
            CustomNumberCell cellEight,
            CustomNumberCell cellNine,
            GridLayout gridLayout,
            RelativeLayout panelLayout,
            CustomNumberCell cellTen,
            CustomNumberCell cellEleven,
            CustomNumberCell cellTwelve,
            RelativeLayout panelLast,
            View dividerView,
            AppCompatImageView iconImage,
            AppCompatImageView secondIcon,
            TextView resultText
    ) {
        this.rootView = rootView;

        this.cellOne = cellOne;
        this.cellTwo = cellTwo;
        this.cellThree = cellThree;

        this.cellFour = cellFour;
        this.cellFive = cellFive;
        this.cellSix = cellSix;

        this.cellSeven = cellSeven;
        this.cellEight = cellEight;
        this.cellNine = cellNine;

        this.gridLayout = gridLayout;

        this.panelLayout = panelLayout;

        this.cellTen = cellTen;
        this.cellEleven = cellEleven;
        this.cellTwelve = cellTwelve;

        this.panelLast = panelLast;

        this.dividerView = dividerView;

        this.iconImage = iconImage;
        this.secondIcon = secondIcon;

        this.resultText = resultText;
    }

    /**
     * Returns a binding only when root is a RelativeLayout and every listed id resolves beneath
     * it; otherwise it throws at the first failure. For example, with keypadCellFive absent, cells
     * one to four are found and the fifth lookup returns null. The NullPointerException then names
     * keypadCellFive, and cellSix onward are never searched.
     */
    public static KeypadBinding bind(View root) {

        // The cast precedes the null check. Casting null is allowed, so a missing cell reaches the
        // check, whereas a view of another class fails here with ClassCastException.
        CustomNumberCell cellOne = (CustomNumberCell) ViewBindings.findChildViewById(root, ViewIds.keypadCellOne);
        if (cellOne == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadCellOne));
        }
        CustomNumberCell cellTwo = (CustomNumberCell) ViewBindings.findChildViewById(root, ViewIds.keypadCellTwo);
        if (cellTwo == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadCellTwo));
        }
        CustomNumberCell cellThree = (CustomNumberCell) ViewBindings.findChildViewById(root, ViewIds.keypadCellThree);
        if (cellThree == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadCellThree));
        }

        CustomNumberCell cellFour = (CustomNumberCell) ViewBindings.findChildViewById(root, ViewIds.keypadCellFour);
        if (cellFour == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadCellFour));
        }
        CustomNumberCell cellFive = (CustomNumberCell) ViewBindings.findChildViewById(root, ViewIds.keypadCellFive);
        if (cellFive == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadCellFive));
        }
        CustomNumberCell cellSix = (CustomNumberCell) ViewBindings.findChildViewById(root, ViewIds.keypadCellSix);
        if (cellSix == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadCellSix));
        }

        CustomNumberCell cellSeven = (CustomNumberCell) ViewBindings.findChildViewById(root, ViewIds.keypadCellSeven);
        if (cellSeven == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadCellSeven));
        }
        CustomNumberCell cellEight = (CustomNumberCell) ViewBindings.findChildViewById(root, ViewIds.keypadCellEight);
        if (cellEight == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadCellEight));
        }
        CustomNumberCell cellNine = (CustomNumberCell) ViewBindings.findChildViewById(root, ViewIds.keypadCellNine);
        if (cellNine == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadCellNine));
        }

        GridLayout gridLayout = (GridLayout) ViewBindings.findChildViewById(root, ViewIds.keypadGrid);
        if (gridLayout == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadGrid));
        }

        // Cast here, between the grid and cellTen, so a root that is not a RelativeLayout throws
        // ClassCastException after the first ten lookups succeed and before cellTen is searched.
        RelativeLayout panelLayout = (RelativeLayout) root;

        CustomNumberCell cellTen = (CustomNumberCell) ViewBindings.findChildViewById(root, ViewIds.keypadCellTen);
        if (cellTen == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadCellTen));
        }
        CustomNumberCell cellEleven = (CustomNumberCell) ViewBindings.findChildViewById(root, ViewIds.keypadCellEleven);
        if (cellEleven == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadCellEleven));
        }
        CustomNumberCell cellTwelve = (CustomNumberCell) ViewBindings.findChildViewById(root, ViewIds.keypadCellTwelve);
        if (cellTwelve == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadCellTwelve));
        }

        RelativeLayout panelLast = (RelativeLayout) ViewBindings.findChildViewById(root, ViewIds.keypadPanelLast);
        if (panelLast == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadPanelLast));
        }

        View dividerView = ViewBindings.findChildViewById(root, ViewIds.keypadDivider);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadDivider));
        }

        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(root, ViewIds.keypadIcon);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadIcon));
        }
        AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, ViewIds.keypadSecondIcon);
        if (secondIcon == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadSecondIcon));
        }

        TextView resultText = (TextView) ViewBindings.findChildViewById(root, ViewIds.keypadResultText);
        if (resultText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.keypadResultText));
        }

        // root is cast a second time for rootView; the earlier cast for panelLayout already
        // succeeded on the same object, so both fields hold that one instance.
        return new KeypadBinding(
                (RelativeLayout) root,

                cellOne,
                cellTwo,
                cellThree,

                cellFour,
                cellFive,
                cellSix,

                cellSeven,
                cellEight,
                cellNine,

                gridLayout,

                panelLayout,

                cellTen,
                cellEleven,
                cellTwelve,

                panelLast,

                dividerView,

                iconImage,
                secondIcon,

                resultText
        );
    }
}
