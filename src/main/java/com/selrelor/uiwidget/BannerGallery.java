package com.selrelor.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The widget library's name for {@link com.jm.android.selrelor.home.view.BannerGallery}.
 */
public class BannerGallery extends com.jm.android.selrelor.home.view.BannerGallery {

    public BannerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The container that takes the touch stream away when the gallery must not scroll. */
    public void setMyGalleryContainer(BannerGalleryContainer container) {
        setContainer(container);
    }
}
