/*
 * Binds a tree whose root is a LinearLayout holding one required CustomStatusGage view, and throws
 * with the id's resource name when that view is absent. There is no inflate method, so callers
 * inflate the tree themselves.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import com.bridaren.mycalendar.CustomViews.CustomStatusGage;

import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class StatusGageBinding {
   private final LinearLayout rootView;

   public final CustomStatusGage statusGage;

   private StatusGageBinding(LinearLayout rootView, CustomStatusGage statusGage) {
      this.rootView = rootView;
      this.statusGage = statusGage;
   }

   public static StatusGageBinding bind(View rootView) {
      int viewIdQ = ViewIds.statusGage;
      CustomStatusGage statusGage = (CustomStatusGage) ViewBindings.findChildViewById(rootView, viewIdQ);
      if (statusGage != null) {
         // The root is cast only after the gage has been found.
         return new StatusGageBinding((LinearLayout) rootView, statusGage);
      } else {
         String missingId = rootView.getResources().getResourceName(viewIdQ);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
   }
}
