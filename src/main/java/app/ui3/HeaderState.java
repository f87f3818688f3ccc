package app.ui3;

import androidx.lifecycle.r_2;

import c8.o0_2;

/**
 * Supplies the header title as live data, plus the subtitle value.
 */
public interface HeaderState {
    r_2 getTitleLiveData();

    o0_2 getSubtitle();
}
