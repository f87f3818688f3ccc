/*
 * Wraps an event-row view tree so callers can reach the root and thirty child views through typed
 * final fields instead of repeated id lookups. A caller either inflates the layout through
 * inflate, which hands the new tree straight to bind, or calls bind on a tree it already holds.
 * bind resolves each required id in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name. Only when every lookup succeeds does it call the private
 * constructor, which just stores the references. Instances keep nothing but those references and
 * never query the tree again.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable holder: every field is final and assigned once in the private constructor, so a
 * binding always reflects the tree it was built from. Binding a different tree means calling bind
 * again and getting a new object.
 */
public final class EventRowBinding {
   /**
    * Same object as rootView, because bind passes the cast root for both constructor arguments.
    * This public field lets callers reach the root as a FrameLayout without going through
    * getRootView.
    */
   public final FrameLayout content;

   /**
    * Private copy of the root, returned by getRootView; it is the identical reference stored in
    * content.
    */
   private final FrameLayout rootView;

   public final TextView label;

   public final RelativeLayout header;

   public final LinearLayout container;

   public final ImageView icon;

   public final RelativeLayout row;

   public final ImageView arrow;

   public final TextView subtitle;

   public final TextView detail;

   public final ImageView thumbnail;

   public final RelativeLayout panel;

   public final ImageView badge;

   public final TextView caption;

   public final TextView footer;

   public final RelativeLayout section;

   public final ImageView actionOne;

   public final ImageView actionTwo;

   public final ImageView actionThree;

   public final RelativeLayout slot;

   public final TextView valueLeft;

   public final TextView valueRight;

   public final ImageView flag;

   public final RelativeLayout strip;

   public final ImageView marker;

   public final TextView note;

   public final TextView hint;

   public final ImageView pointer;

   public final RelativeLayout band;

   public final ImageView glyph;

   public final TextView text;

   public final TextView unit;

   /**
    * Only bind calls this, after it has confirmed every reference is non-null, so no field of a
    * constructed binding is null. The argument order must match the call in bind exactly, since
    * many parameters share a type and a swapped pair would still compile and bind the wrong view.
    */
   private EventRowBinding(FrameLayout rootView, FrameLayout content, TextView label, RelativeLayout header, LinearLayout container, ImageView icon, RelativeLayout row, ImageView arrow, TextView subtitle, TextView detail, ImageView thumbnail, RelativeLayout panel, ImageView badge, TextView caption, TextView footer, RelativeLayout section, ImageView actionOne, ImageView actionTwo, ImageView actionThree, RelativeLayout slot, TextView valueLeft, TextView valueRight, ImageView flag, RelativeLayout strip, ImageView marker, TextView note, TextView hint, ImageView pointer, RelativeLayout band, ImageView glyph, TextView text, TextView unit) {
      this.rootView = rootView;
      this.content = content;
      this.label = label;
      this.header = header;
      this.container = container;
      this.icon = icon;
      this.row = row;
      this.arrow = arrow;
      this.subtitle = subtitle;
      this.detail = detail;
      this.thumbnail = thumbnail;
      this.panel = panel;
      this.badge = badge;
      this.caption = caption;
      this.footer = footer;
      this.section = section;
      this.actionOne = actionOne;
      this.actionTwo = actionTwo;
      this.actionThree = actionThree;
      this.slot = slot;
      this.valueLeft = valueLeft;
      this.valueRight = valueRight;
      this.flag = flag;
      this.strip = strip;
      this.marker = marker;
      this.note = note;
      this.hint = hint;
      this.pointer = pointer;
      this.band = band;
      this.glyph = glyph;
      this.text = text;
      this.unit = unit;
   }

