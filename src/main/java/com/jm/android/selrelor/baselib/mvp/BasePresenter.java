package com.jm.android.selrelor.baselib.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Presenter bound to one view at a time. The host (activity, fragment or a
 * {@code PresenterDispatcher}) forwards its lifecycle callbacks here; onDestroy lets the view go.
 */
public class BasePresenter<V extends ToastView> {

    private WeakReference<V> viewRef;

    public BasePresenter() {
    }

    public BasePresenter(V view) {
        attachView(view);
    }

    public void attachView(V view) {
        viewRef = view == null ? null : new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    public boolean isNullView() {
        return getView() == null;
    }

    /**
     * The context of the attached view, or null while none is attached.
     */
    public Context getContext() {
        V view = getView();
        return view == null ? null : view.getContext();
    }

    public void onCreate(Intent intent) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        detachView();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
