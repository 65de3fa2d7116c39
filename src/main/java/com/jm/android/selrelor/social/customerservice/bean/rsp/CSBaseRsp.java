package com.jm.android.selrelor.social.customerservice.bean.rsp;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * Send reply; body stays null when the JSON has no body.
 */
public class CSBaseRsp extends BaseRsp {
    
    /**
     * code : 200
     * msg : success
     * body : {"msgid":"消息id","id":"消息id"}
     */

    public int code;
    public String msg;
    public MsgBody body;

    /**
     * msgid and id both hold the message id in the sample.
     */
    public static class MsgBody {
        /**
         * msgid : 消息id
         * id : 消息id
         */

        public String msgid;
        public String id;
    }
}
