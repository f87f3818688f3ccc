/*
 * Base activity that layers calendar editor fragments over a shadow fragment in one container and
 * unwinds them on back. showEditorForDate packs the edited date into a bundle and hands it to
 * showEditor. showEditor tags the editor "calEditor", which isTimeSelectShowing later looks up.
 */
package calendar.editor;

import app.res.ViewIds;
import app.ui.AnimRes;
import app.ui.LayoutRes;
import app.ui2.BaseSessionActivity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.SelectTime;

import org.joda.time.LocalDateTime;

public abstract class CalendarEditorHost extends BaseSessionActivity {

    // Puts a shadow fragment in the container, then adds the editor on top of it.
    protected final void showEditor(Fragment fragment, Bundle bundle) {
        Fragment shadowFragment = new Fragment(LayoutRes.shadow);

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.enter, AnimRes.exit);
        // Each layer gets its own back-stack entry, so one back press removes the editor and the
        // next removes the shadow.
        transaction.replace(ViewIds.editorContainer, shadowFragment, "shadow fragment")
                .addToBackStack(null)
                .commit();
        fragment.setArguments(bundle);
        // A fresh transaction is required because the first one is already committed; it also lets
        // the editor use its own animations.
        transaction = getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(AnimRes.enterEdit, AnimRes.exitEdit, AnimRes.enterEdit, AnimRes.exitEdit);
        transaction.add(ViewIds.editorContainer, fragment, "calEditor")
                .addToBackStack(null)
                .commit();
    }

    protected final void showEditorForDate(Fragment timeSelectFrag, LocalDateTime todayDateTime) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dateBeingEdited", todayDateTime);
        showEditor(timeSelectFrag, bundle);
    }

    protected final boolean isTimeSelectShowing() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("calEditor");
        // Any other fragment under the tag, or no fragment at all, yields false; the tag must stay
        // in step with showEditor.
        if (fragment instanceof SelectTime) {
            return ((SelectTime) fragment).getShowLabels();
        }
        return false;
    }

    // Pops every entry off the back stack.
    @Override
    public void onBackPressedFinish() {
        int backCount = getSupportFragmentManager().getBackStackEntryCount();
        // The count is read once before the loop, and each popBackStack call queues one
        // asynchronous pop, so the loop queues exactly that many.
        for (int i = backCount; i > 0; i--) {
            getSupportFragmentManager().popBackStack();
        }
    }

}
