package com.selrelor.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The widget library's name for {@link com.jm.android.selrelor.home.view.BannerGalleryContainer}.
 */
public class BannerGalleryContainer extends com.jm.android.selrelor.home.view.BannerGalleryContainer {

    public BannerGalleryContainer(Context context) {
        super(context);
    }

    public BannerGalleryContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerGalleryContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
