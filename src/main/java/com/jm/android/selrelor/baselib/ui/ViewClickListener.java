/*
 * Single-method callback that receives the clicked View.
 */
package com.jm.android.selrelor.baselib.ui;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View view);
}
