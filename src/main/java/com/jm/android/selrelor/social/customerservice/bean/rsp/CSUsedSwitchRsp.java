/*
 * Reply to the switch query, carrying in its body whether the new IM path is enabled.
 */
package com.jm.android.selrelor.social.customerservice.bean.rsp;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class CSUsedSwitchRsp extends BaseRsp {
    /**
     * body : {"isNewIM":false}
     * code : 200
     * msg :
     */

    public BodyBean body;
    public int code;
    public String msg;

    @Override
    public String toString() {
        // Prints the body through its own toString, so the output nests as BodyBean{isNewIM=...},
        // or body=null when it is missing.
        return "CSUsedSwitchRsp{" +
                "body=" + body +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * When the body key is absent the body stays null and reading isNewIM throws. A present body
     * without the flag yields false.
     */
    public static class BodyBean {
        /**
         * isNewIM : false
         */

        public boolean isNewIM;

        @Override
        public String toString() {
            return "BodyBean{" +
                    "isNewIM=" + isNewIM +
                    '}';
        }
    }
}
