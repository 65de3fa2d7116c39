/*
 * Handles a selection in the question-and-answer area. A logged-in user triggers the presenter's
 * question action. Otherwise the login page is opened with request code 1002, and the action does
 * not run.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.util.UserUtils;
import com.jm.android.selrelor.detail.qstanswer.callback.IndexCallback;

class LoginCheckListener implements IndexCallback {
    final ProductDetailsActivity activity;

    LoginCheckListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        if (UserUtils.isLogin(this.activity.detailActivity)) {
            this.activity.presenter.onQuestionAction();
        } else {
            RouteBuilder.create("jumeimall://page/login").setRequestCode(1002).start(this.activity.detailActivity);
        }
    }
}
