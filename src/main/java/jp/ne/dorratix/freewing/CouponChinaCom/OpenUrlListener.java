/*
 * On click, parses a fixed web address into an ACTION_VIEW intent, starts it from the menu
 * activity, and then marks the menu's result as RESULT_OK.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlListener implements
android.content.DialogInterface.OnClickListener {
	final ActMenu menu;
	public OpenUrlListener(ActMenu menu) {
		this.menu = menu;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("http://www.app-site.example/android/youhuiquan_coupon_china/?CouponChina123");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		menu.startActivity(intent);
		menu.setResult(Activity.RESULT_OK);
	}
}
