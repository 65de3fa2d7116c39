package com.jm.android.selrelor.baselib.tabbar;

import android.content.Context;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

/**
 * The value is built in the constructor, before subclass field initializers run; refresh()
 * rebuilds it.
 */
public abstract class LazyValue<Type> {
    protected Context context;
    protected Type value;

    public LazyValue() {
        context = AppContextHolder.getApplicationContext();
        load();
    }

    public Type get() {
        return value;
    }

    public void refresh() {
        value = createValue();
    }

    private void load() {
        value = createValue();
    }

    protected abstract Type createValue();
}
