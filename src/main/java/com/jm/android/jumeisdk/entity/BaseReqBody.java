/*
 * Base class for request bodies that serialize themselves wrapped in their own envelope.
 */
package com.jm.android.jumeisdk.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class BaseReqBody {

    @JSONField(deserialize = false, serialize = false)
    protected BaseReq mReq = new BaseReq();

    @JSONField(deserialize = false, serialize = false)
    public String toJsonString() {
        // Points the envelope at this body on every call before serializing, so the output always
        // contains the current body.
        mReq.body = this;
        return mReq.toJsonString();
    }

    @JSONField(deserialize = false, serialize = false)
    public BaseReq getBaseReq() {
        return mReq;
    }
}
