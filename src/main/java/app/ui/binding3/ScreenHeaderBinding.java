/*
 * Gives typed, final references to the twenty-eight required child views of a screen-header layout
 * and to its RelativeLayout root. inflate creates the layout and passes it straight to bind, while
 * bind can also wrap a tree the caller already holds. bind fetches the views in a fixed order and
 * throws, naming the first one that is missing. Otherwise it builds the binding through the
 * private constructor, which only copies references into fields. Nothing is looked up again after
 * construction.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable once built; binding a new tree needs a new bind call and a new object.
 */
public final class ScreenHeaderBinding {
   public final Button actionButton;

   public final TextView centerLabel;

   public final RelativeLayout centerPanel;

   public final Toolbar toolbar;

   public final TextView dateText;

   public final TextView dayLabel;

   public final RelativeLayout dayPanel;

   public final LinearLayout footerBar;

   public final TextView leftLabel;

   public final RelativeLayout leftPanel;

   /**
    * Holds the view found under ViewIds.monthNote. The constructor parameter is named monthNote
    * but is stored here, so code that needs that view must use this field.
    */
   public final TextView weekNote;

   public final RelativeLayout monthPanel;

   public final TextView weekLabel;

   public final RelativeLayout weekPanel;

   public final TextView yearLabel;

   public final RelativeLayout yearPanel;

   /**
    * Root of the bound tree, cast to RelativeLayout inside bind. It is exposed only through
    * getRootView and, unlike the view fields, is not public.
    */
   private final RelativeLayout rootView;

   /**
    * Filled from the lookup of ViewIds.headerSubtitle, not from an id named subtitle.
    */
   public final TextView subtitle;

   public final TextView title;

   public final AppCompatImageView leftIcon;

   public final AppCompatImageView centerIcon;

   public final AppCompatImageView dayIcon;

   public final AppCompatImageView monthIcon;

   public final ImageView monthImage;

   public final AppCompatImageView weekIcon;

   public final AppCompatImageView yearIcon;

   public final RelativeLayout rightPanel;

   public final AppCompatImageView rightIcon;

   public final TextView rightLabel;

   /**
    * Called only from bind, after every view has been checked non-null. The parameter order
    * follows the lookup order in bind, not the field declaration order. Many neighbouring
    * parameters share a type, so a mismatched argument would compile and bind the wrong view.
    */
   private ScreenHeaderBinding(RelativeLayout rootView, TextView title, TextView subtitle, RelativeLayout leftPanel, AppCompatImageView leftIcon, TextView leftLabel, RelativeLayout centerPanel, AppCompatImageView centerIcon, TextView centerLabel, Toolbar toolbar, RelativeLayout rightPanel, AppCompatImageView rightIcon, TextView rightLabel, TextView dateText, RelativeLayout dayPanel, AppCompatImageView dayIcon, TextView dayLabel, RelativeLayout weekPanel, AppCompatImageView weekIcon, TextView weekLabel, TextView monthNote, RelativeLayout monthPanel, AppCompatImageView monthIcon, ImageView monthImage, RelativeLayout yearPanel, AppCompatImageView yearIcon, TextView yearLabel, Button actionButton, LinearLayout footerBar) {
      this.rootView = rootView;
      this.title = title;
      this.subtitle = subtitle;
      this.leftPanel = leftPanel;
      this.leftIcon = leftIcon;
      this.leftLabel = leftLabel;
      this.centerPanel = centerPanel;
      this.centerIcon = centerIcon;
      this.centerLabel = centerLabel;
      this.toolbar = toolbar;
      this.rightPanel = rightPanel;
      this.rightIcon = rightIcon;
      this.rightLabel = rightLabel;
      this.dateText = dateText;
      this.dayPanel = dayPanel;
      this.dayIcon = dayIcon;
      this.dayLabel = dayLabel;
      this.weekPanel = weekPanel;
      this.weekIcon = weekIcon;
      this.weekLabel = weekLabel;
      this.weekNote = monthNote;
      this.monthPanel = monthPanel;
      this.monthIcon = monthIcon;
      this.monthImage = monthImage;
      this.yearPanel = yearPanel;
      this.yearIcon = yearIcon;
      this.yearLabel = yearLabel;
      this.actionButton = actionButton;
      this.footerBar = footerBar;
   }

