/*
 * Card kind that adds no fields or behaviour to ActiveDealsCard; its class alone tells it apart.
 */
package com.jm.android.selrelor.home.bean;

public class BlankCard extends ActiveDealsCard{

}
