package com.selrelor.usercenter.component.tool;

import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one view of the group visible and puts every other view into its own stored visibility.
 */
public class SingleShowViewGroup {

    private Map<View, Integer> mVisibilityMap;

    public SingleShowViewGroup(int howToHide, View... views) {
        Map<View, Integer> map = new HashMap<View, Integer>();
        for (View view : views) {
            if(view != null) {
                map.put(view, howToHide);
            }
        }
        mVisibilityMap = map;
    }

    /**
     * The given map is kept by reference, so later changes to it change this group.
     */
    public SingleShowViewGroup(Map<View, Integer> map) {
        mVisibilityMap = map;
    }

    public void show(View view) {
        Set<View> viewSet = mVisibilityMap.keySet();
        // A view outside the group is ignored and nothing changes.
        if (viewSet.contains(view)) {
            view.setVisibility(View.VISIBLE);
            for (View v : viewSet) {
                if (v != view) {
                    Integer visibility = mVisibilityMap.get(v);
                    // Only VISIBLE, INVISIBLE or GONE are accepted. Views handled before a bad
                    // value have already been changed when it throws.
                    if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
                        v.setVisibility(visibility);
                    } else {
                        throw new IllegalArgumentException("wrong visibility " + visibility);
                    }
                }
            }
        }
    }
}
