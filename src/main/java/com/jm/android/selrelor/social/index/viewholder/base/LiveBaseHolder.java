/*
 * Base for live-tab holders that ties the first content item to the fragment's live preview
 * controller. Attaching that item to the window turns live display on, and detaching it turns
 * display off. startLive asks the controller to prepare a live stream for a position inside a
 * given parent view. When the fragment is not a SocialIndexLiveFragment, the controller is null
 * and all three do nothing.
 */
package com.jm.android.selrelor.social.index.viewholder.base;

import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.fragment.SocialIndexLiveFragment;
import com.jm.android.selrelor.social.index.helper.LivePreviewController;

public abstract class LiveBaseHolder extends SocialIndexItemBaseHolder {

    public LiveBaseHolder(SocialIndexBaseAdapter adapter, int layoutResId) {
        super(adapter, layoutResId);
    }

    public LiveBaseHolder(SocialIndexBaseAdapter adapter, View itemView) {
        super(adapter, itemView);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Adapter position minus the header count gives the index among content items. With 2
        // headers, adapter position 2 maps to 0, the only index that toggles live display.
        int position = getAdapterPosition() - mAdapter.mHeaderItemCount;
        LivePreviewController livePreviewController = getLivePreviewController();
        if (livePreviewController != null && position == 0) {
            livePreviewController.setDisplayLive(true);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        int position = getAdapterPosition() - mAdapter.mHeaderItemCount;
        LivePreviewController livePreviewController = getLivePreviewController();
        if (livePreviewController != null && position == 0) {
            livePreviewController.setDisplayLive(false);
        }
    }
    
    protected LivePreviewController getLivePreviewController() {
        return getFragment() == null ? null : getFragment().getLivePreviewController();
    }

    @Override
    protected SocialIndexLiveFragment getFragment() {
        return mFragment instanceof SocialIndexLiveFragment ? (SocialIndexLiveFragment) mFragment : null;
    }

    /**
     * 开始直播
     * @param position
     * @param liveParent
     */
    protected void startLive(int position, ViewGroup liveParent) {
        LivePreviewController livePreviewController = getLivePreviewController();
        if (livePreviewController != null) {
            livePreviewController.prepareLive(position, liveParent);
        }
    }
}
