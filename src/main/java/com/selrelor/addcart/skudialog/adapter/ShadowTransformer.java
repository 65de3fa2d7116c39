package com.selrelor.addcart.skudialog.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * Card pager effect: while paging, the card being left shrinks back and lowers its shadow, the
 * card coming in grows and raises it (up to CardAdapter.MAX_ELEVATION_FACTOR times the base).
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private static final float SCALE = 0.1f;

    private final ViewPager viewPager;
    private final CardAdapter adapter;
    private float lastOffset;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrent;
        int nextPosition;
        float realOffset;
        boolean goingLeft = lastOffset > positionOffset;
        if (goingLeft) {
            realCurrent = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrent = position;
            realOffset = positionOffset;
        }
        if (nextPosition > adapter.getCount() - 1 || realCurrent > adapter.getCount() - 1) {
            lastOffset = positionOffset;
            return;
        }
        float base = adapter.getBaseElevation();
        float extra = base * (CardAdapter.MAX_ELEVATION_FACTOR - 1);
        CardView current = adapter.getCardViewAt(realCurrent);
        if (current != null) {
            current.setScaleX(1 + SCALE * (1 - realOffset));
            current.setScaleY(1 + SCALE * (1 - realOffset));
            current.setCardElevation(base + extra * (1 - realOffset));
        }
        CardView next = adapter.getCardViewAt(nextPosition);
        if (next != null) {
            next.setScaleX(1 + SCALE * realOffset);
            next.setScaleY(1 + SCALE * realOffset);
            next.setCardElevation(base + extra * realOffset);
        }
        lastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
