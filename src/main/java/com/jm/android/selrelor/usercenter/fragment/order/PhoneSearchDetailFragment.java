/*
 * Shows an order's detail for an order found by phone-number search, adding a uid argument to the
 * parent detail screen. newInstance stores the order id, package id and uid, and getArgs reads
 * them back. initPages then starts the detail request through a lazily created presenter.
 * getTrackLast fetches the latest tracking entry using ids from the response. setActionGroup adds
 * a nickname and login row on top of the parent's action buttons.
 */
package com.jm.android.selrelor.usercenter.fragment.order;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.PageRouter;
import com.jm.android.selrelor.presenter.usercenter.order.PhoneSearchDetailFragmentPresenter;
import com.jm.android.selrelor.usercenter.OrderUrlController;
import com.jm.android.selrelor.usercenter.bean.OrderDetailRsp;
import com.lzh.nonview.router.route.ActivityRouteBundleExtras;
import com.lzh.nonview.router.route.i;

import java.util.HashMap;
import java.util.Map;

public class PhoneSearchDetailFragment extends OrderDetailFragment {

    @BindView(R.id.action_group)
    RelativeLayout mActionGroup;
    @BindView(R.id.action_group_nickname)
    TextView mNickName;
    @BindView(R.id.action_group_login)
    LinearLayout mLogin;
    @BindView(R.id.action_group_login_text)
    TextView mLoginText;


    /**
     * Owner uid from the arguments, sent with every detail and track request.
     */
    protected String mUid;


    /**
     * The package id is stored under the "shipping_no" key, and getArgs reads "uid" back into
     * mUid.
     */
    public static PhoneSearchDetailFragment newInstance(String orderId, String packageId, String uid) {
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        args.putString("shipping_no", packageId);
        args.putString("uid", uid);
        PhoneSearchDetailFragment fragment = new PhoneSearchDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The presenter is created on first use; the cast only works while nothing else assigns a
     * different presenter type to mPresenter.
     */
    @Override
    public PhoneSearchDetailFragmentPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PhoneSearchDetailFragmentPresenter();
        }
        return (PhoneSearchDetailFragmentPresenter) mPresenter;
    }

    @Override
    protected void startGetData() {
        // No context means the fragment is detached, so the request is skipped rather than issued
        // for a screen that is gone.
        if (getContext() == null) {
            return;
        }
        getPresenter().getPhoneSearchDetail(mOrderId, mShippingNo, mUid);
    }

    @Override
    protected void getTrackLast(OrderDetailRsp orderDetailRsp) {
        if (getContext() == null) {
            return;
        }
        // Ids come from the response's query_params rather than the arguments, so query_params
        // must be non-null here.
        getPresenter().getPhoneSearchTrackLast(orderDetailRsp.query_params.order_id, orderDetailRsp.query_params.package_id, mUid);
    }


    @Override
    protected void initPages() {
        // getArgs must run before startGetData so that mUid is set when the request is sent. The
        // root layout stays hidden while the request is in flight.
        getArgs();
        updateUi();
        rootLayout.setVisibility(View.GONE);
        startGetData();
        mUrlController = new OrderUrlController(getContext());
        mUrlController.bindView(this);
    }

    @Override
    protected void getArgs() {
        super.getArgs();
        mUid = getArguments().getString("uid");
    }


    @Override
    protected void setActionGroup(OrderDetailRsp orderDetailRsp) {
        // The parent's button setup runs only when the group is shown; otherwise the whole group
        // is hidden.
        if (isActionGroupVisible(orderDetailRsp)) {
            mActionGroup.setVisibility(View.VISIBLE);
            setNickAndLogin(orderDetailRsp);
            super.setActionGroup(orderDetailRsp);
        } else {
            mActionGroup.setVisibility(View.GONE);
        }
    }


    protected void setNickAndLogin(final OrderDetailRsp orderDetailRsp) {
        // A null or empty nickname hides the nickname view.
        if (TextUtils.isEmpty(orderDetailRsp.owner_nickname)) {
            mNickName.setVisibility(View.GONE);
        } else {
            mNickName.setVisibility(View.VISIBLE);
            mNickName.setText(orderDetailRsp.owner_nickname);
        }

        // The login row needs both a login_button and non-empty text. A click listener is attached
        // only when a url is also present.
        if (orderDetailRsp.login_button != null && !TextUtils.isEmpty(orderDetailRsp.login_button.text)) {
            mLogin.setVisibility(View.VISIBLE);
            mLoginText.setText(orderDetailRsp.login_button.text);
            if (!TextUtils.isEmpty(orderDetailRsp.login_button.url)) {
                mLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Always intercept the target page and open login first, passing the original route along
                        PageRouter.create(orderDetailRsp.login_button.url)
                                .addInterceptor(new i() {
                                    @Override
                                    public boolean intercept(Uri uri, ActivityRouteBundleExtras activityRouteBundleExtras, Context context) {
                                        return true;
                                    }

                                    @Override
                                    public void onIntercepted(Uri uri, ActivityRouteBundleExtras activityRouteBundleExtras, Context context) {
                                        Bundle savedInstanceState = new Bundle();
                                        savedInstanceState.putParcelable("uri", uri);
                                        savedInstanceState.putParcelable("extras", activityRouteBundleExtras);
                                        PageRouter.create("jumeimall://page/login?checklogin=0")
                                                .withBundle(savedInstanceState)
                                                .go(context);
                                    }
                                })
                                .go(getContext());

                        Map<String, String> paramsMap = new HashMap<String, String>();
                        paramsMap.put("type", "login");
                    }
                });
            }
        } else {
            mLogin.setVisibility(View.GONE);
        }
    }

    /**
     * True if any one condition holds. For example, buttons null, nickname empty and login text
     * "Log in" gives true, and the group is shown.
     */
    private boolean isActionGroupVisible(OrderDetailRsp orderDetailRsp) {
        return (orderDetailRsp.buttons != null && !orderDetailRsp.buttons.isEmpty()) ||
                !TextUtils.isEmpty(orderDetailRsp.owner_nickname)
                || (orderDetailRsp.login_button != null
                && !TextUtils.isEmpty(orderDetailRsp.login_button.text));
    }

}
