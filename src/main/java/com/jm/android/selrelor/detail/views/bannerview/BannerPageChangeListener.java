/*
 * Reacts to banner page changes. On each selection it schedules an indicator redraw, works out
 * whether the selected page is a video, shows or hides the sale label, and resumes or pauses the
 * owner's video model. It then records the position and calls updateProminent. Scroll state
 * changes hide the brand container while the pager is moving.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final BannerView owner;

    BannerPageChangeListener(BannerView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
		NBSEventTraceEngine.onPageSelectedEnter(position, this);
		// The dot indicator is redrawn 100 ms later on the thread's looper through
		// PointUpdateTask, not inline.
		new Handler().postDelayed(new PointUpdateTask(BannerPageChangeListener.this, position), 100);
       if (owner.adapter != null) {
            // Despite its name, firstIsVideo ends up holding whether the page just selected is a
            // video item.
            owner.firstIsVideo = owner.adapter.isVideoAt(position);
            // The pager counts without end, so the position is folded onto the item list; with 4
            // items, position 1001 gives 1.
            int realPosition = position % owner.items.size();
            // 视频项切换逻辑
            if (owner.videoModel != null) {
                if (owner.firstIsVideo) {
                    // On the video page itself, real index 0, the label is hidden; on any other
                    // video page it is shown when saleName is non-empty, and showSaleName is
                    // called either way.
                    if (realPosition == 0) {
                        owner.saleLabelLayout.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(owner.saleName)) {
                            owner.saleLabelLayout.setVisibility(View.VISIBLE);
                        }
                        owner.showSaleName(owner.saleName);
                    }
                    // A paused video is brought back either with full resume or with
                    // resumeWithPause, as isShouldResume says.
                    if (owner.videoModel.isPause()) {
                        if (owner.videoModel.isShouldResume()) {
                            owner.videoModel.resume();
                        } else {
                            owner.videoModel.resumeWithPause();
                        }
                    }
                } else {
                    // Leaving for a picture page pauses playback, and the label appears only at
                    // real index 1.
                    if (owner.videoModel.isPlaying()) {
                        owner.videoModel.pause();
                    }
                    if (realPosition == 1 && !TextUtils.isEmpty(owner.saleName)) {
                        owner.saleLabelLayout.setVisibility(View.VISIBLE);
                        owner.showSaleName(owner.saleName);
                    } else {
                        owner.saleLabelLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no video model, the label belongs to real index 0 instead.
                if (realPosition == 0 && !TextUtils.isEmpty(owner.saleName)) {
                    owner.saleLabelLayout.setVisibility(View.VISIBLE);
                    owner.showSaleName(owner.saleName);
                } else {
                    owner.saleLabelLayout.setVisibility(View.GONE);
                }
            }
        }
        owner.currentPosition = position;
        owner.updateProminent();
		NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The brand container is hidden during dragging and settling, and shown again at idle only
        // when hasBrand is set.
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (owner.hasBrand) {
                    owner.brandContainer.setVisibility(View.VISIBLE);
                }
                break;

            default:
                owner.brandContainer.setVisibility(View.GONE);
        }
    }
}
