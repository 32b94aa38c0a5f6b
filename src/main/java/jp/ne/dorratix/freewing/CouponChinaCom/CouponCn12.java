/*
 * Twelfth variant. It copies registry entry 11 into AppConfig and only afterwards calls
 * super.onCreate, since the shared screen setup reads every one of the copied fields.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.os.Bundle;

import jp.ne.dorratix.freewing.AppConfig;
import jp.ne.dorratix.freewing.CouponConfig;
import jp.ne.dorratix.freewing.CouponRegistry;

public class CouponCn12 extends CouponCn
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		CouponConfig config = (CouponConfig) CouponRegistry.coupons.get(11);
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
