/*
 * Declares the shopping cart view and presenter pair. The presenter requests data with string
 * parameters and handles actions by position. The view shows messages, fragments, loading and
 * errors, and reports whether it is still active.
 */
package com.jm.android.buyflow.contract;

import android.support.v4.app.Fragment;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;

import java.util.HashMap;

public interface ShopCartContract {

    interface ShopCartView extends EventListener<ShopCartPresenter> {
        void showMessage(String message);

        void showFragment(Fragment fragment);

        void showLoading(boolean show);

        boolean isViewActive();

        void showError(String message);

        BuyFlowBaseActivity getBaseActivity();

    }

    interface ShopCartPresenter extends BasePresenter2 {

        void requestData(HashMap<String, String> params);

        /**
         * The return type is a boxed Boolean, so it can be null as well as true or false.
         */
        Boolean handleAction(int position);

    }

}
