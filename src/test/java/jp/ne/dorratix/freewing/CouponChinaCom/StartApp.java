/*
 * Drives the app headlessly. start() finds the launcher activity through the package manager,
 * builds it with Robolectric, prints each menu row and draws its window to a PNG. When the row
 * property is set, it replays a tap on that row, takes the intent the menu recorded, and builds
 * that activity the same way before printing its list and any dialog. The local coupon server is
 * made the HTTP proxy before any activity is built, and it is stopped at the end.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import couponsite.CouponSite;
import jp.ne.dorratix.freewing.CouponChina1.R;

/**
 * Starts the app as its host would, in Robolectric: the launcher activity of the manifest, whose
 * screen it prints and saves as target/menu.png. With -Drow=N it taps row N (from 1) and prints
 * the coupon screen that opens, once its load from the stand-in coupon site (stubs/site) has
 * ended, saved as target/coupon.png. Not part of the test run: mvn test -Dtest=StartApp [-Drow=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		CouponSite site = new CouponSite(new File("stubs/site"));
		// Set before either activity is built, so the app's HTTP requests go to the local server.
		site.useAsProxy();
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first match; an empty result throws IndexOutOfBoundsException.
		ActivityInfo launcher = pm.queryIntentActivities(launch, 0).get(0).activityInfo;
		Activity menu = start(launcher, launch);
		ListView list = menu.findViewById(R.id.ListViewa);
		System.out.println("== " + ((TextView) menu.findViewById(R.id.textTitle)).getText());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row, so every row is read even
			// when it would be off-screen.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println((i + 1) + ". " + text(row, R.id.itemName) + " | " + text(row, R.id.itemTime)
					+ " | " + (((CheckBox) row.findViewById(R.id.itemCheck)).isChecked() ? "[x]" : "[ ]"));
		}
		screenshot(menu, "target/menu.png");

		String row = System.getProperty("row");
		if (row != null) {
			// The property counts from 1, so -Drow=3 gives position 2; a non-number throws
			// NumberFormatException.
			int position = Integer.parseInt(row) - 1;
			list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
			// Robolectric does not launch the activity on a click; the shadow only records the
			// intent, so it is resolved and built by hand below.
			Intent started = shadowOf(menu).getNextStartedActivity();
			CouponCn coupon = (CouponCn) start(pm.resolveActivity(started, 0).activityInfo, started);
			// Runs main-looper work posted within the next 300 ms of simulated time before waiting
			// for the load.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			CouponSiteTestBase.waitForLoad(coupon);
			System.out.println("== " + coupon.getTitle() + " " + text(coupon.getWindow().getDecorView(), R.id.text_dmy1));
			ListAdapter coupons = coupon.listView.getAdapter();
			for (int i = 0; i < coupons.getCount(); i++) {
				View item = coupons.getView(i, null, coupon.listView);
				System.out.println((i + 1) + ". " + text(item, R.id.itemName).replace('\n', ' ')
						+ (item.findViewById(R.id.itemCheck).getVisibility() == View.VISIBLE ? " [ ]" : ""));
			}
			AlertDialog dialog = CouponSiteTestBase.dialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
			}
			screenshot(coupon, "target/coupon.png");
		}
		site.stop();
	}

	private static Activity start(ActivityInfo info, Intent intent) throws Exception {
		// An activity-alias carries its real class in targetActivity; other entries name the class
		// directly.
		Class<? extends Activity> type = Class.forName(info.targetActivity != null ? info.targetActivity : info.name)
				.asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume and makes its window
		// visible, so its decor view gets a size.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void screenshot(Activity activity, String path) throws Exception {
		// Runs pending main-looper work first so that layout has finished; a zero width or height
		// would make createBitmap throw.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + path);
	}
}
