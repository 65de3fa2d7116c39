/*
 * Subclasses the login module's ExtraSettingInfoHandler, only passing the Context through to its
 * constructor.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;

public class ExtraSettingInfoHandler extends com.selrelor.login.loginbiz.pojo.ExtraSettingInfoHandler {

    public ExtraSettingInfoHandler(Context mContext) {
        super(mContext);
    }

}
