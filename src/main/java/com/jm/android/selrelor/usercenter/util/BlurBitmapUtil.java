package com.jm.android.selrelor.usercenter.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

/**
 * The user-center header's blur: the component's bitmap blur, plus blurring what one view shows
 * into another (the header background into its blurred copy).
 */
public final class BlurBitmapUtil {

    private BlurBitmapUtil() {
    }

    public static Bitmap blurBitmapToView(Bitmap source, View view, float radius, float scale) {
        return com.selrelor.usercenter.component.tool.BlurBitmapUtil.blurBitmapToView(source, view, radius, scale);
    }

    /**
     * Draws source as it is laid out, blurs it to target's size and shows the result in target.
     * Nothing changes while either view has no size yet.
     */
    public static void blur(View source, ImageView target, float radius, float scale) {
        if (source == null || target == null || source.getWidth() <= 0 || source.getHeight() <= 0
                || target.getWidth() <= 0 || target.getHeight() <= 0) {
            return;
        }
        Bitmap shot = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        source.draw(new Canvas(shot));
        Bitmap blurred = blurBitmapToView(shot, target, radius, scale);
        if (blurred != null) {
            target.setImageBitmap(blurred);
        }
    }
}
