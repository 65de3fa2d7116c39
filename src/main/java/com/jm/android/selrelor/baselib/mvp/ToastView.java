/*
 * Contract for a view that can show a short message and supply its Context.
 */
package com.jm.android.selrelor.baselib.mvp;

import android.content.Context;

/**
 * toast
 */
public interface ToastView {

    void toastMessage(String msg);

    Context getContext();
}
