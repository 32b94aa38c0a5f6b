/*
 * Turns a confirmed refresh into a message for the owner's activity handler; which is ignored, so
 * every button it is attached to behaves the same.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.DialogInterface;

class RefreshConfirmListener implements DialogInterface.OnClickListener {
	
	final CouponMessageHandler owner;
	
	RefreshConfirmListener(CouponMessageHandler owner) {
		super();
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// Posts msgLoadCoupons, the same message that RefreshListener sends.
		owner.activity.handler.sendEmptyMessage(CouponCn.msgLoadCoupons);													
	}
	
}
