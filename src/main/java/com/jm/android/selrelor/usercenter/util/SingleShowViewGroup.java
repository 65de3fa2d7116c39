/*
 * Shows one view of a fixed set at a time; show makes the chosen view visible and puts each other
 * view back to its stored visibility.
 */
package com.jm.android.selrelor.usercenter.util;

import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SingleShowViewGroup {
    /**
     * 维护View显示状态的Map
     */
    private Map<View, Integer> mVisibilityMap;

    /**
     * 构造函数1
     *
     * @param defVisibility 预设的显示状态
     * @param controlViews  维护状态的View
     */
    public SingleShowViewGroup(int defVisibility, View... controlViews) {
        // Null entries in controlViews are skipped, so they are never managed.
        Map<View, Integer> visibilityMap = new HashMap<>();
        for (View view : controlViews) {
            if (view != null) {
                visibilityMap.put(view, defVisibility);
            }
        }

        mVisibilityMap = visibilityMap;
    }

    /**
     * 构造函数2
     * @param visibilityMap 维护状态的Map
     */
    public SingleShowViewGroup(Map<View, Integer> visibilityMap) {
        // The given map is used as is, so later changes to it change what show restores.
        mVisibilityMap = visibilityMap;
    }

    /**
     * 显示View
     * @param view 需要显示的View
     */
    public void show(View view) {
        final Set<View> viewSet = mVisibilityMap.keySet();
        // A view outside the managed set is ignored and no visibility changes.
        if (viewSet.contains(view)) {
            view.setVisibility(View.VISIBLE);
            for (View currView : viewSet) {
                if (currView != view) {
                    Integer currVis = mVisibilityMap.get(currView);
                    // Only VISIBLE, INVISIBLE and GONE are accepted; any other stored value throws
                    // when show reaches that view.
                    if (currVis == View.VISIBLE || currVis == View.INVISIBLE || currVis == View.GONE) {
                        currView.setVisibility(currVis);
                    } else {
                        throw new IllegalArgumentException("wrong visibility " + currVis);
                    }
                }
            }
        }
    }
}
