/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.jm.android.selrelor.detail.comment.model;

public class PlaceholderEntry {


}
