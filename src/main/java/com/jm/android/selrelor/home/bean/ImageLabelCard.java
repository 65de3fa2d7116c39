/*
 * Card exposing a jumpable image and a second label through getters over package-private fields.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.pojo.JumpableImage;

public class ImageLabelCard extends HomeCard {
    JumpableImage image;
    String label2;

    public JumpableImage getImage() {
        return image;
    }


    public String getLabel2() {
        return label2;
    }
}
