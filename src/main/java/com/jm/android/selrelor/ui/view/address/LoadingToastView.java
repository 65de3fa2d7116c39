package com.jm.android.selrelor.ui.view.address;

import com.jm.android.selrelor.baselib.mvp.ToastView;

/**
 * An address page as its presenter sees it: toasts plus the progress dialog (what
 * usercenter.fragment.address.BaseAddressFragment implements).
 */
public interface LoadingToastView extends ToastView {

    void showProgressDialog();

    void dismissProgressDialog();
}
