/*
 * First launch variant. Copies entry 0 of CouponRegistry.coupons into the static AppConfig fields,
 * then runs the shared CouponCn setup, which reads those fields; the copy must finish before
 * super.onCreate.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.os.Bundle;

import jp.ne.dorratix.freewing.AppConfig;
import jp.ne.dorratix.freewing.CouponConfig;
import jp.ne.dorratix.freewing.CouponRegistry;

public class CouponCn1 extends CouponCn
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		CouponConfig config = (CouponConfig) CouponRegistry.coupons.get(0);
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
