package app.ui;

/**
 * Style and theme resource ids. The fields are not final, so callers read them at run time.
 */
public abstract class ThemeResources {
    public static int alertDialogTheme = R.style.alertDialogTheme;
    public static int chipStyle = R.style.chipStyle;
    public static int dialogTheme = R.style.dialogTheme;
    public static int tab_text_unselected = R.style.tab_text_unselected;
    public static int tab_text_selected = R.style.tab_text_selected;
    public static int loginDialogTheme = R.style.loginDialogTheme;
    public static int datePickerTheme = R.style.datePickerTheme;
}
