/*
 * Container fragment for the payment result flow that acts as the view side of BuyFlowContract.
 * Through it the presenter adds or shows fragments in the host activity's main layout, sets the
 * title and shows message dialogs. On a PaymentResultActivity host it can also switch between the
 * error and normal views. The presenter is released when this fragment's view is destroyed.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.facebook.common.internal.Preconditions;
import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.activity.payprocess.PaymentResultActivity;
import com.jm.android.buyflow.contract.BuyFlowContract;
import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.AppConstants;

public class PaymentResultFragment extends BuyFlowBaseFragment implements BuyFlowContract.View2 {
	BuyFlowContract.Presenter presenter;
	private BuyFlowBaseActivity activity;

	@Override
	protected int getLayoutId() {
		return R.layout.bf_payment_result_fragment;
	}

	@Override
	public void setPresenter(BuyFlowContract.Presenter presenter) {
		// A null presenter throws at once instead of failing later.
		this.presenter = Preconditions.checkNotNull(presenter);
	}

    @Override
    public void onEvent(String event) {
        AnalyticsTracker.trackEvent(getActivity(), event);
    }

    @Override
	protected void initViews(View view) {

	}

	@Override
	public void showFragment(Fragment fragment) {
		// Uses the activity's fragment manager, not the child manager, so shown fragments sit in
		// the activity's container. This requires an attached activity.
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction fragTransaction = fm.beginTransaction();
		// An already added fragment is only shown. Otherwise it is added. commitAllowingStateLoss
		// lets this run after the state is saved. Any exception from add or commit is swallowed,
		// so the fragment just does not appear.
		if (!fragment.isAdded()) {
			try {
				fragTransaction.add(R.id.fragment_main_layout, fragment);
				fragTransaction.commitAllowingStateLoss();
			} catch (Exception e) {
			}
		} else {
			fragTransaction.show(fragment);
			fragTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	public BuyFlowBaseActivity getHostActivity() {
		// Prefers the stored activity. Otherwise returns the host only when it is a
		// BuyFlowBaseActivity, and null if it is not.
		return activity == null ? (getActivity()!= null && getActivity() instanceof BuyFlowBaseActivity ? (BuyFlowBaseActivity)getActivity() : null) : activity;
	}

	@Override
	public void showMessage(String msg) {
		// Empty messages show no dialog.
		if (!TextUtils.isEmpty(msg)) {
			showDialog(AppConstants.tipTitle, msg);
		}
	}

	@Override
	public void showTitle(String title) {
		super.setActionBarTitle(title);
	}

	@Override
	public boolean isAlive() {
		return getActivity() != null && !getActivity().isFinishing();
	}

	@Override
	public void showErrorView(boolean error) {
		// Does nothing unless the host is a PaymentResultActivity.
		if (getActivity() instanceof PaymentResultActivity) {
			if (error) ((PaymentResultActivity) getActivity()).showErrorView(true);
			else ((PaymentResultActivity) getActivity()).showNormalView(true);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the presenter each time the view is destroyed, while the reference itself is
		// kept.
		if (presenter != null){
			presenter.release();
		}
	}
}
