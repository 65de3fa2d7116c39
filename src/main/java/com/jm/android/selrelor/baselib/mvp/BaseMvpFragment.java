package com.jm.android.selrelor.baselib.mvp;

import android.support.v4.app.Fragment;

/**
 * Fragment holding one presenter; subclasses create it, usually lazily in
 * {@link #getPresenter()}.
 */
public abstract class BaseMvpFragment extends Fragment {

    protected BasePresenter mPresenter;

    public BasePresenter getPresenter() {
        return mPresenter;
    }
}
