package com.jm.android.selrelor.baselib.mvp;

/**
 * View contract of the presenters that only show a message and need a Context.
 */
public interface IBaseView extends ToastView {
}
