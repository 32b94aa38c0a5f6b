/*
 * Runs the coupon screen. onCreate builds the layout, restores the last-update stamp from
 * preferences, checks storage and the app version, and then schedules either the first load or an
 * age reminder. Button clicks, flings, long press, the back key and menu items never change the
 * screen directly; each one posts an integer message to the single handler, which does the work
 * later and behaves according to viewState. Other code calls back in through showCoupons,
 * onDateMismatch, saveLastUpdate and clearLastUpdate; onCreate registers this activity as the
 * CouponDownloadTask callback. A preferences file named after the package holds the update stamp,
 * the usesdcard flag and the stored version code.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.ne.dorratix.freewing.AdBannerHelper;
import jp.ne.dorratix.freewing.AppConfig;
import jp.ne.dorratix.freewing.CompressedFileCache;
import jp.ne.dorratix.freewing.EncryptedFileCache;
import jp.ne.dorratix.freewing.ScaledImageView;
import jp.ne.dorratix.freewing.ScreenUtils;
import jp.ne.dorratix.freewing.ShareHelper;
import jp.ne.dorratix.freewing.ShareMessage;
import jp.ne.dorratix.freewing.StorageUtils;
import jp.ne.dorratix.freewing.CouponChina1.R;

public class CouponCn extends Activity
		implements GestureDetector.OnDoubleTapListener,
		           GestureDetector.OnGestureListener,
		           View.OnClickListener
{
	private static Point startPoint = new Point();
	private static Point endPoint = new Point();

	Activity context;
	ListView listView = null;
	ImageView imageView = null;
	LinearLayout zoomLayout = null;
	TextView statusLabel = null;
	TextView messageText = null;
	Button primaryButton = null;
	Button nextButton = null;
	Button zoomInButton = null;
	Button zoomOutButton = null;
	Bitmap currentBitmap = null;

	/**
	 * Screen mode that decides how clicks, back, rotation and the menu behave. 0 is the starting
	 * list mode; 1 and 2 share one button mapping, and 11 and 12 share another. Any value above 10
	 * makes back post msgLeaveZoom instead of msgShowList.
	 */
	int viewState = 0;

	/**
	 * Codes passed to handler.sendEmptyMessage; CouponMessageHandler and the dialog listeners use
	 * the same names, and each value must match a case the handler checks.
	 */
	static final int msgWeekReminder = 2;
	static final int msgTenDayReminder = 3;
	static final int msgReloadDisplay = 4;
	static final int msgFive = 5;
	static final int msgClose = 70;
	static final int msgLoadCoupons = 7;
	static final int msgReload = 8;
	static final int msgShowList = 10;
	static final int msgClearStatus = 15;
	static final int msgImageMode = 20;
	static final int msgShowAll = 21;
	static final int msgShowSelected = 22;
	static final int msgLoadImage = 24;
	static final int msgPrevPage = 26;
	static final int msgNextPage = 27;
	static final int msgZoomMode = 31;
	static final int msgZoomIn = 32;
	static final int msgZoomOut = 33;
	static final int msgLeaveZoom = 34;
	static final int msgShowLastUpdate = 80;
	static final int msgHideMenu = 82;
	static final int msgDateMismatch = 90;
	static final int msgNotFound = 100;
	static final int msgEmptyList = 99;

	/**
	 * Formats month, day, 24-hour hour and minute, with quoted literal text between them; it
	 * produces lastUpdateText.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("M'\u6708'd'\u53F7' H'\u70B9'm'\u5206'");
	private final int noValue = -1;
	private final int invalidValue = -2;
	private final String pathPrefix = AppConfig.key;
	CouponDownloadTask loadTask = null;
	CouponListAdapter couponAdapter = null;
	/**
	 * Static, so the value outlives a single activity instance. Every back-key path sets it to -1.
	 */
	static long backPressTime = 0;

	/**
	 * Epoch milliseconds of the last saved update, or 0 when none is stored. onCreate compares it
	 * with the clock to detect a clock set back and to measure the cache's age.
	 */
	private long lastUpdateMillis = 0;
	String lastUpdateText = "";
	private String lastUpdateRaw = "";

	/**
	 * Adapter position that the share menu reads. In state 0, Button01 overwrites it with the
	 * result of the adapter search, which is negative when nothing is found.
	 */
	int position = 0;
	/**
	 * Minimum fling speed, in pixels per second as GestureDetector reports it. A fling counts only
	 * if one axis exceeds 380.
	 */
	private final float flingThreshold = 380;
	double zoomScale = 1.0;
	Handler handler = new CouponMessageHandler(this);
	ScaledImageView zoomView = null;

	private GestureDetector gestureDetector;
	private static boolean dismissed = false;

	/**
	 * Replaces the adapter's items, redraws the list and posts msgShowList. An empty list also
	 * posts msgEmptyList. With exactly one item, primaryButton is enabled only when that item has
	 * no title. The list must be non-null and hold ShareMessage elements because of the cast.
	 * Always returns 0.
	 */
	public int showCoupons(ArrayList list) {
		this.couponAdapter.replaceItems(list);
		this.couponAdapter.notifyDataSetChanged();
		this.handler.sendEmptyMessage(this.msgShowList);

		if (list.size() < 1) {
			handler.sendEmptyMessage(this.msgEmptyList);
		}

		if (list.size() == 1) {
			// With a single coupon, the primary button follows that item
			ShareMessage shareMessage = (ShareMessage) list.get(0);
			if (shareMessage.hasTitle()) {
				this.primaryButton.setEnabled(false);
			} else {
				this.primaryButton.setEnabled(true);
			}
		}

		return 0;
	}

	public void onDateMismatch() {
		handler.sendEmptyMessage(this.msgDateMismatch);
	}

	/**
	 * Stamps the current time and stores it with s under keys prefixed by AppConfig.shortName, so
	 * each coupon variant keeps its own stamp in the shared file. commit writes synchronously, so
	 * the values are stored before this returns.
	 */
	public void saveLastUpdate(String s) {
		this.lastUpdateMillis = (new Date()).getTime();
		this.lastUpdateText = dateFormat.format(lastUpdateMillis);
		SharedPreferences pref = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(AppConfig.shortName + "getDate", lastUpdateMillis);
		editor.putString(AppConfig.shortName + "getDate2", s);
		editor.commit();
		lastUpdateRaw = s;
	}

	/**
	 * The in-memory text is set to the current time, but the stored values are reset to 0 and an
	 * empty string. On the next launch the age then measures from 0, which is far more than 864000
	 * seconds, so if the cache file still exists the ten-day reminder is scheduled.
	 */
	public void clearLastUpdate() {
		this.lastUpdateMillis = (new Date()).getTime();
		this.lastUpdateText = dateFormat.format(lastUpdateMillis);
		SharedPreferences pref = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(AppConfig.shortName + "getDate", 0);
		editor.putString(AppConfig.shortName + "getDate2", "");
		editor.commit();
		lastUpdateRaw = "";
	}

	@Override
	///////////////////////////////////////////////////////////////////////////
	// Button
	///////////////////////////////////////////////////////////////////////////
	public void onClick(View view) {
		switch (this.viewState) {
		
		case 0:
			switch (view.getId()) {
			case R.id.Button01:
				// Searches from -1, that is from the first item, for a selectable entry first and
				// only then for an empty one. Example: if findNextSelectable returns 3,
				// position becomes 3 and msgShowSelected is posted. If it returns -1 and
				// findNextEmpty returns 0, msgShowAll is posted. If both are negative,
				// msgNotFound is posted.
				this.position = this.couponAdapter.findNextSelectable(-1);
				if (this.position >= 0) {
					handler.sendEmptyMessage(this.msgShowSelected);
				} else {
					this.position = this.couponAdapter.findNextEmpty(-1);
					if (this.position >= 0) {
						handler.sendEmptyMessage(this.msgShowAll);
					} else {
						handler.sendEmptyMessage(this.msgNotFound);
					}
				}
				break;
			}
			break; // switch (this.viewState) { case 0:
			
		case 1:
		case 2:
			switch (view.getId()) {
			case R.id.Button01:
				handler.sendEmptyMessage(this.msgShowList);
				break;

			case R.id.Button02:
				handler.sendEmptyMessage(this.msgNextPage);
				break;

			case R.id.Button03:
				handler.sendEmptyMessage(this.msgZoomMode);
				break;
			}
			break; // switch (this.viewState) { case 1, 2:
			
		case 11:
		case 12:
			switch (view.getId()) {
			case R.id.Button01:
				handler.sendEmptyMessage(this.msgLeaveZoom);
				break;

			case R.id.Button03:
				handler.sendEmptyMessage(this.msgZoomIn);
				break;
				
			case R.id.Button04:
				handler.sendEmptyMessage(this.msgZoomOut);
				break;
			}
			break; // switch (this.viewState) { case 11, 12:
		}
	}

	@Override
	///////////////////////////////////////////////////////////////////////////
	// Orientation
	///////////////////////////////////////////////////////////////////////////
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.viewState == 0) {
			// Don't intercept, assume initial state
		} else {
			handler.sendEmptyMessage(this.msgLoadImage);
		}
		return;
	}

	@Override
	///////////////////////////////////////////////////////////////////////////
	// Create
	///////////////////////////////////////////////////////////////////////////
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.gestureDetector = new GestureDetector(this, this);
		setContentView(R.layout.main);
		AdBannerHelper.showBanner(this, (LinearLayout)findViewById(R.id.widget35));

		this.zoomView = new ScaledImageView(this);
		this.zoomLayout = (LinearLayout) findViewById(R.id.widget36);
		zoomLayout.addView(this.zoomView);

		this.context = this;
		// The static helpers get the context and callback before any load is scheduled below. The
		// encrypted cache directory includes the package name.
		CompressedFileCache.setAppContext(this);
		ScreenUtils.setActivity(this);
		CouponDownloadTask.setCallback(this);
		EncryptedFileCache.setSubDirectory("/00_app/coupon/" + getPackageName());

		// Forces landscape only for featured coupons on small screens.
		if (AppConfig.featured && ScreenUtils.isSmallScreen()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
		}

		this.imageView = (ImageView) findViewById(R.id.img_coupn);
		// The image and the three extra buttons start hidden.
		this.imageView.setVisibility(View.GONE);
		this.statusLabel = (TextView) findViewById(R.id.text_hello);
		this.statusLabel.setText("");
		this.messageText = (TextView) findViewById(R.id.text_dmy1);
		this.messageText.setText( "\u70B9\u51FB\u4F60\u60F3\u8981\u7684\u5957\u9910\n\u3000" +
				"\u5411\u67DC\u53F0\u670D\u52A1\u5458\u5C55\u793A\u3002" );

		this.primaryButton = (Button) findViewById(R.id.Button01);
		this.primaryButton.setOnClickListener(this);
		this.nextButton = (Button) findViewById(R.id.Button02);
		this.nextButton.setOnClickListener(this);
		this.nextButton.setVisibility(View.GONE);
		this.zoomInButton = (Button) findViewById(R.id.Button03);
		this.zoomInButton.setOnClickListener(this);
		this.zoomInButton.setVisibility(View.GONE);
		this.zoomOutButton = (Button) findViewById(R.id.Button04);
		this.zoomOutButton.setOnClickListener(this);
		this.zoomOutButton.setVisibility(View.GONE);

		this.couponAdapter = new CouponListAdapter(this, this);
		this.listView = (ListView) findViewById(R.id.ListView);
		this.listView.setAdapter(this.couponAdapter);

		// Preferences (Last update, check internal/external storage, version info)
		SharedPreferences pref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		// Both values default to 0 and an empty string when the keys are missing, as on first
		// launch.
		this.lastUpdateMillis = pref.getLong(AppConfig.shortName + "getDate", 0);
		this.lastUpdateRaw = pref.getString(AppConfig.shortName + "getDate2", "");

		long now = (new Date()).getTime();
		this.lastUpdateText = dateFormat.format(this.lastUpdateMillis);

		// Reset on every launch. It becomes true only when usesdcard is on, external storage is
		// mounted and at least 5*1024*1024 = 5,242,880 bytes are free. Otherwise a toast shows the
		// matching message, and the flag stays false.
		AppConfig.sdCardAvailable = false;
		if (pref.getBoolean("usesdcard", false)) {
			String lastError = null;
			if (!StorageUtils.isExternalStorageMounted()) {
				lastError = "\u4E0D\u80FD\u5199 T-Flash\u8BB0\u5FC6\u5361";
			} else if (StorageUtils.getAvailableExternalBytes() < 5*1024*1024) {
				lastError = "\u8BB0\u5FC6\u5361\u4E0D\u80FD\u4F7F\u7528 \u6216\u8005 \u6CA1\u6709\u7A7A\u9699\n (\u8981 5MB\u4EE5\u4E0A\u7A7A\u9699)";	
			} else {
				AppConfig.sdCardAvailable = true;
			}

			if (lastError != null) {
				Toast.makeText(this, "\n " + lastError + " \n", Toast.LENGTH_SHORT).show();
			}
		}

		// A stored code that differs from the installed one, including the default 0 on first run,
		// deletes the coupon cache file and records the new code. Any exception is ignored, which
		// leaves the cache in place.
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
			int currVersion = packageInfo.versionCode;
			if (pref.getInt("versionCode", 0) != currVersion) {
				// Version number changed, clear cache file
				CompressedFileCache.deleteFile(AppConfig.shortName + "_coupon.dat");

				// Update version code in preferences
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("versionCode", currVersion);
				editor.commit();
			}

		} catch (Exception e) {
			; // Ignore error
		}

		// A current time earlier than the saved stamp means the clock moved backwards. Deleting
		// the cache file sends the check below into the load branch.
		if (now < this.lastUpdateMillis) {
			// Time on phone has been set back, must rebuild
			CompressedFileCache.deleteFile(AppConfig.shortName + "_coupon.dat");
		}

		// Load coupon list or remind about its age
		if (!CompressedFileCache.fileExists(AppConfig.shortName + "_coupon.dat")) {
			handler.sendEmptyMessageDelayed(this.msgLoadCoupons, 280);
		} else {
			if ( (now - this.lastUpdateMillis) / 1000 > 864000 ) {
				handler.sendEmptyMessageDelayed(this.msgTenDayReminder, 280);
			} else if ( (now - this.lastUpdateMillis) / 1000 > 604800 ) {
				handler.sendEmptyMessageDelayed(this.msgWeekReminder, 280);
			} else {
				handler.sendEmptyMessageDelayed(this.msgShowLastUpdate, 140);
				handler.sendEmptyMessageDelayed(this.msgLoadCoupons, 280);
			}
		}

		this.position = 0;

		this.listView.setOnItemClickListener(
				new ItemClickListener(this));
	}

	@Override
	///////////////////////////////////////////////////////////////////////////
	// Menu
	///////////////////////////////////////////////////////////////////////////
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		handler.sendEmptyMessage(this.msgShowLastUpdate);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.list, menu);
		return true;
	}

	@Override
	///////////////////////////////////////////////////////////////////////////
	// Destroy
	///////////////////////////////////////////////////////////////////////////
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) { return false; }
	@Override
	public boolean onDoubleTapEvent(MotionEvent e) { return false; }
	@Override
	public boolean onDown(MotionEvent e) { return false; }

	/**
	 * The horizontal check comes first; vertical speed is tested only when the horizontal speed is
	 * below the threshold. In portrait, a right fling goes to the next page and a left fling to
	 * the previous one; landscape swaps the two. Vertically, an upward fling (negative velocityY)
	 * goes to the next page and a downward one to the previous page. Always returns false.
	 */
	@Override
	public boolean onFling(MotionEvent down, MotionEvent now, float velocityX, float velocityY) {

		if (Math.abs(velocityX) > this.flingThreshold) {
			if (!ScreenUtils.isLandscape()) {
				if (velocityX > 0) {
					handler.sendEmptyMessage(this.msgNextPage);
				} else {
					handler.sendEmptyMessage(this.msgPrevPage);
				}
			} else {
				if (velocityX > 0) {
					handler.sendEmptyMessage(this.msgPrevPage);
				} else {
					handler.sendEmptyMessage(this.msgNextPage);
				}
			}

		} else if (Math.abs(velocityY) > this.flingThreshold) {
			// All orientations
			if (velocityY < 0) {
				handler.sendEmptyMessage(this.msgNextPage);
			} else {
				handler.sendEmptyMessage(this.msgPrevPage);
			}
		}

		return false;
	}

	@Override
	///////////////////////////////////////////////////////////////////////////
	// Hardware keys
	///////////////////////////////////////////////////////////////////////////
	public boolean onKeyDown(int keyCode, KeyEvent evt) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (this.viewState != 0) {
				handler.sendEmptyMessage(msgHideMenu);
				if (this.viewState > 10) {
					handler.sendEmptyMessage(msgLeaveZoom);
				} else {
					handler.sendEmptyMessage(msgShowList);
				}
				backPressTime = -1;
				break;
			}
			backPressTime = -1;
			handler.sendEmptyMessage(msgHideMenu);
			handler.sendEmptyMessage(msgClose);
			break;

		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ALT_LEFT:
		case KeyEvent.KEYCODE_ALT_RIGHT:
		case KeyEvent.KEYCODE_SPACE:
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_FOCUS:
			return true; // swallow these keys
			
		case KeyEvent.KEYCODE_CAMERA:
		case KeyEvent.KEYCODE_SEARCH:
			// isShown is false whenever the bar or any ancestor is hidden, so in that case the key
			// makes the bar visible.
			View topBar = findViewById(R.id.widget47);
			if (topBar.isShown()) {
				topBar.setVisibility(View.GONE);
			} else {
				topBar.setVisibility(View.VISIBLE);
			}
			break;
		
		default:
			return super.onKeyDown(keyCode, evt);
		}

		return true;
	}

	@Override
	///////////////////////////////////////////////////////////////////////////
	// Gestures
	///////////////////////////////////////////////////////////////////////////
	public void onLongPress(MotionEvent arg0) {
		handler.sendEmptyMessage(msgHideMenu);
		handler.sendEmptyMessage(msgNextPage);
		return;
	}

	@Override
	///////////////////////////////////////////////////////////////////////////
	// Options Menu
	///////////////////////////////////////////////////////////////////////////
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.menu_close:
			handler.sendEmptyMessage(msgClose);
			break; 

		case R.id.menu_reload:
			// The cache file is deleted before msgReload is posted, so the reload cannot reuse the
			// old file.
			CompressedFileCache.deleteFile(AppConfig.shortName + "_coupon.dat");
			handler.sendEmptyMessage(msgReload);
			break; 

		case R.id.menu_share:
			// Sharing needs readable, mounted external storage with at least 200*1024 = 204,800
			// bytes free. Otherwise an alert is shown and nothing is shared.
			if (!StorageUtils.isExternalStorageReadable() ||
					!StorageUtils.isExternalStorageMounted() ||
					StorageUtils.getAvailableExternalBytes() < 200*1024)
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setIcon(android.R.drawable.ic_dialog_alert);
				alert.setCancelable(true);
				alert.setTitle("分享优惠券错误");
				alert.setMessage("记忆卡不能使用 或者 没有空隙\n分享机能需要记忆卡(要 200KB以上空隙)");
				alert.setPositiveButton("关闭", null);
				alert.create();
				alert.show();
				break;
			}

			// Reads the item at position. The image comes from the compressed cache when
			// sdCardAvailable is false and from the encrypted cache otherwise; both use
			// AppConfig.shortName plus getAuthor(false) as the key.
			ShareMessage shareMessage = (ShareMessage) listView.getAdapter().getItem(this.position);
			if ( ! AppConfig.sdCardAvailable ) {
				this.currentBitmap = CompressedFileCache.readBitmap( AppConfig.shortName + shareMessage.getAuthor(false) );
			} else {
				this.currentBitmap = EncryptedFileCache.readBitmap( AppConfig.shortName + shareMessage.getAuthor(false) );
			}

			ShareHelper.share(this,
					"分享:[" + AppConfig.displayName + "] 优惠券",
					"你好！我分享你 [" + AppConfig.displayName + " 优惠券]！\n\n" +
							shareMessage.getLink(false),
							this.currentBitmap,
							null); 

			break; 

		case R.id.menu_details:
			// Falls back to "???" when the package lookup throws.
			String versionName;
			try {
				versionName = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
			} catch (Exception e) {
				versionName = "???";
			}
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setIcon(AppConfig.iconResId);
			alert.setTitle(AppConfig.displayName + " \u4F18\u60E0\u5238 Ver." + versionName);
			alert.setMessage(
				"\u53D6\u5F97\u4E2D\u56FD" +
				AppConfig.displayName +
				"\u7684\u6B63\u5F0F\u7684\u4F18\u60E0\u5238\u60C5\u62A5\u3002\n" +
				"\u9009\u62E9\u597D\u4F60\u8981\u5403\u7684\u98DF\u54C1\uFF0C\u7136\u540E\u7ED9\u670D\u52A1\u5458\u770B\u4E00\u4E0B\u5C31OK\u4E86\u3002\n" +
				"\n" +
				"\u5982\u679C\u6709\u95EE\u9898,\u6709\u4EFB\u4F55\u5EFA\u8BAE\u6216\u8005\u610F\u89C1\uFF0C\u8BF7\u53CD\u9988\u7ED9\u6211\u3002\n" +
				"\n" +
				"\u8BF7\u770B\u8BE6\u7EC6 [\u7F51\u9875]\u3002\u4E5F\u6709\u66F4\u591A\u4F18\u60E0\u5238\u8F6F\u4EF6\u3002" );
			alert.setPositiveButton("\u770B\u7F51\u9875", new WebsiteLinkListener(this));
			alert.setNeutralButton("\u63D0\u4EA4\u53CD\u9988", new FeedbackClickListener(this));
			alert.setNegativeButton("\u5173\u95ED", null);
			alert.create();
			alert.show();
			
			break;
		} 

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		MenuItem item = menu.findItem(R.id.menu_reload);
		if (this.viewState == 0) {
			item.setVisible(true);
			item.setEnabled(true);
		} else {
			item.setVisible(false);
			item.setEnabled(false);
		}

		item = menu.findItem(R.id.menu_share);
		if (this.viewState == 0) {
			item.setVisible(false);
			item.setEnabled(false);
		} else {
			item.setVisible(true);
			item.setEnabled(true);
		}

		return true;
	}

	@Override
	public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }
	@Override
	public void onShowPress(MotionEvent e) {}
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) { return false; }
	@Override
	public boolean onSingleTapUp(MotionEvent e) { return false; }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.gestureDetector.onTouchEvent(event);
		return true;
	}
}
