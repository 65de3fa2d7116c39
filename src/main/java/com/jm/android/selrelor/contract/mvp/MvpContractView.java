package com.jm.android.selrelor.contract.mvp;

import com.jm.android.selrelor.baselib.mvp.ToastView;

/**
 * The view side of a main-app MVP contract ({@code BaseViewPresenter}, the main-app
 * {@code BaseActivity}); each screen's contract adds its own calls.
 */
public interface MvpContractView extends ToastView {
}
