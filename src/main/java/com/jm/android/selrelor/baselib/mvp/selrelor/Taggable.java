/*
 * Contract for objects that expose an arbitrary tag through getJMTag.
 */
package com.jm.android.selrelor.baselib.mvp.selrelor;

public interface Taggable {
    Object getJMTag();
}
