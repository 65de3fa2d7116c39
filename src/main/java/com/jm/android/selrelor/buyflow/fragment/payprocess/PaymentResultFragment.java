/*
 * Hosts the payment result flow as the view for a PaymentResultPresenter. The presenter decides
 * which result fragment to display and passes it to showFragment. It uses the other methods for
 * tip dialogs, toasts, tracking events and switching the host PaymentResultActivity between its
 * error and normal content. The presenter must not be null, and it is detached when this
 * fragment's view is destroyed.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.facebook.common.internal.Preconditions;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.contract.payresult.PaymentResultPresenter;
import com.jm.android.selrelor.buyflow.contract.payresult.PaymentResultView;
import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.activity.payprocess.PaymentResultActivity;
import com.jm.android.selrelor.buyflow.fragment.BaseBuyFlowFragment;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.jumeisdk.SdkConfig;

/**
 * 支付结果Fragment
 */
public class PaymentResultFragment extends BaseBuyFlowFragment implements PaymentResultView{

    private BuyFlowBaseActivity activity;

    PaymentResultPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.payment_result_fragment;
    }

    @Override
    protected void setupView(View contentView) {
    }

    @Override
    public void setPresenter(PaymentResultPresenter presenter) {
        // Preconditions.checkNotNull throws NullPointerException at once for a null presenter
        // rather than failing later.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onEvent(String statisticsTag) {
        StatisticsTracker.trackEvent(getActivity(),statisticsTag);
    }

    @Override
    public void showFragment(Fragment fragment) {
        // Uses the activity's fragment manager, not the child manager, so getActivity must be
        // non-null here. The container R.id.fragment_main_layout is looked up in the activity's
        // view hierarchy.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        // On the first call the fragment is added to the container, and on later calls it is only
        // shown. commitAllowingStateLoss lets the transaction run even after the activity has
        // saved its state.
        if (!fragment.isAdded()) {
            try {
                transaction.add(R.id.fragment_main_layout, fragment);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
            }
        } else {
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public BuyFlowBaseActivity getBuyFlowActivity(){
        // Returns the host when it is a BuyFlowBaseActivity. It returns null for any other host or
        // when the fragment is detached.
        if(activity == null) {
            if (getActivity() != null && getActivity() instanceof BuyFlowBaseActivity)
                return (BuyFlowBaseActivity) getActivity();
            return null;
        }
        return activity;
    }

    @Override
    public void showTip(String tips) {
        // Null or empty tips show nothing; otherwise the text appears in a dialog titled with
        // SdkConfig.DEFAULT_TIP_TITLE.
        if(!TextUtils.isEmpty(tips)) showTipDialog(SdkConfig.DEFAULT_TIP_TITLE, tips);
    }

    @Override
    public void showToastMessage(String tips){
        super.showMessage(tips);
    }

    @Override
    public boolean isActivityGone() {
        // Lets the presenter skip UI work once the fragment is detached or its activity is
        // finishing.
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void showErrorState(boolean hasError) {
        // Calls from any other kind of host activity are ignored.
        if (getActivity() instanceof PaymentResultActivity) {
            if (hasError) {
                ((PaymentResultActivity) getActivity()).showErrorContentView(true);
            } else {
                ((PaymentResultActivity) getActivity()).showNormalContentView(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so the presenter stops calling back into this view once its
        // layout is gone.
        if(presenter != null) presenter.detach();
    }
}
