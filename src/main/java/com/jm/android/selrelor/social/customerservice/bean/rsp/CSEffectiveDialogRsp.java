/*
 * Reply with a string body, a code and a message, with no further structure.
 */
package com.jm.android.selrelor.social.customerservice.bean.rsp;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class CSEffectiveDialogRsp extends BaseRsp {


    /**
     * body :
     * code : 200
     * msg :
     */

    public String body;
    public int code;
    public String msg;

    @Override
    public String toString() {
        // Debug text showing all three fields, with the string fields quoted and the code
        // unquoted.
        return "CSEffectiveDialogRsp{" +
                "body='" + body + '\'' +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
