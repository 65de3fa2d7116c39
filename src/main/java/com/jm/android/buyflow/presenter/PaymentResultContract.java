/*
 * Payment result contract. The presenter requests pay status with string parameters and checks
 * whether a status code is expected. The view shows loading, messages, titles and fragments, and
 * reports whether it is active.
 */
package com.jm.android.buyflow.presenter;

import android.support.v4.app.Fragment;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;

import java.util.HashMap;

public interface PaymentResultContract {

    interface PaymentResultPresenter extends BaseCallback {

        void requestPayStatus(HashMap<String, String> params);

        Boolean isExpectedStatus(int status);
    }

    interface PaymentResultView extends BaseView<PaymentResultPresenter> {

        void setLoading(boolean loading);

        void showFragment(Fragment fragment);

        void showMessage(String msg);

        void showTitle(String title);

        boolean isActive();

        BuyFlowBaseActivity getActivity();
    }
}
