/*
 * Hooks through which a special page supplies colours, a scroll reaction and its root view.
 */
package com.selrelor.list.active.listener;

import android.view.View;

/**
 * description：专场的新样式可以在这设置
 */

public interface ISpecialLogic {

    String getButtonColor();

    String getShelfTitleColor();

    void onScrollRecycleView();

    View getRootView();

}
