/*
 * Base presenter that holds one view reference, set through the constructor or attachView and
 * cleared by detachView. isNullView lets subclasses skip UI work once the view is gone or its
 * Activity is finishing or destroyed.
 */
package com.selrelor.list.base;

import android.app.Activity;
import android.os.Build;

/**
 * 处理数据逻辑（包括：获取、处理等），通过 IListView 完成界面上的显示功能
 */

public abstract class ListPresenter<V extends IListView> implements IListPresenter<V> {
    /**
     * Null whenever no view is attached.
     */
    V view;

    public ListPresenter() {
    }

    public ListPresenter(V view) {
        this.view = view;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public V getView() {
        return view;
    }

    @Override
    public boolean isAttachedView() {
        return view != null;
    }

    @Override
    public boolean isDetachedView() {
        return view == null;
    }

    /**
     * 判断 View 是否为空，或其 Activity 是否正在结束或已销毁
     *
     * @return true:不可用
     */
    protected boolean isNullView() {
        // Assumes the view's context is an Activity, because it is cast without a check.
        boolean nullView = getView() == null || getView().getContext() == null
                || ((Activity) getView().getContext()).isFinishing();
        // isDestroyed needs API 17, the first level above JELLY_BEAN, so older devices rely on the
        // finishing check alone.
        if (!nullView && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            nullView = ((Activity) getView().getContext()).isDestroyed();
        }
        return nullView;
    }

}
