/*
 * Holds the response to an external-account bind: a flag for whether another account is already
 * bound, type, message and position strings, and a list of buttons. Each button has text, a link,
 * a red-color flag, a disable flag and a name. Both toString methods print every field, and the
 * outer one pulls in each button's own toString through the list.
 */
package com.jm.android.selrelor.usercenter.bean;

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

    public static class ButtonsBean {

        public String text;
        public String url;
        /**
         * Int flags; in the code shown they are only printed.
         */
        public int colorIsRed;
        public int disable;
        public String name;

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
