package com.jm.android.selrelor.social.index.event;

/**
 * 隐藏直播hot小红点的事件
 */
public class DismissSocialHotLiveDotEvent {
}
