/*
 * Reply whose body parses straight into a customer-service info object, along with a message and a
 * code.
 */
package com.jm.android.selrelor.social.customerservice.bean.rsp;

import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CustomerServiceInfo;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class CSInfoDetailRsp extends BaseRsp {

    /**
     * body : 消息体json
     * msg : 返回msg
     * code : 所有code都为200
     */

    public CustomerServiceInfo body;
    public String msg;
    public int code;

}
