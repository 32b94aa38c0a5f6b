/*
 * Shows a long toast when a received broadcast's data string contains this app's package name
 * anywhere in it, and ignores all other broadcasts.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class PackageChangedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String data = intent.getDataString();
		if (data.indexOf(context.getPackageName()) >= 0) {
			Toast.makeText(context, "\n反映了表示图标的设定。\n",
					Toast.LENGTH_LONG).show();
		}
	}
}
