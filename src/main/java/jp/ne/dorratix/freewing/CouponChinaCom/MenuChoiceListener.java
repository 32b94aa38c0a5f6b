/*
 * Stores the index of the tapped dialog item in menu.choice, which SaveSettingsListener later
 * writes out and compares with savedChoice.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.DialogInterface;

class MenuChoiceListener
	implements android.content.DialogInterface.OnClickListener {
	final ActMenu menu;
	public MenuChoiceListener(ActMenu menu) {
		this.menu = menu;
		
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		menu.choice = which;
		
	}
}
