/*
 * Callbacks the default-counter presenter uses to deliver a result or a failure.
 */
package com.selrelor.addcart.skudialog.counter;

import com.jm.android.selrelor.baselib.mvp.selrelor.BaseView;

public interface DefaultCounterView extends BaseView {
    void notifyDefaultCounter(DefaultCounter data);

    void requestFail();
}
