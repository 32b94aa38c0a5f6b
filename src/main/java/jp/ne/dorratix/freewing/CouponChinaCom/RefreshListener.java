package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.DialogInterface;

class RefreshListener implements DialogInterface.OnClickListener {
	
	final CouponMessageHandler owner;
	
	RefreshListener(CouponMessageHandler owner) {
		super();
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// Posts msgLoadCoupons to the activity's handler; RefreshConfirmListener sends the same
		// message.
		owner.activity.handler.sendEmptyMessage(CouponCn.msgLoadCoupons);							
	}
	
}
