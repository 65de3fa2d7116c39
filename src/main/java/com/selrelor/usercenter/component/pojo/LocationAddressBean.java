/*
 * Holds one entry's title and snippet text plus a selection flag; the strings start empty.
 */
package com.selrelor.usercenter.component.pojo;

public class LocationAddressBean {
    public String title = "";
    public String snippet = "";
    public boolean isSelect = false;
}