   /**
    * Resolves the required views beneath rootView one after another, each step nested inside the
    * previous null check, so nothing after the first missing view is looked up. The caller must
    * pass the root of the event-row layout or an equivalent tree.
    */
   public static EventRowBinding bind(View rootView) {
      // The cast comes before any lookup, so a root that is not a FrameLayout fails here with a
      // ClassCastException whatever children it has.
      FrameLayout content = (FrameLayout) rootView;
      // viewIdQ is overwritten just before each lookup, so when the chain falls through it still
      // holds the id of the view that came back null. The error message at the end depends on that
      // ordering.
      int viewIdQ = ViewIds.label;
      // findChildViewById returns null when the id is absent, which is why every step is a null
      // test. A view found under the right id but of another class fails this cast with a
      // ClassCastException instead of the missing-view error.
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
      if (label != null) {
         viewIdQ = ViewIds.header;
         RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewIdQ);
         if (header != null) {
            viewIdQ = ViewIds.container;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, viewIdQ);
            if (container != null) {
               viewIdQ = ViewIds.icon;
               ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
               if (icon != null) {
                  viewIdQ = ViewIds.row;
                  RelativeLayout row = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewIdQ);
                  if (row != null) {
                     viewIdQ = ViewIds.arrow;
                     ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
                     if (arrow != null) {
                        viewIdQ = ViewIds.subtitle;
                        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                        if (subtitle != null) {
                           viewIdQ = ViewIds.detail;
                           TextView detail = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                           if (detail != null) {
                              viewIdQ = ViewIds.thumbnail;
                              ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
                              if (thumbnail != null) {
                                 viewIdQ = ViewIds.panel;
                                 RelativeLayout panel = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewIdQ);
                                 if (panel != null) {
                                    viewIdQ = ViewIds.badge;
                                    ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                    if (badge != null) {
                                       viewIdQ = ViewIds.caption;
                                       TextView caption = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                       if (caption != null) {
                                          viewIdQ = ViewIds.footer;
                                          TextView footer = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                          if (footer != null) {
                                             viewIdQ = ViewIds.section;
                                             RelativeLayout section = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewIdQ);
                                             if (section != null) {
                                                viewIdQ = ViewIds.actionOne;
                                                ImageView actionOne = (ImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                if (actionOne != null) {
                                                   viewIdQ = ViewIds.actionTwo;
                                                   ImageView actionTwo = (ImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                   if (actionTwo != null) {
                                                      viewIdQ = ViewIds.actionThree;
                                                      ImageView actionThree = (ImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                      if (actionThree != null) {
                                                         viewIdQ = ViewIds.slot;
                                                         RelativeLayout slot = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                         if (slot != null) {
                                                            viewIdQ = ViewIds.valueLeft;
                                                            TextView valueLeft = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                            if (valueLeft != null) {
                                                               viewIdQ = ViewIds.valueRight;
                                                               TextView valueRight = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                               if (valueRight != null) {
                                                                  viewIdQ = ViewIds.flag;
                                                                  ImageView flag = (ImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                  if (flag != null) {
                                                                     viewIdQ = ViewIds.strip;
                                                                     RelativeLayout strip = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                     if (strip != null) {
                                                                        viewIdQ = ViewIds.marker;
                                                                        ImageView marker = (ImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                        if (marker != null) {
                                                                           viewIdQ = ViewIds.note;
                                                                           TextView note = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                           if (note != null) {
                                                                              viewIdQ = ViewIds.hint;
                                                                              TextView hint = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                              if (hint != null) {
                                                                                 viewIdQ = ViewIds.pointer;
                                                                                 ImageView pointer = (ImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                                 if (pointer != null) {
                                                                                    viewIdQ = ViewIds.band;
                                                                                    RelativeLayout band = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                                    if (band != null) {
                                                                                       viewIdQ = ViewIds.glyph;
                                                                                       ImageView glyph = (ImageView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                                       if (glyph != null) {
                                                                                          viewIdQ = ViewIds.text;
                                                                                          TextView text = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                                          if (text != null) {
                                                                                             viewIdQ = ViewIds.unit;
                                                                                             TextView unit = (TextView) ViewBindings.findChildViewById(rootView, viewIdQ);
                                                                                             if (unit != null) {
                                                                                                // Reached only when all thirty lookups returned
                                                                                                // non-null views. The root is passed twice, filling
                                                                                                // both rootView and content.
                                                                                                return new EventRowBinding(content, content, label, header, container, icon, row, arrow, subtitle, detail, thumbnail, panel, badge, caption, footer, section, actionOne, actionTwo, actionThree, slot, valueLeft, valueRight, flag, strip, marker, note, hint, pointer, band, glyph, text, unit);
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
         }
      }

      // Example: if the layout has every view up to caption but no footer, viewIdQ was last set to
      // ViewIds.footer. This line then resolves the footer id's resource name, so the message
      // points at that exact view rather than at the first or last one in the list.
      String missingId = rootView.getResources().getResourceName(viewIdQ);
      // Throwing is the failure contract of bind: callers never receive a partial binding with
      // null fields.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Convenience form with no parent and no attaching. The returned root is detached, and the
    * caller must add it to a hierarchy itself.
    */
   public static EventRowBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * Inflates the event-row layout and binds it in one step. When attachToParent is true, parent
    * must be non-null, because the root is added with parent.addView; a null parent with true
    * throws a NullPointerException there.
    */
   public static EventRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false here, so inflate returns the layout's own root rather than
      // the parent. Passing parent still lets the inflater build layout parameters suited to that
      // parent. Attaching is then done explicitly below.
      View root = inflater.inflate(LayoutIds.eventRow, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      // bind runs after any attach, so when a required view is missing the exception is thrown
      // with the root already added to parent.
      return bind(root);
   }

   /**
    * Returns the same FrameLayout that is held in content.
    */
   public FrameLayout getRootView() {
      return this.rootView;
   }
}
