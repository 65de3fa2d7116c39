package com.jm.android.selrelor.social.index.event;

//关闭动态水球
public class DynamicNumDismissEvent {
    //是否需要动画
    public boolean mAnimate;
}
