/*
 * Home card exposing a JumpableImage and a text read-only; the fields are package-private, so only
 * code in this package assigns them.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.pojo.JumpableImage;

public class ImageCard extends HomeCard {
    JumpableImage image;
    String text;

    public JumpableImage getImage(){
        return image;
    }

    public String getText() {
        return text;
    }
}
