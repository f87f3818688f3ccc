package app.ui3;

import androidx.lifecycle.G_2;

/**
 * Gives access to the view model owned by the implementer.
 */
public interface ViewModelHolder {
    G_2 getViewModel();
}
