/*
 * Adds onMessage, which receives a sender, an action, extra text and a Bundle, to the two
 * ActionFilter checks.
 */
package app.ui;

import android.os.Bundle;

public interface Listener extends ActionFilter {
    void onMessage(String sender, String action, String extra, Bundle srcBundle);
}
