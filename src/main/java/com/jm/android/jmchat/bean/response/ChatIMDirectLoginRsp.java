/*
 * Reply to the allow-login query; allow stays false when missing.
 */
package com.jm.android.jmchat.bean.response;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class ChatIMDirectLoginRsp extends BaseRsp {

    public boolean allow;

}
