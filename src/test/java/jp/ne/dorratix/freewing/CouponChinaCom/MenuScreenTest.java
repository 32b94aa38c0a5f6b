/*
 * Exercises the menu screen, started through the CouponChina1 activity. Its rows show each
 * source's icon, name and last fetch time, and whether that source's launcher icon is on. The
 * tests also cover opening a source's coupon screen through an alias, applying changed icon
 * checkboxes to component states, the package-changed receiver, the storage choice, the details
 * dialog, and clearing the cache after a version change. The tests read and write the
 * package-named preferences and the app's private files that the screens use.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import jp.ne.dorratix.freewing.CouponChina1.CouponChina1;
import jp.ne.dorratix.freewing.CouponChina1.R;

/** The jobs of the menu screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {
	private Context app;
	private PackageManager packages;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		packages = app.getPackageManager();
	}

	@Test
	public void rowsShowIconTitleFetchTimeAndIconState() throws Exception {
		long stamp = System.currentTimeMillis() - 3600000;
		// Both sources get a fetch stamp an hour old; a stored versionCode of 1 keeps the menu
		// from clearing the files on start, as newVersionCodeClearsTheCache shows.
		prefs().edit().putLong("mdlgetDate", stamp).putLong("yhdwgetDate", stamp).putInt("versionCode", 1).commit();
		// An empty cache file is enough for the mdl row to read as fetched.
		app.openFileOutput("mdl_coupon.dat", 0).close();
		// Only CouponCn2's launcher component is enabled, so row 1's checkbox is checked and row
		// 0's, left in its default state, is not.
		packages.setComponentEnabledSetting(new ComponentName(app, CouponCn2.class),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		ActivityController<CouponChina1> controller = Robolectric.buildActivity(CouponChina1.class).setup();
		ActMenu menu = controller.get();

		assertNotNull(CouponSiteTestBase.bitmap((ImageView) row(menu, 0).findViewById(R.id.itemT1)));
		assertEquals("麦当劳", text(row(menu, 0), R.id.itemName));
		// The expected time is the stamp formatted with this pattern in the default locale and
		// time zone.
		assertEquals("取得:" + new SimpleDateFormat("M月d号 H点m分").format(new Date(stamp)), text(row(menu, 0), R.id.itemTime));
		// A stamp without its cache file reads as not fetched.
		assertEquals("还没取得", text(row(menu, 1), R.id.itemTime));
		assertFalse(check(row(menu, 0)).isChecked());
		assertTrue(check(row(menu, 1)).isChecked());

		// Deleting the cache file while paused shows that resume rebuilds the rows, turning row 0
		// to not fetched.
		controller.pause();
		app.deleteFile("mdl_coupon.dat");
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = menu.findViewById(R.id.ListViewa);
		assertEquals("还没取得", text(list.getChildAt(0), R.id.itemTime));
	}

	@Test
	public void tappedRowStartsItsCouponScreenThroughTheAlias() {
		ActMenu menu = Robolectric.buildActivity(CouponChina1.class).setup().get();
		ListView list = menu.findViewById(R.id.ListViewa);

		// performItemClick takes the view, position and id; row 2 is the third source.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent started = shadowOf(menu).getNextStartedActivity();
		// The intent names an activity alias, the package plus CouponCn3A, which the manifest
		// points at CouponCn3.
		assertEquals(app.getPackageName() + ".CouponCn3A", started.getComponent().getClassName());
		ActivityInfo target = packages.resolveActivity(started, 0).activityInfo;
		assertEquals(CouponCn3.class.getName(), target.targetActivity);
	}

	@Test
	public void setButtonSwitchesTheChangedIcons() {
		// CouponCn2 starts enabled while CouponCn1 and CouponCn3 stay in their default state,
		// which reads as off.
		packages.setComponentEnabledSetting(new ComponentName(app, CouponCn2.class),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		ActMenu menu = Robolectric.buildActivity(CouponChina1.class).setup().get();
		ListView list = menu.findViewById(R.id.ListViewa);
		View setButton = menu.findViewById(R.id.btnSet);
		// The button starts disabled while no checkbox has been changed.
		assertFalse(setButton.isEnabled());

		// Row 0 is switched on, row 1 off, and row 2 on and back off, which leaves row 2 as it
		// was.
		check(list.getChildAt(0)).performClick();
		check(list.getChildAt(1)).performClick();
		check(list.getChildAt(2)).performClick();
		check(list.getChildAt(2)).performClick();
		assertTrue(setButton.isEnabled());
		setButton.performClick();

		// Only the two changed rows are written: CouponCn1 enabled and CouponCn2 disabled, while
		// CouponCn3 is never set and so stays DEFAULT.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(CouponCn1.class));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(CouponCn2.class));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state(CouponCn3.class));
		assertFalse(setButton.isEnabled());
		assertEquals("\n保存设定了。稍等一下。\n", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void packageChangedReceiverAnswersOnlyThisPackage() throws Exception {
		// The two broadcasts differ only in the package named by their data.
		Intent other = new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.example.other"));
		Intent own = new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:" + app.getPackageName()));
		// The system delivers the broadcast to the receiver that the manifest registers for it.
		List<ResolveInfo> receivers = packages.queryBroadcastReceivers(own.setPackage(app.getPackageName()), 0);
		assertEquals(1, receivers.size());
		// The receiver class comes from the manifest entry and is built directly, so onReceive can
		// be called with each intent.
		BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();

		// A change to another package shows no toast; a change to this package shows the
		// confirmation.
		receiver.onReceive(app, other);
		assertNull(ShadowToast.getTextOfLatestToast());
		receiver.onReceive(app, own);
		assertEquals("\n反映了表示图标的设定。\n", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storagePlaceIsChosenFromThePreference() throws Exception {
		// A stored versionCode of 1 keeps the menu from clearing files on start.
		prefs().edit().putInt("versionCode", 1).commit();
		ActMenu menu = Robolectric.buildActivity(CouponChina1.class).setup().get();
		// This cache file shows whether a storage choice deletes the private files.
		app.openFileOutput("mdl_coupon.dat", 0).close();

		shadowOf(menu).clickMenuItem(R.id.menu_prefs);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 is internal storage, checked while usesdcard is unset; item 1 is the SD card.
		assertEquals(0, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(1);
		// Cancelling after picking item 1 changes neither the preference nor the files.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs().getBoolean("usesdcard", false));
		assertEquals(1, app.fileList().length);

		shadowOf(menu).clickMenuItem(R.id.menu_prefs);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(1);
		// Confirming item 1 saves usesdcard and deletes the app's private files.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prefs().getBoolean("usesdcard", false));
		assertEquals(0, app.fileList().length);

		app.openFileOutput("mdl_coupon.dat", 0).close();
		// The dialog now opens on item 1; confirming it unchanged keeps the new file.
		shadowOf(menu).clickMenuItem(R.id.menu_prefs);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, dialog.getListView().getCheckedItemPosition());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prefs().getBoolean("usesdcard", false));
		assertEquals(1, app.fileList().length);
	}

	@Test
	public void detailsOpenTheWebPageAndFeedbackAndCloseEnds() {
		ActMenu menu = Robolectric.buildActivity(CouponChina1.class).setup().get();

		shadowOf(menu).clickMenuItem(R.id.menu_details);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The menu's details dialog is titled with the app name rather than a source's name.
		assertEquals("中国优惠券", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Positive opens the app's web page through an ACTION_VIEW intent.
		Intent web = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.app-site.example/android/youhuiquan_coupon_china/?CouponChina123", web.getDataString());

		shadowOf(menu).clickMenuItem(R.id.menu_details);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Neutral starts a chooser around a feedback mail whose subject names the app in brackets
		// and whose text carries a mailto link.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent mail = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("反馈:[中国优惠券]", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("mailto:feedback@mail.example"));

		shadowOf(menu).clickMenuItem(R.id.menu_details);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Negative only closes the dialog.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		// Close finishes the menu at once, without idling the looper.
		shadowOf(menu).clickMenuItem(R.id.menu_close);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void newVersionCodeClearsTheCache() throws Exception {
		// The first start with a stored versionCode of 1 keeps the file.
		app.openFileOutput("mdl_coupon.dat", 0).close();
		prefs().edit().putInt("versionCode", 1).commit();
		Robolectric.buildActivity(CouponChina1.class).setup();
		assertEquals(1, app.fileList().length);

		// A stored code of 99 makes the next start delete every private file.
		prefs().edit().putInt("versionCode", 99).commit();
		Robolectric.buildActivity(CouponChina1.class).setup();
		assertEquals(0, app.fileList().length);

		// A third start keeps a new file, so the clearing start must have rewritten the stored
		// code.
		app.openFileOutput("mdl_coupon.dat", 0).close();
		Robolectric.buildActivity(CouponChina1.class).setup();
		assertEquals(1, app.fileList().length);
	}

	private SharedPreferences prefs() {
		return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * getComponentEnabledSetting returns the explicit setting, or DEFAULT for a component that was
	 * never set.
	 */
	private int state(Class<?> type) {
		return packages.getComponentEnabledSetting(new ComponentName(app, type));
	}

	/**
	 * Builds a fresh view from the adapter, apart from the rows the list has laid out.
	 */
	private static View row(ActMenu menu, int position) {
		ListView list = menu.findViewById(R.id.ListViewa);
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The checkbox shows whether that source's launcher icon is on.
	 */
	private static CheckBox check(View row) {
		return (CheckBox) row.findViewById(R.id.itemCheck);
	}
}
