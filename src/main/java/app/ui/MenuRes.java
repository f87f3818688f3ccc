package app.ui;

/**
 * Menu resource ids. The fields are not final, so callers read them at run time.
 */
public abstract class MenuRes {
    public static int editDay = R.menu.edit_day;
    public static int document_viewer_menu = R.menu.document_viewer_menu;
}
