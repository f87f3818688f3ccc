/*
 * Runs an inactivity timer on the main thread for every screen built on this activity. Resuming
 * schedules a 12-minute timeout, each user interaction cancels and reschedules it, and pausing
 * cancels it. If the timeout fires while the user session reports LOGGED_IN, logoutAndExit(true)
 * is called. The error dialog and the session-expired dialog share one cached AlertDialog field,
 * and onDestroy dismisses it if it is still showing.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import auth.LoginState;

import com.bridaren.shared.MyMobility;

import app.ui.StringIds;
import app.ui.ThemeResources;

import app.analytics3.AppSessionHelper;

import logging.Logger;

public abstract class BaseSessionActivity extends BaseActivity {

    /**
     * All three start null. The handler and runnable are set in onCreate, and until then the timer
     * methods find them null and do nothing.
     */
    private Handler timeoutHandler;
    private Runnable timeoutRunnable;
    private AlertDialog dialog;

    /**
     * Runs on the main looper 12 minutes after the last restart. If the session is no longer
     * logged in by then, it only writes the log line.
     */
    private static void onSessionTimedOut(BaseSessionActivity activity) {
        Logger.INSTANCE.log("Session timed out automatically as time expires");
        if (MyMobility.Companion.getUserSession().getLoginStatus() == LoginState.LOGGED_IN) {
            activity.logoutAndExit(true);
        }
    }

    // Uses the default message and title for every argument flagged in mask.
    public static void showErrorDialog$default(BaseSessionActivity activity, int messageId, int titleId, int mask, Object marker) {
        // A non-null marker is refused with UnsupportedOperationException; the no-argument
        // overload passes null.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showErrorDialog");
        }
        // Bit 1 selects the default message and bit 2 the default title. For example, mask 3 from
        // the no-argument overload uses both defaults, while mask 2 keeps messageId and uses only
        // the default title.
        activity.showErrorDialog((mask & 1) != 0 ? StringIds.defaultErrorMessage : messageId, (mask & 2) != 0 ? StringIds.defaultErrorTitle : titleId);
    }

    /**
     * Confirm handler of the session-expired dialog; it passes false to logoutAndExit, where the
     * timeout path passes true.
     */
    private static void onSessionDialogConfirm(BaseSessionActivity activity, DialogInterface dialogInterface, int i) {
        activity.logoutAndExit(false);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Bound to the main looper, so the timeout callback runs on the UI thread.
        timeoutHandler = new Handler(Looper.getMainLooper());
        // One Runnable instance is kept so that removeCallbacks removes exactly what postDelayed
        // queued.
        timeoutRunnable = () -> onSessionTimedOut(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelSessionTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No cancel is needed here because onPause already removed the pending callback.
        restartSessionTimer(false);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity
        // that owns it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onUserInteraction() {
        // Cancelling before reposting keeps at most one timeout queued, so the 12 minutes count
        // from the latest touch or key event.
        restartSessionTimer(true);
    }

    /** The default error message and title. */
    public final void showErrorDialog() {
        showErrorDialog$default(this, 0, 0, 3, null);
    }

    public final void showErrorDialog(int messageId, int titleId) {
        // The dialog is built here only when none is cached. The session expiry dialog always
        // replaces a cached one, and the cached dialog is reused by every later call.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this, ThemeResources.alertDialogTheme).setMessage(messageId).setTitle(titleId).setPositiveButton(StringIds.dialogPositiveButton, (dialogInterface, i) -> ignoreDialogClick(dialogInterface, i)).create();
        }
        // The isShowing check keeps a dialog that is already on screen from being shown twice.
        // Because it is not cancelable, only the positive button closes it.
        if (dialog != null && !dialog.isShowing()) {
            if (dialog != null) {
                dialog.setCancelable(false);
            }
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    private static void ignoreDialogClick(DialogInterface dialogInterface, int i) {
    }

    public final void showSessionExpiredDialog() {
        // The previous dialog is dismissed before the field is overwritten, so it is not left on
        // screen with no reference left to dismiss it.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(this, ThemeResources.alertDialogTheme).setMessage(StringIds.sessionExpiredMessage).setTitle(getTitle()).setPositiveButton(StringIds.dialogPositiveButton, (dialogInterface, i) -> onSessionDialogConfirm(this, dialogInterface, i)).create();
        if (dialog != null && !dialog.isShowing()) {
            if (dialog != null) {
                dialog.setCancelable(false);
            }
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    // Schedules the inactivity timeout and records when the timer was started.
    private final void restartSessionTimer(boolean cancelPending) {
        if (cancelPending) {
            cancelSessionTimer();
        }
        Runnable runnable = timeoutRunnable;
        if (runnable != null) {
            Handler handler = timeoutHandler;
            if (handler != null) {
                // 12 * 60 * 1000 = 720000 ms, which is 12 minutes.
                handler.postDelayed(runnable, 12L * 60L * 1000);
            }
        }
        // The start time is saved under session_time_out even when the handler or runnable is
        // missing, so it tracks every restart.
        AppSessionHelper.INSTANCE.putLongPref("session_time_out", System.currentTimeMillis());
    }

    private final void cancelSessionTimer() {
        Handler handler = timeoutHandler;
        if (handler == null) {
            return;
        }
        Runnable runnable = timeoutRunnable;
        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
