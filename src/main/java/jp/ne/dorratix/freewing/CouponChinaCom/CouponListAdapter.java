/*
 * Feeds CouponCn's list with ShareMessage rows. Titled rows act as disabled headers, and the other
 * rows show a cached thumbnail and a checkbox wired to an ItemCheckListener. replaceItems fills
 * the list, and four wrap-around searches step to the next or previous row with an empty title,
 * optionally requiring it to be selected.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.ne.dorratix.freewing.AppConfig;
import jp.ne.dorratix.freewing.CompressedFileCache;
import jp.ne.dorratix.freewing.EncryptedFileCache;
import jp.ne.dorratix.freewing.ShareMessage;
import jp.ne.dorratix.freewing.CouponChina1.R;

class CouponListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds only ShareMessage objects, and every method here casts its entries to that type.
	 */
	private List items;

	final CouponCn owner;

	public CouponListAdapter(CouponCn owner, Context context) {
		this.owner = owner;

		this.context = context;
		items = new ArrayList();
	}

	/**
	 * Walks forward from pos+1, wrapping to 0, and returns the first index whose title is empty,
	 * else -1; pos itself is tested last. For example, n=5 and pos=3 test 4,0,1,2,3; pos=-1 starts
	 * at 0; an empty list returns -1 at once.
	 */
	public int findNextEmpty(int pos) {
		int result = -1;
		int n = items.size();
		for (int i = 0; i < n; i++) {
			pos++;
			if (pos >= n)
				pos = 0;
			ShareMessage e = (ShareMessage) items.get(pos);
			String title = e.getTitle(false);
			if (title.equals("")) {
				result = pos;
				break;
			}
		}
		return result;
	}

	/**
	 * Drops the current rows and adds a new ShareMessage built from each entry, so later changes
	 * to the adds list leave this adapter alone. Returns the new count and does not itself notify
	 * observers.
	 */
	public int replaceItems(ArrayList adds) {
		items.clear();

		int n = adds.size();
		for (int i = 0; i < n; i++) {
			ShareMessage e = (ShareMessage) adds.get(i);
			items.add(new ShareMessage(e));
		}
		return n;
	}

	/**
	 * Same wrap-around walk as findNextEmpty, but a row matches only when its title is empty and
	 * it is also selected.
	 */
	public int findNextSelectable(int pos) {
		int result = -1;
		int n = items.size();
		for (int i = 0; i < n; i++) {
			pos++;
			if (pos >= n)
				pos = 0;
			ShareMessage e = (ShareMessage) items.get(pos);
			String title = e.getTitle(false);
			if (title.equals("")) {
				if (e.isSelected()) {
					result = pos;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Mirror of findNextEmpty that walks backward from pos-1 and wraps to n-1. For example, n=4
	 * and pos=0 test 3,2,1,0, while pos=n starts at the last row.
	 */
	public int findPrevEmpty(int pos) {
		int result = -1;
		int n = items.size();
		for (int i = 0; i < n; i++) {
			pos--;
			if (pos < 0)
				pos = n - 1;
			ShareMessage e = (ShareMessage) items.get(pos);
			String title = e.getTitle(false);
			if (title.equals("")) {
				result = pos;
				break;
			}
		}
		return result;
	}

	/**
	 * Backward counterpart of findNextSelectable, with the same empty-title and selected test.
	 */
	public int findPrevSelectable(int pos) {
		int result = -1;
		int n = items.size();
		for (int i = 0; i < n; i++) {
			pos--;
			if (pos < 0)
				pos = n - 1;
			ShareMessage e = (ShareMessage) items.get(pos);
			String title = e.getTitle(false);
			if (title.equals("")) {
				if (e.isSelected()) {
					result = pos;
					break;
				}
			}
		}
		return result;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Titled rows report as disabled, so the list does not treat them as clickable.
	 */
	@Override
	public boolean isEnabled(int position) {
		ShareMessage me = (ShareMessage) getItem(position);
		if (me.hasTitle()) {
			return false;
		}
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareMessage me = (ShareMessage) getItem(position);
		ViewHolder holder;
		// Inflates list_row only when no recycled view is given, and caches its child views in a
		// ViewHolder stored as the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_row, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.itemName);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.itemT1);
			holder.imageView = (ImageView) convertView.findViewById(R.id.itemT2);
			holder.iconView = (ImageView) convertView.findViewById(R.id.itemT3);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.itemCheck);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameView.setText(me.getLink(false));
		Bitmap t1;
		if (me.hasTitle()) {
			// A recycled row may still hold a coupon's thumbnail.
			holder.thumbView.setImageBitmap(null);
			holder.checkBox.setVisibility(View.GONE);
		} else {
			// The thumbnail key is shortName + "t1_" + author, and sdCardAvailable decides which
			// of the two caches reads it.
			if (AppConfig.sdCardAvailable) {
				t1 = EncryptedFileCache.readBitmap(AppConfig.shortName + "t1_" + me.getAuthor(false));
			} else {
				t1 = CompressedFileCache.readBitmap(AppConfig.shortName + "t1_" + me.getAuthor(false));
			}
			holder.thumbView.setImageBitmap(t1);
			holder.imageView.setImageBitmap(null);
			holder.iconView.setImageBitmap(null);
			holder.checkBox.setVisibility(View.VISIBLE);
			// The new listener is attached before setChecked, so any check callback reports this
			// position rather than the one a recycled row last showed.
			holder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(
					this, position));
			holder.checkBox.setChecked(me.isSelected());
		}
		return convertView;
	}

}
