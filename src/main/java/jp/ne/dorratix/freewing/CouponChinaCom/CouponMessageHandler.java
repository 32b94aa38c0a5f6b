/*
 * Runs the coupon screen as a chain of messages handled on this handler's thread. Each message
 * code does one of four things: posts further messages, starts a download task, shows a dialog, or
 * changes which of the list, image and zoom views is visible. All shared state lives on the
 * activity: viewState (0 list, 1 selected coupons, 2 all coupons, plus 10 while zoomed), position
 * (the adapter index shown), zoomScale and currentBitmap. Showing coupons queues a bitmap load and
 * then the image layout, paging moves position and queues another load, and zoom mode loads the
 * same bitmap into the zoom view until leaving zoom subtracts 10 to restore the earlier mode.
 * Dialog buttons get listeners constructed with this handler.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import jp.ne.dorratix.freewing.AppConfig;
import jp.ne.dorratix.freewing.CompressedFileCache;
import jp.ne.dorratix.freewing.EncryptedFileCache;
import jp.ne.dorratix.freewing.ScreenUtils;
import jp.ne.dorratix.freewing.ShareMessage;

class CouponMessageHandler extends Handler {
	/**
	 * The activity whose views and fields every case reads and writes; the handler keeps no state
	 * of its own.
	 */
	final CouponCn activity;

	CouponMessageHandler(CouponCn p) {
		activity = p;
	}

	@Override
	public void handleMessage(final Message msg) {
		final AlertDialog.Builder dialogBuilder;
		// Cases are chosen by msg.what. Messages sent from inside a case are queued, so they run
		// only after this call returns, in the order they were sent.
		switch (msg.what) {

		// msgClose only finishes the activity; it posts nothing and shows no dialog.
		case CouponCn.msgClose:
			activity.finish(); // 本アプリ終了
			break;

		// 前回の取得日表示
		case CouponCn.msgShowLastUpdate:
			Toast.makeText(activity.context, "上次的更新：" + activity.lastUpdateText,
					Toast.LENGTH_LONG).show();
			break;

		case CouponCn.msgHideMenu:
			break;

		// キャッシュ削除
		case CouponCn.msgEmptyList:
			// The cached coupon file, named from the app's short name, is deleted before the
			// dialog appears, so it is gone whichever button the user then picks.
			CompressedFileCache.deleteFile(AppConfig.shortName
					+ "_coupon.dat");

			// データ通信失敗
			dialogBuilder = new AlertDialog.Builder(activity.context);
			dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
			dialogBuilder.setTitle("通讯错误");
			dialogBuilder.setCancelable(true);
			dialogBuilder.setMessage("取得优惠券的情报失败了。\n确认通讯状态，然后，再试试吧。");
			// Retry, end and cancel each get their own listener built with this handler; because
			// the dialog is cancelable, a back press reaches DeleteDialogCancelListener.
			dialogBuilder.setPositiveButton("再试试", new RefreshConfirmListener(
					this));
			dialogBuilder.setNegativeButton("结束", new DialogOkListener(this));
			dialogBuilder
					.setOnCancelListener(new DeleteDialogCancelListener(this));
			dialogBuilder.create();
			dialogBuilder.show();
			break;

		// 表示リロード
		case CouponCn.msgReloadDisplay:
			// Each of these three cases overwrites activity.loadTask with a new task and starts
			// it; only the text passed to the constructor differs, and the execute argument is
			// always empty.
			activity.loadTask = new CouponDownloadTask("XXX");
			activity.loadTask.execute("");
			break;

		case CouponCn.msgLoadCoupons:
			activity.loadTask = new CouponDownloadTask("优惠情报 正在载入中");
			activity.loadTask.execute("");
			break;

		case CouponCn.msgReload:
			activity.loadTask = new CouponDownloadTask("优惠情报 正在载入中");
			activity.loadTask.execute("");
			break;

		// 一覧表示
		case CouponCn.msgShowList:
			// Returning to the list resets viewState to 0 and hides the image view, the zoom view,
			// the next button and both zoom buttons; only primaryButton stays, relabelled.
			activity.viewState = 0;
			activity.imageView.setVisibility(View.GONE);
			activity.zoomLayout.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.primaryButton.setText("显示优惠券");
			activity.nextButton.setVisibility(View.GONE);
			activity.zoomInButton.setVisibility(View.GONE);
			activity.zoomOutButton.setVisibility(View.GONE);
			activity.statusLabel.setText("");
			activity.messageText.setText("点击你想要的套餐\n　向柜台服务员展示。");
			break;

		case CouponCn.msgClearStatus:
			activity.statusLabel.setText("");
			break;

		// 画像表示
		case CouponCn.msgImageMode:
			// Only the layout changes here; the bitmap itself is set by msgLoadImage. Both zoom
			// buttons are re-enabled because an earlier zoom session may have disabled either one.
			activity.listView.setVisibility(View.GONE);
			activity.zoomLayout.setVisibility(View.GONE);
			activity.imageView.setVisibility(View.VISIBLE);
			if (ScreenUtils.isSmallScreen()) {
				activity.primaryButton.setText("返回");
				activity.nextButton.setText("下一张");
			} else {
				activity.primaryButton.setText("返回选择画面");
				activity.nextButton.setText(" 下一张 ");
			}
			activity.nextButton.setVisibility(View.VISIBLE);
			activity.zoomInButton.setText("放大镜");
			activity.zoomInButton.setVisibility(View.VISIBLE);
			activity.zoomOutButton.setVisibility(View.GONE);
			activity.zoomInButton.setEnabled(true);
			activity.zoomOutButton.setEnabled(true);
			break;

		// 全ての画像表示
		case CouponCn.msgShowAll:
			// msgLoadImage is posted before msgImageMode, so the bitmap is loaded before the image
			// view is shown; both run after the text set below.
			activity.viewState = 2;
			activity.handler.sendEmptyMessage(CouponCn.msgLoadImage); // 画像リロード
			activity.handler.sendEmptyMessage(CouponCn.msgImageMode); // 画像表示

			// メッセージの画像表示は空欄にしておく。
			activity.messageText.setText("");
			Toast.makeText(activity.context, "显示[全部的优惠券]", Toast.LENGTH_SHORT)
					.show();
			if (ScreenUtils.isSmallScreen()) {
				activity.statusLabel.setText("[全部]");
			} else {
				activity.statusLabel.setText("[全部的　\n　优惠券]");
			}
			break;

		// 選択該当メッセージを画像表示
		case CouponCn.msgShowSelected:
			// Same sequence as msgShowAll, but viewState 1 makes paging step through selectable
			// items only.
			activity.viewState = 1;
			activity.handler.sendEmptyMessage(CouponCn.msgLoadImage); // 画像リロード
			activity.handler.sendEmptyMessage(CouponCn.msgImageMode); // 画像表示

			activity.messageText.setText("");
			Toast.makeText(activity.context, "显示[选择的优惠券]", Toast.LENGTH_SHORT)
					.show();
			if (ScreenUtils.isSmallScreen()) {
				activity.statusLabel.setText("[选择]");
			} else {
				activity.statusLabel.setText("[选择的　\n　优惠券]");
			}
			break;

		// 画像を表示させる
		case CouponCn.msgLoadImage:
			// activity.position must be a valid adapter index here. msgPrevPage and msgNextPage
			// post msgLoadImage only when their search found one.
			final ShareMessage s = (ShareMessage) activity.listView
					.getAdapter().getItem(activity.position);

			// Without an SD card the bitmap is read from CompressedFileCache, otherwise from
			// EncryptedFileCache; both use shortName plus the item's getAuthor(false) string as
			// the key.
			if (!AppConfig.sdCardAvailable) {
				activity.currentBitmap = CompressedFileCache
						.readBitmap(AppConfig.shortName
								+ s.getAuthor(false));
			} else {
				activity.currentBitmap = EncryptedFileCache
						.readBitmap(AppConfig.shortName
								+ s.getAuthor(false));
			}

			// 図を横に表示する
			if (ScreenUtils.isLandscape()) {
				// Rotation turns the image's long side to match the screen's. Example: in
				// landscape a 600x800 bitmap has h > w, is rotated -90 to 800x600, and
				// createScaledBitmap(…, h, w) keeps it at 800x600.
				int w = activity.currentBitmap.getWidth();
				int h = activity.currentBitmap.getHeight();
				if (h > w) {
					// 90度回転させる。
					final Matrix mat = new Matrix();
					mat.postRotate(-90);
					activity.currentBitmap = Bitmap.createBitmap(
							activity.currentBitmap, 0, 0, w, h, mat, false);

					// 回転後の幅と高さでスケーリングする
					activity.currentBitmap = Bitmap.createScaledBitmap(
							activity.currentBitmap, h, w, true);
				}
			}
			else {
				// In portrait only a wider-than-tall bitmap is turned, by +90, so 800x600 becomes
				// 600x800; a square bitmap is never rotated in either orientation.
				int w = activity.currentBitmap.getWidth();
				int h = activity.currentBitmap.getHeight();
				if (h < w) {
					// 90度回転させる。
					final Matrix mat = new Matrix();
					mat.postRotate(90);
					activity.currentBitmap = Bitmap.createBitmap(
							activity.currentBitmap, 0, 0, w, h, mat, false);

					// 回転後の幅と高さでスケーリングする
					activity.currentBitmap = Bitmap.createScaledBitmap(
							activity.currentBitmap, h, w, true);
				}
			}

			// Each load replaces currentBitmap, so after this case the field and the image view
			// hold the same bitmap.
			activity.imageView.setImageBitmap(activity.currentBitmap);
			break;

		// msgNextPage moves to the next item, using selected items only in mode 1. A negative
		// result posts msgNotFound, which reaches the default error dialog, instead of
		// msgLoadImage.
		case CouponCn.msgNextPage:
			if (activity.viewState == 1) {
				activity.position = activity.couponAdapter
						.findNextSelectable(activity.position);
			} else {
				activity.position = activity.couponAdapter
						.findNextEmpty(activity.position);
			}

			// 画像を表示させる
			if (activity.position >= 0) {
				// position is overwritten even when the search fails, so after msgNotFound it
				// holds the negative result rather than the last shown index.
				activity.handler.sendEmptyMessage(CouponCn.msgLoadImage); // 画像リロード
			} else {
				activity.handler.sendEmptyMessage(CouponCn.msgNotFound);
			}
			break;

		// msgPrevPage mirrors msgNextPage but moves backwards.
		case CouponCn.msgPrevPage:
			if (activity.viewState == 1) {
				activity.position = activity.couponAdapter
						.findPrevSelectable(activity.position);
			} else {
				activity.position = activity.couponAdapter
						.findPrevEmpty(activity.position);
			}

			// 画像を表示させる
			if (activity.position >= 0) {
				// As in msgNextPage, a failed backward search leaves position negative.
				activity.handler.sendEmptyMessage(CouponCn.msgLoadImage); // 画像リロード
			} else {
				activity.handler.sendEmptyMessage(CouponCn.msgNotFound);
			}
			break;

		// 全画面表示でのズームイン
		case CouponCn.msgZoomIn:
			// Zoom-in steps by 0.25 up to a cap of 4. Example: at 3.75 one press gives 4.0, which
			// is clamped and disables zoom-in. The zoom view's own isZoomMaxed check can disable
			// it sooner, and a press while it reports maxed changes nothing.
			if (!activity.zoomView.isZoomMaxed()) {
				if (activity.zoomScale < 4) {
					activity.zoomScale += 0.25;
				}
				if (activity.zoomScale >= 4) {
					activity.zoomScale = 4;
					activity.zoomInButton.setEnabled(false);
				}
				activity.zoomView.setZoom(activity.zoomScale);
				// Any zoom-in step makes zoom-out possible again.
				activity.zoomOutButton.setEnabled(true);
				if (activity.zoomView.isZoomMaxed()) {
					activity.zoomInButton.setEnabled(false);
				}
			}
			break;

		// 全画面表示でのズームアウト
		case CouponCn.msgZoomOut:
			// Zoom-out steps by 0.25 down to 0.5 and skips the zoom view's check. Example: from
			// 0.75 one press gives 0.5, which disables zoom-out; zoom-in is re-enabled on every
			// press.
			if (activity.zoomScale > 0.5) {
				activity.zoomScale -= 0.25;
			}
			if (activity.zoomScale <= 0.5) {
				activity.zoomScale = 0.5;
				activity.zoomOutButton.setEnabled(false);
			}
			activity.zoomView.setZoom(activity.zoomScale);
			activity.zoomInButton.setEnabled(true);
			break;

		// ズーム画面から一番外側の画像表示階層に戻す
		case CouponCn.msgLeaveZoom:
			// Subtracting 10 undoes msgZoomMode. Example: 12 becomes 2 and posts msgShowAll, which
			// reloads the bitmap at the current position; a result other than 1 or 2 posts
			// nothing.
			activity.viewState = activity.viewState - 10;
			if (activity.viewState == 1) {
				activity.handler.sendEmptyMessage(CouponCn.msgShowSelected); // 選択した画像表示
			} else {
				if (activity.viewState == 2) {
					activity.handler.sendEmptyMessage(CouponCn.msgShowAll); // 全ての画像表示
				}
			}
			break;

		// 拡大表示画面へ切り替える
		case CouponCn.msgZoomMode:
			// The bitmap is loaded and rotated the same way as for msgLoadImage, but here it goes
			// to the zoom view instead of the image view.
			final ShareMessage ss = (ShareMessage) activity.listView
					.getAdapter().getItem(activity.position);

			if (!AppConfig.sdCardAvailable) {
				activity.currentBitmap = CompressedFileCache
						.readBitmap(AppConfig.shortName
								+ ss.getAuthor(false));
			} else {
				activity.currentBitmap = EncryptedFileCache
						.readBitmap(AppConfig.shortName
								+ ss.getAuthor(false));
			}

			// 図を横に表示する
			if (ScreenUtils.isLandscape()) {
				int w = activity.currentBitmap.getWidth();
				int h = activity.currentBitmap.getHeight();
				if (h > w) {
					final Matrix mat = new Matrix();
					mat.postRotate(-90);
					activity.currentBitmap = Bitmap.createBitmap(
							activity.currentBitmap, 0, 0, w, h, mat, false);
					// 回転後の幅と高さでスケーリングする
					activity.currentBitmap = Bitmap.createScaledBitmap(
							activity.currentBitmap, h, w, true);
				}
			}
			else {
				int w = activity.currentBitmap.getWidth();
				int h = activity.currentBitmap.getHeight();
				if (h < w) {
					final Matrix mat = new Matrix();
					mat.postRotate(90);
					activity.currentBitmap = Bitmap.createBitmap(
							activity.currentBitmap, 0, 0, w, h, mat, false);
					// 回転後の幅と高さでスケーリングする
					activity.currentBitmap = Bitmap.createScaledBitmap(
							activity.currentBitmap, h, w, true);
				}
			}

			activity.zoomView.setBitmap(activity.currentBitmap);
			// Every zoom session starts at scale 1.0. The zoom buttons keep the enabled state that
			// msgImageMode set, which is both enabled.
			activity.zoomScale = 1.0;
			// Adding 10 marks zoom mode while keeping the mode it came from, so msgLeaveZoom can
			// return to it.
			activity.viewState = activity.viewState + 10;
			activity.listView.setVisibility(View.GONE);
			activity.imageView.setVisibility(View.GONE);
			activity.zoomLayout.setVisibility(View.VISIBLE);
			activity.statusLabel.setText("");
			activity.primaryButton.setText("返回");
			activity.nextButton.setVisibility(View.GONE);
			activity.zoomInButton.setText("放大");
			activity.zoomInButton.setVisibility(View.VISIBLE);
			activity.zoomOutButton.setText("縮小");
			activity.zoomOutButton.setVisibility(View.VISIBLE);
			break;

		case CouponCn.msgWeekReminder:
			// setCancelable(false) means only the buttons close this dialog: "是" goes to
			// DeleteCouponListener and "不是" to RefreshListener.
			final AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(
					activity.context);
			dialogBuilder2.setIcon(android.R.drawable.ic_dialog_info);
			dialogBuilder2.setTitle("是不是更新？");
			dialogBuilder2.setCancelable(false);
			dialogBuilder2.setMessage("保存的信息过７天了。\n是不是更新优惠券情报？\n\n(上次的更新："
					+ activity.lastUpdateText + ")\n※ 请注意优惠券的有效期限。");
			dialogBuilder2.setPositiveButton("是",
					new DeleteCouponListener(this));
			dialogBuilder2.setNegativeButton("不是", new RefreshListener(this));
			dialogBuilder2.create();
			dialogBuilder2.show();
			break;

		case CouponCn.msgTenDayReminder:
			// Also not cancelable by back press; update goes to DeleteCouponConfirmListener and
			// end goes to DialogDismissListener.
			final AlertDialog.Builder dialogBuilder3 = new AlertDialog.Builder(
					activity.context);
			dialogBuilder3.setIcon(android.R.drawable.ic_dialog_info);
			dialogBuilder3.setTitle("需要更新情报");
			dialogBuilder3.setCancelable(false);
			dialogBuilder3.setMessage("保存的情报旧了。\n请更新优惠券情报。\n\n(上次的更新："
					+ activity.lastUpdateText + ")");
			dialogBuilder3.setPositiveButton("更新",
					new DeleteCouponConfirmListener(this));
			dialogBuilder3.setNegativeButton("结束", new DialogDismissListener(
					this));
			dialogBuilder3
					.setOnCancelListener(new ExitCancelListener(this));
			dialogBuilder3.create();
			dialogBuilder3.show();
			break;

		case CouponCn.msgDateMismatch:
			// A non-cancelable dialog whose two buttons lead either to the date settings listener
			// or to the end listener.
			final AlertDialog.Builder dialogBuilder90 = new AlertDialog.Builder(
					activity.context);
			dialogBuilder90.setIcon(android.R.drawable.ic_dialog_alert);
			dialogBuilder90.setTitle("日期和时间设定错误");
			dialogBuilder90.setCancelable(false);
			dialogBuilder90.setMessage("这手机的日期和时间设定错误。\n"
					+ "请设定正确的日期和时间。");
			dialogBuilder90.setPositiveButton("设定画面",
					new DateSettingsListener(this));
			dialogBuilder90.setNegativeButton("结束",
					new ResultButtonListener(this));
			dialogBuilder90.setOnCancelListener(new ResultDismissListener(
					this));
			dialogBuilder90.create();
			dialogBuilder90.show();
			break;

		// Any code without a case, including msgNotFound, shows the program-error dialog;
		// msgHideMenu is handled and does nothing.
		default:
			// A cancelable dialog with a single end button; pressing the button and cancelling
			// each reach their own listener.
			final AlertDialog.Builder dialogBuilderUBD = new AlertDialog.Builder(
					activity.context);
			dialogBuilderUBD.setIcon(android.R.drawable.ic_dialog_alert);
			dialogBuilderUBD.setTitle("软件程序错误");
			dialogBuilderUBD.setCancelable(true);
			dialogBuilderUBD.setMessage("对不起。发生软件程序错误了。\n一旦结束，然后，再启动吧。");
			dialogBuilderUBD.setPositiveButton("结束",
					new ResultOkListener(this));
			dialogBuilderUBD.setOnCancelListener(new ResultCancelListener(
					this));
			dialogBuilderUBD.create();
			dialogBuilderUBD.show();
		} // End Of switch
	}

}
