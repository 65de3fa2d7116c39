/*
 * Pairs a JumpableImage with an expanded state. There are no setters, so both values are set once
 * in the constructor and are only read afterwards.
 */
package com.jm.android.selrelor.home.model;

import com.jm.android.selrelor.pojo.JumpableImage;

public class JumpableImageItem {
    private JumpableImage image;
    private boolean expanded = false; // 状态

    public JumpableImageItem(JumpableImage image, boolean expanded) {
        this.image = image;
        this.expanded = expanded;
    }

    public JumpableImage getImage() {
        return image;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
