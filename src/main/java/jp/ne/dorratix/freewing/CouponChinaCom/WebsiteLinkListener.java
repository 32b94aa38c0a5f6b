/*
 * Opens the coupon website with a view intent when a dialog button is clicked, then marks the
 * activity's result as OK.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import jp.ne.dorratix.freewing.AppConfig;

class WebsiteLinkListener implements DialogInterface.OnClickListener {
	final CouponCn activity;

	WebsiteLinkListener(CouponCn parent) {
		activity = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// AppConfig.url is appended directly after "/android", so it must supply its own
		// leading separator.
		final Uri uri = Uri.parse("http://www.coupon-app.example/android"
				+ AppConfig.url);
		// ACTION_VIEW with an http URI lets the system choose which app opens the page.
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
		activity.setResult(Activity.RESULT_OK);
	}
}
