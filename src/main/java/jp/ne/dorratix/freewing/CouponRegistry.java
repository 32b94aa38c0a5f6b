/*
 * Builds, once when the class loads, a public static list of nineteen CouponConfig entries in
 * insertion order. Every entry follows one scheme for its number N, which is its list index plus
 * one: appId ends in _N, url is a shared path followed by '?' and the key, title and icon come
 * from R.string.appN and R.drawable.appN, the class is CouponCnN and the activity name is
 * '.CouponCnNA'. Every entry passes true for the enabled argument, and six entries are featured.
 * Resource ids come from the R class imported from the CouponChina1 package.
 */
package jp.ne.dorratix.freewing;

import java.util.ArrayList;
import java.util.List;

import jp.ne.dorratix.freewing.CouponChina1.R;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn1;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn10;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn11;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn12;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn13;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn14;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn15;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn16;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn17;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn18;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn19;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn2;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn3;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn4;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn5;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn6;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn7;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn8;
import jp.ne.dorratix.freewing.CouponChinaCom.CouponCn9;

public class CouponRegistry {
    /**
     * Public, static and mutable, so any code can add or remove entries. The raw List is filled
     * here only with CouponConfig objects, so readers cast each element.
     */
    public static List coupons;

    static {
        // Created and filled in the static initializer, so the list is complete before any code
        // first reads coupons.
        coupons = new ArrayList();
        // Index 0, not featured; like every entry, its url ends with '?' followed by its key, so
        // edit both together.
        coupons.add(new CouponConfig(
                false,
                "YOUR_APP_ID_1",
                "McDonaldCouponCn",
                "/youhuiquan_coupon_china/?McDonaldCouponCn",
                "麦当劳",
                "mdl",
                R.string.app1,
                R.drawable.app1,
                true,
                CouponCn1.class,
                ".CouponCn1A"
        ));
        // Index 1, not featured; short name 'yhdw', resources app2, class CouponCn2.
        coupons.add(new CouponConfig(
                false,
                "YOUR_APP_ID_2",
                "YongheDawangCouponCn",
                "/youhuiquan_coupon_china/?YongheDawangCouponCn",
                "永和大王",
                "yhdw",
                R.string.app2,
                R.drawable.app2,
                true,
                CouponCn2.class,
                ".CouponCn2A"
        ));
        // Index 2, the first of the six featured entries.
        coupons.add(new CouponConfig(
                true,
                "YOUR_APP_ID_3",
                "DuomeiliCouponCn",
                "/youhuiquan_coupon_china/?DuomeiliCouponCn",
                "多美丽",
                "dml",
                R.string.app3,
                R.drawable.app3,
                true,
                CouponCn3.class,
                ".CouponCn3A"
        ));
        // Index 3, featured; indexes 2 to 5 form a run of four featured entries.
        coupons.add(new CouponConfig(
                true,
                "YOUR_APP_ID_4",
                "BurgerKingCouponCn",
                "/youhuiquan_coupon_china/?BurgerKingCouponCn",
                "汉堡王",
                "hbw",
                R.string.app4,
                R.drawable.app4,
                true,
                CouponCn4.class,
                ".CouponCn4A"
        ));
        // Index 4, featured, short name 'dq'; resources app5 and class CouponCn5 keep number equal
        // to index plus one.
        coupons.add(new CouponConfig(
                true,
                "YOUR_APP_ID_5",
                "DairyQueenCouponCn",
                "/youhuiquan_coupon_china/?DairyQueenCouponCn",
                "冰雪皇后",
                "dq",
                R.string.app5,
                R.drawable.app5,
                true,
                CouponCn5.class,
                ".CouponCn5A"
        ));
        // Index 5, featured, ending the four-entry featured run.
        coupons.add(new CouponConfig(
                true,
                "YOUR_APP_ID_6",
                "OneOneCouponCn",
                "/youhuiquan_coupon_china/?OneOneCouponCn",
                "1品1品",
                "oneone",
                R.string.app6,
                R.drawable.app6,
                true,
                CouponCn6.class,
                ".CouponCn6A"
        ));
        // Index 6, not featured, between two featured entries.
        coupons.add(new CouponConfig(
                false,
                "YOUR_APP_ID_7",
                "TastySteakCouponCn",
                "/youhuiquan_coupon_china/?TastySteakCouponCn",
                "西堤牛排",
                "tasty",
                R.string.app7,
                R.drawable.app7,
                true,
                CouponCn7.class,
                ".CouponCn7A"
        ));
        // Index 7, featured; the fifth featured entry counting from index 0.
        coupons.add(new CouponConfig(
                true,
                "YOUR_APP_ID_8",
                "WangSteakCouponCn",
                "/youhuiquan_coupon_china/?WangSteakCouponCn",
                "王品台塑牛排",
                "wang",
                R.string.app8,
                R.drawable.app8,
                true,
                CouponCn8.class,
                ".CouponCn8A"
        ));
        // Index 8, not featured; from here through index 15 every entry has featured false.
        coupons.add(new CouponConfig(
                false,
                "YOUR_APP_ID_9",
                "DfjbCouponCn",
                "/youhuiquan_coupon_china/?DfjbCouponCn",
                "东方既白",
                "dfjb",
                R.string.app9,
                R.drawable.app9,
                true,
                CouponCn9.class,
                ".CouponCn9A"
        ));
        // Index 9, the first two-digit number: the activity name becomes '.CouponCn10A', still the
        // class name plus 'A'.
        coupons.add(new CouponConfig(
                false,
                "YOUR_APP_ID_10",
                "HoucallerCouponCn",
                "/youhuiquan_coupon_china/?HoucallerCouponCn",
                "豪客来",
                "hkl",
                R.string.app10,
                R.drawable.app10,
                true,
                CouponCn10.class,
                ".CouponCn10A"
        ));
        // Index 10, not featured, short name 'xfy', resources app11.
        coupons.add(new CouponConfig(
                false,
                "YOUR_APP_ID_11",
                "LittleSheepCouponCn",
                "/youhuiquan_coupon_china/?LittleSheepCouponCn",
                "小肥羊",
                "xfy",
                R.string.app11,
                R.drawable.app11,
                true,
                CouponCn11.class,
                ".CouponCn11A"
        ));
        // Index 11, not featured; class CouponCn12 and activity '.CouponCn12A' as the numbering
        // rule gives.
        coupons.add(new CouponConfig(
                false,
                "YOUR_APP_ID_12",
                "PinqiPizzaCouponCn",
                "/youhuiquan_coupon_china/?PinqiPizzaCouponCn",
                "品奇比萨",
                "pq",
                R.string.app12,
                R.drawable.app12,
                true,
                CouponCn12.class,
                ".CouponCn12A"
        ));
        // Index 12, not featured; its display name contains an exclamation mark, stored unchanged
        // in displayName.
        coupons.add(new CouponConfig(
                false,
                "YOUR_APP_ID_13",
                "PapaJohnsPizzaCouponCn",
                "/youhuiquan_coupon_china/?PapaJohnsPizzaCouponCn",
                "棒!约翰",
                "byh",
                R.string.app13,
                R.drawable.app13,
                true,
                CouponCn13.class,
                ".CouponCn13A"
        ));
        // Index 13, not featured, resources app14, class CouponCn14.
        coupons.add(new CouponConfig(
                false,
                "YOUR_APP_ID_14",
                "XinxianghuiCouponCn",
                "/youhuiquan_coupon_china/?XinxianghuiCouponCn",
                "辛香汇",
                "xxh",
                R.string.app14,
                R.drawable.app14,
                true,
                CouponCn14.class,
                ".CouponCn14A"
        ));
        // Index 14, not featured; its key has mixed case inside a word, and the url repeats it
        // exactly.
        coupons.add(new CouponConfig(
                false,
                "YOUR_APP_ID_15",
                "YoshiNoYaCouponCn",
                "/youhuiquan_coupon_china/?YoshiNoYaCouponCn",
                "吉野家",
                "jyj",
                R.string.app15,
                R.drawable.app15,
                true,
                CouponCn15.class,
                ".CouponCn15A"
        ));
        // Index 15, not featured, last of the run that starts at index 8.
        coupons.add(new CouponConfig(
                false,
                "YOUR_APP_ID_16",
                "ZhenGongfuCouponCn",
                "/youhuiquan_coupon_china/?ZhenGongfuCouponCn",
                "真功夫",
                "zkf",
                R.string.app16,
                R.drawable.app16,
                true,
                CouponCn16.class,
                ".CouponCn16A"
        ));
        // Index 16, featured, the sixth and last featured entry; its short name 'csc' is the
        // lowercased start of its key.
        coupons.add(new CouponConfig(
                true,
                "YOUR_APP_ID_17",
                "CscCouponCn",
                "/youhuiquan_coupon_china/?CscCouponCn",
                "乡村基",
                "csc",
                R.string.app17,
                R.drawable.app17,
                true,
                CouponCn17.class,
                ".CouponCn17A"
        ));
        // Index 17, not featured, short name 'gino'.
        coupons.add(new CouponConfig(
                false,
                "YOUR_APP_ID_18",
                "GinoCouponCn",
                "/youhuiquan_coupon_china/?GinoCouponCn",
                "季诺",
                "gino",
                R.string.app18,
                R.drawable.app18,
                true,
                CouponCn18.class,
                ".CouponCn18A"
        ));
        // Index 18, the last entry, not featured; its display name alone is in square brackets,
        // and its short name is 'morecoupon'.
        coupons.add(new CouponConfig(
                false,
                "YOUR_APP_ID_19",
                "MoreCouponCn",
                "/youhuiquan_coupon_china/?MoreCouponCn",
                "[更多优惠券]",
                "morecoupon",
                R.string.app19,
                R.drawable.app19,
                true,
                CouponCn19.class,
                ".CouponCn19A"
        ));
    }

    /**
     * There is no instance state; the list is the same for every instance and for code that never
     * creates one.
     */
    public CouponRegistry() {
    }
}
