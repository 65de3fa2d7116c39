package com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark under the current tab of a {@link com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.CommonNavigator}.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The tab title views, laid out, whose places the mark moves between. */
    void onPositionDataProvide(List<View> titleViews);
}
