/*
 * Callbacks through which AttentionPresenter pushes the followed feed, its layout style and
 * recommended users onto the screen.
 */
package com.jm.component.shortvideo.activities.main.attention;

import com.jm.component.shortvideo.pojo.AttentionRecommend;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.selrelor.tiezi.data.Tiezi;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface AttentionView extends UserCenterBaseView {

    void showRecommendUsers(List<AttentionRecommend> recommendUsers);

    /**
     * After a network error both lists are null and hasNext is false; lastScore is the cursor the
     * presenter keeps for the next page.
     */
    void showAttentionList(List<VideoDetail> list, List<Tiezi> tieziList, boolean hasNext, String lastScore, String firstEmptyNotice);

    void showListStyle(int listStyle);
}
