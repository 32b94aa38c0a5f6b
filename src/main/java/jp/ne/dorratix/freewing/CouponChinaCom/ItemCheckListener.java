package jp.ne.dorratix.freewing.CouponChinaCom;

import android.widget.CompoundButton;

import jp.ne.dorratix.freewing.ShareMessage;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final CouponListAdapter adapter;
	final int position;
	
	ItemCheckListener(CouponListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}
	
	/**
	 * Records the row's selection on its ShareMessage, then posts msgClearStatus so the owner's
	 * handler reacts to the changed selection.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		((ShareMessage)adapter.getItem(position)).setSelected(isChecked);
		adapter.owner.handler.sendEmptyMessage(CouponCn.msgClearStatus);
	}
	
	
}
