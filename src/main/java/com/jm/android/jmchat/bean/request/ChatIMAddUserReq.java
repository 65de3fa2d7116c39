/*
 * Body carrying userId; ChatImApi.addUser places it inside a BaseReq.
 */
package com.jm.android.jmchat.bean.request;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class ChatIMAddUserReq extends BaseReqBody {

    public String userId;

}
