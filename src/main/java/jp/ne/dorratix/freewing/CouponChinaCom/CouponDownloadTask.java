/*
 * Loads a coupon list off the UI thread. loadCoupons checks the server clock, then takes the index
 * page either from the network or from the cached file shortName_coupon.dat, and hands its bytes
 * to parseCoupons. parseCoupons builds ShareMessage entries and, on a network load, downloads and
 * shrinks each thumbnail. Progress steps published along the way move the horizontal dialog that
 * onPreExecute builds. finishLoad then runs on the UI thread and reports to the static CouponCn
 * callback, which must be set with setCallback before execute because onPreExecute uses it as the
 * dialog's Context.
 */
package jp.ne.dorratix.freewing.CouponChinaCom;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;

import jp.ne.dorratix.freewing.AppConfig;
import jp.ne.dorratix.freewing.AttributeParser;
import jp.ne.dorratix.freewing.ByteLoader;
import jp.ne.dorratix.freewing.CompressedFileCache;
import jp.ne.dorratix.freewing.EncryptedByteLoader;
import jp.ne.dorratix.freewing.EncryptedFileCache;
import jp.ne.dorratix.freewing.HtmlParser;
import jp.ne.dorratix.freewing.HtmlTag;
import jp.ne.dorratix.freewing.HttpFetcher;
import jp.ne.dorratix.freewing.ScreenUtils;
import jp.ne.dorratix.freewing.ShareMessage;
import jp.ne.dorratix.freewing.ThreadUtils;

class CouponDownloadTask extends AsyncTask<String, Integer, Integer> {
	
	private final String tag = "DownloadTask";
	private final int retryCount = 3;
	private final String baseUrl = "http://www.5ikfc.com/";
	/**
	 * Static, so every task instance shares one value: loadCoupons sets it, and parseCoupons and
	 * finishLoad read it to tell a network load from a cached one.
	 */
	private static boolean fromNetwork;
	/**
	 * Cleared before each network fetch and passed to saveLastUpdate after a network load that
	 * returned entries.
	 */
	private String errorMessage = "";
	private static CouponCn callback = null;    
	String title;
	
	/**
	 * Filled on the background thread by loadCoupons and read by finishLoad on the UI thread after
	 * the task completes.
	 */
	private ArrayList coupons = null;
	private ProgressDialog progressDialog = null;
	
	public static void setCallback(CouponCn callback)
	{
		CouponDownloadTask.callback = callback;
	}
	
	public CouponDownloadTask(String title)
	{
		super();
		this.title = title;
	}
	
