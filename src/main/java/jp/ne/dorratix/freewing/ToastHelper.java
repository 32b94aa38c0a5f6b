package jp.ne.dorratix.freewing;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A single app-wide toast; nothing shows until setContext is called.
 */
public class ToastHelper {
    private static Context context;
    private static Toast toast;

    ToastHelper() {
        ToastHelper.context = null;
        ToastHelper.toast = null;
    }

    public static void setContext(Context c) {
        ToastHelper.context = c;
        ToastHelper.toast = new Toast(ToastHelper.context);
    }

    // Shows a long toast for any non-zero display time, otherwise a short one.
    public static void showToast(String message, int displayTime) {
        if (ToastHelper.toast != null) {
            int duration = displayTime != 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            // makeText creates a new toast, so the gravity is set on the one shown.
            Toast current = Toast.makeText(ToastHelper.context, message, duration);
            current.setGravity(Gravity.BOTTOM, 0, 0);
            current.show();
        }
    }
}
