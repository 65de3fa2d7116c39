/*
 * Shows and hides a loading view for a context; supplied through BizConfig.
 */
package com.android.jm.rn.base.config;

import android.content.Context;

public interface IDialogCallback {
    void showDialog(Context context);
    void dismissDialog(Context context);
}
