/*
 * Single-method interface whose f returns a boolean to its caller.
 */
package com.andview.refreshview.b;

public interface c {
    public boolean f();
}
