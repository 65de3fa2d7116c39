/*
 * Request envelope serialized with fastjson: an action, an environment tag, a token and a body
 * object.
 */
package com.jm.android.jumeisdk.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.jm.android.jumeisdk.ServerUrls;

public class BaseReq {
    public String action;
    /**
     * Computed per instance at construction: env mode four gives "online", otherwise mode 1 gives
     * "st", mode 0 gives "rd", and any other mode "online".
     */
    public String env = ServerUrls.isEnvModeFour() ? "online" : (ServerUrls.envMode == 1 ? "st" : (ServerUrls.envMode == 0 ? "rd" : "online"));
    public String token;
    public BaseReqBody body;

    public BaseReq() {
    }

    public BaseReq(BaseReqBody body) {
        this.body = body;
    }

    public String toJsonString() {
        // Circular-reference detection is off, so an object reached twice is written out in full
        // instead of as a fastjson "$ref" marker.
        return JSON.toJSONString(this, SerializerFeature.DisableCircularReferenceDetect);
    }

    @Override
    public String toString() {
        return "BaseReq{" +
                "action='" + action + '\'' +
                ", env='" + env + '\'' +
                ", token='" + token + '\'' +
                ", body=" + body +
                '}';
    }
}
