/*
 * Single-method interface; a takes no arguments and returns nothing.
 */
package com.andview.refreshview.b;

public interface b {
    public void a();
}
