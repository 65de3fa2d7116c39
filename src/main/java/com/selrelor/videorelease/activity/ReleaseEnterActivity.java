package com.selrelor.videorelease.activity;

import android.os.Bundle;
import android.view.View;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.selrelor.videorelease.R;

/**
 * The video release entry (page/video_release_enter): shoot a new video or upload one from the
 * phone; the close button leaves.
 */
public class ReleaseEnterActivity extends SensorBaseFragmentActivity implements View.OnClickListener {
    static final String SHOOT_VIDEO = "jumeimall://page/shoot_video";
    static final String UPLOAD_VIDEO = "jumeimall://page/newvideo/uploadvideo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vr_activity_release_enter);
        findViewById(R.id.ll_shoot_video).setOnClickListener(this);
        findViewById(R.id.ll_upload_video).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_shoot_video) {
            open(SHOOT_VIDEO);
        } else if (id == R.id.ll_upload_video) {
            open(UPLOAD_VIDEO);
        } else if (id == R.id.iv_close) {
            finish();
        }
    }

    /** Opens the page with this page's extras (the label or music it was opened for). */
    private void open(String url) {
        Router router = Router.create(url);
        if (getIntent().getExtras() != null) {
            router.withExtras(getIntent().getExtras());
        }
        router.start(this);
        finish();
    }
}
