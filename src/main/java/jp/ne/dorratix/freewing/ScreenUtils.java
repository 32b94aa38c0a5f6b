/*
 * Reports the default display's width and height for an activity and derives orientation and a
 * small-screen flag from them. The no-argument methods use the activity stored by setActivity, so
 * it must be set before they are called.
 */
package jp.ne.dorratix.freewing;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

public class ScreenUtils {
    private static Activity activity;

    static {
        ScreenUtils.activity = null;
    }

    public ScreenUtils() {
        super();
    }

    public static Point getScreenSize() {
        return ScreenUtils.getDisplaySize(ScreenUtils.activity);
    }

    public static void setActivity(Activity activity) {
        ScreenUtils.activity = activity;
    }

    public static Point getDisplaySize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        return new Point(display.getWidth(), display.getHeight());
    }

    public static boolean isLandscape() {
        return ScreenUtils.isLandscape(ScreenUtils.activity);
    }

    public static boolean isSmallScreen() {
        boolean small = false;
        Point size = ScreenUtils.getDisplaySize(ScreenUtils.activity);
        // Small only when both sides are at most 320: 320x240 is small, 480x320 is not.
        if (size.x <= 320) {
            if (size.y <= 320) {
                small = true;
            }
        }

        return small;
    }

    public static boolean isLandscape(Activity activity) {
        boolean landscape = false;
        Point size = ScreenUtils.getDisplaySize(activity);
        // A square display counts as portrait.
        if (size.x > size.y) {
            landscape = true;
        }

        return landscape;
    }
}
