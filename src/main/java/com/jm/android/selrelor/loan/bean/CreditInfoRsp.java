/*
 * Response whose sdk string picks a face SDK type once parsing is done. onParsed sets sdkType to
 * LINK_FACE only for exactly "linkface" and to FACE_PLUS_PLUS for any other value, null included.
 */
package com.jm.android.selrelor.loan.bean;

import android.text.TextUtils;

import com.jm.android.selrelor.loanlib.manager.FaceManager;
import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 类说明：接口Rsp
 */
public class CreditInfoRsp extends BaseRsp {
    public String sdk;
    public FaceManager.FaceSdkType sdkType;

    @Override
    public void onParsed() {
        super.onParsed();
        if (TextUtils.equals("linkface", sdk)) {
            sdkType = FaceManager.FaceSdkType.LINK_FACE;
        } else {
            sdkType = FaceManager.FaceSdkType.FACE_PLUS_PLUS;
        }
    }
}
