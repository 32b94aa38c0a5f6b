/*
 * Holds one coupon entry: a featured flag, app id, key, url, display and short names, title and
 * icon resource ids, a class and an activity name. Every field is public and mutable. The
 * constructor copies each stored argument into the field of the same name, and CouponRegistry
 * builds one per list entry.
 */
package jp.ne.dorratix.freewing;

public class CouponConfig {
    public String activityName;
    public String appId;
    public Class couponClass;
    public String displayName;
    public boolean featured;
    public int iconResId;
    public String key;
    public String shortName;
    public int titleResId;
    public String url;

    // The enabled flag is accepted but not stored.
    public CouponConfig(boolean featured, String appId, String key, String url, String displayName,
                        String shortName, int titleResId, int iconResId, boolean enabled, Class couponClass,
                        String activityName) {
        super();
        this.featured = featured;
        this.appId = appId;
        this.key = key;
        this.url = url;
        this.displayName = displayName;
        this.shortName = shortName;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.couponClass = couponClass;
        this.activityName = activityName;
    }
}
