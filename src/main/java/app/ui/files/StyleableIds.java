/*
 * Holds four mode constants, 0 to 3, and three arrays of attribute resource ids; code that indexes
 * these arrays by position depends on the order of their entries, so reordering one shifts every
 * later index.
 */
package app.ui.files;

public abstract class StyleableIds {
    public static int MODE_NONE = 0;

    public static int MODE_FIRST = 1;

    public static int MODE_SECOND = 2;

    public static int MODE_THIRD = 3;

    public static int[] attrsPrimary = {R.attr.footer, R.attr.title, R.attr.primaryContentDisplayElements,
            R.attr.secondaryContentStackingOrder
    };

    public static int[] attrsSecondary = {R.attr.action, R.attr.body, R.attr.secondaryActionDisplayElements,
            R.attr.secondaryContentDisplayElements
    };

    public static int[] attrsExtra = {R.attr.cornerFillColor, R.attr.cornerFillRadius, R.attr.cornerLarge,
            R.attr.cornerMedium, R.attr.cornerSmall, R.attr.selectedBorderColor, R.attr.selectedBorderWidth,
            R.attr.tappableAreaStroke
    };
}
