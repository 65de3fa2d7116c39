/*
 * Maps a bind-prompt JSON payload via fastjson onto a message, a list of buttons, a position, a
 * type string, two notice texts and an expire value.
 */
package com.selrelor.usercenter.lib.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BindActionAlertEntity {


    /**
     * A marker annotation with no members, applied to the type field and its getter; the accepted
     * values are the TYPE_ strings below.
     */
    public @interface BindAlertType {}
    public static final String TYPE_FORCE_BIND = "force_bind";
    public static final String TYPE_BIND_TIME_LIMIT = "bind_time_limit";
    public static final String TYPE_SAFETY_ALERT = "safety_alert";
    public static final String TYPE_BIND_SUCCESS = "bind_success";
    public String message;
    public List<ButtonsBean> buttons;
    /**
     * The incoming JSON key is spelled "postion", so this mapping is what fills position.
     */
    @JSONField(name = "postion")
    public String position;
    @BindAlertType
    public String type;
    /**
     * The snake_case JSON keys here and below are bound to camelCase fields.
     */
    @JSONField(name = "success_notice")
    public String successNotice;
    @JSONField(name = "top_notice")
    public String topNotice;
    /**
     * No getter exists for expire, so readers use the public field.
     */
    public int expire;

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    public String getMessage() {
        return message;
    }

    public String getPosition() {
        return position;
    }

    @BindAlertType
    public String getType() {
        return type;
    }

    public String getTopNotice() {
        return topNotice;
    }

    public String getSuccessNotice() {
        return successNotice;
    }

    /**
     * Every button attribute, including colorIsRed and disable, arrives as a String, so these
     * flags must be compared as text, not as booleans.
     */
    public static class ButtonsBean {

        public String text;
        public String url;
        public String colorIsRed;
        public String disable;
        public String name;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getColorIsRed() {
            return colorIsRed;
        }

        public void setColorIsRed(String colorIsRed) {
            this.colorIsRed = colorIsRed;
        }

        public String getDisable() {
            return disable;
        }

        public void setDisable(String disable) {
            this.disable = disable;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
