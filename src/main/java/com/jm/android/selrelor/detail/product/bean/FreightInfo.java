package com.jm.android.selrelor.detail.product.bean;

/**
 * The detail page's freight row: its text ("text" in the "freight" object) and the link it opens
 * ("href_url"). The counter handler sets the fields, the dynamic bean the setters.
 */
public class FreightInfo {

    public String title;

    public String href_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHref_url() {
        return href_url;
    }

    public void setHref_url(String href_url) {
        this.href_url = href_url;
    }
}
