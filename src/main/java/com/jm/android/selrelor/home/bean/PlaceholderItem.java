/*
 * A DealEntityCard subtype with no members of its own.
 */
package com.jm.android.selrelor.home.bean;

public class PlaceholderItem extends DealEntityCard {
}
