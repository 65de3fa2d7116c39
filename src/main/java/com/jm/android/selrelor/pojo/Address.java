/*
 * Plain base record for an address entry: name, numeric code, first letter and parent id.
 */
package com.jm.android.selrelor.pojo;

/**
 * 此类是address的基类,无特殊情况请勿在此类做添加新的字段处理
 */
public class Address {
    public String addressName;// 名字
    public long addressCode;
    public String first_letter;
    public long parent_id;
}
