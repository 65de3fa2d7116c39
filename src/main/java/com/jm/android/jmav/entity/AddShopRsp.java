/*
 * Extends CardRsp, so it also carries the boolean result, plus two add-to-cart count strings.
 */
package com.jm.android.jmav.entity;

public class AddShopRsp extends CardRsp {

    public String addCartNumberFormat;

    public String addCartNumber;
}
