/*
 * One page of images within a row built by ImagePagingItem, with a primary flag for the row's
 * first page and a selected flag. setImages keeps the list it is given, and buildRows passes
 * subList views.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.pojo.JumpableImage;

import java.util.ArrayList;
import java.util.List;

public class ImagePage {

    private boolean primary = false;
    private boolean selected = false;
    private List<JumpableImage> images = new ArrayList<JumpableImage>();

    public List<JumpableImage> getImages() {
        return images;
    }

    public void setImages(List<JumpableImage> images) {
        this.images = images;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }
}
