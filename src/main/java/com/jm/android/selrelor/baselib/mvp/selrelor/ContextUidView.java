/*
 * View contract that adds a Context and a user id to BaseView.
 */
package com.jm.android.selrelor.baselib.mvp.selrelor;

import android.content.Context;

public interface ContextUidView extends BaseView {
    Context getContext();

    String getUID();
}
