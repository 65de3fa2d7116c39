/*
 * Web-load listener for the quality page. It does nothing on load start and, on finish, posts a
 * task that hides the progress bar one second later.
 */
package com.jm.android.selrelor;

import android.os.Handler;

import com.selrelor.web.IWebViewNotify;

class QualityWebNotify implements IWebViewNotify {
    QualityWebNotify(QualityConfirmActivity activity) {
        super();
        this.activity = activity;
    }

    final QualityConfirmActivity activity;

    @Override
    public boolean doLoadFinish() {
        new Handler().postDelayed(new HideQualityProgressTask(this), 1000L);
        return true;
    }

    @Override
    public boolean doLoadStart() {
        return false;
    }
}
