package com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.abs;

/**
 * One tab title of a {@link com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.CommonNavigator}.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The pager moves towards this tab; enterPercent runs from 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent);

    /** The pager moves away from this tab; leavePercent runs from 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent);
}
