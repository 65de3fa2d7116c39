/*
 * A typed message body that links to a following body, forming a singly linked chain whose tail
 * getLastBody returns. The chain accessors are marked for fastjson to skip when serializing.
 */
package com.jm.android.jmim.msg.interfaces;

import com.alibaba.fastjson.annotation.JSONField;

public interface IMessage {
    @JSONField(serialize = false)
    String getType();

    void setType(String t);

    @JSONField(serialize = false)
    <T extends IMessage> T getNextBody();

    @JSONField(serialize = false)
    IMessage setNextBody(IMessage T);

    @JSONField(serialize = false)
    <T extends IMessage> T getLastBody();
}
