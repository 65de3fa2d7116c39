/*
 * Holds one search result's name and address text.
 */
package com.selrelor.usercenter.component.pojo;

public class AddressSearch{
    public String name;
    public String address;
}
