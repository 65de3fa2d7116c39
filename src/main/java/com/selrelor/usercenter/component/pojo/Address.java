/*
 * Region record with code, parent code, name and first letter.
 */
package com.selrelor.usercenter.component.pojo;

public class Address {
    public long addressCode;
    public long parent_id;
    public String addressName;
    public String first_letter;

}
