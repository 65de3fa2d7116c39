/*
 * Image entry pairing a URL with its caption and a main-image flag; Serializable, so it can go
 * into Bundles or Intents.
 */
package com.selrelor.addcart.skudialog.adapter;

import java.io.Serializable;

public class ImgInfo implements Serializable {
    /**
     * 图片链接
     */
    public String url;

    /**
     * 图片文案
     */
    public String label;
    public boolean isMained;//是否为主图
    public ImgInfo(String url, String label, boolean isMained) {
        this.url = url;
        this.label = label;
        this.isMained = isMained;
    }

    /**
     * Leaves every field null or false; CardPagerAdapter uses it as its blank result.
     */
    public ImgInfo() {}
}
