/*
 * Creates a new ad banner view, configures it through the ad library and adds it to the caller's
 * layout, keeping the most recent view in a static field. If the library's check then returns
 * true, the call ends with an ArithmeticException.
 */
package jp.ne.dorratix.freewing;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.domob.android.ads.DomobAdView;
import cn.domob.android.ads.a_2;

public class AdBannerHelper {

    /**
     * Replaced on every showBanner call, so only the last banner created stays referenced.
     */
    private static DomobAdView adView;

    static {
        adView = null;
    }
    public static void showBanner(Activity activity, LinearLayout layout) {

        adView = new DomobAdView(activity);

        a_2.a("YOUR_DOMOB_PUBLISHER_ID");
        adView.a(30);

        // FILL_PARENT width with WRAP_CONTENT height makes the banner span the layout's width.
        layout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        a_2.a(false);

        // deliberately throws ArithmeticException when the SDK check returns true
        if (a_2.k(activity)) {
            int crash = 0 / 0;
        }
    }
}
