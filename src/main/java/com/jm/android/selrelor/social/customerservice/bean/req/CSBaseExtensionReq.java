/*
 * Abstract parent of the extension payloads attached to a base request, each able to render itself
 * as JSON.
 */
package com.jm.android.selrelor.social.customerservice.bean.req;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public abstract class CSBaseExtensionReq {
    
    public String toJsonString() {
        // With reference detection off, an object reached twice is written out in full each time
        // rather than as a fastjson $ref link.
        return JSON.toJSONString(this, SerializerFeature.DisableCircularReferenceDetect);
    }
    
}
