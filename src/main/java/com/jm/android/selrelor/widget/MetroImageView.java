/*
 * Loads its image only while it is inside the screen and drops the bitmap once it leaves, so
 * off-screen views hold no image. A layout change calls updateImageVisibility, and imageLoaded
 * stops repeat loads while the view stays visible. Images come from the activity's image factory
 * when the context is a SelreLorBaseActivity, otherwise from a cache owned by this view.
 * setMetroImageUrl only stores the URL; loading waits for the next visibility update.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.cache.ImageCacheProxy;

public class MetroImageView extends UrlImageView implements CardContainer {
    private boolean imageLoaded = false;
    private ImageCacheProxy imageCache;

    public MetroImageView(Context context) {
        super(context);
        setNeedLimitSize(true);
    }

    public MetroImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNeedLimitSize(true);
    }

    public MetroImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNeedLimitSize(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only when the bounds changed, not on every layout pass.
        if (changed) {
            try {
                // If the parent is not a CardContainer the cast throws, and the catch lets layout
                // go on without loading.
                updateImageVisibility((CardContainer) getParent());
            } catch (Exception e) {
            }
        }
    }

    public void updateImageVisibility(CardContainer holderInterface) {
        boolean toBeLoaded = insideSreen();
        if (toBeLoaded && !imageLoaded) {
            // imageLoaded still becomes true below when there is no URL or a bitmap exists. A URL
            // set later is therefore not loaded until the view has left the screen and returned.
            if (!TextUtils.isEmpty(mImgUrl) && !isExistBitmap) {
                if (getContext() instanceof SelreLorBaseActivity) {
                    setImageUrl(mImgUrl, ((SelreLorBaseActivity) getContext()).getImageFactory(), false);
                } else {
                    if (imageCache == null) {
                        // Fallback cache, used when the context is not a SelreLorBaseActivity. It is
                        // created once and recycled on detach.
                        imageCache = new ImageCacheProxy(30);
                    }
                    setImageUrl(mImgUrl, imageCache, false);
                }
            }
            imageLoaded = true;
        } else if (!toBeLoaded) {
            imageLoaded = false;
            setImageBitmap(null);
            isExistBitmap = false;
        }
    }

    public void setMetroImageUrl(String url) {
        mImgUrl = url;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (imageCache != null) {
            imageCache.recycle();
            // Nulling lets the next update build a fresh cache if the view is attached again.
            imageCache = null;
        }
    }
}
