/*
 * Lists every entry of CouponRegistry.coupons as a row with an icon, a title, a last-fetch date
 * and a check box. The constructor seeds menu.checkedStates from whether each coupon's component
 * is enabled. getView reads that array to set each row's check box and attaches a
 * CheckChangeListener for the row's position.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import jp.ne.dorratix.freewing.ComponentToggle;
import jp.ne.dorratix.freewing.CompressedFileCache;
import jp.ne.dorratix.freewing.CouponConfig;
import jp.ne.dorratix.freewing.CouponRegistry;
import jp.ne.dorratix.freewing.CouponChina1.R;

class MenuAdapter extends BaseAdapter {
	
	final ActMenu menu;
	private Context context;
	
	public MenuAdapter(ActMenu menu, Context context) {
		super();
		this.menu = menu;
		this.context = context;
		int size = getCount();
		// The array length is fixed here, so getView's indexing assumes the registry size stays
		// the same after construction.
		menu.checkedStates = new boolean[size];
        for (int i = 0;i<size;i++) {
        	CouponConfig coupon = (CouponConfig)getItem(i);
            menu.checkedStates[i] = ComponentToggle.isComponentEnabled(menu.activity, coupon.couponClass);
        }
	}
	
	public int getCount()
	{
		return CouponRegistry.coupons.size();
	}

	public Object getItem(int position)
	{
		return CouponRegistry.coupons.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent)
	{
		CouponConfig c = (CouponConfig)getItem(position);
		// A new row is inflated on every call, and the convertView passed in is not reused.
		convertView = LayoutInflater.from(context).inflate(R.layout.list_row, null);
		ImageView i = (ImageView)convertView.findViewById(R.id.itemT1);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of the four of the default ARGB_8888 config,
		// which halves the icon's memory.
		options.inPreferredConfig = Bitmap.Config.RGB_565;		
		i.setImageBitmap(BitmapFactory.decodeResource(menu.resources, c.iconResId, options));
		TextView t = (TextView)convertView.findViewById(R.id.itemName);
		t.setText(menu.getString(c.titleResId));
		t = (TextView)convertView.findViewById(R.id.itemTime);
		SharedPreferences prefs = menu.getSharedPreferences(menu.getPackageName(), Context.MODE_PRIVATE);
		long date;
		// The date stored under shortName + getDate is shown only while the cached index file
		// exists; otherwise date stays 0 and the not-yet-fetched text is used.
		if (!CompressedFileCache.fileExists(c.shortName + "_coupon.dat"))
			date = 0;
		else
			date  = prefs.getLong(c.shortName + "getDate", 0);
		if (date!=0) {
			t.setText("取得:" + menu.dateFormat.format(date));
		} else {
			t.setText("还没取得");
		}
		CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.itemCheck);
		// The listener is attached before setChecked, so it is called whenever the stored state
		// differs from the inflated check box's state.
		CheckChangeListener listener = new CheckChangeListener(this, position);
        checkBox.setOnCheckedChangeListener(listener);
        checkBox.setChecked(menu.checkedStates[position]);
		return convertView;
	}
	
}
