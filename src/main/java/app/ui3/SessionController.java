package app.ui3;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

/**
 * Host contract for a session screen: delivering results, hiding its progress, and reporting whether it is
 * active. The briefing steps reach their host through it.
 */
public interface SessionController {

    void onResult(int resultCode, Bundle payload);

    void hideProgress();

    boolean isActive();

    ViewModel getViewModel();

}
