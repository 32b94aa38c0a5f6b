/*
 * Makes registry entry 5 the active coupon by copying each of its fields into the static AppConfig
 * fields, then runs CouponCn's own onCreate.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.os.Bundle;

import jp.ne.dorratix.freewing.AppConfig;
import jp.ne.dorratix.freewing.CouponConfig;
import jp.ne.dorratix.freewing.CouponRegistry;

public class CouponCn6 extends CouponCn {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		CouponConfig k = (CouponConfig) CouponRegistry.coupons.get(5);
		AppConfig.iconResId = k.iconResId;
		AppConfig.featured = k.featured;
		AppConfig.key = k.key;
		AppConfig.displayName = k.displayName;
		AppConfig.titleResId = k.titleResId;
		AppConfig.appId = k.appId;
		AppConfig.shortName = k.shortName;
		AppConfig.url = k.url;

		// Runs after the copies, so AppConfig already holds entry 5's values when the base class's
		// setup starts.
		super.onCreate(savedInstanceState);
	}
}
