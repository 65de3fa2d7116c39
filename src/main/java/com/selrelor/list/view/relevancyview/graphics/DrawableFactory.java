package com.selrelor.list.view.relevancyview.graphics;

import android.graphics.drawable.Drawable;

import com.selrelor.list.view.relevancyview.views.RelevancyView;

/**
 * Create the real drawable by skin type
 */
public class DrawableFactory {

    /**
     * Use Drawable Factory
     *
     * @param skin        skin type
     * @param width       drawable's width
     * @param height      drawable's height
     * @param orientation drawable's orientation
     * @param dividerSize drawable's divider size
     * @param dividerRate drawable's divider rate
     * @return the drawable for the given skin
     */
    public static Drawable createDrawable(RelevancyView.Skin skin, int width, int height,
            RelevancyView.RelevancyViewStyle orientation, int dividerSize, int dividerRate) {
        // Any skin other than Common or Holo yields a WheelDrawable, which ignores dividerSize and
        // dividerRate. A null skin throws NullPointerException from equals.
        return skin.equals(RelevancyView.Skin.Common) ? new CommonDrawable(width, height, orientation,
                dividerSize, dividerRate) :
                skin.equals(RelevancyView.Skin.Holo) ? new HoloDrawable(width, height, orientation,
                        dividerSize, dividerRate) : new WheelDrawable(width, height, orientation);
    }

}
