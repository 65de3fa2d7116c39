/*
 * Shows an order's detail looked up by phone number, reusing the order detail screen and adding an
 * owner nickname and a login entry. newInstance packs the order id, shipping number and uid into
 * the arguments. initPages reads them through getArgs, hides the root layout and asks the
 * presenter for the detail. Track-last requests pass the same uid. setActionGroup, given a detail
 * response, decides whether the action row appears and fills the nickname and login parts before
 * the inherited buttons.
 */
package com.selrelor.usercenter.component.activities.order.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.order.OrderUrlController;
import com.selrelor.usercenter.component.activities.order.presenter.PhoneSearchDetailFragmentPresenter;
import com.selrelor.usercenter.component.pojo.OrderDetailRsp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public class PhoneSearchDetailFragment extends OrderDetailFragment {

    @BindView(R2.id.action_group)
    RelativeLayout mActionGroup;
    @BindView(R2.id.action_group_login)
    LinearLayout mLogin;
    @BindView(R2.id.action_group_nickname)
    TextView mNickName;
    @BindView(R2.id.action_group_login_text)
    TextView mLoginText;
    /**
     * Owner uid read from the arguments in getArgs and sent with each detail and track-last
     * request made here.
     */
    protected String mUid;

    public static PhoneSearchDetailFragment newInstance(String order_id, String shipping_no, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", order_id);
        bundle.putString("shipping_no", shipping_no);
        bundle.putString("uid", uid);
        PhoneSearchDetailFragment fragment = new PhoneSearchDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public PhoneSearchDetailFragmentPresenter getPresenter() {
        // Creates the phone-search presenter lazily in place of the parent's. The cast below
        // assumes mPresenter was created here and not assigned elsewhere as another presenter
        // type.
        if (mPresenter == null) {
            mPresenter = new PhoneSearchDetailFragmentPresenter();
        }
        return (PhoneSearchDetailFragmentPresenter) mPresenter;
    }

    @Override
    protected void startGetData() {
        // Skips the request while the fragment has no context, that is, when it is not attached.
        if (getContext() != null) {
            getPresenter().getPhoneSearchDetail(mOrderId, mShippingNo, mUid);
        }
    }

    @Override
    protected void getTrackLast(OrderDetailRsp orderDetailRsp) {
        if (getContext() != null) {
            // Takes the order and package ids from the response's query_params plus the stored
            // uid, so query_params must be non-null here.
            getPresenter().getPhoneSearchTrackLast(orderDetailRsp.query_params.order_id, orderDetailRsp.query_params.package_id, mUid);
        }
    }

    @Override
    protected void initPages() {
        // Arguments are read before startGetData so that mUid is already set when the request is
        // built. The root is hidden before the request goes out.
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
        // Example: a response with no buttons, an empty nickname and a login_button with empty
        // text hides the whole row. Any one of the three being present shows it.
        if (isActionGroupVisible(orderDetailRsp)) {
            mActionGroup.setVisibility(View.VISIBLE);
            setNickAndLogin(orderDetailRsp);
            super.setActionGroup(orderDetailRsp);
        } else {
            mActionGroup.setVisibility(View.GONE);
        }
    }

    protected void setNickAndLogin(OrderDetailRsp orderDetailRsp) {
        // Each part is shown only when it has text, so an empty nickname or login label leaves no
        // blank space. A login entry without a url shows its text but gets no click action.
        if (TextUtils.isEmpty(orderDetailRsp.owner_nickname)) {
            mNickName.setVisibility(View.GONE);
        } else {
            mNickName.setVisibility(View.VISIBLE);
            mNickName.setText(orderDetailRsp.owner_nickname);
        }
        if (orderDetailRsp.login_button == null || TextUtils.isEmpty(orderDetailRsp.login_button.text)) {
            mLogin.setVisibility(View.GONE);
        } else {
            mLogin.setVisibility(View.VISIBLE);
            mLoginText.setText(orderDetailRsp.login_button.text);
            if (!TextUtils.isEmpty(orderDetailRsp.login_button.url)) {
                mLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Bundle bundle = new Bundle();
                        // login_button is read from the response when the row is clicked, and its
                        // parsed url goes to the login route as the uri extra.
                        bundle.putParcelable("uri", Uri.parse(orderDetailRsp.login_button.url));
                        Router.create("jumeimall://page/login?checklogin=0").withExtras(bundle).start(getContext());

                        new HashMap<String, String>().put("type", "login");
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    private boolean isActionGroupVisible(OrderDetailRsp rsp) {
        // && binds tighter than ||, so the last clause is the login_button null check and text
        // check taken together.
        return (rsp.buttons != null && !rsp.buttons.isEmpty()) ||
                !TextUtils.isEmpty(rsp.owner_nickname) ||
                rsp.login_button != null && !TextUtils.isEmpty(rsp.login_button.text);
    }
}
