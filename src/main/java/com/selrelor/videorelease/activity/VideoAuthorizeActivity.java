package com.selrelor.videorelease.activity;

import android.os.Bundle;

import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.selrelor.videorelease.R;

/**
 * The video publishing authorization page (page/video_authorize): the terms a user agrees to
 * before publishing; the back button closes it.
 */
public class VideoAuthorizeActivity extends SensorBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vr_activity_video_authorize);
        findViewById(R.id.iv_back).setOnClickListener(new AuthorizeBackClickListener(this));
    }
}
