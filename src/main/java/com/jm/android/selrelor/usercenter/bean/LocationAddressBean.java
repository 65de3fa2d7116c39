/*
 * Plain holder for a location's title and snippet text and whether it is selected.
 */
package com.jm.android.selrelor.usercenter.bean;

public class LocationAddressBean {
    public String title = "";
    public String snippet = "";
    public boolean isSelect = false;
}
