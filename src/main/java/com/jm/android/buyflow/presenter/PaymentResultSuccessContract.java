/*
 * Contract for the successful-payment screen. The view is driven by setters for text, resource
 * ids, request parameters, an image URL, benefits, recommended products, result groups and a
 * notice. Item, ad, gift, share, refresh and back actions go back to the listener. The view's
 * presenter type is that listener, not a separate presenter interface.
 */
package com.jm.android.buyflow.presenter;

import android.app.Activity;
import android.view.View;

import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj;
import com.jm.android.buyflow.presenter.PayCenterPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface PaymentResultSuccessContract {

    /**
     * setPresenter here receives a PaymentResultListener, which also carries release from
     * BaseCallback.
     */
    interface PaymentResultSuccessView extends BaseView<PaymentResultListener> {

        void setClickListener(View.OnClickListener listener);

        void setContentVisibility(int visibility);

        void setRequestParams(HashMap<String, String> requestParams);

        Activity getActivity();

        void setStatusIcon(int iconRes);

        void showExtra(CharSequence extra);

        void showStatusText(CharSequence statusText);

        void showNote(CharSequence note);

        /**
         * Several elements have two setters: one taking an int id, and one taking text directly.
         */
        void setButtonRes(int buttonRes);

        void showButtonText(CharSequence buttonText);

        void setHintRes(int hintRes);

        void showHint(CharSequence hint);

        void showRecommendProducts(List<RecommendProductObj.RecommendProduct> products);

        void showImageUrl(String imageUrl);

        void setTitleRes(int titleRes);

        void showTitle(CharSequence title);

        void showSubtitle(CharSequence subtitle);

        void showFooter(CharSequence footer);

        void setFooterRes(int footerRes);

        void showBenefits(ArrayList<ETPayStatus.BenefitInfo> benefits);

        /**
         * As in the failure contract, result groups take their own PayCenterPresenter, apart from
         * the listener.
         */
        void showResultGroups(ArrayList<ETPayStatus.PayResultGroup> groups, PayCenterPresenter presenter);

        void showNotice(ETPayStatus.Notice notice);

        void showDetail(CharSequence detail);

        void showMessagePaid(ETPayStatus.MessagePaid messagePaid);
    }

    interface PaymentResultListener extends BaseCallback {

        void onItemClick(int position);

        void onRefresh();

        void onBackClick();

        void onAdClick(int position);

        void onGiftClick();

        void onShareClick();
    }
}
