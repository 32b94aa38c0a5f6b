package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnCancelListener {
	
	final CouponMessageHandler owner;
	
	ExitCancelListener(CouponMessageHandler owner) {
		super();
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog)
	{						
		// Cancelling the dialog posts msgClose, the same message the OK and dismiss buttons
		// send.
		owner.activity.handler.sendEmptyMessage(CouponCn.msgClose);
	}
	
}
