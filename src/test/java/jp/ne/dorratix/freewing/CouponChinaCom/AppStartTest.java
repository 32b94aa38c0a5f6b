/*
 * Checks under Robolectric that the app's launcher entry resolves to the menu screen, whose list
 * shows one row per CouponRegistry entry in registry order. It also checks that a coupon screen
 * opens in list mode with its image, paging and zoom controls hidden and an ad view placed in its
 * bar.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.domob.android.ads.DomobAdView;
import jp.ne.dorratix.freewing.CouponConfig;
import jp.ne.dorratix.freewing.CouponRegistry;
import jp.ne.dorratix.freewing.CouponChina1.R;

/** The app builds and both of its screens open. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void menuScreenOpensFromTheLauncherAndListsTheRegistry() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Setting the package on the launch intent limits the query to this app's own launcher
		// activities.
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
		// The per-restaurant icons start switched off, so the menu is the only launcher entry.
		assertEquals(1, launchers.size());
		// The activity class comes from the resolved entry, so the test starts whatever the
		// manifest marks as the launcher.
		Class<? extends Activity> type = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity menu = Robolectric.buildActivity(type, launch).setup().get();

		assertTrue(menu instanceof ActMenu);
		ListView list = menu.findViewById(R.id.ListViewa);
		assertEquals(19, list.getAdapter().getCount());
		// Row i must carry the displayName of registry entry i, which ties the adapter's order to
		// the registry's order.
		for (int i = 0; i < 19; i++) {
			View row = list.getAdapter().getView(i, null, list);
			CouponConfig config = (CouponConfig) CouponRegistry.coupons.get(i);
			assertEquals(config.displayName, ((TextView) row.findViewById(R.id.itemName)).getText().toString());
		}
	}

	@Test
	public void couponScreenOpensInListMode() {
		CouponCn screen = Robolectric.buildActivity(CouponCn1.class).setup().get();

		// viewState 0 is list mode; the other tests reach states 1, 2 and 12 from it.
		assertEquals(0, screen.viewState);
		assertEquals(View.VISIBLE, screen.listView.getVisibility());
		assertEquals(View.GONE, screen.imageView.getVisibility());
		assertEquals(View.GONE, screen.nextButton.getVisibility());
		assertEquals(View.GONE, screen.zoomInButton.getVisibility());
		assertEquals(View.GONE, screen.zoomOutButton.getVisibility());
		assertEquals(screen.zoomLayout, screen.zoomView.getParent());
		assertTrue(((LinearLayout) screen.findViewById(R.id.widget35)).getChildAt(0) instanceof DomobAdView);
		// CouponCn1's title is the same text that the menu's first row shows for registry entry 0.
		assertEquals("麦当劳", screen.getTitle().toString());
	}
}
