/*
 * Runs a screen that lists coupon entries from a MenuAdapter and saves which of their components
 * are enabled. onCreate builds the layout, the banner and the list. It also clears the compressed
 * file cache when the stored versionCode differs from the installed one, and then stores the
 * installed one. onResume redraws the list. The options menu opens an info dialog, opens a
 * storage-choice dialog or closes the activity. Pressing the set button walks the adapter rows and
 * switches each component whose state differs from the matching checkedStates entry.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;

import jp.ne.dorratix.freewing.AdBannerHelper;
import jp.ne.dorratix.freewing.CompressedFileCache;
import jp.ne.dorratix.freewing.ComponentToggle;
import jp.ne.dorratix.freewing.CouponConfig;
import jp.ne.dorratix.freewing.ToastHelper;
import jp.ne.dorratix.freewing.CouponChina1.R;

public class ActMenu extends Activity implements OnClickListener
{
	/**
	 * Static, so a subclass's static initializer can assign it before any instance exists. It is
	 * null until something assigns it.
	 */
	protected static String partnerId = null;
	Activity activity = null;
	Resources resources = null;
	Button setButton = null;

	/**
	 * The quoted parts are literal, so 5 March at 14:07 formats as 3月5号 14点7分.
	 */
	final SimpleDateFormat dateFormat = new SimpleDateFormat("M'月'd'号' H'点'm'分'");
	MenuAdapter adapter = null;

	int choice = 0;
	int savedChoice;
	boolean[] checkedStates;

	// ----------------------------------------------------
	// 事件ハンドラ
	// ----------------------------------------------------

	// OptionsMenu
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.actlist, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.menu_details:
		{
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setIcon(R.drawable.icon);
			b.setTitle(getString(R.string.app_name));
			b.setMessage("选择好你要吃的食品，然后给服务员看一下就OK了。\n\n" + "如果有问题,有任何建议或者意见，请反馈给我。\n\n" + "请看详细 [网页]。也有更多优惠券软件。");
			b.setPositiveButton("看网页", new OpenUrlListener(this));
			b.setNeutralButton("提交反馈", new MailFeedbackListener(this));
			b.setNegativeButton("关闭", null);
			b.create();
			b.show();
			break;
		}

		case R.id.menu_prefs:
		{
			String items[] =
			{ "手机自带内存", "T-Flash存储卡" };
			// The dialog preselects internal memory (0) unless the usesdcard preference is true,
			// which selects the card entry (1). savedChoice records the value shown when the
			// dialog opened.
			choice = 0;
			SharedPreferences preferences = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
			if (preferences.getBoolean("usesdcard", false))
			{
				choice = 1;
			}
			savedChoice = choice;
			new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle("保存情报地方").setSingleChoiceItems(items, choice, new MenuChoiceListener(this)).setPositiveButton("设定", new SaveSettingsListener(this)).setNegativeButton("取消", new CancelClickListener(this)).show();
			break;
		}

		case R.id.menu_close:
			finish();
			break;

		default:
			break;
		}
		// Every case, handled or not, returns the superclass result.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v)
	{
		// Disabled on every press, so a second tap cannot run the loop again until something
		// re-enables the button.
		setButton.setEnabled(false);

		int i = 0;

		int count = adapter.getCount();

		for (i = 0; i < count; i++)
		{

			CouponConfig config = (CouponConfig) adapter.getItem(i);
			// checkedStates must hold at least adapter.getCount() entries, in the same order as
			// the adapter rows.
			boolean enabledNew = checkedStates[i];

			boolean isenabled = ComponentToggle.isComponentEnabled(this, config.couponClass);
			// Only components whose current state differs are written. For example, a checked row
			// whose component is disabled gets COMPONENT_ENABLED_STATE_ENABLED, and a row that
			// already matches is left alone.
			if (enabledNew != isenabled)
			{
				int enable = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
				if (enabledNew != true)
				{
					enable = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
				}
				ComponentToggle.setComponentEnabled(this, config.couponClass, enable);
			}

		}

		ToastHelper.showToast("\n保存设定了。稍等一下。\n", Toast.LENGTH_SHORT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.activity = this;
		ToastHelper.setContext(this);

		resources = getResources();

		setContentView(R.layout.actmenu);

		// 广告Banner显示
		LinearLayout widget35 = (LinearLayout) findViewById(R.id.widget35a);
		AdBannerHelper.showBanner(this, widget35);

		CompressedFileCache.setAppContext(this);

		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		imgLogo.setImageResource(R.drawable.icon);

		setButton = (Button) this.findViewById(R.id.btnSet);
		setButton.setText("主画面菜单里\t ↑\n保存表示图标的设定");
		setButton.setOnClickListener(this);
		// Starts disabled, so onClick cannot run until something enables the button.
		setButton.setEnabled(false);

		TextView textTitle = (TextView) this.findViewById(R.id.textTitle);
		textTitle.setText(this.getString(R.string.app_name2));

		try
		{
			SharedPreferences preferences = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES);
			// A missing key reads as 0, so a first run also counts as a version change and clears
			// the cache.
			int oldVersionCode = preferences.getInt("versionCode", 0);
			int newVersionCode = packageInfo.versionCode;
			if (oldVersionCode != newVersionCode)
			{
				CompressedFileCache.deleteAllFiles();
				preferences.edit().putInt("versionCode", newVersionCode).commit();
			}
		}
		catch (Exception e)
		{
		}

		ListView listView = (ListView) this.findViewById(R.id.ListViewa);

		// The adapter must exist before onResume and onClick run, because both use it without a
		// null check.
		adapter = new MenuAdapter(this, this);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new MenuItemClickListener(this));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Runs on every return to the screen, so the rows are redrawn from current data.
		adapter.notifyDataSetChanged();
	}
}
