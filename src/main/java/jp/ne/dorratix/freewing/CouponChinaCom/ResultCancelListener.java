package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.DialogInterface;

class ResultCancelListener implements DialogInterface.OnCancelListener {
	
	final CouponMessageHandler owner;
	
	ResultCancelListener(CouponMessageHandler owner) {
		super();
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog)
	{						
		// A cancelled result dialog posts msgClose to the activity's handler.
		owner.activity.handler.sendEmptyMessage(CouponCn.msgClose);													
	}
	
}
