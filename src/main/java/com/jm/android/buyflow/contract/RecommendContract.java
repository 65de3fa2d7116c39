/*
 * Declares a view and presenter pair for a payment result page with recommendations. The view has
 * text setters for status, amount, order, points, pay type, tips and button, and int visibility
 * setters. It also renders ETPayStatus groups, notices, paid messages, benefits and paged
 * products. The presenter loads data, retries payment, loads product pages, refreshes and
 * releases. The view's inherited setPresenter is typed to RecommendPresenter, which links the
 * pair.
 */
package com.jm.android.buyflow.contract;

import android.app.Activity;
import android.view.View;

import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj;
import com.jm.android.buyflow.datasource.PayResultDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface RecommendContract {
    public interface RecommendView extends EventListener<RecommendPresenter> {
        void showPayResultGroups(ArrayList<ETPayStatus.PayResultGroup> groups, PayResultDataSource dataSource);

        void setStatusText(CharSequence text);

        void showNotice(ETPayStatus.Notice notice);

        void showMessagePaid(ETPayStatus.MessagePaid messagePaid);

        void setAmountText(CharSequence text);

        Activity getHostActivity();

        void setTipText(CharSequence text);

        void setPointsText(CharSequence text);

        void setOrderText(CharSequence text);

        void setPayTypeText(CharSequence text);

        void setBenefitTitleText(CharSequence text);

        void setRecommendTitleText(CharSequence text);

        void setButtonText(CharSequence text);

        void setExtraParams(HashMap<String, String> params);

        void showMessage(String message);

        /**
         * hasMore comes with each batch, so the view can tell whether further product pages
         * remain.
         */
        void showRecommendProducts(List<RecommendProductObj.RecommendProduct> products, boolean hasMore);

        void showBenefits(ArrayList<ETPayStatus.BenefitInfo> benefits);

        void setOrderVisibility(int visibility);

        void setAmountVisibility(int visibility);

        void setButtonVisibility(int visibility);

        void setPayTypeVisibility(int visibility);

        /**
         * The button's click behaviour is supplied from outside the view through this listener.
         */
        void setOnButtonClickListener(View.OnClickListener onClickListener);

        void setStatusIcon(int iconRes);

        void setTipVisibility(int visibility);
    }

    public interface RecommendPresenter extends BasePresenter2 {
        void loadData();

        void handleClick(int position);

        void retryPay();

        void loadRecommendProducts(int page);

        void release();

        void refresh();
    }
}
