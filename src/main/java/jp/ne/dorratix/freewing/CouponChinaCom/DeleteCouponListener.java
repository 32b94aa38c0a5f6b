package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.DialogInterface;

import jp.ne.dorratix.freewing.AppConfig;
import jp.ne.dorratix.freewing.CompressedFileCache;

class DeleteCouponListener implements DialogInterface.OnClickListener {
	
	final CouponMessageHandler owner;
	
	DeleteCouponListener(CouponMessageHandler owner) {
		super();
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// Removes the cached index file, so the next load fetches it from the network, then posts
		// msgReload.
		CompressedFileCache.deleteFile(AppConfig.shortName + "_coupon.dat");							
		owner.activity.handler.sendEmptyMessage(CouponCn.msgReload);							
	}
	
}
