/*
 * On click, hands ShareHelper.sendShare the owner's context, a fixed feedback address, and a
 * subject and body template that both embed AppConfig.displayName; the last two arguments are
 * null.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.DialogInterface;

import jp.ne.dorratix.freewing.AppConfig;
import jp.ne.dorratix.freewing.ShareHelper;

class FeedbackClickListener implements DialogInterface.OnClickListener {
	final CouponCn owner;
	FeedbackClickListener(CouponCn owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String appName = AppConfig.displayName;
		ShareHelper.sendShare(owner.context, 
				"feedback@mail.example",
				"反馈:["+appName+"]",
				"反馈:["+appName+"]\n\n--------\n[[ 请填写具体内容。\n to:feedback@mail.example ]]\n",
				null,
				null);
	}
}
