/*
 * Keeps an ordered list of presenters and forwards view attachment and every lifecycle callback to
 * them in the order they were added. Instances come only from create(), because the constructor is
 * private. addPresenter skips nulls and presenters already in the list, so each presenter gets
 * each dispatched event once.
 */
package com.jm.android.selrelor.usercenter.base;

import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.contract.mvp.MvpContractView;

import java.util.ArrayList;

/**
 * <p>保证多个Presenter的生命周期，UI层生命周期触发，View层代理接口等同步</p>
 *
 * @see IPresenterDispatcher
 */
public class PresenterDispatcher implements IPresenterDispatcher {

    /**
     * The order of insertion is the order of dispatch. The list is never cleared, not even by
     * dispatchOnDestroy.
     */
    private ArrayList<BaseViewPresenter> mPresenters;

    private PresenterDispatcher() {
        mPresenters = new ArrayList<>();
    }

    public static IPresenterDispatcher create() {
        return new PresenterDispatcher();
    }

    @Override
    public void addPresenter(BaseViewPresenter... presenters) {
        for (BaseViewPresenter presenter : presenters) {
            // contains() compares with equals() in a linear scan. Example: addPresenter(a, null,
            // a) on an empty list leaves [a].
            if (presenter != null && !mPresenters.contains(presenter)) {
                mPresenters.add(presenter);
            }
        }
    }

    @Override
    public void dispatchAttachView(MvpContractView view) {
        // A null view is ignored, and presenters keep whatever view they already had.
        if (view == null) {
            return;
        }
        for (BaseViewPresenter presenter : mPresenters) {
            // The identity check makes repeated calls cheap. With [a] already attached to the
            // activity, addPresenter(b) followed by dispatchAttachView(activity) skips a and
            // attaches only b.
            if (presenter.getView() == view) {
                continue;
            }
            presenter.attachView(view);
        }
    }

    @Override
    public void dispatchOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Every presenter gets the same codes; nothing is filtered by requestCode, so each
        // presenter must ignore requests that are not its own.
        for (BaseViewPresenter presenter : mPresenters) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void dispatchOnCreate(Intent intent) {
        for (BaseViewPresenter presenter : mPresenters) {
            presenter.onCreate(intent);
        }
    }

    @Override
    public void dispatchOnCreate(Bundle savedInstanceState) {
        for (BaseViewPresenter presenter : mPresenters) {
            presenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public void dispatchOnStart() {
        for (BaseViewPresenter presenter : mPresenters) {
            presenter.onStart();
        }
    }

    @Override
    public void dispatchOnResume() {
        for (BaseViewPresenter presenter : mPresenters) {
            presenter.onResume();
        }
    }

    @Override
    public void dispatchOnPause() {
        for (BaseViewPresenter presenter : mPresenters) {
            presenter.onPause();
        }
    }

    @Override
    public void dispatchOnStop() {
        for (BaseViewPresenter presenter : mPresenters) {
            presenter.onStop();
        }
    }

    @Override
    public void dispatchOnDestroy() {
        for (BaseViewPresenter presenter : mPresenters) {
            presenter.onDestroy();
        }
    }


}
