/*
 * A single-method view contract that hands recommended videos, wrapped in a
 * DetailRecommendVideoListHandler, to a screen.
 */
package com.jm.android.selrelor.detail.product.views;

import com.jm.android.selrelor.contract.mvp.MvpContractView;
import com.jm.android.selrelor.detail.product.bean.DetailRecommendVideoListHandler;

public interface RecommendVideoView extends MvpContractView{
    void showRecommendVideos(DetailRecommendVideoListHandler videoListHandler);
}
