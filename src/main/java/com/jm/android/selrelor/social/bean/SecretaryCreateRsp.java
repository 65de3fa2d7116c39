/*
 * Response that returns an id, a display name and a dialog id.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class SecretaryCreateRsp extends BaseRsp {
    public String uid;// 客服ID
    public String senderDisplayName;// 客服昵称
    public String dialogId;
}
