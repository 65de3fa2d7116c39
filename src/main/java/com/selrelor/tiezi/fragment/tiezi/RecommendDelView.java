/*
 * View callbacks that receive the outcome of RecommendDelPresenter.requestDel, with toast support.
 */
package com.selrelor.tiezi.fragment.tiezi;

import com.jm.android.selrelor.baselib.mvp.ToastView;

public interface RecommendDelView extends ToastView {

    void delFail();
    void delSuccess();
}
