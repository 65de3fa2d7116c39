/*
 * Home card subtype that adds no fields or behavior to HomeCard.
 */
package com.jm.android.selrelor.home.bean;

public class TitleCard extends HomeCard {

}
