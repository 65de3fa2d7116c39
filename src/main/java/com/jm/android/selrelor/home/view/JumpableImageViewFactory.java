/*
 * Picks a view for a JumpableImage by its materialStyle: 1 gives a MetroCountdown and any other
 * value gives a CompactImageView. A null image returns null, so callers must check the result.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.view.View;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.pojo.JumpableImage;

public class JumpableImageViewFactory {
    private final Context context;
    private final JumpableImage image;

    public JumpableImageViewFactory(Context context, JumpableImage image) {
        this.context = context;
        this.image = image;
    }

    public View createView() {
        View view = null;

        if (image != null) {
            switch (image.materialStyle) {
                case 1: // metro countdown style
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
