/*
 * Registers the post module's routes: one page URI maps to a b made from TieziRecommendActivity,
 * and one action URI maps to an a_2 made from EditUserAction, with
 * com.lzh.nonview.router.b.a_2.class passed to a. The page rule passes nothing to a.
 */
package com.android.jm.tiezi;

import com.selrelor.tiezi.action.EditUserAction;
import com.selrelor.tiezi.activity.TieziRecommendActivity;
import com.lzh.nonview.router.module.a_2;
import com.lzh.nonview.router.module.b;
import com.lzh.nonview.router.module.c;

import java.util.HashMap;
import java.util.Map;

public class RouterRuleCreator implements c {

    @Override
    public Map<String, b> createActivityRouteRules() {
        Map<String, b> rules = new HashMap<>();
        rules.put("jumeimall://page/recommend_user", new b(TieziRecommendActivity.class));
        return rules;
    }

    @Override
    public Map<String, a_2> createActionRouteRules() {
        Map<String, a_2> rules = new HashMap<>();
        rules.put("jumeimall://action/ask_edit_user_info", new a_2(EditUserAction.class).a(com.lzh.nonview.router.b.a_2.class));
        return rules;
    }

    @Override
    public Map<String, Object> createCreatorRouteRule() {
        // Returns an empty, new map on each call.
        return new HashMap<>();
    }
}
