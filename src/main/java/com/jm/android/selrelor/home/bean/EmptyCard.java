/*
 * Adds no members to HomeCard, so it differs from it only by its class.
 */
package com.jm.android.selrelor.home.bean;

public class EmptyCard extends HomeCard {
}
