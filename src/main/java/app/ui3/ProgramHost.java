/*
 * Host contract for a program screen: presenter, screen state, next and close actions, and
 * enabling of the primary and secondary buttons.
 */
package app.ui3;

import app.ui2.TitleProvider;

public interface ProgramHost extends TitleProvider {

    HeaderState getPresenter();

    ScreenState getScreenState();

    void next();

    void close();

    void setButtonsEnabled(boolean primaryEnable, boolean secondaryEnable);
}
