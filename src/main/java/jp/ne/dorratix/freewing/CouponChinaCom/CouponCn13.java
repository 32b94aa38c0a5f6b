/*
 * Thirteenth variant. Registry entry 12 is copied into the static AppConfig fields, and then the
 * shared CouponCn onCreate builds the screen from those values, so the order must not change.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.os.Bundle;

import jp.ne.dorratix.freewing.AppConfig;
import jp.ne.dorratix.freewing.CouponConfig;
import jp.ne.dorratix.freewing.CouponRegistry;

public class CouponCn13 extends CouponCn
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		CouponConfig config = (CouponConfig) CouponRegistry.coupons.get(12);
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
