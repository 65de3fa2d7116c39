/*
 * Shows a transparent screen holding one guide image and returns to the caller when the image is
 * tapped. On create it binds views and stores the "video_address_url" extra from the launching
 * Intent. Tapping the image answers with result code 1012, adds that address only if it is
 * non-empty, and finishes. Each lifecycle override reports to CrashTracker before calling super.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.owl.core.instrument.CrashTracker;

public class TransparentActivity extends AppCompatActivity {
    @BindView(R.id.iv_lottery_guide)
    ImageView mIvLotteryGuide;

    /**
     * 从启动 Intent 中读取的视频地址，点击时回传给调用方
     */
    private String videoAddressUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CrashTracker.onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        // Binding must follow setContentView, because the binder looks up iv_lottery_guide in the
        // inflated layout and fails if that view is missing.
        ButterKnife.bind(this);
        readVideoAddress();
    }

    /**
     * 读取启动参数中的视频地址
     */
    private void readVideoAddress(){
        Intent data = getIntent();
        // getStringExtra gives null when the extra is absent, and onViewClicked filters that out
        // later.
        videoAddressUrl = data.getStringExtra("video_address_url");
    }

    @OnClick(R.id.iv_lottery_guide)
    public void onViewClicked() {
        Intent intent = new Intent();
        // With a null or empty address the result Intent carries no extra, so the caller must
        // allow for it being missing.
        if(!TextUtils.isEmpty(videoAddressUrl)){
            intent.putExtra("video_address_url", videoAddressUrl);
        }
        // Code 1012 is sent whether or not an address was attached.
        setResult(1012, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        CrashTracker.onDestory(this);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        CrashTracker.onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        CrashTracker.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStop() {
        CrashTracker.onStop(this);
        super.onStop();
    }
}
