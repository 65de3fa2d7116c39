/*
 * Maps page URIs to the activity classes of the short-video release flow, so that the router can
 * open a screen from a link. Each call to createActivityRouteRules builds and returns a new map.
 * createActionRouteRules registers no actions.
 */
package com.android.jm.shortvideo_release;

import com.selrelor.videorelease.activity.ReleaseEnterActivity;
import com.selrelor.videorelease.activity.VideoAuthorizeActivity;
import com.selrelor.videorelease.activity.VideoCoverActivity;
import com.selrelor.videorelease.activity.VideoRecordActivity;
import com.selrelor.videorelease.choose.ChooseActivity;
import com.selrelor.videorelease.music.SearchMusicActivity;
import com.selrelor.videorelease.music.SelectMusicActivity;
import com.lzh.nonview.router.module.ActionRouteRule;
import com.lzh.nonview.router.module.ActivityRouteRule;
import com.lzh.nonview.router.module.RouteCreator;

import java.util.HashMap;
import java.util.Map;

public class RouterRuleCreator implements RouteCreator {

    @Override
    public Map<String, ActivityRouteRule> createActivityRouteRules() {
        // Keys are full URIs, so a link must match one exactly. A second put with the same key
        // would silently replace the earlier rule.
        Map<String, ActivityRouteRule> activities = new HashMap<>();

        //videoauthorize
        activities.put("jumeimall://page/video_authorize", new ActivityRouteRule(VideoAuthorizeActivity.class) );

        //封面
        activities.put("jumeimall://page/select_video_cover", new ActivityRouteRule(VideoCoverActivity.class));

        //录制视频页面
        activities.put("jumeimall://page/shoot_video", new ActivityRouteRule(VideoRecordActivity.class));

        activities.put("jumeimall://page/video_release_enter", new ActivityRouteRule(ReleaseEnterActivity.class));

        //选择音乐
        activities.put("jumeimall://page/select_music", new ActivityRouteRule(SelectMusicActivity.class));
        //搜索音乐
        activities.put("jumeimall://page/search_music", new ActivityRouteRule(SearchMusicActivity.class));
        // The upload page lives under a nested "newvideo" path, unlike the flat paths above, and
        // opens the choose screen.
        activities.put("jumeimall://page/newvideo/uploadvideo", new ActivityRouteRule(ChooseActivity.class));

        return activities;
    }

    @Override
    public Map<String, ActionRouteRule> createActionRouteRules() {
        // Returns an empty map rather than null, so the router sees zero action routes.
        Map<String, ActionRouteRule> actions = new HashMap<>();
        return actions;
    }

}
