/*
 * Contract for the failed-payment screen. The presenter reacts to status changes and to confirm,
 * detail and cancel actions. The view renders the title, subtitle, footer, notice, paid message
 * and result groups.
 */
package com.jm.android.buyflow.presenter;

import android.app.Activity;

import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.presenter.PayCenterPresenter;

import java.util.ArrayList;

public interface PaymentResultFailContract {

    interface PaymentResultFailPresenter extends BaseCallback {

        void onStatusChanged(int status);

        void onConfirm();

        void onDetailClick();

        void onCancel();
    }

    interface PaymentResultFailView extends BaseView<PaymentResultFailPresenter> {
        Activity getActivity();

        void showTitle(CharSequence title);

        void showSubtitle(CharSequence subtitle);

        void showFooter(CharSequence footer);

        /**
         * Result groups take a PayCenterPresenter, which is separate from the
         * PaymentResultFailPresenter the view gets through setPresenter.
         */
        void showResultGroups(ArrayList<ETPayStatus.PayResultGroup> groups, PayCenterPresenter presenter);

        void showNotice(ETPayStatus.Notice notice);

        void showMessagePaid(ETPayStatus.MessagePaid messagePaid);
    }
}
