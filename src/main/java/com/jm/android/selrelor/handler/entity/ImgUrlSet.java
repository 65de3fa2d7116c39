/*
 * Image reference holding an rgb value and a url, plus an optional nested single ImageInfo of the
 * same shape; both types extend BaseRsp.
 */
package com.jm.android.selrelor.handler.entity;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class ImgUrlSet extends BaseRsp {
    private ImageInfo single;
    public String rgb;
    public String url;

    public ImageInfo getSingle() {
        return single;
    }

    public void setSingle(ImageInfo single) {
        this.single = single;
    }

    public static class ImageInfo extends BaseRsp {
        public String rgb;
        @JMIMG
        public String url;
    }
}
