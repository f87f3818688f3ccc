/*
 * Contract for a screen joining title and action filtering with the shared AppStateStore, progress
 * and busy control, dirty and editable flags, reset and dismissal.
 */
package app.res;

import app.ui.ActionFilter;
import app.ui2.TitleProvider;

public interface SettingsScreen extends TitleProvider, ActionFilter {

    AppStateStore getViewState();

    void reset();

    void showProgress();

    void setBusy(boolean busy);

    boolean isDirty();

    boolean isEditable();

    void dismiss();
}
