/*
 * Dialog click listener that keeps a reference to an ActMenu; its onClick does nothing, so the
 * button only performs the dialog's default handling.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.DialogInterface;

class CancelClickListener implements
	android.content.DialogInterface.OnClickListener {
	final ActMenu menu;
	public CancelClickListener(ActMenu menu) {
		this.menu = menu;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
