package app.ui3;

import app.screen.ScreenDetails;

import app.store.StateStore;

import androidx.lifecycle.r_2;

import c8.o0_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Read access to a screen's item lists, live data, form state and details.
 */
public interface ScreenState {
    ArrayList getItems();

    List getMilestones();

    o0_2 getPrimary();

    r_2 getStatusLiveData();

    StateStore getFormState();

    ScreenDetails getDetails();

    r_2 getErrorLiveData();

    /**
     * Returns the item at the given position in the screen's item collection.
     */
    o0_2 getItemAt(int index);

    o0_2 getFooter();
}
