/*
 * Gives a view a Context carrying the Material theme overlay named by its attributes or default
 * style. createThemedContext reads materialThemeOverlay and wraps the context in a new
 * ContextThemeWrapper only when an overlay is set and the context is not already a wrapper for
 * that exact style. After wrapping, it applies any android:theme or app theme from the attributes
 * on top with force, so an explicit theme overrides the overlay. In every other case the original
 * context is returned.
 */
package themeutil;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public abstract class ThemeOverlayResolver {

  private static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, R.attr.theme};
  private static final int[] STYLE_ATTRS = new int[]{R.attr.materialThemeOverlay};


  /**
   * android:theme takes precedence, app theme is the fallback, and 0 means neither is set. The
   * TypedArray is recycled before returning.
   */
  private static int readThemeResId(final Context context, final AttributeSet attrs) {
    final var a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
    final var themeId = a.getResourceId(0, 0);
    final var appThemeId = a.getResourceId(1, 0);
    a.recycle();
    return themeId != 0 ? themeId : appThemeId;
  }

  private static int readStyleResId(final Context context, final AttributeSet attrs,
                                    final int defStyleAttr, final int defStyleRes) {
    final var a = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);
    final var styleId = a.getResourceId(0, 0);
    a.recycle();
    return styleId;
  }

  /**
   * Wraps the context in the overlay style unless it is already themed with it.
   */
  public static Context createThemedContext(final Context context, final AttributeSet attrs,
                                            final int defStyleAttr, final int defStyleRes) {
    final var styleId = readStyleResId(context, attrs, defStyleAttr, defStyleRes);
    final var contextThemeWrapper = context instanceof ContextThemeWrapper && (
        ((ContextThemeWrapper) context).getThemeResId()) == styleId;

    // A style id of 0 means no overlay was found; a matching wrapper would only repeat the same
    // overlay.
    if (styleId != 0 && !contextThemeWrapper) {
      final var themedContext = new ContextThemeWrapper(context, styleId);
      final var themeId = readThemeResId(context, attrs);

      if (themeId != 0) {
        themedContext.getTheme().applyStyle(themeId, true);
      }

      return themedContext;
    }

    return context;
  }
}
