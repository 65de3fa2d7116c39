/*
 * Process-wide table that parks objects in numbered slots: put stores an object and returns its
 * slot, and take hands the object back once and empties the slot. The array starts with ten slots
 * and grows by ten whenever no slot is free.
 */
package com.jm.android.selrelor.baselib.tools;

import java.util.Arrays;

public class ObjectPool {

    private final static int FRAME_COUNT = 10;
    private static ObjectPool instance = new ObjectPool();
    private Object[] items = new Object[FRAME_COUNT];

    private ObjectPool() {
    }

    public static ObjectPool getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T take(int slot) {
        Object ret = null;
        // An out-of-range slot returns null and leaves the table untouched.
        if (slot >= 0 && slot < items.length) {
            ret = items[slot];
            items[slot] = null;
        }

        return (T) ret;
    }

    public int put(Object object) {
        int ret = -1;
        if (null != object) {
            ret = findSlot(object);
            items[ret] = object;
        }
        return ret;
    }

    /**
     * Prefers the slot already holding this same instance (compared by identity, not equals),
     * otherwise the first empty slot. With all 10 slots taken, a new object gets slot 10 and the
     * array grows to 20.
     */
    private int findSlot(Object item) {
        int slot = -1;
        int i;
        for (i = 0; i < items.length; ++i) {
            if (items[i] == null && slot < 0) {
                slot = i;
            }
            if (items[i] == item) {
                slot = i;
                break;
            }
        }
        if (slot < 0) {
            slot = i;
            items = Arrays.copyOf(items, i + FRAME_COUNT);
        }
        return slot;
    }

}
