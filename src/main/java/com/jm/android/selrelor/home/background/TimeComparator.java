/*
 * A raw Comparator that orders Long values ascending; computeTriggerTimes casts each element to
 * Long.
 */
package com.jm.android.selrelor.home.background;

import java.util.Comparator;

class TimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareTimes((Long) o1, (Long) o2);
    }


    public int compareTimes(Long st1, Long st2) {
        return st1.compareTo(st2);
    }
}
