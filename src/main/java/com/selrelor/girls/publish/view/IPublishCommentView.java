/*
 * Lists what PublishPresenter reads from and reports to the publish screen. Draft text, photos,
 * average score and bundle parameters go in; hint text, score labels and publish results come out.
 */
package com.selrelor.girls.publish.view;

import com.selrelor.girls.base.IGirlsBaseView;
import com.selrelor.girls.group.model.PublishEntity;
import com.selrelor.girls.publish.model.PublishComment;
import com.selrelor.girls.publish.model.ScoreEntity;

import java.util.List;
import java.util.Map;

public interface IPublishCommentView extends IGirlsBaseView {

    /**
     * Read once, by the presenter constructor.
     */
    public Map<String, String> getBundleParams();

    public void setCommentHint(String comment);

    public String getComment();

    public List<PublishEntity> getPhotoDatas();

    public void refreshCommentScore(List<ScoreEntity> scoreEntities);

    public void handlerCommentScoreFail();

    public void publishSuccess(PublishComment publishComment);

    public void publishFail();

    public int getAverageScore();
}
