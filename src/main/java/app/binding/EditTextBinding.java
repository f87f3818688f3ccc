/*
 * Gathers the button, text input, icon, form layout and two text views of an inflated layout. bind
 * looks each one up by ViewIds constant, fails fast on the first missing one, and then passes them
 * with the root, cast to RelativeLayout, to the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui3.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a layout with a text input field.
 */
public final class EditTextBinding {
  
  /**
   * The same object as wrapperLayout, since bind passes the root for both.
   */
  private final RelativeLayout rootView;
  
  public final Button submitButton;
  public final EditText inputField;
  public final ImageView clearIcon;
  public final LinearLayout formLayout;
  /**
   * Not found by id: it is the view given to bind, cast to RelativeLayout.
   */
  public final RelativeLayout wrapperLayout;
  public final TextView titleText;
  public final TextView messageText;
  
  private EditTextBinding(
      RelativeLayout rootView,
      Button submitButton,
      EditText inputField,
      ImageView clearIcon,
      LinearLayout formLayout,
      RelativeLayout wrapperLayout,
      TextView titleText,
      TextView messageText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.clearIcon = clearIcon;
    this.formLayout = formLayout;
    this.wrapperLayout = wrapperLayout;
    this.titleText = titleText;
    this.messageText = messageText;
  }
  
  /**
   * Runs the lookups in a fixed order. The first absent id throws NullPointerException with its
   * resource name. A root or child of an unexpected type throws ClassCastException.
   */
  public static EditTextBinding bind(View view) {
    int id;
    
    id = ViewIds.submitButton;
    Button submitButton = (Button) ViewBindings.findChildViewById(view, id);
    if (submitButton == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.inputField;
    EditText inputField = (EditText) ViewBindings.findChildViewById(view, id);
    if (inputField == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    // ViewIds.icon is also the constant SwitchCardBinding uses for its ImageView, so both layouts
    // must declare that id on an ImageView.
    id = ViewIds.icon;
    ImageView clearIcon = (ImageView) ViewBindings.findChildViewById(view, id);
    if (clearIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.formLayout;
    LinearLayout formLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
    if (formLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    // The root view is RelativeLayout
    id = ViewIds.title;
    // The cast runs before the title and message lookups. A root that is not a RelativeLayout
    // therefore throws ClassCastException even when both text views are present.
    RelativeLayout wrapperLayout = (RelativeLayout) view;
    
    // This lookup and the next pass the ViewIds constant directly to both the search and the
    // message, so their messages do not depend on the id variable.
    TextView titleText = (TextView) ViewBindings.findChildViewById(view, ViewIds.title);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.title));
    }
    
    TextView messageText = (TextView) ViewBindings.findChildViewById(view, ViewIds.message);
    if (messageText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.message));
    }
    
    // wrapperLayout is passed twice, as the private root and as the public wrapperLayout field.
    return new EditTextBinding(
        wrapperLayout,
        submitButton,
        inputField,
        clearIcon,
        formLayout,
        wrapperLayout,
        titleText,
        messageText);
  }
}
