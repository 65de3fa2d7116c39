/*
 * Serializable bank card scan result: failure info starting as a no-error FailedType, image,
 * number, confidence and detail info.
 */
package com.jm.android.selrelor.loanlib.bean;

import java.io.Serializable;

public class BankCardData implements Serializable {

    public FailedType failedType = new FailedType();

    public String image;
    public String number;
    public String confidence;
    public BankCardDetailInfo detailInfo;
}
