/*
 * Groups package-visible references to three image views, one text view and one check box, and has
 * no methods.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	
	ImageView imageView;
	ImageView thumbView;
	ImageView iconView;
	TextView nameView;
	CheckBox checkBox;
	
}
