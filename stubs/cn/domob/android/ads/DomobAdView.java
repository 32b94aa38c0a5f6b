/*
 * Stand-in for the banner view of the Domob ad SDK, which is not rebuilt here: an empty view that
 * takes the calls AdBannerHelper makes and shows no ad.
 */
package cn.domob.android.ads;

import android.app.Activity;
import android.view.View;

public class DomobAdView extends View {
	public DomobAdView(Activity activity) {
		super(activity);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// No ad to show: the banner takes the width and no height.
		setMeasuredDimension(getDefaultSize(0, widthSpec), 0);
	}

	/** Takes the refresh interval in seconds; with no ads there is nothing to refresh. */
	public void a(int seconds) {
	}
}