   /**
    * Looks up the required views beneath rootView in a chain of nested null checks, so nothing
    * after the first missing view is searched. The root is not cast until the final constructor
    * call. A root of the wrong type with all children present therefore passes every lookup and
    * then fails there with a ClassCastException.
    */
   public static ScreenHeaderBinding bind(View rootView) {
      // viewIdQ is reassigned before each lookup, so when the chain falls through it names the
      // view that was null. The error at the end reads it.
      int viewIdQ = ViewIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
      if (title != null) {
         viewIdQ = ViewIds.headerSubtitle;
         TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
         if (subtitle != null) {
            viewIdQ = ViewIds.leftPanel;
            // Each side panel is checked before its icon and label. A layout that lacks a whole
            // left group therefore reports leftPanel first.
            RelativeLayout leftPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewIdQ);
            if (leftPanel != null) {
               viewIdQ = ViewIds.leftIcon;
               // A view present under this id that is not an AppCompatImageView fails this cast
               // with a ClassCastException rather than the missing-view error.
               AppCompatImageView leftIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
               if (leftIcon != null) {
                  viewIdQ = ViewIds.leftLabel;
                  TextView leftLabel = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                  if (leftLabel != null) {
                     viewIdQ = ViewIds.centerPanel;
                     RelativeLayout centerPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewIdQ);
                     if (centerPanel != null) {
                        viewIdQ = ViewIds.centerIcon;
                        AppCompatImageView centerIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
                        if (centerIcon != null) {
                           viewIdQ = ViewIds.centerLabel;
                           TextView centerLabel = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                           if (centerLabel != null) {
                              viewIdQ = ViewIds.toolbar;
                              // This is the AppCompat Toolbar class, so the layout must use that
                              // widget type for this id or the cast fails.
                              Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, viewIdQ);
                              if (toolbar != null) {
                                 viewIdQ = ViewIds.rightPanel;
                                 RelativeLayout rightPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewIdQ);
                                 if (rightPanel != null) {
                                    viewIdQ = ViewIds.rightIcon;
                                    AppCompatImageView rightIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                    if (rightIcon != null) {
                                       viewIdQ = ViewIds.rightLabel;
                                       TextView rightLabel = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                       if (rightLabel != null) {
                                          viewIdQ = ViewIds.dateText;
                                          TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                          if (dateText != null) {
                                             viewIdQ = ViewIds.dayPanel;
                                             RelativeLayout dayPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewIdQ);
                                             if (dayPanel != null) {
                                                viewIdQ = ViewIds.dayIcon;
                                                AppCompatImageView dayIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                if (dayIcon != null) {
                                                   viewIdQ = ViewIds.dayLabel;
                                                   TextView dayLabel = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                   if (dayLabel != null) {
                                                      viewIdQ = ViewIds.weekPanel;
                                                      RelativeLayout weekPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                      if (weekPanel != null) {
                                                         viewIdQ = ViewIds.weekIcon;
                                                         AppCompatImageView weekIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                         if (weekIcon != null) {
                                                            viewIdQ = ViewIds.weekLabel;
                                                            TextView weekLabel = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                            if (weekLabel != null) {
                                                               viewIdQ = ViewIds.monthNote;
                                                               TextView monthNote = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                               if (monthNote != null) {
                                                                  // In the day, week and year groups the panel is
                                                                  // checked first, but here monthNote comes before
                                                                  // monthPanel. A layout lacking both of them
                                                                  // therefore reports monthNote.
                                                                  viewIdQ = ViewIds.monthPanel;
                                                                  RelativeLayout monthPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                  if (monthPanel != null) {
                                                                     viewIdQ = ViewIds.monthIcon;
                                                                     AppCompatImageView monthIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                     if (monthIcon != null) {
                                                                        viewIdQ = ViewIds.monthImage;
                                                                        // Cast to ImageView rather than AppCompatImageView,
                                                                        // unlike the other icons, so any ImageView is
                                                                        // accepted for this id.
                                                                        ImageView monthImage = (ImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                        if (monthImage != null) {
                                                                           viewIdQ = ViewIds.yearPanel;
                                                                           RelativeLayout yearPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                           if (yearPanel != null) {
                                                                              viewIdQ = ViewIds.yearIcon;
                                                                              AppCompatImageView yearIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                              if (yearIcon != null) {
                                                                                 viewIdQ = ViewIds.yearLabel;
                                                                                 TextView yearLabel = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                                 if (yearLabel != null) {
                                                                                    viewIdQ = ViewIds.actionButton;
                                                                                    Button actionButton = (Button) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                                    if (actionButton != null) {
                                                                                       viewIdQ = ViewIds.footerBar;
                                                                                       // Last check: if only the footer bar is missing,
                                                                                       // every other view was found, and the message names
                                                                                       // the footerBar id.
                                                                                       LinearLayout footerBar = (LinearLayout) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                                       if (footerBar != null) {
                                                                                          // Reached only if all twenty-eight lookups
                                                                                          // succeeded. The RelativeLayout cast of the root
                                                                                          // happens here, after the lookups.
                                                                                          return new ScreenHeaderBinding((RelativeLayout) rootView, title, subtitle, leftPanel, leftIcon, leftLabel, centerPanel, centerIcon, centerLabel, toolbar, rightPanel, rightIcon, rightLabel, dateText, dayPanel, dayIcon, dayLabel, weekPanel, weekIcon, weekLabel, monthNote, monthPanel, monthIcon, monthImage, yearPanel, yearIcon, yearLabel, actionButton, footerBar);
                                                                                       }
                                                                                    }
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Example: with every view through weekLabel present but no monthNote, viewIdQ still holds
      // ViewIds.monthNote, so the message carries that id's resource name.
      String missingId = rootView.getResources().getResourceName(viewIdQ);
      // Failure is all-or-nothing: no partial binding is returned.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Produces a detached root, with no parent and no attaching, so the caller must place it in a
    * hierarchy.
    */
   public static ScreenHeaderBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * Inflates the header layout and binds it. attachToParent set to true requires a non-null
    * parent, because the root is added with parent.addView.
    */
   public static ScreenHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is fixed to false, so the inflater returns the header root itself. A non-null
      // parent still supplies layout parameters for it.
      View root = inflater.inflate(LayoutIds.screenHeader, parent, false);
      // Attaching happens before bind, so when a required view is missing the exception is thrown
      // with the root already added to parent.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * The same RelativeLayout that bind cast from its argument.
    */
   public RelativeLayout getRootView() {
      return this.rootView;
   }
}
