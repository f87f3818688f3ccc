package com.bridaren.home.Views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

/**
 * An indeterminate progress dialog that the user cannot dismiss by touching outside it or by
 * pressing back.
 */
public final class ProgressBarDialog extends DialogFragment {

    private final Activity activity;
    private final String message;

    public ProgressBarDialog(Activity activity, String message) {
        super();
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
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Returning true for BACK consumes that key so it cannot close the dialog. All other keys
        // pass through.
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        return progressDialog;
    }
}
