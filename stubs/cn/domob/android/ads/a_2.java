/*
 * Stand-in for the settings class of the Domob ad SDK, which is not rebuilt here. It keeps the
 * publisher id and test flag it is given, and k answers false, so the banner helper goes on.
 */
package cn.domob.android.ads;

import android.app.Activity;

public class a_2 {
	private static String publisherId;
	private static boolean testMode;

	public static void a(String id) {
		publisherId = id;
	}

	public static void a(boolean test) {
		testMode = test;
	}

	public static boolean k(Activity activity) {
		return false;
	}
}
