/*
 * Shows the result page after a successful bind. newInstance stores an optional notice in the
 * arguments, and initPages copies it into the text view and marks the host activity's result as
 * OK. The two buttons either close the host or open the home screen.
 */
package com.jm.android.selrelor.usercenter.fragment.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;

/**
 * <p>绑定成功后的提示</p>
 */

public class BindSuccessFragment extends UserCenterBaseFragment {

    /**
     * Key under which newInstance stores the notice and initPages reads it back.
     */
    private static final String ARG_M_NOTICE = "notice";

    @BindView(R.id.bind_success_tv_notice)
    TextView tvNotice;

    public static BindSuccessFragment newInstance(String notice) {
        Bundle args = new Bundle();
        args.putString(ARG_M_NOTICE, notice);
        BindSuccessFragment fragment = new BindSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        // No presenter is needed, because the page only shows text and reacts to two buttons.
        return null;
    }

    @Override
    protected void initPages() {
        // Relies on arguments set by newInstance; the notice itself may be null.
        String notice = getArguments().getString(ARG_M_NOTICE);
        // A null or empty notice leaves whatever text the layout defines.
        if(!TextUtils.isEmpty(notice)) {
            tvNotice.setText(notice);
        }
        // The result is set as soon as the page is built, so the caller sees RESULT_OK whichever
        // button is pressed or if the user leaves some other way.
        getUserCenterActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_bind_success;
    }

    @OnClick(R.id.bind_success_btn_back)
    void backClicked() {
        getUserCenterActivity().finish();
    }

    @OnClick(R.id.bind_success_btn_home)
    void backToHome() {
        // 回到首页
        Intent intent = new Intent(getUserCenterActivity(), HomeActivity.class);
        // Passes this key and value to HomeActivity in its extras.
        intent.putExtra("home_fragment_type", "fragment_type_home");
        // CLEAR_TOP finishes the activities above an existing HomeActivity in the task, the host
        // included, and delivers the intent to that instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
