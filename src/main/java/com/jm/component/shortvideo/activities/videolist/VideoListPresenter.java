/*
 * Presenter for a short-video list screen: it maps a list type to one of several server requests
 * and pushes the results, failures and red-packet state into the view. The feed's query parameters
 * start as the string extras of the launching intent and are reused and changed across feed pages
 * (push, last_score, isVote). A feed success sets two flags that later calls read.
 * requestRedEnvelope does nothing until one of those flags allows it, and the physical value is
 * fetched right after a feed success when its switch is on. Almost every callback checks the
 * context before touching the view, so a response that arrives after the screen is gone changes
 * nothing.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ValueUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.api.ShortVideoApi;
import com.jm.component.shortvideo.pojo.ApiAttentionList;
import com.jm.component.shortvideo.pojo.ImageBean;
import com.jm.component.shortvideo.pojo.PhysicalValueData;
import com.jm.component.shortvideo.pojo.PhysicalValueTextData;
import com.jm.component.shortvideo.pojo.SocialVideoDetailList;
import com.jm.component.shortvideo.pojo.VideoDetailList;
import com.jm.component.shortvideo.pojo.VoteTicketBean;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps its own view reference alongside the base presenter's getView(). Most callbacks use the
 * field and check the context, while refreshFollowUpdate, sendVoteTickets and the push step of
 * loadFeed go through getView() and the base attach state.
 */
public class VideoListPresenter extends UserCenterBasePresenter<VideoListView> {
    /**
     * Shared, mutable parameters for the feed request. The constructor fills them, and loadFeed
     * adds and removes keys on every page. Only loadFeed sends this map; the other loaders take
     * their parameters from the caller.
     */
    private HashMap<String, String> requestParams = new HashMap<>();

    private String logTag = "VideoListPresenter";

    private VideoListView view;

    /**
     * False until a feed success copies the server flag. It is read through
     * isPhysicalValueSwitchOn, including by the red-envelope response when it decides whether to
     * show the packet image.
     */
    private boolean redEnvPhysicalSwitch = false;

    /**
     * Defaults to false, so requestRedEnvelope is a no-op until a feed success sets it from
     * seeOutVideoReceiveAwardSwitch.
     */
    private boolean canReceiveAward;

