/*
 * Event read by RnActivityDelegate: type TITLE uses title, and type SHARE uses hasShare and
 * shareInfo.
 */
package com.android.jm.rn.base;

public class RnUpdateTitleEvent {
    public static final int TITLE = 0;
    public static final int SHARE = 1;
    public String title;
    public String shareInfo;
    public boolean hasShare;
    public final int type;

    public RnUpdateTitleEvent(int type){
        this.type = type;
    }

    public void setShare(String shareInfo,boolean hasShare) {
        this.shareInfo = shareInfo;
        this.hasShare = hasShare;
    }
}
