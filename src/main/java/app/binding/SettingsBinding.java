/*
 * Collects eighteen child views of an inflated RelativeLayout: a header, two buttons, seven icons,
 * three layouts and five labels. bind searches for each by ViewIds constant in field order and
 * throws NullPointerException naming the first id it cannot find. Only after all eighteen are
 * found does it cast the root to RelativeLayout, inside the constructor call. Callers use the
 * public final fields, each non-null once bind returns. Instances can only be built through bind.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui3.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a layout with two buttons, seven icons and five labels.
 */
public final class SettingsBinding {
  
  /**
   * The view given to bind, cast to RelativeLayout at construction time. It is private, and no
   * accessor for it appears in this class.
   */
  private final RelativeLayout rootView;
  
  /**
   * Found through ViewIds.settingsHeader and cast to LinearLayout.
   */
  public final LinearLayout headerLayout;
  
  /**
   * Both buttons are looked up right after the header, through settingsFirstButton and
   * settingsSecondButton respectively.
   */
  public final Button firstButton;
  public final Button secondButton;
  
  /**
   * Each icon field matches the settings icon constant with the same ordinal, from
   * settingsFirstIcon to settingsSeventhIcon. bind checks them in that order.
   */
  public final ImageView firstIcon;
  public final ImageView secondIcon;
  public final ImageView thirdIcon;
  public final ImageView fourthIcon;
  public final ImageView fifthIcon;
  public final ImageView sixthIcon;
  public final ImageView seventhIcon;
  
  /**
   * The three layouts are found through settingsFooter, settingsBottom and settingsList.
   * listLayout is cast to RelativeLayout, the other two to LinearLayout.
   */
  public final LinearLayout footerLayout;
  public final LinearLayout bottomLayout;
  public final RelativeLayout listLayout;
  
  // Labels
  public final TextView labelOne;
  /**
   * Like labelOne, each label comes from the settings label constant with the matching ordinal.
   */
  public final TextView labelTwo;
  public final TextView labelThree;
  public final TextView labelFour;
  public final TextView labelFive;
  
  /**
   * Private; bind is its only caller. The nineteen parameters include runs of the same type, seven
   * ImageViews and five TextViews. Reordering either run at the call site compiles but binds the
   * wrong views.
   */
  private SettingsBinding(
      RelativeLayout rootView,
      LinearLayout headerLayout,
      Button firstButton,
      Button secondButton,
      ImageView firstIcon,
      ImageView secondIcon,
      ImageView thirdIcon,
      ImageView fourthIcon,
      ImageView fifthIcon,
      ImageView sixthIcon,
      ImageView seventhIcon,
      LinearLayout footerLayout,
      LinearLayout bottomLayout,
      RelativeLayout listLayout,
      TextView labelOne,
      TextView labelTwo,
      TextView labelThree,
      TextView labelFour,
      TextView labelFive) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.sixthIcon = sixthIcon;
    this.seventhIcon = seventhIcon;
    this.footerLayout = footerLayout;
    this.bottomLayout = bottomLayout;
    this.listLayout = listLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
  }
  
  /**
   * Precondition: view is a RelativeLayout containing all eighteen ids with the types cast below.
   * Any absent id throws NullPointerException, and the lookups after it are skipped. A wrong type
   * throws ClassCastException.
   */
  public static SettingsBinding bind(View view) {
    int id;
    
    // id is set before every search so that the throw just after it resolves the name of the id
    // that failed.
    id = ViewIds.settingsHeader;
    LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
    if (headerLayout == null) {
      // getResourceName gives the "package:type/entry" form of the id, so the message names the
      // layout entry that is missing.
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.settingsFirstButton;
    Button firstButton = (Button) ViewBindings.findChildViewById(view, id);
    if (firstButton == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.settingsSecondButton;
    Button secondButton = (Button) ViewBindings.findChildViewById(view, id);
    if (secondButton == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    // For example, if settingsFourthIcon is absent, the first three icons are found, the fourth
    // lookup returns null, and the exception names that id. The fifth to seventh icons are never
    // searched.
    id = ViewIds.settingsFirstIcon;
    ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(view, id);
    if (firstIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.settingsSecondIcon;
    ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(view, id);
    if (secondIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.settingsThirdIcon;
    ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(view, id);
    if (thirdIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.settingsFourthIcon;
    ImageView fourthIcon = (ImageView) ViewBindings.findChildViewById(view, id);
    if (fourthIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.settingsFifthIcon;
    ImageView fifthIcon = (ImageView) ViewBindings.findChildViewById(view, id);
    if (fifthIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.settingsSixthIcon;
    ImageView sixthIcon = (ImageView) ViewBindings.findChildViewById(view, id);
    if (sixthIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.settingsSeventhIcon;
    ImageView seventhIcon = (ImageView) ViewBindings.findChildViewById(view, id);
    if (seventhIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    // The layout lookups follow the icons. Their casts differ, so each id must be declared on a
    // view of the type cast here.
    id = ViewIds.settingsFooter;
    LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
    if (footerLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.settingsBottom;
    LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
    if (bottomLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.settingsList;
    RelativeLayout listLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
    if (listLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    // The labels are searched last. A missing label is reported only after every button, icon and
    // layout has been found.
    id = ViewIds.settingsLabelOne;
    TextView labelOne = (TextView) ViewBindings.findChildViewById(view, id);
    if (labelOne == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.settingsLabelTwo;
    TextView labelTwo = (TextView) ViewBindings.findChildViewById(view, id);
    if (labelTwo == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.settingsLabelThree;
    TextView labelThree = (TextView) ViewBindings.findChildViewById(view, id);
    if (labelThree == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.settingsLabelFour;
    TextView labelFour = (TextView) ViewBindings.findChildViewById(view, id);
    if (labelFour == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    // The last check. If it passes, the root cast in the constructor call below becomes the only
    // remaining point of failure.
    id = ViewIds.settingsLabelFive;
    TextView labelFive = (TextView) ViewBindings.findChildViewById(view, id);
    if (labelFive == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    // The root view is RelativeLayout
    return new SettingsBinding(
        (RelativeLayout) view,
        headerLayout,
        firstButton,
        secondButton,
        firstIcon,
        secondIcon,
        thirdIcon,
        fourthIcon,
        fifthIcon,
        sixthIcon,
        seventhIcon,
        footerLayout,
        bottomLayout,
        listLayout,
        labelOne,
        labelTwo,
        labelThree,
        labelFour,
        labelFive);
  }
}
