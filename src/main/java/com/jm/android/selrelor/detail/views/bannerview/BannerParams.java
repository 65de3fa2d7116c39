/*
 * Reads the item, type, author and video ids from a Bundle; a null Bundle leaves all four null,
 * and the presenter then skips its requests.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import android.os.Bundle;

public class BannerParams {

    public String itemId;
    public String type;
    public String authorId;
    public String videoId;

    public BannerParams(Bundle params) {
        readParams(params);
    }

    private void readParams(Bundle params) {
        if (params != null){
            this.itemId = params.getString("item_id");
            this.type = params.getString("type");
            this.authorId = params.getString("author_id");
            this.videoId = params.getString("video_id");
        }
    }
}
