package com.jm.android.selrelor.social.adapter;

import android.widget.BaseAdapter;

/**
 * Base of the social blog list adapters: holds where the list is shown, which the rows hand on
 * to the screens they open ("key_from_where", "main_type", "sub_type").
 */
public abstract class AbstractSocialAdapter extends BaseAdapter {

    protected String sourceName;
    protected String keyword;
    protected String tabName;
    protected int itemType;
    /** Tag of the Picasso loads the adapter starts. */
    protected Object lock = new Object();

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setFromWhere(String fromWhere) {
        this.sourceName = fromWhere;
    }

    public void setMainType(String mainType) {
        this.keyword = mainType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
