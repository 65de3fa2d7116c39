package com.jm.android.app.girls;

import com.selrelor.girls.action.GirlsDetailAction;
import com.selrelor.girls.detail.GirlsDetailActivity;
import com.selrelor.girls.group.GirlsGroupActivity;
import com.selrelor.girls.multcomment.MultiCommentListActivity;
import com.selrelor.girls.multcomment.MultiPostActivity;
import com.selrelor.girls.publish.CommentExampleActivity;
import com.selrelor.girls.publish.PublishCommentActivity;
import com.selrelor.girls.stay.GirlsStayListActivity;
import com.selrelor.girls.topic.TopicCenterActivity;
import com.lzh.nonview.router.module.a_2;
import com.lzh.nonview.router.module.b;
import com.lzh.nonview.router.module.c;

import java.util.HashMap;
import java.util.Map;

public class RouterRuleCreator implements c {
    @Override
    public Map<String, b> createActivityRouteRules() {
        Map<String, b> simple = new HashMap<>();
        // Keys are distinct literals, so no put replaces an earlier one; a repeated key would keep
        // only the last value put under it.
        simple.put("jumeimall://page/beautiful_girl/group", new b(GirlsGroupActivity.class));
        simple.put("jumeimall://page/beautiful_girl/publish", new b(PublishCommentActivity.class));
        simple.put("jumeimall://page/beautiful_girl/example", new b(CommentExampleActivity.class));
        simple.put("jumeimall://page/beautiful_girl/stay", new b(GirlsStayListActivity.class));
        simple.put("jumeimall://page/beautiful_girl/detail", new b(GirlsDetailActivity.class));
        // The community detail and star-post detail URIs both resolve to MultiPostActivity, so
        // either URI opens the same activity class.
        simple.put("jumeimall://page/community_detail", new b(MultiPostActivity.class));
        simple.put("jumeimall://page/starpost_detail", new b(MultiPostActivity.class));
        simple.put("jumeimall://page/community_list", new b(MultiCommentListActivity.class));
        simple.put("jumeimall://page/beautiful_girl/topic", new b(TopicCenterActivity.class));
        return simple;
    }

    @Override
    public Map<String, a_2> createActionRouteRules() {
        Map<String, a_2> simple = new HashMap<>();
        // Only one action route exists here, and it uses the same chained a(...) second class as
        // the other modules' action entries.
        simple.put("jumeimall://page/comment/detail", new a_2(GirlsDetailAction.class).a(com.lzh.nonview.router.b.a_2.class));
        return simple;
    }

    @Override
    public Map<String, Object> createCreatorRouteRule() {
        // Empty map: this module registers no creator routes.
        Map<String, Object> simple = new HashMap<>();
        return simple;
    }
}
