package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.DialogInterface;

class ResultDismissListener implements DialogInterface.OnCancelListener {
	
	final CouponMessageHandler owner;
	
	ResultDismissListener(CouponMessageHandler owner) {
		super();
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog)
	{						
		// Despite the class name, this handles cancel, not dismiss, and posts msgClose.
		owner.activity.handler.sendEmptyMessage(CouponCn.msgClose);													
	}
	
}
