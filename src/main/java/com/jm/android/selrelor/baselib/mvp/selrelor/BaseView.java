/*
 * Contract a presenter's view fulfils: a user ID and a Context.
 */
package com.jm.android.selrelor.baselib.mvp.selrelor;

import android.content.Context;

public interface  BaseView {

    String getUID();

    Context getContext();
}
