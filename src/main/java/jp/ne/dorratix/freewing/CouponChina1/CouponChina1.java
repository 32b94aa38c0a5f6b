/*
 * Runs when the class loads and sets the inherited partnerId to this app's value.
 */
package jp.ne.dorratix.freewing.CouponChina1;

import jp.ne.dorratix.freewing.CouponChinaCom.ActMenu;

public class CouponChina1 extends ActMenu
{
	static
	{
		partnerId = "8353606340";
	}
	
}
