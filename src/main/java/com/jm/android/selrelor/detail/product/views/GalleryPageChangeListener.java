/*
 * Keeps the product gallery in step with its ViewPager. On each page selection it logs the wrapped
 * position and schedules an indicator redraw. It then pauses or resumes video depending on whether
 * the new page is a video page, and shows or hides the sale label to match. Finally it stores the
 * selected position and asks the list to refresh its prominent UI. When a drag or settle starts it
 * hides the brand container, and it shows it again at rest only while video is playing.
 */
package com.jm.android.selrelor.detail.product.views;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jm.android.jumeisdk.SelrelorLogManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {

    final ProductDetailGalleryViewList list;

    GalleryPageChangeListener(ProductDetailGalleryViewList list) {
        this.list = list;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int pos) {
        NBSEventTraceEngine.onPageSelectedEnter(pos, this);
        // The position is wrapped by the item count, so galleryItems must not be empty; for
        // example, pos 7 with 3 items logs 1.
        SelrelorLogManager.getInstance().info("ProductDetailGalleryViewList#onPageSelected() --> " , "position = " + pos % list.galleryItems.size());
        // The indicator is rebuilt 100 ms later through a Handler bound to the calling thread's
        // looper, and it receives the raw pos.
        new Handler().postDelayed(new GalleryPointUpdater(this, pos), 100);
        // Video state and the sale label change only when an adapter exists, while the position
        // and prominent UI update in every case.
        if(list.galleryAdapter != null) {
            list.isVideoCurrPage = list.galleryAdapter.isVideoPosition(pos);
            if (list.isVideoCurrPage) {
                if (list.videoModel != null && list.videoModel.isPause()) {
                    // A paused video either resumes playing or resumes in a paused state,
                    // depending on isShouldResume.
                    if (list.videoModel.isShouldResume())
                        list.videoModel.resume();
                    else
                        list.videoModel.resumeWithPause();
                }
                list.saleLabelLayout.setVisibility(View.GONE);
            } else {
                if (list.videoModel != null && list.videoModel.isPlaying()) {
                    list.videoModel.pause();
                }
                list.saleLabelLayout.setVisibility(View.VISIBLE);
                list.titleText.setText(list.videoUrl);
            }
        }
        list.currentSelectedPos = pos;
        list.updateProminentUI();
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        SelrelorLogManager.getInstance().info("ProductDetailGalleryViewList#onPageScrollStateChanged() --> " , "ScrollState = " + i);
        if (i == ViewPager.SCROLL_STATE_IDLE) {
            // At rest, if no video is playing, the container keeps whatever visibility it already
            // had.
            if (list.isVideoPlaying) {
                list.brandContainer.setVisibility(View.VISIBLE);
            }
        } else {
            list.brandContainer.setVisibility(View.GONE);
        }
    }
}
