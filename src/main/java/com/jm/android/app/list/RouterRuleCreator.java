package com.jm.android.app.list;

import com.jm.android.selrelor.baselib.interceptor.PermissionInterceptor;
import com.selrelor.list.active.ActiveListActivity;
import com.selrelor.list.active.SeckillActiveActivity;
import com.selrelor.list.active.SpecialListActivity;
import com.selrelor.list.category.CategoryListActivity;
import com.selrelor.list.flowwindow.PopActionSupport;
import com.selrelor.list.flowwindow.WelfareActionSupport;
import com.selrelor.list.listhome.SearchActivity;
import com.selrelor.list.search.RecommendListActivity;
import com.selrelor.list.search.SearchListActivity;
import com.selrelor.list.search.SearchListNewActivity;
import com.selrelor.list.search.SearchViewActivity;
import com.selrelor.list.search.ShoppeListDialog;
import com.selrelor.list.search.action.SearchAction;
import com.selrelor.list.shop.ShopActivity;
import com.selrelor.list.shop.ShopListActivity;
import com.selrelor.list.shoppe.SelectCityActivity;
import com.selrelor.list.shoppe.ShoppeActivity;
import com.selrelor.list.shoppe.ShoppeDetailActivity;
import com.selrelor.list.shoppe.ShoppeVideoActivity;
import com.lzh.nonview.router.module.a_2;
import com.lzh.nonview.router.module.b;
import com.lzh.nonview.router.module.c;

import java.util.HashMap;
import java.util.Map;

public class RouterRuleCreator implements c {
    @Override
    public Map<String, b> createActivityRouteRules() {
        Map<String, b> simple = new HashMap<>();
        simple.put("jumeimall://page/search/list_new", new b(SearchListNewActivity.class));
        simple.put("jumeimall://page/shoppelist", new b(ShoppeListDialog.class));
        simple.put("jumeimall://page/search/popup_view", new b(SearchViewActivity.class));
        simple.put("jumeimall://page/search/normal", new b(SearchListActivity.class));
        simple.put("jumeimall://page/recommend/list", new b(RecommendListActivity.class));
        simple.put("jumeimall://page/category", new b(CategoryListActivity.class));
        // The detail and detailv2 URIs are distinct keys leading to different classes:
        // ActiveListActivity for the first, SpecialListActivity for the second.
        simple.put("jumeimall://page/activity/detail", new b(ActiveListActivity.class));
        simple.put("jumeimall://page/seckill-active", new b(SeckillActiveActivity.class));
        simple.put("jumeimall://page/activity/detailv2", new b(SpecialListActivity.class));
        simple.put("jumeimall://page/storedetail", new b(ShopActivity.class));
        simple.put("jumeimall://page/search/shop", new b(ShopListActivity.class));
        simple.put("jumeimall://page/search_home", new b(SearchActivity.class));
        // Each shoppe sub-path is its own exact HashMap key, so page/shoppe/detail does not
        // overwrite page/shoppe.
        simple.put("jumeimall://page/shoppe/detail", new b(ShoppeDetailActivity.class));
        simple.put("jumeimall://page/shoppe", new b(ShoppeActivity.class));
        simple.put("jumeimall://page/shoppe/video", new b(ShoppeVideoActivity.class));

        // Only this route chains PermissionInterceptor through a(...); the other entries in this
        // map carry no extra class.
        simple.put("jumeimall://page/select_city", new b(SelectCityActivity.class).a(PermissionInterceptor.class));

        return simple;
    }

    @Override
    public Map<String, a_2> createActionRouteRules() {
        Map<String, a_2> simple = new HashMap<>();
        // Four search URIs share one action class, SearchAction, but each put builds its own a_2
        // instance rather than reusing one.
        simple.put("jumeimall://page/search", new a_2(SearchAction.class).a(com.lzh.nonview.router.b.a_2.class));
        simple.put("jumeimall://page/search/filter", new a_2(SearchAction.class).a(com.lzh.nonview.router.b.a_2.class));
        simple.put("jumeimall://page/search/list", new a_2(SearchAction.class).a(com.lzh.nonview.router.b.a_2.class));
        simple.put("jumeimall://page/search/search", new a_2(SearchAction.class).a(com.lzh.nonview.router.b.a_2.class));

        // The send-card and get-coupon URIs both map to WelfareActionSupport, while pop-view goes
        // to PopActionSupport.
        simple.put("jumeimall://page/activity/sendcard", new a_2(WelfareActionSupport.class).a(com.lzh.nonview.router.b.a_2.class));
        simple.put("jumeimall://page/getcoupon", new a_2(WelfareActionSupport.class).a(com.lzh.nonview.router.b.a_2.class));
        simple.put("jumeimall://page/pop-view", new a_2(PopActionSupport.class).a(com.lzh.nonview.router.b.a_2.class));
        return simple;
    }

    @Override
    public Map<String, Object> createCreatorRouteRule() {
        // No creator routes for this module.
        Map<String, Object> simple = new HashMap<>();
        return simple;
    }
}
