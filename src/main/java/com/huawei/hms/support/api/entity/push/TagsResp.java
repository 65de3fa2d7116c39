/*
 * Response entity pairing a return code with a content string.
 */
package com.huawei.hms.support.api.entity.push;

import com.huawei.hms.core.aidl.annotation.Packed;

public class TagsResp implements com.huawei.hms.core.aidl.IMessageEntity {
    @Packed
    private int retCode = 0;
    /**
     * Starts as an empty string, so getContent returns "" rather than null unless null is set.
     */
    @Packed
    private String content = "";

    public String getContent() {
        return this.content;
    }

    public int getRetCode() {
        return this.retCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
