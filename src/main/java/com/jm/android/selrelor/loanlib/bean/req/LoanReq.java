/*
 * Base request holding timestamp, nonce and signature, serialized to JSON together with any public
 * subclass fields.
 */
package com.jm.android.selrelor.loanlib.bean.req;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class LoanReq {
    public String timestamp;
    public String noncestr;
    public String signature;

    public String toJsonString() {
        // Circular-reference detection is off, so repeated objects are written out in full instead
        // of as $ref links.
        String result = JSON.toJSONString(this, SerializerFeature.DisableCircularReferenceDetect);
        return result;
    }

}
