/*
 * Screen that downloads an install package from the URL in the "url" intent extra and shows
 * progress in a bar and a numeric label. initPages sets the status text and swaps the logo and
 * message for one voice value. It then starts AutoUpdateAPK only when the network is available,
 * and otherwise shows the no-network tip.
 */
package com.jm.android.selrelor;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.tools.AutoUpdateAPK;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;

public class CheckUpgradeActivity extends UserCenterBaseActivity {
    public String url = null;
    public String voice;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        // Window feature 1 is FEATURE_NO_TITLE; features must be requested before any content view
        // is set, so this call comes ahead of super.onCreate.
        requestWindowFeature(1);
        super.onCreate(saveInstanceState);
        getNavigationBar().hide();
    }

    @Override
    public void initPages() {
        TextView vmsg = (TextView) findViewById(R.id.vermsg);
        vmsg.setText("检测到新版本 正在下载安装包...");
        this.url = getIntent().getStringExtra("url");
        this.voice = getIntent().getStringExtra("voice");
        // Calling equals on the constant handles a null voice, and any value other than this one
        // keeps the upgrade text and logo.
        if ("googlevoice".equals(this.voice)) {
            ((ImageView) findViewById(R.id.logo)).setImageDrawable(getResources().getDrawable(R.drawable.app_voicesearch));
            vmsg.setText("正在下载谷歌语音搜索...");
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Concatenating with "" logs a missing extra as the text "null" instead of failing.
            Logger.getInstance().log("url", "" + getIntent().getStringExtra("url"));
            // Passes the url field, which is null when the extra was not supplied.
            new AutoUpdateAPK(this, (ProgressBar) findViewById(R.id.progress), (TextView) findViewById(R.id.progressNum), this.url).doAutoUpdate();
            return;
        }
        NetworkUtils.showNoNetworkTip(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.version;
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        // Returns no presenter for this screen.
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
