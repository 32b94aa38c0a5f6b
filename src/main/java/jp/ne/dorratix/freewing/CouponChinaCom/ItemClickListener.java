package jp.ne.dorratix.freewing.CouponChinaCom;

import android.view.View;
import android.widget.AdapterView;

import jp.ne.dorratix.freewing.ShareMessage;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final CouponCn owner;
	
	ItemClickListener(CouponCn owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Header rows are ignored. For any other row the position is stored first, then msgShowAll
		// is sent, so the handler reads the current position.
		ShareMessage item = (ShareMessage)owner.listView.getAdapter().getItem(position);
		if (!item.hasTitle()) {
			owner.position = position;
			owner.handler.sendEmptyMessage(CouponCn.msgShowAll);
		}
	}
}
