/*
 * Presenter contract for attaching, detaching and retrieving a list view.
 */
package com.selrelor.list.base;

public interface IListPresenter<V extends IListView> {
    void attachView(V view);

    void detachView();

    boolean isDetachedView();

    boolean isAttachedView();

    V getView();
}
