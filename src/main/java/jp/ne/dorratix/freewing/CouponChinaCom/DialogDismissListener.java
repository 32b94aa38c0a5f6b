package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	
	final CouponMessageHandler owner;
	
	DialogDismissListener(CouponMessageHandler owner) {
		super();
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// Posts msgClose to the activity's handler, the same message sent by the other dismiss
		// and cancel listeners.
		owner.activity.handler.sendEmptyMessage(CouponCn.msgClose);
	}
	
}
