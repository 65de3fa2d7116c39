/*
 * Image upload response with a data string, a numeric code and a message; it is Serializable.
 */
package com.jm.android.selrelor.loan.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;

public class UploadImageRsp extends BaseRsp implements Serializable {

    public String data;
    public int    code;
    public String message;

}
