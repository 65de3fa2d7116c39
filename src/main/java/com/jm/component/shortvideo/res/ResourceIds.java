package com.jm.component.shortvideo.res;

import com.jm.component.shortvideo.R;

/**
 * The short-video main page's view ids under the names its view binding uses.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final int refresh_layout = R.id.refresh_layout;
    public static final int attention_item = R.id.attention_item;
    public static final int recommend_item = R.id.recommend_item;
    public static final int tab_bar = R.id.tab_bar;
    public static final int search = R.id.search;
}
