/*
 * Orders AppDelegate instances by ascending getLevel(), so a sort puts lower levels first.
 */
package com.jm.android.selrelor.baselib.delegate;

import java.util.Comparator;

/**
 * application代理的比较类
 */

class DelegateComparator implements Comparator {
    final DelegateManager manager;
    DelegateComparator(DelegateManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareLevel((AppDelegate)o1,(AppDelegate)o2);
    }

    public int compareLevel(AppDelegate delegate1, AppDelegate delegate2) {
        int level1 = delegate1.getLevel();
        int level2 = delegate2.getLevel();
        // The sign decides the order: levels 1 and 5 give -4, so the level-1 delegate comes first.
        return level1 - level2;
    }
}
