package com.jm.android.app.addcart;

import com.selrelor.addcart.action.SchemeAction;
import com.selrelor.addcart.actionsupport.ActivityResultAction;
import com.selrelor.addcart.actionsupport.DescDialogAction;
import com.selrelor.addcart.likes.LikeAction;
import com.lzh.nonview.router.module.a_2;
import com.lzh.nonview.router.module.b;
import com.lzh.nonview.router.module.c;

import java.util.HashMap;
import java.util.Map;

public class RouterRuleCreator implements c {
    @Override
    public Map<String, b> createActivityRouteRules() {
        Map<String, b> simple = new HashMap<>();
        return simple;
    }

    @Override
    public Map<String, a_2> createActionRouteRules() {
        Map<String, a_2> simple = new HashMap<>();
        // All four action entries follow one pattern: the handler class goes into the a_2
        // constructor, and the same second class is chained through a(...), so a new entry should
        // copy that shape.
        simple.put("jumeimall://page/favorite/product/add", new a_2(LikeAction.class).a(com.lzh.nonview.router.b.a_2.class));
        simple.put("jumeimall://page/add-cart", new a_2(SchemeAction.class).a(com.lzh.nonview.router.b.a_2.class));
        simple.put("jumeimall://action/add_cart_activity_result", new a_2(ActivityResultAction.class).a(com.lzh.nonview.router.b.a_2.class));
        simple.put("jumeimall://action/dialog-desc", new a_2(DescDialogAction.class).a(com.lzh.nonview.router.b.a_2.class));
        return simple;
    }

    @Override
    public Map<String, Object> createCreatorRouteRule() {
        Map<String, Object> simple = new HashMap<>();
        return simple;
    }
}
