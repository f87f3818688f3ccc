package app.resources3;

import app.ui2.TitleProvider;

import app.ui.ActionFilter;

import screen.ScreenBinding;

/**
 * Combines TitleProvider and ActionFilter with access to the screen's binding.
 */
public interface ScreenComponent
        extends TitleProvider,
        ActionFilter {
    ScreenBinding getScreenBinding();
}
