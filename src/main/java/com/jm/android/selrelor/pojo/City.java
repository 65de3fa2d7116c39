/*
 * Address subtype adding a postcode; its own first_letter field hides the inherited one.
 */
package com.jm.android.selrelor.pojo;

public class City extends Address {

	/**
     * 和parentId无关，无继承关系
     */
	public long postcode;
	public String first_letter;

}
