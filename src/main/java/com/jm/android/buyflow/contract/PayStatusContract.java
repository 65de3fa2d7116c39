/*
 * Declares the view and presenter for a payment status screen: the view shows the ads banner,
 * grouped pay results, paid message and notice from ETPayStatus, plus a text line and two button
 * labels, while the presenter handles item clicks, retry, pay and close.
 */
package com.jm.android.buyflow.contract;

import android.app.Activity;

import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.callback.PayFlowContract;

import java.util.ArrayList;

public interface PayStatusContract {

    interface View2 extends com.jm.android.buyflow.contract.View2<Presenter> {

        Activity getActivity2();

        void showAdsBanner(ETPayStatus.AdsBanner adsBanner);

        void showPayResults(ArrayList<ETPayStatus.PayResultGroup> payResultGroups, PayFlowContract payFlowContract);

        void showText(CharSequence title);

        void showMessagePaid(ETPayStatus.MessagePaid msg);

        void showNotice(ETPayStatus.Notice notice);

        void showLeftButton(CharSequence left);

        void showRightButton(CharSequence right);
    }

    interface Presenter extends com.jm.android.buyflow.contract.Presenter {

        void onItemClick(int position);

        void onRetry();

        void onPayClick();

        void onCloseClick();
    }

}
