package com.jm.android.owl.core.Utils;

import java.util.LinkedList;

/**
 * A list that keeps at most {@code maxSize} entries: {@link #push} puts the newest first and drops
 * the oldest (last) once the bound is passed.
 */
public class AutoResizeLinkList<E> extends LinkedList<E> {
    private final int maxSize;

    public AutoResizeLinkList(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public void push(E e) {
        super.push(e);
        while (size() > maxSize) {
            removeLast();
        }
    }
}
