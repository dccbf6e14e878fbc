/*
 * Wraps a Context in a ContextThemeWrapper when the attributes or default style name a
 * materialThemeOverlay. Caller-chosen style attributes are then layered onto that wrapper,
 * followed by the android:theme or app theme attribute. With no overlay, or when the context
 * already carries it, the context comes back unchanged, and the extra styles and theme attributes
 * are not applied at all.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pelmenix.launcher.R;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlayUtils {

  /**
   * Index 0 is android:theme and index 1 is the app theme; the reads in wrapWithStyles depend on
   * this order.
   */
  public static final int[] THEME_ATTRS =
      new int[] {
        android.R.attr.theme, R.attr.theme
      };
  public static final int[] THEME_OVERLAY_ATTRS =
      new int[] {
        R.attr.materialThemeOverlay
      };

  public static Context wrap(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // No extra style attributes are requested.
    return wrapWithStyles(context, attrs, defStyleAttr, defStyleRes, new int[0]);
  }

  public static Context wrapWithStyles(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes,
      int[] styleAttrIdsToApply) {
    int themeOverlay =
        peekThemeOverlayResource(context, attrs, defStyleAttr, defStyleRes);
    // A wrapper whose theme res id already equals the overlay id is returned as is, so repeated calls don't
    // stack wrappers.
    boolean alreadyWrapped =
        context instanceof ContextThemeWrapper
            && ((ContextThemeWrapper) context).getThemeResId() == themeOverlay;
    // An overlay id of 0 means none is set.
    boolean shouldWrap = themeOverlay != 0 && !alreadyWrapped;

    if (!shouldWrap) {
      return context;
    }

    ContextThemeWrapper wrapper = new ContextThemeWrapper(context, themeOverlay);
    int[] styleAttrResIds = new int[styleAttrIdsToApply.length];
    if (styleAttrIdsToApply.length > 0) {
      TypedArray styleAttrsTypedArray =
          context.obtainStyledAttributes(attrs, styleAttrIdsToApply, defStyleAttr, defStyleRes);
      for (int i = 0; i < styleAttrIdsToApply.length; i++) {
        // Attributes that are absent resolve to 0 and are skipped in the loop below.
        styleAttrResIds[i] = styleAttrsTypedArray.getResourceId(i, 0);
      }
      styleAttrsTypedArray.recycle();
    }

    for (int styleAttrResId : styleAttrResIds) {
      if (styleAttrResId != 0) {
        wrapper.getTheme().applyStyle(styleAttrResId, true);
      }
    }

    // This lookup passes no default style, so only theme attributes set directly in attrs count.
    TypedArray themeAttrsTypedArray = context.obtainStyledAttributes(attrs, THEME_ATTRS);
    int resId = themeAttrsTypedArray.getResourceId(0, 0);
    int appResId = themeAttrsTypedArray.getResourceId(1, 0);
    themeAttrsTypedArray.recycle();

    // android:theme wins over the app theme, and only one is applied. It is applied last with
    // force true, so it overrides the overlay and the extra styles.
    int targetResId = resId != 0 ? resId : appResId;
    if (targetResId != 0) {
      wrapper.getTheme().applyStyle(targetResId, true);
    }

    return wrapper;
  }

  private static int peekThemeOverlayResource(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray themeOverlayTypedArray =
        context.obtainStyledAttributes(attrs, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
    int themeOverlay = themeOverlayTypedArray.getResourceId(0, 0);
    themeOverlayTypedArray.recycle();
    return themeOverlay;
  }
}
