/*
 * Supplies the share module's route tables through the three methods of c. There are no activity
 * or creator routes. The action map holds four URI strings, mapped to the share-result,
 * mini-program launch, QQ and Weibo action classes. Each call builds a new HashMap.
 */
package com.jm.android.app.share;

import com.selrelor.share.action.LaunchWxminiAction;
import com.selrelor.share.action.ShareQQAction;
import com.selrelor.share.action.ShareResultAction;
import com.selrelor.share.action.ShareWeiboAction;
import com.lzh.nonview.router.module.a_2;
import com.lzh.nonview.router.module.b;
import com.lzh.nonview.router.module.c;

import java.util.HashMap;
import java.util.Map;

public class RouterRuleCreator implements c {
    @Override
    public Map<String, b> createActivityRouteRules() {
        Map<String, b> rules = new HashMap<>();
        return rules;
    }

    @Override
    public Map<String, a_2> createActionRouteRules() {
        Map<String, a_2> rules = new HashMap<>();
        // Every action entry has the same shape: new a_2 on the action class, then a called with
        // com.lzh.nonview.router.b.a_2.class.
        rules.put("jumeimall://action/share_activity_result", new a_2(ShareResultAction.class).a(com.lzh.nonview.router.b.a_2.class));
        rules.put("jumeimall://page/launchwxmini", new a_2(LaunchWxminiAction.class).a(com.lzh.nonview.router.b.a_2.class));
        rules.put("jumeimall://action/share/qq", new a_2(ShareQQAction.class).a(com.lzh.nonview.router.b.a_2.class));
        rules.put("jumeimall://action/share/weibo", new a_2(ShareWeiboAction.class).a(com.lzh.nonview.router.b.a_2.class));
        return rules;
    }

    @Override
    public Map<String, Object> createCreatorRouteRule() {
        return new HashMap<>();
    }
}
