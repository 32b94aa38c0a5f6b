/*
 * Saves menu.choice as the "usesdcard" flag in the preferences file named after the package; only
 * choice 1 stores true. When the choice differs from menu.savedChoice, it also deletes every
 * compressed cache file and refreshes the adapter.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import jp.ne.dorratix.freewing.CompressedFileCache;

class SaveSettingsListener implements
	DialogInterface.OnClickListener {
	final private ActMenu menu;
	public SaveSettingsListener(ActMenu menu) {
		this.menu = menu;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String pname = menu.getPackageName();
		SharedPreferences pref = menu.getSharedPreferences(pname, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("usesdcard", menu.choice==1);
		// commit writes the preference synchronously before the cache check below runs.
		editor.commit();
		// For example, choice 1 with savedChoice 0 clears the cache and redraws the list, while
		// saving an unchanged choice only rewrites the flag.
		if (menu.choice!=menu.savedChoice){
			CompressedFileCache.deleteAllFiles();
			menu.adapter.notifyDataSetChanged();
		}
	}
}
