/*
 * Adds nothing to ActiveDealsCard, so it differs from its parent only by its class.
 */
package com.jm.android.selrelor.home.bean;

public class BannerCard extends ActiveDealsCard {
}
