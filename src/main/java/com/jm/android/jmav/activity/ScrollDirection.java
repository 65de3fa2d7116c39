/*
 * Three scroll states passed to ListViewCallback.bindItem: stopped, moving up and moving down.
 */
package com.jm.android.jmav.activity;

public enum ScrollDirection {
    STOP,
    UP,
    DOWN
}
