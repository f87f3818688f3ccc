/*
 * Shows a dialog whose caption holds the title and message, with a button that opens the system
 * app-details settings screen for the host app's package and a close icon; both the button and the
 * icon dismiss the dialog. The five-argument constructor supplies the texts and the activity.
 * onCreateView inflates the button_card layout, stores its binding and then calls setupViews,
 * which reads every view through getBinding, so the binding has to be stored first. An instance
 * built by the no-argument constructor has null fields and dismisses itself in onCreate before any
 * view is built.
 */
package com.bridaren.shared.Fragments;

import app.ui.LayoutRes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import databinding.ButtonCardBinding;

public final class CustomAlertDialogFragment extends DialogFragment {

  private final String message;
  private final String title;
  private final String buttonText;
  /**
   * Read only for its package name, which becomes the URI of the settings screen.
   */
  private final Activity activity;
  private final Bundle bundle;
  /**
   * Stays null until onCreateView stores it; getBinding throws before then.
   */
  public ButtonCardBinding binding;

  public static final CustomAlertDialogFragment.Companion Companion = new CustomAlertDialogFragment.Companion((DefaultConstructorMarker)null);

  /**
   * Each of the five arguments is checked, and a null one throws before any field is set.
   */
  public CustomAlertDialogFragment(Activity refActivity, String message, String title, String btnText, Bundle bundle) {
    super();
    Intrinsics.checkNotNullParameter(refActivity, "refActivity");
    Intrinsics.checkNotNullParameter(message, "message");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(btnText, "btnText");
    Intrinsics.checkNotNullParameter(bundle, "bundle");
    this.activity = refActivity;
    this.message = message;
    this.title = title;
    this.buttonText = btnText;
    this.bundle = bundle;
  }

  // The fragment manager recreates a dialog that was showing (after a rotation or a restart)
  // through this constructor. Its texts are gone with the old screen, so the copy closes at once
  // in onCreate.
  public CustomAlertDialogFragment() {
    this.activity = null;
    this.message = null;
    this.title = null;
    this.buttonText = null;
    this.bundle = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (this.activity == null) {
      dismiss();
    }
  }

  /**
   * Throws an uninitialized-property exception if called before onCreateView has bound the layout.
   */
  public final ButtonCardBinding getBinding() {
    ButtonCardBinding currentBinding = this.binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("fragmentDialogCustomBinding");
    }

    return currentBinding;
  }

  public final void setBinding(ButtonCardBinding binding) {
    Intrinsics.checkNotNullParameter(binding, "<set-?>");
    this.binding = binding;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // With attachToRoot false the inflated root is returned on its own, and the fragment attaches
    // it to the dialog.
    View view = inflater.inflate(LayoutRes.button_card, container, false);
    ButtonCardBinding boundBinding = ButtonCardBinding.bind(view);
    this.setBinding(boundBinding);
    Intrinsics.checkNotNull(view);
    this.setupViews(view);
    return view;
  }

  private final void setupViews(View view) {
    View imgClose = this.getBinding().icon;
    Intrinsics.checkNotNullExpressionValue(imgClose, "imgClose");
    TextView tvMessage = this.getBinding().caption;
    Intrinsics.checkNotNullExpressionValue(tvMessage, "tvMessage");
    Button btnDialog = this.getBinding().action;
    Intrinsics.checkNotNullExpressionValue(btnDialog, "btnDialog");
    // Title "Location" with message "Allow access" gives "Location", a blank line, then "Allow
    // access", because the two newlines leave an empty line between them.
    tvMessage.setText((CharSequence)(this.title + "\n\n" + this.message));
    btnDialog.setText((CharSequence)this.buttonText);
    btnDialog.setOnClickListener(it -> setupViews$lambda$0(this, it));
    imgClose.setOnClickListener(it -> setupViews$lambda$1(this, it));
  }

  /**
   * The dialog is dismissed first, then the intent is started from the fragment, so the settings
   * screen opens after the dialog closes.
   */
  private static final void setupViews$lambda$0(CustomAlertDialogFragment this$0, View it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.dismiss();
    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
    // With a null fragment part the URI is "package:" followed by the package name, which points
    // the settings action at this app's own details page.
    Uri uri = Uri.fromParts("package", this$0.activity.getPackageName(), (String)null);
    Intrinsics.checkNotNullExpressionValue(uri, "fromParts(...)");
    intent.setData(uri);
    this$0.startActivity(intent);
  }

  /**
   * The close icon only dismisses the dialog and starts nothing.
   */
  private static final void setupViews$lambda$1(CustomAlertDialogFragment this$0, View it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.dismiss();
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
