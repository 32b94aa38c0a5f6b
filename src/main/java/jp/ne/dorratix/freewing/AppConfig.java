package jp.ne.dorratix.freewing;

/**
 * Settings of the coupon screen in use. CouponCn1 to CouponCn19 copy their CouponRegistry entry
 * here before CouponCn.onCreate runs; onCreate sets sdCardAvailable, which makes the image caches
 * use EncryptedFileCache on external storage instead of CompressedFileCache.
 */
public class AppConfig {
    public static int iconResId;
    public static boolean featured;
    public static String key;
    public static String displayName;
    public static int titleResId;
    public static String appId;
    public static String shortName;
    public static String url;
    public static boolean sdCardAvailable;
}
