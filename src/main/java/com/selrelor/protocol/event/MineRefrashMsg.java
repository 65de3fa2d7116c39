/*
 * Empty message class with no fields, so an instance carries meaning only through its type.
 */
package com.selrelor.protocol.event;

/**
 * 定义消息
 */

public class MineRefrashMsg {

    public MineRefrashMsg() {
    }
}
