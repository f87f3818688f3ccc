/*
 * Gathers the ten child views of an inflated card layout, including a CardView, a SwitchMaterial
 * toggle and a Button, into public final fields. bind looks each one up by ViewIds constant,
 * throws NullPointerException naming the first missing id, and casts the root to RelativeLayout
 * after the fourth lookup. It then passes the root both as the private rootView and as the public
 * switchLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.ui3.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a card layout with a SwitchMaterial toggle.
 */
public final class SwitchCardBinding {
  
  /**
   * The same object as switchLayout, since bind passes the root for both.
   */
  private final RelativeLayout rootView;
  
  public final ImageView iconView;
  public final LinearLayout containerLayout;
  public final RelativeLayout itemLayout;
  public final CardView cardView;
  /**
   * Not looked up by id; it is the view given to bind, cast to RelativeLayout.
   */
  public final RelativeLayout switchLayout;
  public final TextView titleText;
  public final SwitchMaterial toggleSwitch;
  public final Button actionButton;
  public final TextView subtitleText;
  public final TextView valueText;
  
  private SwitchCardBinding(
      RelativeLayout rootView,
      ImageView iconView,
      LinearLayout containerLayout,
      RelativeLayout itemLayout,
      CardView cardView,
      RelativeLayout switchLayout,
      TextView titleText,
      SwitchMaterial toggleSwitch,
      Button actionButton,
      TextView subtitleText,
      TextView valueText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.containerLayout = containerLayout;
    this.itemLayout = itemLayout;
    this.cardView = cardView;
    this.switchLayout = switchLayout;
    this.titleText = titleText;
    this.toggleSwitch = toggleSwitch;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }
  
  /**
   * Precondition: view is a RelativeLayout holding each id below with the type it is cast to. The
   * first absent id throws NullPointerException, and later lookups are skipped. A type mismatch
   * throws ClassCastException.
   */
  public static SwitchCardBinding bind(View view) {
    int id;
    
    // This uses the shared ViewIds.icon constant, as EditTextBinding does. Likewise ViewIds.title
    // and ViewIds.message below are also read by EditTextBinding.
    id = ViewIds.icon;
    ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
    if (iconView == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.switchCardContainer;
    LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
    if (containerLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.switchCardItem;
    RelativeLayout itemLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
    if (itemLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.switchCard;
    CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
    if (cardView == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    // RelativeLayout is the root
    RelativeLayout rootView = (RelativeLayout) view;
    
    id = ViewIds.title;
    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    // Cast to SwitchMaterial from the Material Components library. A plain Switch under this id
    // would throw ClassCastException.
    id = ViewIds.toggleSwitch;
    SwitchMaterial toggleSwitch = (SwitchMaterial) ViewBindings.findChildViewById(view, id);
    if (toggleSwitch == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.switchCardAction;
    Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
    if (actionButton == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    // subtitleText is read from the shared ViewIds.message id, not from a card-specific constant.
    id = ViewIds.message;
    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
    if (subtitleText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.switchCardValue;
    TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
    if (valueText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    // rootView is passed twice, as the root and, in the sixth position, as switchLayout.
    return new SwitchCardBinding(
        rootView,
        iconView,
        containerLayout,
        itemLayout,
        cardView,
        rootView,
        titleText,
        toggleSwitch,
        actionButton,
        subtitleText,
        valueText);
  }
}
