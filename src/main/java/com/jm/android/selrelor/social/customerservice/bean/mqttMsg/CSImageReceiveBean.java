/*
 * Image message payload: a uid and the list of image URLs read from the JSON key url.
 */
package com.jm.android.selrelor.social.customerservice.bean.mqttMsg;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CSImageReceiveBean {
    public String uid;
    @JSONField(name = "url")
    public List<String> imageUrlList;
}
