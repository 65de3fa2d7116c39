/*
 * Base for the new home activities. It applies the home theme, asks HotPatchManager for its patch
 * configuration and shows the update dialog from that callback with the response and this
 * activity. It also hands subclasses their launch extras marked as new-home.
 */
package com.jm.android.selrelor.home.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.hotpatch.manager.HotPatchManager;
import com.jm.android.selrelor.contract.mvp.MvpContractView;
import com.jm.android.selrelor.social.bean.SocialUpdateRsp;
import com.jm.android.selrelor.usercenter.util.Action1;

import java.lang.ref.WeakReference;

/**
 * 说明：新首页Activity
 */
public abstract class BaseNewHomeActivity extends HomeBaseFragmentActivity implements MvpContractView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set ahead of super.onCreate, so it is in place before the base class
        // creates any views.
        setTheme(R.style.HomeNormalTheme);
        super.onCreate(savedInstanceState);

        HotPatchManager.getInstance().checkHotPatchConfig(new Action1<SocialUpdateRsp>() {
            @Override
            public void call(final SocialUpdateRsp socialUpdateRsp) {
                HotPatchManager.showUpdateDialog(socialUpdateRsp, new WeakReference<>(BaseNewHomeActivity.this).get());
            }
        });

    }

    /**
     * Returns the launching intent's extras, or an empty Bundle when there are none, always with
     * is_new_home set to true.
     */
    protected Bundle getHomeArguments() {
        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean("is_new_home", true);
        return args;
    }

}
