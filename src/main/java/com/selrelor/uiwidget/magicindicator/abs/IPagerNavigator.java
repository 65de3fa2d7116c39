package com.selrelor.uiwidget.magicindicator.abs;

/**
 * What a {@link com.selrelor.uiwidget.magicindicator.MagicIndicator} shows: it follows the pager.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void notifyDataSetChanged();
}
