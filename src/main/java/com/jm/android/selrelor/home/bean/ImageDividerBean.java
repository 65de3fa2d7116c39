/*
 * Holds a list of JumpableImage entries together with two flags for a divider above and below
 * them. The list starts empty and both flags start false.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.pojo.JumpableImage;

import java.util.ArrayList;
import java.util.List;

public class ImageDividerBean {
    private List<JumpableImage> images = new ArrayList<JumpableImage>();
    private boolean showTopDivider=false;
    private boolean showBottomDivider=false;

    public List<JumpableImage> getImages() {
        return images;
    }

    /**
     * The given reference is stored as is, so passing null makes getImages return null rather than
     * an empty list.
     */
    public void setImages(List<JumpableImage> images) {
        this.images = images;
    }

    public boolean getShowBottomDivider(){
        return showBottomDivider;
    }

    public void setShowBottomDivider(boolean showBottomDivider){
        this.showBottomDivider=showBottomDivider;
    }

    public boolean getShowTopDivider(){
        return showTopDivider;
    }

    public void setShowTopDivider(boolean showTopDivider){
        this.showTopDivider=showTopDivider;
    }

}
