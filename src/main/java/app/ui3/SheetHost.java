/*
 * Host for sheets and fragments. It shows messages, swaps in a fragment with a tag and arguments,
 * opens the upload bottom sheet, dismisses, refreshes and sets visibility.
 */
package app.ui3;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.ActionFilter;

public interface SheetHost extends ActionFilter {

    void showMessage(String text);

    void showFragment(Fragment fragment, String tag, Bundle args);

    void launchBottomUploadSheet(View view);

    void dismiss();

    void refresh();

    void setVisibility(int visibility);
}
