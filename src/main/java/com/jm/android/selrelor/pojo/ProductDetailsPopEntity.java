/*
 * Serializable holder for one promotion popup entry: image link, name, rules text, target link,
 * label and type. All are strings exposed through plain getters and setters with no defaults or
 * validation, so any unset field reads back as null.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class ProductDetailsPopEntity implements Serializable {

    private String popImgUrl;

    private String popName;

    private String popRules;

    private String popUrl;

    /**
     * The field name lable is spelled this way in its getter and setter too, so callers use
     * getLable and setLable.
     */
    private String lable;

    private String type;

    public String getPopImgUrl() {
        return popImgUrl;
    }

    public void setPopImgUrl(String popImgUrl) {
        this.popImgUrl = popImgUrl;
    }

    public String getPopName() {
        return popName;
    }

    public void setPopName(String popName) {
        this.popName = popName;
    }

    public String getPopRules() {
        return popRules;
    }

    public void setPopRules(String popRules) {
        this.popRules = popRules;
    }

    public String getPopUrl() {
        return popUrl;
    }

    public void setPopUrl(String popUrl) {
        this.popUrl = popUrl;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
