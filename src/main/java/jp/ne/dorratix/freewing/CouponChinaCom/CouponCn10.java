/*
 * Tenth launch variant. Loads AppConfig from registry entry 9 before the shared CouponCn onCreate
 * runs, because that setup reads shortName, key, displayName and the other copied fields.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.os.Bundle;

import jp.ne.dorratix.freewing.AppConfig;
import jp.ne.dorratix.freewing.CouponConfig;
import jp.ne.dorratix.freewing.CouponRegistry;

public class CouponCn10 extends CouponCn
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		CouponConfig config = (CouponConfig) CouponRegistry.coupons.get(9);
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
