package com.jm.android.selrelor.baselib.mvp;

import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;

import butterknife.ButterKnife;

/**
 * Activity bound to one presenter. Subclasses give their layout through {@link #setLayoutId()},
 * build their views in {@link #initPages()} and hand the presenter over with
 * {@link #bindPresenter(BasePresenter)}. The views a page binds (ButterKnife's {@code @BindView},
 * {@code @OnClick}) are bound as soon as its layout is set, before {@link #initPages()}; a page that
 * binds them again gets the same views.
 */
public abstract class BaseActivity<P extends BasePresenter, V extends ToastView> extends SensorBaseFragmentActivity {

    private P presenter;

    protected abstract int setLayoutId();

    public abstract void initPages();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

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
