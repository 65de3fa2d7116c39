/*
 * Common outgoing message request made of a channel type, text content, an optional extension
 * object and a message id used for dedup. The whole object, extension included, is serialized to
 * JSON in one call.
 */
package com.jm.android.selrelor.social.customerservice.bean.req;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class CSBaseReq {

    /**
     * 通道 匿名默认传0
     */
    public int type;

    /**
     * 基础发送消息内容
     */
    public String content;
    
    /**
     * 扩展内容
     */
    public CSBaseExtensionReq extension;

    /**
     * 不能为空字符串，用于消息去重功能，注意是字符串类型
     */
    public String msgid;
    
    public String toJsonString() {
        // The extension is written as a nested object with the same settings, so repeated
        // references inside it are expanded rather than linked.
        return JSON.toJSONString(this, SerializerFeature.DisableCircularReferenceDetect);
    }
    
}
