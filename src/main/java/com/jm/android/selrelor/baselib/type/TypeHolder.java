/*
 * Holds a single type string, set once at construction.
 */
package com.jm.android.selrelor.baselib.type;

public class TypeHolder {
    private String type;

    public TypeHolder(String type) {
        this.type = type;
    }
}
