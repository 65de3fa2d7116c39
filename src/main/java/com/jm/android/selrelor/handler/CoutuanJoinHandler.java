package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * The answer to a group-buy join request, read through FastJsonCommonHandler: status 1 opens url
 * at once, any other status shows msg with the display and action texts, the action opening url.
 */
public class CoutuanJoinHandler extends BaseRsp {
    private int status;
    private String url;
    private String msg;
    private String display_text;
    private String action_text;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDisplay_text() {
        return display_text;
    }

    public void setDisplay_text(String display_text) {
        this.display_text = display_text;
    }

    public String getAction_text() {
        return action_text;
    }

    public void setAction_text(String action_text) {
        this.action_text = action_text;
    }
}
