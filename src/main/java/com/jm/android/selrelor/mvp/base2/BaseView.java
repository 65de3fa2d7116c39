/*
 * Base view contract: shows a message and supplies an Android Context.
 */
package com.jm.android.selrelor.mvp.base2;

import android.content.Context;

public interface BaseView {
    void showMessage(String message);
    Context getContext();
}
