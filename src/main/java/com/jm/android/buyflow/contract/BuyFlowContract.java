/*
 * Pairs the view of the main buy-flow screen, which exposes its host activity, fragments,
 * messages, error view, title and liveness, with a presenter that checks whether a type is allowed
 * and takes string parameters.
 */
package com.jm.android.buyflow.contract;

import android.support.v4.app.Fragment;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;

import java.util.HashMap;

public interface BuyFlowContract {

    interface View2 extends com.jm.android.buyflow.contract.View2<Presenter> {

        BuyFlowBaseActivity getHostActivity();

        void showFragment(Fragment fragment);

        void showMessage(String msg);

        void showErrorView(boolean show);

        void showTitle(String title);

        boolean isAlive();
    }

    interface Presenter extends com.jm.android.buyflow.contract.Presenter {

        Boolean isAllowed(int type);

        void handleParams(HashMap<String,String> params);
    }
}
