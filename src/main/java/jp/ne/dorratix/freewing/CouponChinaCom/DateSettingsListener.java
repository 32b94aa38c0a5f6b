package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.DialogInterface;
import android.content.Intent;

class DateSettingsListener implements DialogInterface.OnClickListener {
	
	final CouponMessageHandler owner;
	
	DateSettingsListener(CouponMessageHandler owner) {
		super();
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// Opens the system date and time settings screen by its class name in the settings
		// package.
		intent.setClassName("com.android.settings", "com.android.settings.system.DateTime");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Startup failures are swallowed, so msgClose below is still sent whether or not the
		// settings screen opened.
		try {
			owner.activity.startActivity(intent);
		} catch(Exception e) {}
		owner.activity.handler.sendEmptyMessage(CouponCn.msgClose);							
	}
	
}
