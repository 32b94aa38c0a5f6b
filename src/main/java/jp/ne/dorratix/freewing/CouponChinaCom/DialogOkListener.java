package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
	
	final CouponMessageHandler owner;
	
	DialogOkListener(CouponMessageHandler owner) {
		super();
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// Posts msgClose to the activity's handler when the button is pressed.
		owner.activity.handler.sendEmptyMessage(CouponCn.msgClose);													
	}
	
}
