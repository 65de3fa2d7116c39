/*
 * Appraisal reply with a code, a message and a string body, parsed on top of the SDK base
 * response.
 */
package com.jm.android.selrelor.social.customerservice.bean.rsp;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class CSAppraiseRsp extends BaseRsp {

    /**
     * code : 200
     * msg : 评价成功
     * body :
     */

    public int code;
    public String msg;
    public String body;

    @Override
    public String toString() {
        // Debug text showing all three fields, with the string fields quoted and the code
        // unquoted.
        return "CSAppraiseRsp{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", body='" + body + '\'' +
                '}';
    }
}
