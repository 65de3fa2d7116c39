/*
 * Exposes an arbitrary tag object that an owner attaches for later lookup.
 */
package com.jm.android.selrelor.baselib.mvp.selrelor;

public interface TagHolder {
    Object getJMTag();
}
