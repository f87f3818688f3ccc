package com.bridaren.documents.Views;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

public final class ProgressBarDialog extends DialogFragment {
    private final Activity activity;
    private final String message;

    public ProgressBarDialog(Activity activity, String message) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(message, "message");
        this.activity = activity;
        this.message = message;
    }

    // The fragment manager recreates a dialog that was showing (after a rotation or a restart)
    // through this constructor. The work it stood for is gone with the old screen, so the copy
    // closes at once in onCreate.
    public ProgressBarDialog() {
        this.activity = null;
        this.message = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.activity == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Indeterminate spinner on the given activity. It is not cancelable and ignores outside
        // touches and the back key, so only a dismiss from code closes it.
        ProgressDialog dialog = new ProgressDialog(this.activity);
        dialog.setIndeterminate(true);
        dialog.setMessage(this.message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> onCreateDialog$lambda$1(dialogInterface, keyCode, event));
        return dialog;
    }

    // Consumes the back key (key code 4) so the dialog cannot be dismissed with it.
    private static final boolean onCreateDialog$lambda$1(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Other keys return false and go on to default handling.
        return keyCode == 4;
    }
}
