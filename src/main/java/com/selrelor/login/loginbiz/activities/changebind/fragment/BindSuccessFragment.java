/*
 * Shows the last page of the phone rebinding flow. newInstance stores a notice text and a buy-flow
 * flag in the arguments. initPages reads them back, fills the notice and, for the buy flow, hides
 * both navigation buttons. It also sets RESULT_OK on the host activity as soon as the page is
 * built, before any button is pressed. The two click handlers are attached through the binding
 * class: one finishes the host and the other routes to the home page.
 */
package com.selrelor.login.loginbiz.activities.changebind.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.R2;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.lzh.compiler.parceler.Parceler;

/**
 * 绑定成功fragment
 */
public class BindSuccessFragment extends UserCenterBaseFragment {

    private static final String ARG_NOTICE = "notice";
    private static final String EXTRA_FROM_SOURCE = "isFromBuyFlow";
    @BindView(R2.id.bind_success_tv_notice)
    TextView tvNotice;

    /**
     * Defaults isFromBuyFlow to false, so both navigation buttons stay visible.
     */
    public static BindSuccessFragment newInstance(String bindSuccessNotice) {
        return newInstance(bindSuccessNotice, false);
    }

    public static BindSuccessFragment newInstance(String bindSuccessNotice, boolean isFromBuyFlow) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_NOTICE, bindSuccessNotice);
        bundle.putBoolean(EXTRA_FROM_SOURCE, isFromBuyFlow);
        BindSuccessFragment fragment = new BindSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lg_frag_bind_success;
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initPages() {
        // Expects arguments set by newInstance. A null or empty notice leaves the layout's own
        // text in place.
        String bindSuccessNotice = getArguments().getString(ARG_NOTICE);
        if (!TextUtils.isEmpty(bindSuccessNotice)) {
            tvNotice.setText(bindSuccessNotice);
        }
        // getBoolean yields false when the key is absent, which keeps the buttons shown.
        boolean isFromBuyFlow = getArguments().getBoolean(EXTRA_FROM_SOURCE);
        if (isFromBuyFlow) {
            findView(R.id.bind_success_btn_back).setVisibility(View.GONE);
            findView(R.id.bind_success_btn_home).setVisibility(View.GONE);
        }
        getUserCenterActivity().setResult(Activity.RESULT_OK);
    }

    @OnClick(R2.id.bind_success_btn_back)
    void backClicked() {
        getUserCenterActivity().finish();
    }

    @OnClick(R2.id.bind_success_btn_home)
    void backToHome() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing home page instance in the task forward and
        // removes the activities above it, rather than stacking a new copy.
        Router.create("jumeimall://page/homepage")
                .withExtras(Parceler.a((Bundle) null).a("home_fragment_type", "fragment_type_home").a())
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .start(getUserCenterActivity());
    }
}
