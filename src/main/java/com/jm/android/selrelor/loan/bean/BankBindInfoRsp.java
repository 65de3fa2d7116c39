/*
 * Holds the binding page's starting data: holder name, ID card number and the list of selectable
 * banks. After parsing, onParsed turns the sdk string into sdkType: exactly "linkface" gives
 * LINK_FACE, and anything else, null included, gives FACE_PLUS_PLUS.
 */
package com.jm.android.selrelor.loan.bean;

import android.text.TextUtils;

import com.jm.android.selrelor.loanlib.manager.FaceManager;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

/**
 * 类说明：绑卡页信息初始化Rsp
 */
public class BankBindInfoRsp extends BaseRsp {
    public String name;
    public String idCardNumber;
    public List<String> banks;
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
