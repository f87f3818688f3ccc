/*
 * Gives access to a MissingInfoViewModel that serves as the navigator.
 */
package app.ui3;

import app.missinginfo2.MissingInfoViewModel;

public interface NavigationProvider {
    MissingInfoViewModel getNavigator();
}
