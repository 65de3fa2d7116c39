/*
 * Orders Rect objects by their left edge, ascending, with equal left edges comparing as 0; only
 * the left edges are read.
 */
package com.jm.android.selrelor.widget;

import android.graphics.Rect;

import java.util.Comparator;

class MixtureRectComparator implements Comparator {

    final MixtureTextView view;

    MixtureRectComparator(MixtureTextView view) {
        this.view = view;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // This is a raw Comparator, so any non-Rect argument throws ClassCastException here.
        return compareLeft((Rect) lhs, (Rect) rhs);
    }

    public int compareLeft(Rect a, Rect b) {
        return a.left > b.left ? 1 : (a.left < b.left ? -1 : 0);
    }
}
