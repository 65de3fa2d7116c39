/*
 * Keeps a value built by the subclass's create(): it is computed once on construction and again on
 * each refresh(), and getValue() returns the last result.
 */
package com.jm.android.selrelor.baselib.tabbar;

import android.content.Context;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

public abstract class CachedValue<Type> {
    protected Context context;

    public CachedValue() {
        // The context is set before init() so that create() can already use it.
        context = AppContextHolder.getApplicationContext();
        init();
    }

    protected abstract Type create();

    protected Type value;
    protected Type backupValue;

    public Type getValue() {
        return value;
    }

    public void refresh() {
        value = create();
    }

    private void init() {
        value = create();
    }
}
