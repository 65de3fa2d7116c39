package com.selrelor.protocol.event;

/**
 * EventBus 事件：退出短视频页，短视频首页收到后结束宿主 Activity。
 */
public class VideoExitEvent {
}
