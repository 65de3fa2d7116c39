package com.jm.android.selrelor.tools;

/**
 * Switches of this build: the VCB (partner-store) goods fields of the cart and orders are read,
 * the pay center shows the product count, and the debug-only list tools stay off.
 */
public class FeatureSwitch {
    /** Reads the VCB fields (is_vcb, show_vcb, child_info, price_desc) of cart and order items. */
    public static boolean vcbEnabled = true;
    /** Shows "共N件商品" in the pay center's bottom bar. */
    public static boolean showProductCount = true;
    public static boolean debug = false;
}