    /**
     * Preference key for the one-time flag read and written by isFirstShow.
     */
    private String hasShownKey = "SP_HAS_SHOWN";
    public VideoListPresenter(VideoListView view) {
        this.view = view;
        // The view's context must be an Activity for this cast to succeed, because the intent
        // extras are read from it.
        Activity activity = (Activity) this.view.getContext();
        if (!isNullView()) {
            // copy the string extras of the launching intent into the request parameters
            Intent intent = activity.getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Iterator<String> it = bundle.keySet().iterator();
                while (it.hasNext()) {
                    String k = it.next();
                    Object vt = bundle.get(k);
                    // Only String values are kept, so extras of other types never reach the
                    // request. For example, extras {tab:"hot", id:5} leave requestParams as
                    // {tab:"hot"}.
                    if (vt != null && vt instanceof String) {
                        String v = vt.toString();
                        requestParams.put(k, v);
                    }
                }
            }
            // source_scheme is dropped after the copy, so it is never sent with the feed request
            // even when the intent carried it.
            requestParams.remove("source_scheme");
        }
    }

    public boolean isPhysicalValueSwitchOn(){
        return redEnvPhysicalSwitch;
    }

    public void recordShow(String showId) {
        ShortVideoApi.exposeFeedback(showId);
    }

    /**
     * Types 0, 9, 10 and 14 send the caller's map unchanged. Types 1 and 2 read EXTRA_OWNER_UID
     * and EXTRA_PARAM. Type 3 passes EXTRA_PARAM as the cursor. Types 4 and 8 load the feed and
     * refresh the follow indicator. Any other type does nothing.
     */
    public void loadByType(int type, Map<String, String> paramsMap) {
        switch (type) {
            case 0:
            case 9:
            case 10:
            case 14:
                loadVideoList(paramsMap);
                break;
            case 1:
            case 2:
                loadSocialVideos(type, paramsMap.get("EXTRA_OWNER_UID"), paramsMap.get("EXTRA_PARAM"));
                break;
            case 3:

                loadAttentionList(paramsMap.get("EXTRA_PARAM"));
                break;
            case 4:
            case 8:
                // The feed takes only EXTRA_PARAM and isVote from the caller's map and sends the
                // presenter's own requestParams. It is always a foreground load here.
                loadFeed(paramsMap.get("EXTRA_PARAM"), paramsMap.get("isVote"),false);
                // Runs even when loadFeed skips its request because the cursor is "0".
                refreshFollowUpdate();
                break;
        }
    }

    /**
     * Success passes the list, cursor, has_next and the red-bag progress flag. Failure calls
     * showVideos with nulls and the error flag set.
     */
    private void loadVideoList(Map<String, String> paramsMap) {
        SimpleListener baseCallBack = new SimpleListener<VideoDetailList>() {
            @Override
            protected void onSuccess(VideoDetailList data) {
                // Stops a late response from updating a view whose context is no longer valid.
                if (ViewUtils.isContextInvalid(getContext())) {
                    return;
                }
                view.showVideos(data.item_list, data.last_score, data.has_next, false, false,data.showRedBagProgress);
            }

            @Override
            public void onFail(final BaseJsonData data) {
                super.onFail(data);
                if (ViewUtils.isContextInvalid(getContext())) {
                    return;
                }
                view.showVideos(null, null, null, false, true,null);
            }

            @Override
            public void onError(NetError error) {
                super.onError(error);
                if (ViewUtils.isContextInvalid(getContext())) {
                    return;
                }
                // Network errors reach the view the same way as server failures, and onFail checks
                // the context again.
                onFail(null);
            }
        };

        ShortVideoApi.getVideoDetail(paramsMap, baseCallBack);
    }

    /**
     * A lastScore of "0" marks the end of the feed, so the method returns without a request. Null
     * or any other value requests the next page; for example, "1234" sends last_score=1234.
     */
    private void loadFeed(String lastScore,String isVote, final boolean isBackground) {

        if (!"0".equals(lastScore)) {
            SimpleListener baseCallBack = new SimpleListener<VideoDetailList>() {
                @Override
                protected void onSuccess(VideoDetailList data) {
                    if (ViewUtils.isContextInvalid(getContext())) {
                        return;
                    }
                    // Stored before any view update, so isPhysicalValueSwitchOn reflects the
                    // latest feed response from this point on.
                    redEnvPhysicalSwitch = data.redEnvPhysicalValueSwitch;
                    // The container is visible only when the switch is on and no update is forced.
                    // For example, switch true with forceUpdate true gives INVISIBLE, which keeps
                    // its layout space, unlike GONE.
                    if(redEnvPhysicalSwitch && !AppConfig.forceUpdate) {
                        view.getVideoContainer().setVisibility(View.VISIBLE);
                    }else {
                        view.getVideoContainer().setVisibility(View.INVISIBLE);
                    }
                    view.showRedPacket(data.redBagSwitch,data.cash_red_bag_info,data.redEnvPhysicalValueData);
                    // Award eligibility is refreshed on every feed success, and requestRedEnvelope
                    // depends on it.
                    canReceiveAward = data.seeOutVideoReceiveAwardSwitch;
                    view.scrollToPosition(data.redpacket_request_limit);
                    // push is removed only after a success; a failed request leaves it in the map.
                    // It is sent again on the next page only if the view still reports a current
                    // video id.
                    requestParams.remove("push");
                    view.showVideoList(data, data.last_score, data.has_next, isBackground,false);
                    // The physical-value request is chained after the feed success and depends on
                    // the same flag as the container.
                    if (data.redEnvPhysicalValueSwitch) {
                        loadPhysicalValue();
                    }
                }

                @Override
                public void onFail(final BaseJsonData data) {
                    super.onFail(data);
                    if (ViewUtils.isContextInvalid(getContext())) {
                        return;
                    }
                    // isBackground is passed on, so a background load fails the same way it would
                    // have succeeded.
                    view.showVideos(null, null, null, isBackground, true,null);
                }

                @Override
                public void onError(NetError error) {
                    super.onError(error);
                    if (ViewUtils.isContextInvalid(getContext())) {
                        return;
                    }
                    onFail(null);
                }
            };
            // The current video id goes out as push, read through getView() with a null check
            // instead of the view field.
            if (getView() != null && !TextUtils.isEmpty(getView().getCurrentVideoId())) {
                requestParams.put("push", getView().getCurrentVideoId());
            }
            // last_score is overwritten on every call. isVote is added only when non-empty, so an
            // earlier non-empty value stays in the map for later pages that pass none.
            requestParams.put("last_score", lastScore);
            if(!TextUtils.isEmpty(isVote)){
                requestParams.put("isVote", isVote);
            }
            ShortVideoApi.getVideoDetail(requestParams, baseCallBack);
        }
    }

    /**
     * Uses NetCallback instead of SimpleListener. The attention list carries no red-bag progress
     * flag, so null is passed for it.
     */
    private void loadAttentionList(String lastScore) {
        NetCallback callback = new NetCallback<ApiAttentionList>() {
            @Override
            public void callSucc(final ApiAttentionList data) {
                if (ViewUtils.isContextInvalid(getContext())) {
                    return;
                }
                view.showVideos(data.item_list, data.last_score, data.has_next, false, false,null);
            }

            @Override
            public void callFail(BaseJsonData data) {
                if (ViewUtils.isContextInvalid(getContext())) {
                    return;
                }
                view.showVideos(null, null, null, false, true,null);
            }

            @Override
            public void callError(NetError error) {
                // Routed through callFail, which does the context check that callError skips.
                callFail(null);
            }
        };
        ShortVideoApi.getAttentionList(lastScore, callback);
    }


    /**
     * Does nothing unless a feed success enabled canReceiveAward. Each of the three callbacks logs
     * a get_red_envelope event, then either turns off load-more or reports refresh done.
     */
    public void requestRedEnvelope(String show_id, String duration, String refer_url, String last_video_id){
        if(canReceiveAward) {
            ShortVideoApi.seeOutVideoReceiveAward(getContext(), show_id, duration, refer_url, last_video_id, new CommonRspHandler<ImageBean>() {
                @Override
                public void onFail(BaseJsonData response) {
                    if (ViewUtils.isContextInvalid(getContext())) {
                        return;
                    }
                    // A failure hides the animated packet only when the guide was shown, the
                    // packet is showing and the anim view exists.
                    if (AppConfig.guideShown && view.isRedPacketShowing() && view.getRedPacketAnimView() != null) {
                        Log.d("bro", " 红包GONE onFail");
                        view.getRedPacketAnimView().setVisibility(View.GONE);
                    }
                    HashMap<String, String> result = new HashMap<>();
                    result.put("video_id", show_id);
                    result.put("params", "result=fail");
                    AnalyticsTracker.trackSensorsEvent("get_red_envelope", result, getContext());

                    // Shared ending: a logged-in user with the packet showing gets
                    // setLoadingMore(false); every other case gets onRefreshDone().
                    if (UserUtil.isLogin(getContext()) && view.isRedPacketShowing()) {
                        view.setLoadingMore(false);
                        LogManager.getInstance().logInfo(logTag, "onFail loadVideoTask LoginChecker.isLogin(getContext()) && isHome()");
                    } else {
                        view.onRefreshDone();
                        LogManager.getInstance().logInfo(logTag, "onFail hideVideoTask ");
                    }

                }

                @Override
                public void onError(NetError error) {
                    if (ViewUtils.isContextInvalid(getContext())) {
                        return;
                    }
                    // Same hiding rule as onFail, so an error and a server failure look the same
                    // to the user.
                    if (AppConfig.guideShown && view.isRedPacketShowing() && view.getRedPacketAnimView() != null) {
                        Log.d("bro", " 红包GONE onError");
                        view.getRedPacketAnimView().setVisibility(View.GONE);
                    }
                    HashMap<String, String> result = new HashMap<>();
                    result.put("video_id", show_id);
                    result.put("params", "result=fail");
                    AnalyticsTracker.trackSensorsEvent("get_red_envelope", result, getContext());

                    if (UserUtil.isLogin(getContext()) && view.isRedPacketShowing()) {
                        view.setLoadingMore(false);
                        LogManager.getInstance().logInfo(logTag, "onError loadVideoTask LoginChecker.isLogin(getContext()) && isHome()");
                    } else {
                        view.onRefreshDone();
                        LogManager.getInstance().logInfo(logTag, "onError hideVideoTask ");
                    }

                }

                @Override
                public void onResponse(final ImageBean imageBean) {
                    LogManager.getInstance().logWarn("VideoListFragment", "调用领红包接口成功");
                    if (ViewUtils.isContextInvalid(getContext())) {
                        return;
                    }
                    // Success needs a non-null bean, a non-empty image URL and a logged-in user.
                    // It only chooses the value of the analytics event, not what is shown.
                    boolean isGetRedSuccess = imageBean != null && !TextUtils.isEmpty(imageBean.imageUrl) && UserUtil.isLogin(getContext());
                    // The first matching branch wins: the guide-shown packet, then a visible
                    // red-rain holder, then the default case.
                    if (AppConfig.guideShown && view.isRedPacketShowing()) {
                        // redEnvStyleSwitch picks the presentation. When off, the image URL is
                        // shown. When on, the cover is shown, which also needs hasData() and a
                        // logged-in user.
                        if (!AppConfig.redEnvStyleSwitch && imageBean != null && !TextUtils.isEmpty(imageBean.imageUrl)) {
                            view.showRedPacketImage(imageBean.imageUrl);
                        }
                        if (imageBean != null && imageBean.hasData() && UserUtil.isLogin(getContext()) && AppConfig.redEnvStyleSwitch) {
                            view.showCover(imageBean);
                        }
                        // A missing image hides the anim view, but only in this guide-shown
                        // branch.
                        if ((imageBean == null || TextUtils.isEmpty(imageBean.imageUrl)) && view.getRedPacketAnimView() != null) {
                            //信息不存在，隐藏红包
                            Log.d("bro", " 红包GONE imageBean == null");
                            view.getRedPacketAnimView().setVisibility(View.GONE);
                        }
                    } else if (view.getRedEnvelopedHolder() != null && view.getRedEnvelopedHolder().isRedRainVisible()) {
                        // Red-rain progress comes from redRainInfo when present; otherwise the
                        // holder resets its rain info.
                        if (imageBean != null && imageBean.redRainInfo != null) {
                            view.getRedEnvelopedHolder().updateProgress(imageBean.redRainInfo.isLastHour, imageBean.redRainInfo.look_num, imageBean.redRainInfo.all_num, imageBean.redRainInfo.all_wave, imageBean.redRainInfo.wave_num);
                        } else {
                            view.getRedEnvelopedHolder().resetRainInfo();
                        }

                        if (imageBean != null && !TextUtils.isEmpty(imageBean.imageUrl)) {
                            view.showRedPacketImage(imageBean.imageUrl);
                        }

                    } else {
                        // Mirrors the container rule in loadFeed: the image is shown here only
                        // when the physical-value container would be hidden, meaning the switch is
                        // off or an update is forced.
                        if (!isPhysicalValueSwitchOn() || AppConfig.forceUpdate) {
                            if (imageBean != null && !TextUtils.isEmpty(imageBean.imageUrl)) {
                                view.showRedPacketImage(imageBean.imageUrl);
                            }
                        }
                    }


                    // A logged-out user always gets -1, -1. A logged-in user's progress changes
                    // only when physicalValue and totalValue are all digits; otherwise the last value stays.
                    if (!UserUtil.isLogin(getContext())) {
                        view.updateRedPacketProgress(-1, -1, true);
                    }else if (imageBean != null && !TextUtils.isEmpty(imageBean.physicalValue) && TextUtils.isDigitsOnly(imageBean.physicalValue)
                            && !TextUtils.isEmpty(imageBean.totalValue) && TextUtils.isDigitsOnly(imageBean.totalValue)) {
                        // For example, physicalValue "35" and totalValue "100" give
                        // updateRedPacketProgress(35, 100, true).
                        view.updateRedPacketProgress(Integer.parseInt(imageBean.physicalValue), Integer.parseInt(imageBean.totalValue), true);
                    }
                    HashMap<String, String> result = new HashMap<>();
                    result.put("video_id", show_id);
                    // For example, a logged-in user whose response lacks an image URL is recorded
                    // as result=fail even though the call succeeded.
                    result.put("params", "result=" + (isGetRedSuccess ? "success" : "fail"));
                    AnalyticsTracker.trackSensorsEvent("get_red_envelope", result, getContext());

                    if (UserUtil.isLogin(getContext()) && view.isRedPacketShowing()) {
                        view.setLoadingMore(false);
                        LogManager.getInstance().logInfo(logTag, "onResponse loadVideoTask LoginChecker.isLogin(getContext()) && isHome()");
                    } else {
                        view.onRefreshDone();
                        LogManager.getInstance().logInfo(logTag, "onResponse hideVideoTask ");
                    }
                }
            });
        }
    }

    /**
     * A cursor of "0" clears the red packet and sends no request.
     */
    private void loadSocialVideos(final int type, String uid, String lastScore) {
        if ("0".equals(lastScore)) {
            view.clearRedPacket();
        } else {
            SimpleListener baseCallBack = new SimpleListener<SocialVideoDetailList>() {
                @Override
                protected void onSuccess(SocialVideoDetailList data) {
                    if (ViewUtils.isContextInvalid(getContext())) {
                        return;
                    }
                    // The next cursor comes from data.max. A null or empty shows list forces ("0",
                    // "0"), so the next call with "0" stops paging.
                    String last_score = data.max;
                    String hasNext = "1";
                    if (data.shows == null || data.shows.size() == 0) {
                        last_score = "0";
                        hasNext = "0";
                    }
                    view.showVideos(data.buildVideoDetail(), last_score, hasNext, false, false,null);
                }

                @Override
                public void onFail(final BaseJsonData data) {
                    super.onFail(data);
                    if (ViewUtils.isContextInvalid(getContext())) {
                        return;
                    }
                    view.showVideos(null, null, null, false, true,null);
                }

                @Override
                public void onError(NetError error) {
                    super.onError(error);
                    if (ViewUtils.isContextInvalid(getContext())) {
                        return;
                    }
                    onFail(null);
                }
            };
            // loadByType passes only 1 or 2 here. Both requests take the cursor and uid; only the
            // API called differs.
            switch (type) {
                case 1:
                    ShortVideoApi.getShortVideoList(lastScore, uid, baseCallBack);
                    break;
                case 2:
                    ShortVideoApi.getLikeList(lastScore, uid, baseCallBack);
                    break;
            }
        }
    }

    /**
     * Attention items stay visible only when is_follow_update passes ValueUtils.isValidCodeString;
     * a null response, a failure or an error hides them. It guards on the base presenter's attach
     * state and tab host instead of the context.
     */
    public void refreshFollowUpdate() {
        CommonRspHandler<Map<String, String>> callback = new CommonRspHandler<Map<String, String>>() {
            @Override
            public void onResponse(Map<String, String> response) {
                if (!isViewAttached() || getView().getMainTabHost() == null) return;
                getView().getMainTabHost().setAttentionItemsVisible(response != null && ValueUtils.isValidCodeString(response.get("is_follow_update")));
            }

            @Override
            public void onFail(BaseJsonData data) {
                if (!isViewAttached() || getView().getMainTabHost() == null) return;
                getView().getMainTabHost().setAttentionItemsVisible(false);
            }
            
            @Override
            public void onError(NetError error) {
                if (!isViewAttached() || getView().getMainTabHost() == null) return;
                getView().getMainTabHost().setAttentionItemsVisible(false);
            }
        };

        ShortVideoApi.remindAttention(callback);
    }

    /**
     * Sends to /Growth/WmusicSend on the default API host. show_ids is left out when empty, so the
     * request may carry no parameters. On success, data.img goes to showEmptyMessage; failures and
     * errors are ignored.
     */
    public void sendVoteTickets(String show_ids) {
        Map<String, String> params = new HashMap<>();
        String apiPath = "/Growth/WmusicSend";
        if (!TextUtils.isEmpty(show_ids)) {
            params.put("show_ids", show_ids);
        }

        NetRequester requester = new NetRequester(ServerUrls.apiDefaultUrl, apiPath);
        requester
                .setParams(params)
                .setEntityCallback(new VoteTicketBean(), new NetCallback<VoteTicketBean>() {
                    @Override
                    public void callSucc(VoteTicketBean data) {
                        if (getView() != null) {
                            getView().showEmptyMessage(data.img);
                        }
                    }

                    @Override
                    public void callFail(BaseJsonData data) {

                    }

                    @Override
                    public void callError(NetError error) {

                    }
                })
                .request();
    }

    /**
     * Returns true only on the first call for this preferences store. That call writes the flag
     * with commit(), which writes synchronously, so a call right after already reads true and
     * returns false.
     */
    public boolean isFirstShow() {
        PrefsChangeDispatcher instance = PrefsChangeDispatcher.getInstance(view.getContext());
        SharedPreferences preferences = instance.getPrefs();
        boolean hasShow = preferences.getBoolean(hasShownKey, false);
        if (!hasShow) {
            preferences.edit().putBoolean(hasShownKey, true).commit();
            return true;
        }
        return false;
    }



    /**
     * Nothing changes unless totalValue is all digits. An empty or non-numeric physicalValue
     * becomes 0; for example, "" and "50" give (0, 50, false). The last argument is false here,
     * while the red-envelope path passes true.
     */
    public void loadPhysicalValue() {

        SimpleListener baseCallBack = new SimpleListener<PhysicalValueData>() {
            @Override
            protected void onSuccess(PhysicalValueData data) {
                if (ViewUtils.isContextInvalid(getContext())) {
                    return;
                }
                if (TextUtils.isEmpty(data.totalValue) || !TextUtils.isDigitsOnly(data.totalValue)) {
                    return;
                }
                if (!TextUtils.isEmpty(data.physicalValue) && TextUtils.isDigitsOnly(data.physicalValue)) {
                    view.updateRedPacketProgress(Integer.parseInt(data.physicalValue), Integer.parseInt(data.totalValue), false);
                } else {
                    view.updateRedPacketProgress(0, Integer.parseInt(data.totalValue), false);

                }
            }

            @Override
            public void onFail(final BaseJsonData data) {
                super.onFail(data);
                if (ViewUtils.isContextInvalid(getContext())) {
                    return;
                }

            }

            // Only calls the parent handler and touches no view, so no context check is needed.
            @Override
            public void onError(NetError error) {
                super.onError(error);
            }
        };

        ShortVideoApi.getPhysicalValue(baseCallBack);
    }

    /**
     * Runs only for a logged-in user. Success hands the text data to the view and logs it, while
     * failures and errors are only logged.
     */
    public void loadPhysicalValueText() {
        if(UserUtil.isLogin(getContext())){
            SimpleListener baseCallBack = new SimpleListener<PhysicalValueTextData>() {
                @Override
                protected void onSuccess(PhysicalValueTextData data) {
                    if (ViewUtils.isContextInvalid(getContext())) {
                        return;
                    }
                    view.showPhysicalValue(data);
                    LogManager.getInstance().logInfo(logTag,"获取体力值文案 onSuccess :"+ data.toString());

                }

                @Override
                public void onFail(final BaseJsonData data) {
                    super.onFail(data);
                    if (ViewUtils.isContextInvalid(getContext())) {
                        return;
                    }
                    LogManager.getInstance().logInfo(logTag,"获取体力值文案 onFail");
                }

                @Override
                public void onError(NetError error) {
                    super.onError(error);
                    LogManager.getInstance().logInfo(logTag,"获取体力值文案 onError");
                }
            };
            ShortVideoApi.getRedEnvPhysicalValue(baseCallBack);
        }
    }
}
