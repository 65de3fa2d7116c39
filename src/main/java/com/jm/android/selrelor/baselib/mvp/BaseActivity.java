package com.jm.android.selrelor.baselib.mvp;

import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;

/**
 * Activity bound to one presenter. Subclasses give their layout through {@link #setLayoutId()},
 * build their views in {@link #initPages()} and hand the presenter over with
 * {@link #bindPresenter(BasePresenter)}.
 */
public abstract class BaseActivity<P extends BasePresenter, V extends ToastView> extends SensorBaseFragmentActivity {

    private P presenter;

    protected abstract int setLayoutId();

    public abstract void initPages();

    /**
     * Keeps the presenter and attaches this activity to it as its view, unless it is attached
     * already.
     */
    @SuppressWarnings("unchecked")
    public void bindPresenter(P presenter) {
        this.presenter = presenter;
        if (presenter != null && presenter.getView() != this) {
            presenter.attachView((V) this);
        }
    }

    public P getPresener() {
        return presenter;
    }
}
