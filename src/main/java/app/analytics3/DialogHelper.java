/*
 * Shows AlertDialogs with one or two buttons and sends button clicks to Kotlin Function0 callbacks
 * supplied by the caller. Private static adapters bridge the DialogInterface click signature to
 * those callbacks and ignore the dialog and button index. The two callback-taking methods build
 * the dialog with ThemeResources.dialogTheme, show it and return it so the caller can keep or
 * dismiss it. The neutral variant uses the context's default theme and returns nothing.
 * AlertDialog closes itself after a button click, so callbacks need not dismiss it.
 */
package app.analytics3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.ui.ThemeResources;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helper class for displaying dialogs.
 */
public final class DialogHelper {
    /**
     * Singleton handle; every public method is static, so callers can also use the class directly.
     */
    public static final DialogHelper INSTANCE = new DialogHelper();

    private DialogHelper() {}

    /**
     * Click target for the neutral dialog's only button; the click still closes the dialog.
     */
    private static final void doNothing(DialogInterface dialog, int which) {}

    /**
     * Runs the caller's action for the single-button dialog; the dialog and which arguments are
     * ignored.
     */
    private static final void runPositiveWithTitle(Function0 positiveRunnable, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(positiveRunnable, "$positiveRunnable");
        positiveRunnable.invoke();
    }

    /**
     * Same adapter as above, used by the positive button of the two-button dialog.
     */
    private static final void runPositiveWithButtons(Function0 positiveRunnable, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(positiveRunnable, "$positiveRunnable");
        positiveRunnable.invoke();
    }

    /**
     * Runs the caller's negative action when the negative button is pressed.
     */
    private static final void runNegative(Function0 negativeRunnable, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(negativeRunnable, "$negativeRunnable");
        negativeRunnable.invoke();
    }

    /**
     * Show neutral dialog with single button.
     */
    public static void showNeutralDialog(Context context, String message, String neutralBtnString) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(neutralBtnString, "neutralBtnString");

        // No title and no custom theme here, and the built dialog is not returned, so the caller
        // cannot dismiss it programmatically.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNeutralButton(neutralBtnString, (dialog, which) -> doNothing(dialog, which))
                .show();
    }

    /**
     * Show titled dialog with a single button that runs the given action.
     */
    public static AlertDialog showPositiveDialog(Context context, String title, String message,
            String positiveBtnString, Function0 positiveRunnable) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(positiveBtnString, "positiveBtnString");
        Intrinsics.checkNotNullParameter(positiveRunnable, "positiveRunnable");

        // The single action is bound with setNeutralButton, not setPositiveButton, so it takes the
        // neutral button position.
        AlertDialog dialog = new AlertDialog.Builder(context, ThemeResources.dialogTheme)
                .setMessage(message)
                .setTitle(title)
                .setNeutralButton(positiveBtnString, (dialogInterface, which) -> runPositiveWithTitle(positiveRunnable, dialogInterface, which))
                .create();
        // Throws if create() returned null, before show() is reached.
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");

        // A dialog fresh from create() is not yet showing, so this call displays it.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Show dialog with positive and negative buttons.
     */
    public static AlertDialog showTwoButtonDialog(Context context, String title, String message,
            String positiveBtnString, Function0 positiveRunnable,
            String negativeBtnString, Function0 negativeRunnable) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(positiveBtnString, "positiveBtnString");
        Intrinsics.checkNotNullParameter(positiveRunnable, "positiveRunnable");
        Intrinsics.checkNotNullParameter(negativeBtnString, "negativeBtnString");
        Intrinsics.checkNotNullParameter(negativeRunnable, "negativeRunnable");

        // Each callback is bound to its own button and runs once per click of that button.
        AlertDialog dialog = new AlertDialog.Builder(context, ThemeResources.dialogTheme)
                .setMessage(message)
                .setTitle(title)
                .setPositiveButton(positiveBtnString, (dialogInterface, which) -> runPositiveWithButtons(positiveRunnable, dialogInterface, which))
                .setNegativeButton(negativeBtnString, (dialogInterface, which) -> runNegative(negativeRunnable, dialogInterface, which))
                .create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");

        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }
}
