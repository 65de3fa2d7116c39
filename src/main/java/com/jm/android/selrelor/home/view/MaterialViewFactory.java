/*
 * Picks the view that displays a material from the image's material style. Style 1 gives a
 * countdown view and every other style gives an image view.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.view.View;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.pojo.JumpableImage;

/**
 * 素材显示组件生成工厂
 */
public class MaterialViewFactory {

    private final Context context;
    private final JumpableImage image;

    public MaterialViewFactory(Context context, JumpableImage image) {
        this.context = context;
        this.image = image;

    }

    public View createView() {
        View view = null;
        // With a null image, createView returns null instead of a default view.
        if (image != null) {
            switch (image.materialStyle) {
            // 1 倒计时
            case 1:
                view = new MetroCountdown(context);
                break;

            default:
                view = new CompactImageView(context);
                break;

            }
        }
        return view;
    }
}
