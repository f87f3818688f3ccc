package com.bridaren.contacts.views;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

/**
 * Indeterminate progress dialog the user cannot dismiss: not cancelable, touches outside ignored,
 * back key swallowed.
 */
public final class ProgressBarDialog extends DialogFragment {
    private final Activity activity;
    private final String message;

    public ProgressBarDialog(Activity activity, String message) {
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

    // Consumes the back key so the dialog cannot be dismissed with it.
    private static final boolean onCreateDialog$lambda$0(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK. Every other key returns false and gets the default handling.
        return keyCode == 4;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Built on the Activity passed in, not on the fragment's own context.
        ProgressDialog progressDialog = new ProgressDialog(this.activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(this.message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> onCreateDialog$lambda$0(dialogInterface, keyCode, keyEvent));
        return progressDialog;
    }
}
