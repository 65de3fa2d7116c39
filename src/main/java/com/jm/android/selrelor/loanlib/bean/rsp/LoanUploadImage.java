/*
 * Image upload response with a status code, a message and the resulting URL in data.
 */
package com.jm.android.selrelor.loanlib.bean.rsp;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class LoanUploadImage extends BaseRsp {
    public int code;
    public String data;  // url
    public String message;
}
