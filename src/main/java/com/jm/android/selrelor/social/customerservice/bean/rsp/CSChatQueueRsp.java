/*
 * Queue reply holding a body, a message and a code. The sample shows code 500 with a busy notice,
 * so a reply that parses can still be a refusal.
 */
package com.jm.android.selrelor.social.customerservice.bean.rsp;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class CSChatQueueRsp extends BaseRsp {

    /**
     * body :
     * msg : 太多人咨询了，请稍后再试
     * code : 500
     */

    public String body;
    public String msg;
    public int code;

    @Override
    public String toString() {
        // Debug text showing all three fields, with the strings quoted.
        return "CSChatQueueRsp{" +
                "body='" + body + '\'' +
                ", msg='" + msg + '\'' +
                ", code=" + code +
                '}';
    }
}
