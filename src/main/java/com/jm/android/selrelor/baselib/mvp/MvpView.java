package com.jm.android.selrelor.baselib.mvp;

import android.content.Context;

/**
 * The view contract for presenters: a Context to work with and a way to show a short message.
 */
public interface MvpView extends ToastView {
    /**
     * for convenience, return the context it's bound to
     *
     * @return Return the Context this view is currently associated with.
     */
    Context getContext();

    /**
     * toast信息
     *
     * @param info 消息内容
     */
    void toastMessage(String info);
}
