/*
 * Scales each banner page by its distance from the center, from 1.2 at position 0 down to 0.9 at
 * one page away or more, and shifts side pages slightly toward the center.
 */
package com.selrelor.ui.viewpager.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MAX_SCALE = 1.2f;
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setScaleY(MIN_SCALE);
            page.setScaleX(MIN_SCALE);
        } else if (position <= 1) {
            // The scale is linear in the offset: position 0.5 gives 0.9 + 0.5 × 0.3 = 1.05 and a
            // shift of 1.05 × 2 = 2.1 px toward the center.
            float scale = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scale);
            if (position > 0) {
                page.setTranslationX(-scale * 2);
            } else if (position < 0) {
                page.setTranslationX(scale * 2);
            }

            page.setScaleY(scale);

        } else {
            page.setScaleY(MIN_SCALE);
            page.setScaleX(MIN_SCALE);
        }
    }
}
