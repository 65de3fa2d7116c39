/*
 * Response with code and message strings. toString prints both quoted, as in
 * InvitationCodeRsp{code='0', message='ok'}.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class InvitationCodeRsp extends BaseRsp {
    @Override
    public String toString() {
        return "InvitationCodeRsp{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    public String code;
    public String message;
}
