/*
 * Keeps an ordered list of presenters and forwards each lifecycle or activity-result call to every
 * registered presenter in turn, in the order they were added. Instances come only from create(),
 * which returns the interface type. A view is attached to all presenters that do not already hold
 * it.
 */
package com.selrelor.usercenter.lib.mvp.dispatcher;

import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.mvp.ToastView;

import java.util.ArrayList;

public class PresenterDispatcher implements IPresenterDispatcher {

    /**
     * Insertion order is kept, so presenters added first receive every dispatched call first.
     */
    private ArrayList<BasePresenter> mPresenters = new ArrayList<>();

    private PresenterDispatcher() {

    }

    public static IPresenterDispatcher create() {
        return new PresenterDispatcher();
    }

    @Override
    public void addPresenter(BasePresenter... presenters) {
        // Null entries and presenters already in the list (by equals) are skipped, so
        // addPresenter(a, null, a) registers a only once.
        for (BasePresenter p : presenters) {
            if (p != null && !mPresenters.contains(p)) {
                mPresenters.add(p);
            }
        }
    }

    @Override
    public void dispatchAttachView(ToastView view) {
        // A null view is ignored; presenters whose getView() already returns this same instance
        // (reference comparison) are not attached again.
        if (view != null) {
            for (BasePresenter p : mPresenters) {
                if (p.getView() != view) {
                    p.attachView(view);
                }
            }
        }
    }

    @Override
    public void dispatchOnActivityResult(int requestCode, int resultCode, Intent data) {
        // The data Intent is forwarded unchanged, even when it is null.
        for (BasePresenter p : mPresenters) {
            p.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void dispatchOnCreate(Intent intent) {
        for (BasePresenter p : mPresenters) {
            p.onCreate(intent);
        }
    }

    @Override
    public void dispatchOnCreate(Bundle saveInstanceState) {
        for (BasePresenter p : mPresenters) {
            p.onCreate(saveInstanceState);
        }
    }

    @Override
    public void dispatchOnStart() {
        for (BasePresenter p : mPresenters) {
            p.onStart();
        }
    }

    @Override
    public void dispatchOnResume() {
        for (BasePresenter p : mPresenters) {
            p.onResume();
        }
    }

    @Override
    public void dispatchOnPause() {
        for (BasePresenter p : mPresenters) {
            p.onPause();
        }
    }

    @Override
    public void dispatchOnStop() {
        for (BasePresenter p : mPresenters) {
            p.onStop();
        }
    }

    @Override
    public void dispatchOnDestroy() {
        for (BasePresenter p : mPresenters) {
            p.onDestroy();
        }
    }
}
