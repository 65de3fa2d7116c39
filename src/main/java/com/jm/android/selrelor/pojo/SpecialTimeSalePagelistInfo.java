/*
 * Paging state for a sale list: page and page count are strings that start at "1", while key and
 * card id start empty.
 */
package com.jm.android.selrelor.pojo;

public class SpecialTimeSalePagelistInfo {

    public String dealListPageKey = "";
    public String dealListPage = "1";
    public String dealListCardId = "";
    public String dealListPageCount = "1";

    public boolean isHasPageList = false;
    public boolean isXidingDisplayed = false;

    public SpecialTimeSalePagelistInfo() {
    }

}
