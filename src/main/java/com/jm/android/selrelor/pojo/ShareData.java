/*
 * Gathers what a share action needs: link, text, image source, title, a caller tag and an optional
 * event for statistics. It is built either from a ShareHolder, copying that holder's fields and
 * adding the link to the text, or from loose values passed to the other two constructors.
 */
package com.jm.android.selrelor.pojo;

import android.text.TextUtils;

import com.jm.android.selrelor.share.ShareHolder;
import com.jm.android.selrelor.statistics.DefaultEvent;

import java.io.Serializable;

public class ShareData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String proUrl, imgUrl, content;
    public String from, title;

    /**
     * -1 marks that there is no image resource, and both ids keep that value unless a constructor
     * sets them.
     */
    public int imgResId = -1;
    public int thumbResId = -1;
    public String absBitmapPath = "";
    public DefaultEvent shareEvent;

    /**
     * A null holder leaves every field at its default, including from, so the second argument is
     * ignored in that case.
     */
    public ShareData(ShareHolder promoView, String from) {
        if (promoView != null) {
            this.proUrl = promoView.webpageUrl;
            this.content = promoView.description;
            // Appends the link only when the text exists, the link is non-empty and the text does
            // not already contain it. For example, text "Sale " with link "P" becomes "Sale P",
            // while text "Sale P" stays the same.
            if (this.content != null && !TextUtils.isEmpty(this.proUrl)
                    && !this.content.contains(proUrl)) {
                content += this.proUrl;
            }
            this.imgUrl = promoView.imgUrl;
            this.imgResId = promoView.imgResID;
            this.thumbResId = promoView.WBThumbImgResID;
            this.title = promoView.title;
            this.absBitmapPath = promoView.absBitmapFilePath;

            this.from = from;
            shareEvent = promoView.getShareEvent();
        }
    }

    /**
     * Leaves thumbResId at -1, absBitmapPath empty, and title and shareEvent null.
     */
    public ShareData(String content, String imgUrl, String proUrl, int imgResId, String from) {
        this.content = content;
        this.imgUrl = imgUrl;
        this.proUrl = proUrl;
        this.from = from;
        this.imgResId = imgResId;
    }

    /**
     * Same as the constructor above, except imgResId also stays at -1.
     */
    public ShareData(String content, String imgUrl, String proUrl, String from) {
        this.content = content;
        this.imgUrl = imgUrl;
        this.proUrl = proUrl;
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getProUrl() {
        return proUrl;
    }

    public void setProUrl(String proUrl) {
        this.proUrl = proUrl;
    }

}
