package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

/** An image picked for a post: its address, size, ratio and the picker's marks. */
public class ImageBean extends BaseRsp {
    public String url;
    public int width;
    public int height;
    public float ratio;
    public boolean isSelected;
    public boolean isDeleted;
}
