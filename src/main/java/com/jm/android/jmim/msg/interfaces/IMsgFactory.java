/*
 * Converts between IM objects and an element type T, and builds an IM from a string body or from
 * an element plus a status.
 */
package com.jm.android.jmim.msg.interfaces;

import com.jm.android.jmim.msg.base.IM;

public interface IMsgFactory<T> {
    T getElem(IM im);
    IM getIM(String body);
    IM getIM(T elem, IM.IMStatus imStatus);
}
