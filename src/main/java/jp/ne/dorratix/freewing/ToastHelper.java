package jp.ne.dorratix.freewing;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows toasts at the bottom of the screen through the context that setContext stores; nothing
 * shows until it is called.
 */
public class ToastHelper {
    private static Context context;

    ToastHelper() {
        ToastHelper.context = null;
    }

    public static void setContext(Context c) {
        ToastHelper.context = c;
    }

    // Shows a long toast for any non-zero display time, otherwise a short one.
    public static void showToast(String message, int displayTime) {
        if (ToastHelper.context != null) {
            int duration = displayTime != 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            Toast current = Toast.makeText(ToastHelper.context, message, duration);
            current.setGravity(Gravity.BOTTOM, 0, 0);
            current.show();
        }
    }
}
