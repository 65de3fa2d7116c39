/*
 * Adds nothing to MixItemCard; only its class sets it apart.
 */
package com.jm.android.selrelor.home.bean;

public class MixItemGridCard extends MixItemCard {
}
