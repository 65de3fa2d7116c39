/*
 * Agent profile reply with a nickname, an avatar and a numeric agent id.
 */
package com.jm.android.selrelor.social.customerservice.bean.rsp;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class CSDetailRsp extends BaseRsp {

    /**
     * nickName : 后台客服昵称
     * avatar : 后台客服头像
     * kefuid : 1
     */

    public String nickName;
    public String avatar;
    /**
     * Declared as an int, so it stays 0 when the key is missing.
     */
    public int kefuid;
 
}
