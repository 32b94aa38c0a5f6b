/*
 * Turns a confirmed delete into a reload request on the owner's activity handler. With the index
 * file gone, the next loadCoupons run in CouponDownloadTask takes the network path.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.DialogInterface;

import jp.ne.dorratix.freewing.AppConfig;
import jp.ne.dorratix.freewing.CompressedFileCache;

class DeleteCouponConfirmListener implements DialogInterface.OnClickListener {
	
	final CouponMessageHandler owner;
	
	DeleteCouponConfirmListener(CouponMessageHandler owner) {
		super();
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// Deletes the cached index file and then posts msgReload; the behaviour matches
		// DeleteCouponListener.
		CompressedFileCache.deleteFile(AppConfig.shortName + "_coupon.dat");							
		owner.activity.handler.sendEmptyMessage(CouponCn.msgReload);													
	}
	
}