	/**
	 * Tags are skipped until a div whose attributes contain leftSide opens the coupon section; a
	 * div with pages, rightSide or footer closes it. A null input gives an empty list.
	 */
	private ArrayList parseCoupons(byte[] indexFile)
	{
		ArrayList coupons = new ArrayList();
		if (indexFile != null) {
			String html = new String(indexFile);	
			HtmlParser parser = new HtmlParser(html);
			boolean isRecommendation = false;
			// One template is reused for every entry, and its fields are set before each new
			// ShareMessage is built from it.
			ShareMessage sm = new ShareMessage();
			
			while(parser.nextTag()) {
				HtmlTag tag = parser.getCurrentTag();
				if (tag.isElement()) {
					if (isRecommendation) {												
						if (tag.getTagName(true).equals("div")) {
							if (tag.getAttributes(true).indexOf("pages")!=-1) {
								isRecommendation = false;
							} else if (tag.getAttributes(true).indexOf("rightSide")!=-1) {
								isRecommendation = false;
							} else if (tag.getAttributes(true).indexOf("footer")!=-1) {
								isRecommendation = false;
							}											
							if (!isRecommendation) {
								// A section that closes with no coupons yields one placeholder
								// entry with title X and an empty author, and the break ends the
								// tag loop.
								if (coupons.size()<1) {
									sm.setLink("暂时没有推出最新的电子优惠券，\n 如有最新的优惠券将会及时更新!");
									sm.setAuthor("");
									sm.setTitle("X");
									coupons.add(new ShareMessage(sm));
								}
								break;
							}
						} else if (tag.getTagName(true).equals("img")) {
							// Only img tags whose attributes contain homecoupons and none of the
							// other listed markers become coupons.
							if (tag.getAttributes(true).indexOf("无重复")!=-1 ||
									tag.getAttributes(true).indexOf("全部可用")!=-1 ||
									tag.getAttributes(true).indexOf("整张")!=-1 ||
									tag.getAttributes(true).indexOf("自由组合")!=-1 ||
									tag.getAttributes(true).indexOf("custom")!=-1 ||
									tag.getAttributes(true).indexOf("grey")!=-1 ||
									tag.getAttributes(true).indexOf("homecoupons")==-1 ) {
								continue;
							}
							if (tag.getText(true).equals("")) {
								if (tag.getTagName(true).equals("img")) {
									publishProgress(1);
									if (tag.getTagName(true).equals("img")) {
										sm.setLink(AttributeParser.extractAttributeValue(tag.getAttributes(true), "alt").replaceAll("优惠券缩略图：", ""));
										String src = AttributeParser.extractAttributeValue(tag.getAttributes(true), "src");
										int index;
										// Example: with shortName abc and src ending in
										// /coupons/abc/1.jpg, image is /abc/1.jpg and the author
										// is _abc_1.jpg; a src without that segment is skipped and
										// adds no entry.
										if (AppConfig.shortName.indexOf("morecoupon")!=-1) {
											index = src.indexOf("/other");
										} else {
											index = src.indexOf("/"+AppConfig.shortName);
										}
										if (index==-1) 
											continue;
										
										String image = src.substring(index);											
										sm.setAuthor(image.replaceAll("/", "_"));
										coupons.add(new ShareMessage(sm));
										ThreadUtils.sleep(20);
										publishProgress(3);
										// Thumbnails are fetched only when the index came from the
										// network, since loadCoupons wipes the cached files only
										// on that path.
										if (fromNetwork) {
											int trys = 1;
											byte[] t1 = null;
											// trys starts at 1, so the loop makes a single
											// attempt.
											while(trys-->0) {
												ThreadUtils.sleep(60);
												if (!AppConfig.sdCardAvailable) {
													t1 = ByteLoader.loadBytes(AppConfig.shortName + image.replaceAll("/", "_"), baseUrl+"coupons"+image, true);
												} else {
													t1 = EncryptedByteLoader.loadBytes(AppConfig.shortName + image.replaceAll("/", "_"), baseUrl+"coupons"+image, true);
												}
												if (t1!=null) {
													String fileName = image;
													fileName = fileName.replaceAll("/", "_");
													fileName = fileName.replaceAll("&", "_");
													fileName = fileName.replaceAll("=", "_");
													try {
														// Shrink the image to fit a thumbnail cell of the screen
														Point maxSize = ScreenUtils.getScreenSize();
														// Thumbnail cell: half the screen width minus 16 by
														// a 4.5th of the height, so a 1080x1920 screen gives
														// 524x426.
														maxSize.x = maxSize.x / 2 - 16;
														maxSize.y = (int)(maxSize.y / 4.5);
														Bitmap bm = BitmapFactory.decodeByteArray(t1, 0, t1.length);
														int width = bm.getWidth();
														int height = bm.getHeight();
														float ratio = 1;
														// Images are only ever shrunk. A worked case: an
														// 800x600 image in a 524x426 cell gets ratio 0.655
														// from the width, and the scaled height of 393 fits,
														// so it becomes 524x393.
														if (maxSize.x <= width) {
															ratio = 1f * maxSize.x / width;
														}
														if (maxSize.y < height * ratio) {
															ratio = 1f * maxSize.y / height;
														}
														if (ratio<1) {
															bm = Bitmap.createScaledBitmap(
															bm, (int)(width * ratio), (int)(height * ratio), true);
														}
														ByteArrayOutputStream bout = new ByteArrayOutputStream();									
														bm.compress(Bitmap.CompressFormat.JPEG, 90, bout);
														bout.flush();
														bout.close();
														if (!AppConfig.sdCardAvailable)
															CompressedFileCache.writeCompressedBytes(AppConfig.shortName + "t1_" + fileName, 0, bout.toByteArray());
														else
															EncryptedFileCache.writeEncryptedBytes(AppConfig.shortName + "t1_" + fileName, 0, bout.toByteArray());
													} catch (Exception e) {
														t1 = null;
													}													
												}
												if (t1!=null) 
													break;
											}
											// A failed thumbnail leaves the tag loop with
											// isRecommendation still true, so the list is cleared
											// after the loop and loadCoupons returns 0.
											if (t1==null) {
												break;												
											}
										}
									}
								}								
							} 
						}	
					} else if (tag.getTagName(true).equals("div")) {
						// These checks run only before the section opens; isRecommendation stays
						// false, so the placeholder survives the clear below.
						if (tag.getText(true).indexOf("暂无最新")!=-1) {
							sm.setLink("暂无最新电子优惠券，\n 将及时更新最新电子优惠券");
							sm.setAuthor("");
							sm.setTitle("X");
							coupons.add(new ShareMessage(sm));
							break;							
						} else if (tag.getText(true).indexOf("暂时没有")!=-1) {
							sm.setLink("暂时没有推出最新的电子优惠券，\n 如有最新的优惠券将会及时更新!");
							sm.setAuthor("");
							sm.setTitle("X");
							coupons.add(new ShareMessage(sm));
							break;							
						} else if (tag.getAttributes(true).indexOf("leftSide")!=-1) {
							isRecommendation = true;
						}
					}
				}
			}
			
			// Reaching the end of the page inside the section discards every entry found.
			if (isRecommendation) {
				coupons.clear();
			}
		}
		return coupons;
	}
	
