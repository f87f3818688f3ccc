package app.ui3;

import android.os.Bundle;

import androidx.lifecycle.G_2;

/**
 * Host contract for a session screen: delivering results, finishing, and reporting whether it is
 * active.
 */
public interface SessionController {

    void onSessionResult(int resultCode, Bundle payload);

    void finish2();

    boolean isSessionActive();

    G_2 getSessionViewModel();

}
