/*
 * Request body with a single size field, kept as a string.
 */
package com.jm.android.jmchat.bean.request;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class ChatIMFriendsReq extends BaseReqBody {
    public String size;
}
