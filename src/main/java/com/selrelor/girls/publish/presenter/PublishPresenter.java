/*
 * Drives the publish-comment screen through two POST calls to the same server. getCommentScore
 * sends the draft text and image count, stores the returned comment and sentiment scores and the
 * polling interval, and updates the hint and score labels. publishComment sends the draft together
 * with those stored scores, the bundle parameters given at construction and the joined image URLs.
 * Each request is signed, tagged with its path and parsed by a fresh handler that the success
 * callback reads. isScoreing and the latest comment info tell the view whether a scoring call is
 * in flight and what it sent.
 */
package com.selrelor.girls.publish.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.HashUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.group.model.PublishEntity;
import com.selrelor.girls.publish.handler.CommentScoreHandler;
import com.selrelor.girls.publish.handler.PublishCommentHandler;
import com.selrelor.girls.publish.view.IPublishCommentView;
import com.selrelor.girls.utils.QUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishPresenter {

    public static final String COMMENT_SCORE_PATH = "api/v1/getCommentScore.html";
    public static final String SAVE_PRODUCT_SCORE = "api/v1/saveProductScore.html";
    /**
     * Milliseconds; replaced by the time field of a successful score response.
     */
    public static final int DEFAULT_INTERVAL_TIME  = 5000;

    private IPublishCommentView publishCommentView;
    /**
     * Copied once from the view's bundle at construction; getCommentScore reads product_id from
     * here.
     */
    private Map<String,String> publishDefaultParams = new HashMap<>();
    /**
     * Empty until the first successful score, then holds comment_score and sentiment_score, which
     * every later score and publish request also sends.
     */
    private Map<String,String> scoreDefaultParams  = new HashMap<>();
    private int intervalTime = DEFAULT_INTERVAL_TIME;
    private boolean isScoreing = false;
    //用于记录网络请求时发送的comment
    private Pair<String,Integer> mLeatestCommentInfo = null;

    public PublishPresenter(IPublishCommentView publishCommentView) {
        this.publishCommentView = publishCommentView;
        // The view is dereferenced here, so it must be non-null at construction even though the
        // callbacks later check it for null.
        publishDefaultParams.putAll(  this.publishCommentView.getBundleParams() );
    }


    public void publishComment(){
        HashMap<String, String> params = new HashMap<>();
        params.putAll(publishDefaultParams);
        // Later puts win, so score values override bundle values with the same key, and the
        // explicit keys below override both.
        params.putAll(scoreDefaultParams);
        String comment = publishCommentView.getComment();
        params.put("comment",comment);
        params.put("average_score",""+publishCommentView.getAverageScore());
        List<PublishEntity> images  = publishCommentView.getPhotoDatas();
        StringBuilder imageListStr = new StringBuilder();
        // URLs are joined with commas and no trailing comma, e.g. [a, b] gives "a,b"; a null or
        // empty list gives an empty string.
        if( images != null ){
            for( int i = 0 ; i < images.size(); i++ ){
                if( i > 0 ){
                    imageListStr.append(",");
                }
                imageListStr.append(images.get(i).serverPhotoUrl);
            }
        }

        params.put("image_list",imageListStr.toString());
        String token =  "VERIFY_TOKEN_PLACEHOLDER";
        // Unlike getCommentScore, this reads product_id from the merged map, so a product_id held
        // in either default map is used.
        String product_id = params.get("product_id");
        String uid =  QUtils.getUserId();
        String verify_code ;
        if(!TextUtils.isEmpty(uid)){
            params.put("uid", uid);
            verify_code = HashUtils.hash(product_id + token + uid);
        } else {
            verify_code = HashUtils.hash(product_id + token);
        }
        params.put("product_id",product_id);

        params.put("verify_code", verify_code);

        // Created before the request so the success callback can read the publishComment this
        // handler parsed from the response.
        final PublishCommentHandler publishCommentHandler = new PublishCommentHandler();
        new ApiBuilder(ServerUrls.koubeiNormalHttpDefaultUrl, SAVE_PRODUCT_SCORE)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams( params ).setTag(SAVE_PRODUCT_SCORE)
                .setParamListener(new ApiRequest.ApiWithParamListener(){

                    @Override
                    public void onSuccess(BaseJsonData response) {
                        if( publishCommentView != null ) {
                            publishCommentView.publishSuccess(publishCommentHandler.publishComment);
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData response) {
                        if( publishCommentView != null ) {
                            publishCommentView.publishFail();
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if( publishCommentView != null ) {
                            publishCommentView.publishFail();
                        }
                    }
                })
                .setNetResponse(publishCommentHandler)
                .build().signRequest();
    }

    public void getCommentScore() {
        // Set before sending and cleared in each of the three callbacks, so it stays true until a
        // score request's callback runs.
        isScoreing = true;
        HashMap<String, String> params = new HashMap<>();
        params.putAll(scoreDefaultParams);
        String comment = publishCommentView.getComment();
        params.put("comment", comment);
        List<PublishEntity> images = publishCommentView.getPhotoDatas();
        // img_num is omitted for a null list, while the recorded info below counts that case as 0
        // images.
        if( images != null ){
            params.put("img_num",""+images.size());
        }

        // Records what this request scores, e.g. ("nice", 2) for the text nice with two photos,
        // before any response arrives.
        mLeatestCommentInfo = new Pair<>(comment ,images == null ? 0 : images.size());

        String token =  "VERIFY_TOKEN_PLACEHOLDER";
        String product_id = publishDefaultParams.get("product_id");
        String uid =  QUtils.getUserId();
        String verify_code ;
        if(!TextUtils.isEmpty(uid)){
            params.put("uid", uid);
            verify_code = HashUtils.hash(product_id + token + uid);
        } else {
            verify_code = HashUtils.hash(product_id + token);
        }
        params.put("product_id", product_id);
        params.put("verify_code", verify_code);

        final CommentScoreHandler commentScoreHandler = new CommentScoreHandler();
        new ApiBuilder(ServerUrls.koubeiNormalHttpDefaultUrl, COMMENT_SCORE_PATH)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams( params ).setTag(COMMENT_SCORE_PATH)
                .setParamListener(new ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData response) {
                        isScoreing = false;
                        if( publishCommentView != null ){
                            // Scores and interval are stored only while a view is attached, so a
                            // success after the view is gone leaves the earlier values in place.
                            scoreDefaultParams.put("comment_score",commentScoreHandler.comment_score);
                            scoreDefaultParams.put("sentiment_score",commentScoreHandler.sentiment_score);
                            intervalTime = commentScoreHandler.time;
                            publishCommentView.setCommentHint(commentScoreHandler.default_text);
                            publishCommentView.refreshCommentScore((commentScoreHandler.scoreEntities));
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData response) {
                        isScoreing = false;
                        if( publishCommentView != null ){
                            publishCommentView.handlerCommentScoreFail();
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        isScoreing = false;
                        if( publishCommentView != null ){
                            publishCommentView.handlerCommentScoreFail();
                        }
                    }
                })
                .setNetResponse(commentScoreHandler)
                .build().signRequest();

    }

    /**
     * Passes the score request's tag, which getCommentScore also sets through setTag, to
     * ApiRequest.setLogTag.
     */
    public void cancelCommentScoreRequest(){
        ApiRequest.setLogTag(COMMENT_SCORE_PATH);
    }

    public int getIntervalTime(){
        return intervalTime;
    }

    /**
     * Null until the first getCommentScore call.
     */
    public Pair<String,Integer> getLeatestCommentInfo() {
        return mLeatestCommentInfo;
    }

    public boolean isScoreing() {
        return isScoreing;
    }
}
