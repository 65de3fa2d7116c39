/*
 * Serializable ID card scan result for one side: which side, failure info starting as no error,
 * parsed details, cropped images and confidence.
 */
package com.jm.android.selrelor.loanlib.bean;

import java.io.Serializable;

public class IDCardData implements Serializable {
    public enum Slide implements Serializable  {
        FRONT,
        BACK
    }

    public Slide slide;

    public FailedType failedType = new FailedType();

    public IDCardDetailInfo detailInfo;

    public String portraitImage; //用户头像抠图
    public String cardImage; //用户身份证抠图
    public String confidence; //可信度
}
