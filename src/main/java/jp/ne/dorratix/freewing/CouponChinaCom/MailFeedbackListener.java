/*
 * On click, starts a feedback message through ShareHelper.sendShare from menu.activity. The app
 * name comes from the app_name string resource and fills both the subject and the body template,
 * and the fixed address is repeated inside the body; the last two arguments are null.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.DialogInterface;

import jp.ne.dorratix.freewing.ShareHelper;
import jp.ne.dorratix.freewing.CouponChina1.R;

class MailFeedbackListener implements
	android.content.DialogInterface.OnClickListener {
	final ActMenu menu;
	public MailFeedbackListener(ActMenu menu) {
		this.menu = menu;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String appName = menu.getString(R.string.app_name);
		ShareHelper.sendShare(menu.activity, 
				"feedback@mail.example",
				"反馈:["+appName+"]",
				"反馈:[" +
				appName +
				"]\n\n--------\n[[ 请填写具体内容。\n mailto:feedback@mail.example ]]\n",
				null,
				null);
	}
}
