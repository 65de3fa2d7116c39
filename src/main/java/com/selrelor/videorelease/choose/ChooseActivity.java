package com.selrelor.videorelease.choose;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.selrelor.videorelease.R;

/**
 * Uploads a video from the phone (page/newvideo/uploadvideo): a video tab and a picture tab; the
 * next button of the picture tab makes a video of the picked pictures.
 */
public class ChooseActivity extends SensorBaseFragmentActivity {
    TextView sv_next_text;
    ImageView sv_next_image;
    Handler mHandler = new ChooseHandler(this);
    private TCVideoChooseFragment videoFragment;
    private TCImageChooseFragment imageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vr_activity_choose);
        sv_next_text = (TextView) findViewById(R.id.sv_next_text);
        sv_next_image = (ImageView) findViewById(R.id.sv_next_image);
        sv_next_text.setVisibility(View.GONE);
        sv_next_image.setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });

        videoFragment = new TCVideoChooseFragment();
        imageFragment = new TCImageChooseFragment();
        imageFragment.setNextStepListener(new ChooseNextStepListener(this));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, videoFragment)
                .add(R.id.fl_container, imageFragment)
                .hide(imageFragment)
                .commitAllowingStateLoss();

        sv_next_text.setOnClickListener(new NextTextClickListener(this, imageFragment));
        sv_next_image.setOnClickListener(new NextImageClickListener(this, imageFragment));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("视频"));
        tabLayout.addTab(tabLayout.newTab().setText("照片"));
        tabLayout.addOnTabSelectedListener(new NextButtonsTabListener(this, imageFragment));
        tabLayout.addOnTabSelectedListener(new TabSwitcher());
    }

    /** Shows the fragment of the selected tab. */
    class TabSwitcher implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (tab.getPosition() == 0) {
                ft.show(videoFragment).hide(imageFragment);
            } else {
                ft.show(imageFragment).hide(videoFragment);
            }
            ft.commitAllowingStateLoss();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
