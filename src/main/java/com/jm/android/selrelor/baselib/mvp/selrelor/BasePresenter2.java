/*
 * Base presenter that holds one view, tracks whether it is attached and notifies registered
 * listeners on every attach and detach. Its lifecycle methods are empty hooks driven by the
 * hosting screen, except onDestroy, which detaches the view. isValid lets subclasses check, before
 * touching the view, that it is attached and its Activity context is still alive.
 */
package com.jm.android.selrelor.baselib.mvp.selrelor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.CallSuper;

import java.util.ArrayList;
import java.util.List;

public class BasePresenter2<V extends BaseView> {
    protected V view;

    protected boolean isAttached;

    private List<ViewAttachListener> viewAttachListeners;

    public BasePresenter2() {
        this(null);
    }

    public BasePresenter2(V view) {
        attachView(view);
    }

    @CallSuper
    public void attachView(V view) {
        // Switching to a different view detaches the old one first, firing onDetached.
        // Re-attaching the same non-null view skips that but still fires onAttached again. Passing
        // null detaches and leaves isAttached false.
        if (this.view != view) {
            detachView();
            this.view = view;
        }

        if (this.view != null) {
            isAttached = true;
            onViewAttached();
        }
    }

    @CallSuper
    public void detachView() {
        this.view = null;
        isAttached = false;
        onViewDetached();
    }

    public V getView() {
        return view;
    }

    protected void onCreate() {

    }

    protected void onStart() {

    }

    protected void onRestart() {

    }

    protected void onResume() {

    }

    protected void onPause() {

    }

    protected void onStop() {

    }

    /**
     * An override that skips super leaves the view attached after destruction.
     */
    protected void onDestroy() {
        detachView();
    }

    protected void onNewIntent(Intent intent) {

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void addViewAttachListener(ViewAttachListener viewAttachListener) {
        if (viewAttachListener != null) {
            if (this.viewAttachListeners == null) {
                this.viewAttachListeners = new ArrayList<>();
            }
            // Duplicates are kept, so a listener added twice is notified twice; each remove call
            // drops one occurrence.
            this.viewAttachListeners.add(viewAttachListener);
        }
    }

    public void removeViewAttachListener(ViewAttachListener viewAttachListener) {
        if (viewAttachListeners != null && viewAttachListeners.contains(viewAttachListener)) {
            viewAttachListeners.remove(viewAttachListener);
        }
    }

    private void onViewAttached() {
        if (viewAttachListeners != null && !viewAttachListeners.isEmpty()) {
            // Listeners must not add or remove listeners inside these callbacks, as the ArrayList
            // iterator would then throw ConcurrentModificationException.
            for (ViewAttachListener viewAttachListener : viewAttachListeners) {
                viewAttachListener.onAttached();
            }
        }
    }

    private void onViewDetached() {
        if (viewAttachListeners != null && !viewAttachListeners.isEmpty()) {
            for (ViewAttachListener viewAttachListener : viewAttachListeners) {
                viewAttachListener.onDetached();
            }
        }
    }

    protected boolean isValid() {
        return this.isAttached && checkContext();
    }

    protected boolean checkContext() {
        if (view == null) {
            return false;
        }

        final Context context = view.getContext();
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Non-Activity contexts such as the application context count as valid. An
                // Activity is invalid once destroyed, or on devices before API 17 once finishing,
                // because isDestroyed exists only from API 17.
                return !(context instanceof Activity) || !((Activity) context).isDestroyed();
            } else {
                return !(context instanceof Activity) || !((Activity) context).isFinishing();
            }

        } else {
            return false;
        }
    }

    public interface ViewAttachListener {
        void onAttached();

        void onDetached();
    }

}
