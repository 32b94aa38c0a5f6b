/*
 * Eleventh variant. It fills the static AppConfig fields from CouponRegistry entry 10, then calls
 * the shared CouponCn onCreate, which depends on those values being set first.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.os.Bundle;

import jp.ne.dorratix.freewing.AppConfig;
import jp.ne.dorratix.freewing.CouponConfig;
import jp.ne.dorratix.freewing.CouponRegistry;

public class CouponCn11 extends CouponCn
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		CouponConfig config = (CouponConfig) CouponRegistry.coupons.get(10);
		AppConfig.iconResId = config.iconResId;
		AppConfig.featured = config.featured;
		AppConfig.key = config.key;
		AppConfig.displayName = config.displayName;
		AppConfig.titleResId = config.titleResId;
		AppConfig.appId = config.appId;
		AppConfig.shortName = config.shortName;
		AppConfig.url = config.url;

		super.onCreate(savedInstanceState);
	}
}