	/**
	 * Returns -1 on a clock mismatch and otherwise the entry count, placeholders included.
	 */
	int loadCoupons(String url)
	{
		int result = 0;
		{
			byte[] indexFile = null;
			publishProgress(3);
			ThreadUtils.sleep(250);
			
			// Give up when the server time and the device time differ by more than three days
			long serverTime = HttpFetcher.fetchServerTime(baseUrl+AppConfig.shortName+"/");
			if (serverTime>0) {
				long diffSeconds = Math.abs((new Date().getTime() - serverTime)/1000);
				if (diffSeconds>60 * 60 * 24 * 3) {
					return -1;
				}
			}
						
			publishProgress(3);
			ThreadUtils.sleep(250);
			
			// The cached index decides the source. The network path resets the last-update record
			// and deletes the cached files matching shortName, so the thumbnails are downloaded
			// again.
			if (!CompressedFileCache.fileExists(AppConfig.shortName + "_coupon.dat")) {
				fromNetwork = true;
				
				callback.clearLastUpdate();
				
				CompressedFileCache.deleteMatchingFiles(AppConfig.shortName, null);
				
				if (AppConfig.sdCardAvailable) {								
					EncryptedFileCache.deleteMatchingFiles(AppConfig.shortName, null);
				}
				
				publishProgress(3);
				ThreadUtils.sleep(250);
				
				errorMessage = "";												
				indexFile = HttpFetcher.fetchBytes(baseUrl+AppConfig.shortName+"/");
			} else {
				fromNetwork = false;
				indexFile = CompressedFileCache.readCompressedBytes(AppConfig.shortName + "_coupon.dat");
			}

			publishProgress(3);
			ThreadUtils.sleep(250);
			coupons = parseCoupons(indexFile);
			
			if (fromNetwork) {
				// The index is cached only after a network fetch that produced at least one entry,
				// so a failed or empty fetch is retried on the next run.
				if (indexFile!=null && coupons.size()>0) {
					CompressedFileCache.writeCompressedBytes(AppConfig.shortName + "_coupon.dat", 0, indexFile);
					{
						publishProgress(100);
						ThreadUtils.sleep(250);
					}
					return coupons.size();
				}
			}
			
			result = coupons.size();
		}
		return result;
	}
	
	protected Integer loadCouponsInBackground(String... urls) {
		return loadCoupons(urls[0]);
	}
	
	/**
	 * A result of zero or below deletes the cached index, so the next run goes to the network. A
	 * result of -1 reports the date mismatch and shows no list, while zero still shows an empty
	 * list.
	 */
	protected void finishLoad(Integer result) {
		progressDialog.dismiss();
		if (result<=0) {
			CompressedFileCache.deleteFile(AppConfig.shortName + "_coupon.dat");
		}
		if (result==-1)
		{
			callback.onDateMismatch();
		} else if (result>0 && fromNetwork) {
			callback.saveLastUpdate(errorMessage);
		}
		if (result>=0)
		{
			callback.showCoupons(coupons);
		}
	}
	
	/**
	 * A step below 100 is added only while the bar is under 95 minus the step, so it stops short
	 * of 95. At 91, for instance, a step of 3 gives 94, and at 92 it adds nothing. A step of 100
	 * sets the bar to full.
	 */
	protected void updateProgress(Integer... progress) {
     	if (progress[0]<100) {
     		if (progressDialog.getProgress()<(95-progress[0])) {
     			progressDialog.incrementProgressBy(progress[0]);
     		}
     	} else {
     		progressDialog.setProgress(100);
     	}
	}
	
	@Override
    protected Integer doInBackground(String... urls) {				
    	return loadCouponsInBackground(urls);
    }
	
	@Override
	protected void onPostExecute(Integer result)
	{
		finishLoad(result);
	}
	
	@Override
    protected void onPreExecute() {    	
    	// Not cancelable, so the dialog stays until finishLoad dismisses it.
    	progressDialog = new ProgressDialog(callback);
    	progressDialog.setTitle(title);
    	progressDialog.setMessage("请稍等一下");
    	progressDialog.setIndeterminate(false);
    	progressDialog.setCancelable(false);
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    	progressDialog.setMax(100);
    	progressDialog.show(); 
    }
	
    @Override
    protected void onProgressUpdate(Integer... progress) {
    	updateProgress(progress);
    }		
}
