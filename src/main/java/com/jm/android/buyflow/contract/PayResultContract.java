/*
 * Declares the view and presenter for a payment result screen, built on the shared View2 and
 * Presenter bases. The view renders parts of an ETPayStatus response: the ads banner, benefits,
 * grouped pay results with their PayFlowContract, recommendations, the paid message, notice and
 * video guide. It also offers tab selection, text, colour, icon, margin and visibility setters,
 * and takes its retry click listener through setRetryListener. The presenter receives tab changes,
 * retry, product and pay clicks, close, resume and refresh.
 */
package com.jm.android.buyflow.contract;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj;
import com.jm.android.buyflow.callback.PayFlowContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface PayResultContract {

    interface View2 extends com.jm.android.buyflow.contract.View2<Presenter> {

        FragmentActivity getActivity();

        int getPosition();

        void showAdsBanner(ETPayStatus.AdsBanner adsBanner);

        void showTitle(CharSequence string);

        void showParams(HashMap<String,String> params);

        void showBenefits(ArrayList<ETPayStatus.BenefitInfo> benefitInfos);

        void showPayResults(ArrayList<ETPayStatus.PayResultGroup> payResultGroups, PayFlowContract payFlowContract);

        void showRecommend(List<RecommendProductObj.RecommendProduct> recommendProducts, boolean isLoading);

        void showMessagePaid(ETPayStatus.MessagePaid msg);

        void showNotice(ETPayStatus.Notice notice);

        void setRetryListener(View.OnClickListener listener);

        void showToast(String msg);

        void showVideoGuide(ETPayStatus.VideoGuideInfo videoGuide);

        void showTab(int position);

        void setHeaderText(CharSequence header);

        void setBackgroundRes(int backgroundRes);

        void setFooterText(CharSequence footer);

        void setTextColor(int caption);

        void setHintText(CharSequence hint);

        void setIconRes(int iconRes);

        void setTipText(CharSequence tip);

        void setVisibility(int visibility);

        void setNoteText(CharSequence note);

        void setMarginTop(int margin);

        void setDescText(CharSequence desc);

        void setSubtitleText(CharSequence title);

        void setCaptionText(CharSequence caption);

    }

    interface Presenter extends com.jm.android.buyflow.contract.Presenter {

        void onTabChanged(int position);

        void onRetry();

        void onProductClick(int position);

        void onPayClick();

        void onCloseClick();

        void onResume();

        void onRefresh();
    }

}
