package com.jm.android.selrelor.usercenter.event;

/**
 * 更新消息的小红点
 */
@Deprecated
public class MessageRedEvent {
}
