package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.DialogInterface;

class ResultButtonListener implements DialogInterface.OnClickListener {
	
	final CouponMessageHandler owner;
	
	ResultButtonListener(CouponMessageHandler owner) {
		super();
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{							
		// Any button on the result dialog posts msgClose to the activity's handler.
		owner.activity.handler.sendEmptyMessage(CouponCn.msgClose);													
	}
	
}
