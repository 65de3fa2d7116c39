/*
 * Width and height of a picture, both held as strings.
 */
package com.jm.android.selrelor.social.bean;

public class PicSize {
    public String width;
    public String height;

    public PicSize(String width, String height) {
        this.width = width;
        this.height = height;
    }
}
