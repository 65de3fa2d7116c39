package com.jm.android.selrelor.baselib.tabbar;

import android.content.Context;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

/**
 * Holds the result of fetchValue, fetched once at construction and again on every refresh.
 */
public abstract class TabBarLazyLoader<Type> {

    public TabBarLazyLoader(){
        loadInitial();
    }

    protected Context context = AppContextHolder.getApplicationContext();
    protected Type value;
    protected Type staged;


    public Type getValue(){
        return value;
    }


    public void refresh(){
        value = fetchValue();
    }

    private void loadInitial(){
        value = fetchValue();
    }

    protected abstract Type fetchValue();

}
