package com.jm.android.selrelor.pojo;

import java.io.Serializable;

/**
 * One entry of a product's guarantee list (icon, text, name, label and the page it links to), as
 * the product info parser reads it.
 */
public class DetailGuaranteeItem implements Serializable {

    private String img;
    private String text;
    private String name;
    private String label;
    private String href_url;

    public void setImg(String img) {
        this.img = img;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHref_url(String href_url) {
        this.href_url = href_url;
    }
}
