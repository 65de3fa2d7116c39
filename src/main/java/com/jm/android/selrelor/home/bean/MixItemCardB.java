/*
 * Subclass of MixItemCard that adds no fields or methods of its own.
 */
package com.jm.android.selrelor.home.bean;

public class MixItemCardB extends MixItemCard {
}
