/*
 * Holds the response to an external-account bind request. It extends BaseRsp with a bind flag, a
 * type, a message, a position string and a list of buttons. Its toString puts every field into one
 * string, and the button list prints each element through ButtonsBean's own toString.
 */
package com.selrelor.login.loginbiz.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class BindExtAccountResp extends BaseRsp {

    public int has_bind_other;
    public String type;

    public String message;
    public String postion;
    public List<ButtonsBean> buttons;


    @Override
    public String toString() {
        return "BindExtAccountResp{" +
                "has_bind_other=" + has_bind_other +
                ", type='" + type + '\'' +
                ", message='" + message + '\'' +
                ", postion='" + postion + '\'' +
                ", buttons=" + buttons +
                '}';
    }

    /**
     * One button in the response. It holds its text, name and url plus two int flags, and its
     * toString prints url second, out of declaration order.
     */
    public static class ButtonsBean {

        public String text;
        public int colorIsRed;
        public int disable;
        public String name;
        public String url;

        @Override
        public String toString() {
            return "ButtonsBean{" +
                    "text='" + text + '\'' +
                    ", url='" + url + '\'' +
                    ", colorIsRed=" + colorIsRed +
                    ", disable=" + disable +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
