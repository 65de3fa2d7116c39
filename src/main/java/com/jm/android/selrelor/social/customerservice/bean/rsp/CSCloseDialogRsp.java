package com.jm.android.selrelor.social.customerservice.bean.rsp;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * Close-dialog reply; the sample body is empty, so only code and msg carry data.
 */
public class CSCloseDialogRsp extends BaseRsp {

    /**
     * code : 200
     * msg : close session success
     * body :
     */

    public int code;
    public String msg;
    public String body;
   
}
