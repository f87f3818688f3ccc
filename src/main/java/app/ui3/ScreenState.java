/*
 * Exposes a screen's items, milestones, status, error and header live data, and its form
 * StateStore. It also exposes Jobs for the primary, footer and per-index items; the collections
 * and live data use raw types, so callers must cast their contents.
 */
package app.ui3;

import app.ui.MessageLiveData;

import app.store.StateStore;

import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.List;

public interface ScreenState {
    ArrayList getItems();

    List getMilestones();

    Job getPrimary();

    MutableLiveData getStatusLiveData();

    StateStore getFormState();

    MessageLiveData getHeader();

    MutableLiveData getErrorLiveData();

    Job getItemAt(int index);

    Job getFooter();
}
