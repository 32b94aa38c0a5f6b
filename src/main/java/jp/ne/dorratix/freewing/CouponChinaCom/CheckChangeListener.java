/*
 * Watches one checkbox row for a MenuAdapter and mirrors its state into owner.menu.checkedStates
 * at the row's index.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.widget.CompoundButton;

class CheckChangeListener implements
	CompoundButton.OnCheckedChangeListener {

	private int index;
	final MenuAdapter owner;

	CheckChangeListener(MenuAdapter owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Only a real change counts: setting a box to the value already stored leaves setButton
		// and the array untouched, while any difference enables setButton and stores the new
		// value.
		if (owner.menu.checkedStates[index]!=isChecked) {
			owner.menu.setButton.setEnabled(true);
			owner.menu.checkedStates[index] = isChecked;
		}
	}
}
