package com.android.jm.shortvideo;

import com.jm.android.selrelor.baselib.interceptor.PermissionInterceptor;
import com.jm.component.shortvideo.activities.label.LabelLocationVideoActivity;
import com.jm.component.shortvideo.activities.label.LabelMusicActivity;
import com.jm.component.shortvideo.activities.label.LabelVideoActivity;
import com.jm.component.shortvideo.activities.videolist.VideoListActivity;
import com.jm.component.shortvideo.activities.videolist.action.PlaceOrderAction;
import com.jm.component.shortvideo.address.SearchAddressActivity;
import com.lzh.nonview.router.module.a_2;
import com.lzh.nonview.router.module.b;
import com.lzh.nonview.router.module.c;

import java.util.HashMap;
import java.util.Map;

public class RouterRuleCreator implements c {

    @Override
    public Map<String, b> createActivityRouteRules() {
        Map<String, b> rules = new HashMap<>();
        // The label, music and location pages each also pass PermissionInterceptor.class to a; the
        // video details route below passes nothing.
        rules.put("jumeimall://page/label_video", new b(LabelVideoActivity.class)
                .a(PermissionInterceptor.class));
        rules.put("jumeimall://page/label_music_video", new b(LabelMusicActivity.class)
                .a(PermissionInterceptor.class));
        rules.put("jumeimall://page/label_location_video", new b(LabelLocationVideoActivity.class)
                .a(PermissionInterceptor.class));
        //短视频列表-代替详情页
        rules.put("jumeimall://page/newvideo/videodetails", new b(VideoListActivity.class));
        // Address search passes PermissionInterceptor.class to a, like the label pages.
        rules.put("jumeimall://page/select_video_address", new b(SearchAddressActivity.class).a(PermissionInterceptor.class));
        return rules;
    }

    @Override
    public Map<String, a_2> createActionRouteRules() {
        Map<String, a_2> rules = new HashMap<>();
        // The class passed to a is spelled out as com.lzh.nonview.router.b.a_2 because the
        // imported module a_2, used as the map value, has the same simple name.
        rules.put("jumeimall://action/video_place_order", new a_2(PlaceOrderAction.class).a(com.lzh.nonview.router.b.a_2.class));
        return rules;
    }

    @Override
    public Map<String, Object> createCreatorRouteRule() {
        // There are no creator rules, so callers get an empty mutable map rather than null.
        return new HashMap<>();
    }

}
