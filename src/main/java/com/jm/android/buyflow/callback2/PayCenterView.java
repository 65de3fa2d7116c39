/*
 * Adds screen-level operations to the payment-center callbacks: tips, points messages, inflating
 * content from a layout resource, progress, the empty and unreachable states, toasts, popups, and
 * switching submit and loading state.
 */
package com.jm.android.buyflow.callback2;

import android.view.View;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;

import java.util.List;

public interface PayCenterView extends PayCenterCallbacks{

    void showTips(List<String> tips);

    void showPointsMessages(List<ConfirmationShowBean.PointsMessage> msgs);


    void addContentView(int layoutRes);

    void showProgress();

    void showUnreachableDialog();

    void showEmpty();

    void hideEmpty();

    void showToast();

    void showPopup(View view);

    void setSubmitEnabled(boolean enable);

    void setLoading(boolean loading);
}
