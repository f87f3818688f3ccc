/*
 * Layout resources that FolderCellView and SubFolderCellView inflate respectively.
 */
package app.ui.files;

public abstract class LayoutIds {
    public static int folderCellLayout = R.layout.status_row;

    public static int subFolderCellLayout = R.layout.progress_card;
}
