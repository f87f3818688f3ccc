/*
 * Exposes a header's title as MutableLiveData and its subtitle as a coroutine Job.
 */
package app.ui3;

import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.Job;

public interface HeaderState {
    MutableLiveData getTitleLiveData();

    Job getSubtitle();
}
