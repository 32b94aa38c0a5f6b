/*
 * Drives the coupon screen through its jobs against a CouponSite whose pages and JPEG images each
 * test writes first. The jobs covered are fetching and caching the coupon list, offering or
 * forcing an update once the saved fetch stamp is old, and the error dialogs for an unreachable
 * site, a malformed page or a wrong clock. It also covers the view modes that step through checked
 * or all coupons, zoom and pan. Most tests open a screen through the base class, which waits out
 * the first 280 ms message and any download. They then act through the helpers at the end, each of
 * which idles the main looper so queued work finishes before the asserts.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import jp.ne.dorratix.freewing.AppConfig;
import jp.ne.dorratix.freewing.CompressedFileCache;
import jp.ne.dorratix.freewing.EncryptedFileCache;
import jp.ne.dorratix.freewing.CouponChina1.R;

/** The jobs of the coupon screen, run against the stand-in coupon site. */
public class CouponScreenTest extends CouponSiteTestBase {
	/**
	 * Milliseconds in a day, kept long so that days * DAY in age is computed in long for any
	 * number of days; eight days is 691,200,000 ms.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	/** A source's page when it has no coupons yet: only the notice. */
	private static final String NOTICE_PAGE = "<html><body><div class=\"notice\">暂时没有推出最新的电子优惠券</div></body></html>";

	@Test
	public void firstOpenFetchesCachesAndListsTheCoupons() throws Exception {
		writeCoupons("mdl", "汉堡套餐 省5元", "薯条 省3元");
		ActivityController<CouponCn1> controller = Robolectric.buildActivity(CouponCn1.class).setup();
		// The screen posts its first message 280 ms after start, so idling 300 ms lets the
		// progress dialog appear while the download still runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		CouponCn screen = controller.get();
		waitForLoad(screen);

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The fetched list is cached in a file named after the source's short name plus
		// _coupon.dat.
		assertTrue(CompressedFileCache.fileExists("mdl_coupon.dat"));
		assertEquals(2, screen.listView.getAdapter().getCount());
		assertEquals("汉堡套餐 省5元", text(row(screen, 0), R.id.itemName));
		assertEquals("薯条 省3元", text(row(screen, 1), R.id.itemName));
		assertNotNull(bitmap((ImageView) row(screen, 0).findViewById(R.id.itemT1)));
		// The fetch time is saved under the short name plus getDate; the check allows a minute of
		// test run time.
		assertTrue(prefs(screen).getLong("mdlgetDate", 0) > System.currentTimeMillis() - 60000);
	}

