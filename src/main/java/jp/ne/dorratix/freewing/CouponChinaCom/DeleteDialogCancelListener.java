package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.DialogInterface;

class DeleteDialogCancelListener implements DialogInterface.OnCancelListener {
	
	final CouponMessageHandler owner;
	
	DeleteDialogCancelListener(CouponMessageHandler owner) {
		super();
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog)
	{
		// A cancelled delete dialog posts msgClose and leaves the cached file in place.
		owner.activity.handler.sendEmptyMessage(CouponCn.msgClose);													
	}
	
}
