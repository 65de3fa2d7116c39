/*
 * Converts between an IM message and a body of type T, in both directions.
 */
package com.jm.android.jmim.interfaces;

import com.jm.android.jmim.msg.base.IM;

public interface ISerializer<T> {
    T serialize(IM msg);

    IM deserialize(T imBody);
}
