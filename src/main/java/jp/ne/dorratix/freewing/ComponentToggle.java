/*
 * Enables, disables and queries an app component through PackageManager. Queries fall back to the
 * manifest's declared state when no runtime setting has been made.
 */
package jp.ne.dorratix.freewing;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class ComponentToggle {
	
	/**
	 * DONT_KILL_APP keeps the running process alive after the change. enabledState is expected to
	 * be one of PackageManager's COMPONENT_ENABLED_STATE_ values.
	 */
	public static void setComponentEnabled(Context context, Class<?> toggleClass, int enabledState) {
		ComponentName compName =
				new ComponentName(context, toggleClass);
		PackageManager pkgMgr = context.getPackageManager();
		pkgMgr.setComponentEnabledSetting(compName, enabledState, PackageManager.DONT_KILL_APP);
	}
	
	public static boolean isComponentEnabled(Context context, Class<?> toggleClass) {
		long enabledState = getComponentEnabledState(context, toggleClass);
		if (enabledState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
			// Nothing set yet: the manifest's android:enabled decides.
			try {
				// The class is looked up as an activity, and GET_DISABLED_COMPONENTS lets it be
				// found even while it is disabled.
				return context.getPackageManager().getActivityInfo(new ComponentName(context, toggleClass),
						PackageManager.GET_DISABLED_COMPONENTS).enabled;
			} catch (PackageManager.NameNotFoundException e) {
				// An unknown component, including one not declared as an activity, counts as
				// disabled.
				return false;
			}
		}
		// Any explicit state other than ENABLED, such as DISABLED, yields false.
		return (enabledState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
	}
	
	private static long getComponentEnabledState(Context context, Class<?> toggleClass) {
		ComponentName compName =
				new ComponentName(context, toggleClass);
		PackageManager pkgMgr = context.getPackageManager();
		return pkgMgr.getComponentEnabledSetting(compName);
	}
}