	@Test
	public void secondOpenWithinAWeekShowsTheCacheWithoutTheSite() throws Exception {
		writeCoupons("mdl", "汉堡套餐", "薯条");
		// The first open fills the cache and saves the stamp; stopping the site afterwards makes
		// any later fetch fail, so the rows below can only come from the cache.
		open(CouponCn1.class).finish();
		site.stop();

		CouponCn screen = open(CouponCn1.class);

		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("上次的更新："));
		assertEquals(2, screen.listView.getAdapter().getCount());
		assertEquals("薯条", text(row(screen, 1), R.id.itemName));
	}

	@Test
	public void weekOldCacheAsksToUpdate() throws Exception {
		writeCoupons("mdl", "汉堡套餐", "薯条");
		CouponCn screen = open(CouponCn1.class);
		// The site now has three coupons, so the row count tells whether an open refetched (3) or
		// kept the cache (2).
		writeCoupons("mdl", "汉堡套餐", "薯条", "咖啡");

		// Eight days is past a week but under the ten days at which the stricter dialog of the
		// next test appears, so the screen only asks.
		age(screen, 8);
		screen = open(CouponCn1.class);
		assertEquals("是不是更新？", shadowOf(dialog()).getTitle());
		// Declining keeps the two cached rows.
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		waitForLoad(screen);
		assertEquals(2, screen.listView.getAdapter().getCount());

		// age writes a new stamp and closes the screen, so this open starts again from an
		// eight-day-old stamp.
		age(screen, 8);
		screen = open(CouponCn1.class);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		waitForLoad(screen);
		assertEquals(3, screen.listView.getAdapter().getCount());
	}

	@Test
	public void tenDayOldCacheNeedsAnUpdate() throws Exception {
		writeCoupons("mdl", "汉堡套餐");
		CouponCn screen = open(CouponCn1.class);
		writeCoupons("mdl", "汉堡套餐", "薯条");

		// Eleven days is past ten, so the dialog demands an update instead of offering one.
		age(screen, 11);
		screen = open(CouponCn1.class);
		assertEquals("需要更新情报", shadowOf(dialog()).getTitle());
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		waitForLoad(screen);
		assertEquals(2, screen.listView.getAdapter().getCount());

		age(screen, 11);
		screen = open(CouponCn1.class);
		// Past ten days, declining the update ends the screen rather than falling back to the old
		// cache.
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void unreachableSiteOffersToTryAgain() throws Exception {
		site.stop();
		CouponCn screen = open(CouponCn1.class);
		assertEquals("通讯错误", shadowOf(dialog()).getTitle());

		// A new CouponSite is built on the same folder, so the retry below finds the page written
		// after it.
		startSite();
		writeCoupons("mdl", "汉堡套餐");
		// The positive button retries the download, and the error dialog is closed once the retry
		// succeeds.
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		waitForLoad(screen);
		assertEquals(1, screen.listView.getAdapter().getCount());
		assertFalse(dialog().isShowing());
	}

	@Test
	public void pageWithoutCouponAreaIsAnErrorThatCanEndTheScreen() throws Exception {
		// The page lacks the leftSide block that holds the coupon images, and the screen treats
		// this like a failed download.
		writePage("mdl", "<html><body><div class=\"main\">maintenance</div></body></html>");
		CouponCn screen = open(CouponCn1.class);

		assertEquals("通讯错误", shadowOf(dialog()).getTitle());
		// Nothing is cached from a failed load, so the next open fetches again.
		assertFalse(CompressedFileCache.fileExists("mdl_coupon.dat"));
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void noticePageShowsItsOneNoticeRow() throws Exception {
		writePage("yhdw", NOTICE_PAGE);
		CouponCn screen = open(CouponCn2.class);

		// A page holding only the notice still yields one row, which carries the notice text,
		// hides its checkbox and leaves the primary button disabled.
		assertEquals(1, screen.listView.getAdapter().getCount());
		assertTrue(text(row(screen, 0), R.id.itemName).startsWith("暂时没有推出最新的电子优惠券"));
		assertEquals(View.GONE, row(screen, 0).findViewById(R.id.itemCheck).getVisibility());
		assertFalse(screen.primaryButton.isEnabled());

		// Flinging both ways over the message text while only the notice row exists brings up the
		// dialog checked below.
		fling(screen, screen.messageText, 150);
		fling(screen, screen.messageText, -150);
		assertEquals("软件程序错误", shadowOf(dialog()).getTitle());
	}

	@Test
	public void onlyTheSourcesCouponImagesAreListed() throws Exception {
		// The two images get different colours; only the one under coupons/mdl lies in CouponCn1's
		// source folder.
		writeImage("coupons/mdl/a.jpg", 0xFF804020);
		writeImage("coupons/other/b.jpg", 0xFF208040);
		// Of the four img tags only the first is listed: the second has an extra class, the third
		// has another class, and the fourth lies under another folder. The first tag's alt is
		// single-quoted, and the row shows it without the text up to the colon.
		writePage("mdl", "<div class=\"leftSide\">\n"
				+ "<img class=\"homecoupons\" src=\"http://www.5ikfc.com/coupons/mdl/a.jpg\" alt='优惠券缩略图：单引号'>\n"
				+ "<img class=\"homecoupons grey\" src=\"http://www.5ikfc.com/coupons/mdl/a.jpg\" alt=\"过期\">\n"
				+ "<img class=\"banner\" src=\"http://www.5ikfc.com/coupons/mdl/a.jpg\" alt=\"广告\">\n"
				+ "<img class=\"homecoupons\" src=\"http://www.5ikfc.com/coupons/other/b.jpg\" alt=\"别的\">\n"
				+ "</div><div class=\"footer\"></div>");
		// The morecoupon page closes its coupon area with rightSide instead of footer, and its
		// image sits under coupons/other.
		writePage("morecoupon", "<div class=\"leftSide\">\n"
				+ "<img class=\"homecoupons\" src=\"http://www.5ikfc.com/coupons/other/b.jpg\" alt=\"更多\">\n"
				+ "</div><div class=\"rightSide\"></div>");

		CouponCn screen = open(CouponCn1.class);
		assertEquals(1, screen.listView.getAdapter().getCount());
		assertEquals("单引号", text(row(screen, 0), R.id.itemName));
		screen.finish();

		// CouponCn19's source accepts an image from another folder and shows an alt that has no
		// prefix in full. It caches the image under the short name, folder and file name joined by
		// underscores.
		screen = open(CouponCn19.class);
		assertEquals(1, screen.listView.getAdapter().getCount());
		assertEquals("更多", text(row(screen, 0), R.id.itemName));
		assertTrue(CompressedFileCache.fileExists("morecoupon_other_b.jpg"));
	}

	@Test
	public void pageCutShortInTheCouponAreaIsDiscarded() throws Exception {
		writeCoupons("mdl", "A");
		// Reads back the page that writeCoupons made and cuts it just before the div that closes
		// the coupon area, so the area never ends.
		String page = new String(Files.readAllBytes(new File(folder.getRoot(), "mdl/index.html").toPath()), UTF_8);
		writePage("mdl", page.substring(0, page.indexOf("</div>\n<div class=\"pages\"")));
		CouponCn screen = open(CouponCn1.class);

		// A coupon area left open yields no rows and the same error as a failed download.
		assertEquals(0, screen.listView.getAdapter().getCount());
		assertEquals("通讯错误", shadowOf(dialog()).getTitle());
	}

	@Test
	public void siteClockOffByMoreThanThreeDaysStopsTheLoad() throws Exception {
		writeCoupons("mdl", "汉堡套餐");
		// The site's clock runs four days behind the device, one day more than the three allowed.
		site.setClockOffsetDays(-4);
		CouponCn screen = open(CouponCn1.class);

		assertEquals("日期和时间设定错误", shadowOf(dialog()).getTitle());
		assertEquals(0, screen.listView.getAdapter().getCount());
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// Accepting opens the system date and time settings screen and closes the coupon screen.
		Intent settings = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.android.settings.system.DateTime", settings.getComponent().getClassName());
		assertTrue(screen.isFinishing());

		screen = open(CouponCn1.class);
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());

		// Two days ahead lies within the allowed three days, so the load goes through.
		site.setClockOffsetDays(2);
		screen = open(CouponCn1.class);
		assertEquals(1, screen.listView.getAdapter().getCount());
	}

	@Test
	public void checkedCouponsAreShownOneByOneThenAll() throws Exception {
		writeCoupons("mdl", "A", "B", "C");
		CouponCn screen = open(CouponCn1.class);
		// Checks rows A and C, leaving B unchecked.
		check(screen, 0);
		check(screen, 2);

		click(screen.primaryButton);
		// viewState 1 pages through the checked coupons only; position is the adapter index, so
		// next jumps from 0 to 2 over unchecked B.
		assertEquals(1, screen.viewState);
		assertEquals(View.VISIBLE, screen.imageView.getVisibility());
		assertEquals(View.GONE, screen.listView.getVisibility());
		assertEquals(0, screen.position);
		click(screen.nextButton);
		assertEquals(2, screen.position);
		// A fling to the right (positive dx) goes back to the previous checked coupon, and a fling
		// to the left goes forward.
		fling(screen, screen.imageView, 150);
		assertEquals(0, screen.position);
		fling(screen, screen.imageView, -150);
		assertEquals(2, screen.position);

		// In a viewing mode the primary button returns to the list, viewState 0.
		click(screen.primaryButton);
		assertEquals(0, screen.viewState);
		assertEquals(View.VISIBLE, screen.listView.getVisibility());
		// After these two checkbox clicks the primary button opens viewState 2, which pages
		// through every coupon, so next goes from 0 to 1.
		check(screen, 0);
		check(screen, 2);
		click(screen.primaryButton);
		assertEquals(2, screen.viewState);
		click(screen.nextButton);
		assertEquals(1, screen.position);
		assertNotNull(bitmap(screen.imageView));

		// Back from a viewing mode returns to the list; back from the list ends the screen.
		key(screen, KeyEvent.KEYCODE_BACK);
		assertEquals(0, screen.viewState);
		key(screen, KeyEvent.KEYCODE_BACK);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void tappedCouponOpensAmongAll() throws Exception {
		writeCoupons("mdl", "A", "B");
		CouponCn screen = open(CouponCn1.class);

		// performItemClick takes the row view, its position and its id; tapping a row opens all
		// coupons at that row.
		screen.listView.performItemClick(row(screen, 1), 1, 1);
		idle();
		assertEquals(2, screen.viewState);
		assertEquals(1, screen.position);
		assertEquals(View.VISIBLE, screen.imageView.getVisibility());
	}

	@Test
	public void zoomStepsBetweenItsBoundsAndPans() throws Exception {
		writeCoupons("mdl", "A");
		CouponCn screen = open(CouponCn1.class);
		click(screen.primaryButton);

		// Zooming in from the image view switches to viewState 12, which shows the zoom layout in
		// place of the image view.
		click(screen.zoomInButton);
		assertEquals(12, screen.viewState);
		assertEquals(View.VISIBLE, screen.zoomLayout.getVisibility());
		assertEquals(View.GONE, screen.imageView.getVisibility());
		// Twelve more clicks reach the upper bound of 4.0, where zoom-in is disabled.
		for (int i = 0; i < 12; i++) {
			click(screen.zoomInButton);
		}
		assertEquals(4.0, screen.zoomScale, 0);
		assertFalse(screen.zoomInButton.isEnabled());
		// Eight clicks out take the scale from 4.0 to 2.0, with both buttons enabled again.
		for (int i = 0; i < 8; i++) {
			click(screen.zoomOutButton);
		}
		assertEquals(2.0, screen.zoomScale, 0);
		assertTrue(screen.zoomInButton.isEnabled());
		assertTrue(screen.zoomOutButton.isEnabled());

		// Moving the finger left and up scrolls the content right and down, because FullScrollView
		// scrolls by the last position minus the new one.
		drag(screen.zoomView, -100, -150);
		assertTrue(screen.zoomView.getScrollX() > 0);
		assertTrue(screen.zoomView.getScrollY() > 0);
		// A large drag the other way would give negative scroll values, which
		// FullScrollView.scrollTo clamps to 0.
		drag(screen.zoomView, 1000, 1000);
		assertEquals(0, screen.zoomView.getScrollX());
		assertEquals(0, screen.zoomView.getScrollY());

		// From 2.0, eight clicks end at the lower bound of 0.5, where zoom-out is disabled.
		for (int i = 0; i < 8; i++) {
			click(screen.zoomOutButton);
		}
		assertEquals(0.5, screen.zoomScale, 0);
		assertFalse(screen.zoomOutButton.isEnabled());

		// The primary button leaves zoom for viewState 2, not for the list.
		click(screen.primaryButton);
		assertEquals(2, screen.viewState);
		assertEquals(View.VISIBLE, screen.imageView.getVisibility());
		assertEquals(View.GONE, screen.zoomLayout.getVisibility());
	}

	@Test
	public void reloadFetchesThePageAgain() throws Exception {
		writeCoupons("mdl", "A");
		CouponCn screen = open(CouponCn1.class);
		writeCoupons("mdl", "A", "B");

		// Reload fetches even though the cache is fresh, so the second coupon appears.
		shadowOf(screen).clickMenuItem(R.id.menu_reload);
		waitForLoad(screen);
		assertEquals(2, screen.listView.getAdapter().getCount());

		// After a reload onto the notice page, the single row shows no thumbnail.
		writePage("mdl", NOTICE_PAGE);
		shadowOf(screen).clickMenuItem(R.id.menu_reload);
		waitForLoad(screen);
		assertEquals(1, screen.listView.getAdapter().getCount());
		// getChildAt reads the row that the list itself has laid out.
		assertNull(bitmap((ImageView) screen.listView.getChildAt(0).findViewById(R.id.itemT1)));
	}

	@Test
	public void shareSendsTheCouponWhenStorageHasRoom() throws Exception {
		writeCoupons("mdl", "汉堡套餐");
		CouponCn screen = open(CouponCn1.class);
		click(screen.primaryButton);

		// Without mounted external storage, sharing ends in an error dialog.
		shadowOf(screen).clickMenuItem(R.id.menu_share);
		assertEquals("分享优惠券错误", shadowOf(dialog()).getTitle());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// registerStats takes the block count, free blocks and available blocks; with
		// Robolectric's 4096-byte blocks, 1000 blocks is about 4 MB.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		shadowOf(screen).clickMenuItem(R.id.menu_share);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent: a JPEG with the coupon name in its text and a file
		// written for it on storage.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("汉堡套餐"));
		File jpeg = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(jpeg.length() > 0);
	}

	@Test
	public void detailsOpenTheSiteAndFeedbackAndCloseEnds() throws Exception {
		writeCoupons("mdl", "A");
		CouponCn screen = open(CouponCn1.class);

		shadowOf(screen).clickMenuItem(R.id.menu_details);
		// The title begins with the source's display name and version.
		assertTrue(shadowOf(dialog()).getTitle().toString().startsWith("麦当劳 优惠券 Ver.1.0"));
		// Positive starts an intent whose data is the source's page address.
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Uri.parse("http://www.coupon-app.example/android/youhuiquan_coupon_china/?McDonaldCouponCn"),
				shadowOf(screen).getNextStartedActivity().getData());
		shadowOf(screen).clickMenuItem(R.id.menu_details);
		// Neutral starts a chooser around a feedback mail whose subject names the source in
		// brackets.
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("反馈:[麦当劳]", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// Close ends the screen once the looper runs.
		shadowOf(screen).clickMenuItem(R.id.menu_close);
		idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void sdCardModeCachesImagesEncryptedOnExternalStorage() throws Exception {
		writeCoupons("mdl", "A");
		// The package-named preferences file is the one the app reads, and here it asks for the SD
		// card.
		RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(),
				Context.MODE_PRIVATE).edit().putBoolean("usesdcard", true).commit();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 100 blocks of 4096 bytes is about 0.4 MB, under the 5 MB named in the toast, so images
		// stay in CompressedFileCache and sdCardAvailable stays false.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
		CouponCn screen = open(CouponCn1.class);

		assertTrue(ShadowToast.getTextOfLatestToast().contains("5MB"));
		assertFalse(AppConfig.sdCardAvailable);
		assertTrue(CompressedFileCache.fileExists("mdl_mdl_c0.jpg"));

		screen.finish();
		// 2000 blocks, about 8 MB, gives enough room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000, 2000, 2000);
		screen = open(CouponCn1.class);
		// The cache from the first open is still fresh, so only a reload downloads the images
		// again, this time into EncryptedFileCache.
		shadowOf(screen).clickMenuItem(R.id.menu_reload);
		waitForLoad(screen);
		assertTrue(AppConfig.sdCardAvailable);
		assertTrue(EncryptedFileCache.fileExists("mdl_mdl_c0.jpg"));
		// The thumbnail is cached under a separate name that starts with the short name and t1.
		assertTrue(EncryptedFileCache.fileExists("mdlt1__mdl_c0.jpg"));
		assertFalse(CompressedFileCache.fileExists("mdl_mdl_c0.jpg"));
		// Both the list thumbnail and the full image decode from the encrypted files.
		assertNotNull(bitmap((ImageView) row(screen, 0).findViewById(R.id.itemT1)));
		click(screen.primaryButton);
		assertNotNull(bitmap(screen.imageView));
	}

	@Test
	public void rotationTurnsTheShownImage() throws Exception {
		writeCoupons("mdl", "A");
		ActivityController<CouponCn1> controller = start(CouponCn1.class);
		CouponCn screen = controller.get();
		click(screen.primaryButton);
		// The JPEG is 320x200; in portrait the screen shows it turned to 200x320.
		assertEquals(200, bitmap(screen.imageView).getWidth());
		assertEquals(320, bitmap(screen.imageView).getHeight());

		// Switching to landscape through the controller lets the screen show the image at its
		// written 320x200.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		idle();
		assertEquals(320, bitmap(screen.imageView).getWidth());
		assertEquals(200, bitmap(screen.imageView).getHeight());
	}

	@Test
	public void cameraAndSearchKeysHideAndShowTheBar() throws Exception {
		writeCoupons("mdl", "A");
		CouponCn screen = open(CouponCn1.class);
		View bar = screen.findViewById(R.id.widget47);

		// The camera key hides the bottom bar, and the search key shows it again.
		key(screen, KeyEvent.KEYCODE_CAMERA);
		assertEquals(View.GONE, bar.getVisibility());
		key(screen, KeyEvent.KEYCODE_SEARCH);
		assertEquals(View.VISIBLE, bar.getVisibility());
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	/** Moves the saved update stamp back by some days and closes the screen. */
	private static void age(CouponCn screen, int days) {
		// An int times a long gives a long, so the subtraction happens in long.
		prefs(screen).edit().putLong("mdlgetDate", System.currentTimeMillis() - days * DAY).commit();
		screen.finish();
	}

	private static View row(CouponCn screen, int position) {
		// Builds a fresh row from the adapter, apart from what the list has laid out.
		return screen.listView.getAdapter().getView(position, null, screen.listView);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the checkbox in the row the list has laid out, so the click reaches the list's own
	 * views.
	 */
	private static void check(CouponCn screen, int position) {
		((CheckBox) screen.listView.getChildAt(position).findViewById(R.id.itemCheck)).performClick();
		idle();
	}

	private static void click(Button button) {
		button.performClick();
		idle();
	}

	private static void key(CouponCn screen, int code) {
		// Only a key-down event is sent; the tests rely on the screen acting on it.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		idle();
	}

	/** Flings from the middle of a view that takes no touches, so the screen's gesture detector gets it. */
	private static void fling(CouponCn screen, View from, int dx) {
		int[] at = new int[2];
		from.getLocationInWindow(at);
		// These are window coordinates of the view's centre, which the activity's
		// dispatchTouchEvent works in.
		int x = at[0] + from.getWidth() / 2, y = at[1] + from.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Half the distance comes at 10 ms and the rest at 20 ms; the tests rely on 150 px in 20
		// ms being taken as a fling.
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
		idle();
	}

	private static void drag(View view, int dx, int dy) {
		long t = SystemClock.uptimeMillis();
		// The coordinates are the view's own. The DOWN only records the start, and each MOVE
		// scrolls by the change since the last event, so the total scroll is -dx, -dy before
		// clamping.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 150, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150 + dx / 2, 150 + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 150 + dx, 150 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 150 + dx, 150 + dy, 0));
		idle();
	}
}
