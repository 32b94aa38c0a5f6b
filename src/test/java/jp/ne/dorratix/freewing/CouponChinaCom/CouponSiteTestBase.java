package jp.ne.dorratix.freewing.CouponChinaCom;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import couponsite.CouponSite;

/**
 * Runs coupon screens against the stand-in coupon site, which serves the pages and JPEG images
 * that each test writes into a folder of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class CouponSiteTestBase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	CouponSite site;

	@Before
	public void startSite() throws IOException {
		site = new CouponSite(folder.getRoot());
		site.useAsProxy();
	}

	@After
	public void stopSite() throws IOException {
		site.stop();
	}

	/** Writes shortName's page with one coupon image (320x200) per text, in the site's own form. */
	void writeCoupons(String shortName, String... texts) throws IOException {
		StringBuilder page = new StringBuilder("<html><body><div id=\"header\">优惠券</div>\n<div class=\"leftSide\">\n");
		for (int i = 0; i < texts.length; i++) {
			String image = "/" + shortName + "/c" + i + ".jpg";
			page.append("<a href=\"#\"><img class=\"homecoupons\" src=\"http://www.5ikfc.com/coupons").append(image)
					.append("\" alt=\"优惠券缩略图：").append(texts[i]).append("\"></a>\n");
			writeImage("coupons" + image, 0xFF200000 + 0x301010 * i);
		}
		writePage(shortName, page.append("</div>\n<div class=\"pages\">1</div></body></html>").toString());
	}

	void writePage(String shortName, String html) throws IOException {
		write(shortName + "/index.html", html.getBytes(UTF_8));
	}

	void writeImage(String path, int color) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		write(path, jpeg.toByteArray());
	}

	private void write(String path, byte[] data) throws IOException {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
	}

	/** Starts the screen and lets its first scheduled message (posted 280 ms later) and load run. */
	static <T extends CouponCn> ActivityController<T> start(Class<T> type) {
		ActivityController<T> controller = Robolectric.buildActivity(type).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		waitForLoad(controller.get());
		return controller;
	}

	static <T extends CouponCn> T open(Class<T> type) {
		return start(type).get();
	}

	/** Waits until the screen's download task, if one runs, has ended and reported back. */
	static void waitForLoad(CouponCn screen) {
		idle();
		long end = System.currentTimeMillis() + 30000;
		while (screen.loadTask != null && screen.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			assertTrue("load did not end", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The bitmap that an image view shows, null when it was given none. */
	static Bitmap bitmap(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}
}
