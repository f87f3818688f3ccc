package app.ui;

import com.bridaren.mymobility.R;

/** Styleable of CustomNumberCell: its label attribute. */
public final class CellStyleable {
    public static final int[] ATTRS = R.styleable.CustomNumberCell;
    public static final int LABEL = R.styleable.CustomNumberCell_cellLabel;
}
