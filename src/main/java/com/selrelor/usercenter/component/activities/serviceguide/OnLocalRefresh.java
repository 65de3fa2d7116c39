/*
 * Callback taking a list position and its PositionInfo when an item is clicked.
 */
package com.selrelor.usercenter.component.activities.serviceguide;

import com.selrelor.uiwidget.easyadapter.PositionInfo;

public interface OnLocalRefresh {
    void onItemClick(Integer position, final PositionInfo info);
}
