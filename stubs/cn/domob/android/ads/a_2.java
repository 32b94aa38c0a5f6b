/*
 * Stand-in for the settings class of the Domob ad SDK, which is not rebuilt here. It takes the
 * publisher id and test flag and keeps neither, and k answers false, so the banner helper goes on.
 */
package cn.domob.android.ads;

import android.app.Activity;

public class a_2 {
	/** Takes the publisher id; no ad server is asked. */
	public static void a(String id) {
	}

	/** Takes the test-mode flag; no ad server is asked. */
	public static void a(boolean test) {
	}

	public static boolean k(Activity activity) {
		return false;
	}
}
