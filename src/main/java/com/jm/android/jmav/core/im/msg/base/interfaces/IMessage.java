/*
 * Describes a message that carries a type string and links to an outer and an inner body, so one
 * message can be nested inside another as layers.
 */
package com.jm.android.jmav.core.im.msg.base.interfaces;

import com.a.a.a.c_2;

public interface IMessage {
    /**
     * 设置type
     */
    void setType(String type);

    /**
     * 获取type
     */
    @c_2(e = false)
    String getType();

    /**
     * 获取上一层的body
     */
    @c_2(e = false)
    <T extends IMessage> T getLastBody();

    /**
     * 获取下层的body
     */
    @c_2(e = false)
    <T extends IMessage> T getNextBody();

    /**
     * 设置下一层的body，并返回自身
     */
    @c_2(e = false)
    IMessage setNextBody(IMessage body);
}
