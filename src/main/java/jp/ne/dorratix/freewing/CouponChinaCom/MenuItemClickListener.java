/*
 * Opens the activity for a tapped menu row, with the class name formed as package name plus
 * item.activityName. For example, an activityName of .Foo in package p.q gives p.q.Foo.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jp.ne.dorratix.freewing.CouponConfig;

class MenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final ActMenu menu;
	
	MenuItemClickListener(ActMenu menu) {
		super();
		this.menu = menu;
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		CouponConfig item = (CouponConfig)menu.adapter.getItem(position);
		String packageName = menu.getPackageName();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClassName(packageName, packageName + item.activityName);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		menu.startActivity(intent);
	}

}
