package com.selrelor.list.search.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.lzh.nonview.router.module.ActionRouteRule;
import com.lzh.nonview.router.module.ActivityRouteRule;
import com.lzh.nonview.router.module.RouteCreator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * page/search action: picks the search page from search_source (and the tab bar variant) and
 * hands the whole bundle on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchActionTest {

    public static class StarStore extends Activity {
    }

    public static class Recommend extends Activity {
    }

    public static class ListNew extends Activity {
    }

    public static class Normal extends Activity {
    }

    static {
        com.lzh.nonview.router.b_2.f().a(new RouteCreator() {
            @Override
            public Map<String, ActivityRouteRule> createActivityRouteRules() {
                Map<String, ActivityRouteRule> rules = new HashMap<>();
                rules.put("jumeimall://page/starstore", new ActivityRouteRule(StarStore.class));
                rules.put("jumeimall://page/recommend/list", new ActivityRouteRule(Recommend.class));
                rules.put("jumeimall://page/search/list_new", new ActivityRouteRule(ListNew.class));
                rules.put("jumeimall://page/search/normal", new ActivityRouteRule(Normal.class));
                return rules;
            }

            @Override
            public Map<String, ActionRouteRule> createActionRouteRules() {
                return new HashMap<>();
            }
        });
    }

    private final String variant = AppConfig.tabBarVariant;

    @After
    public void restoreVariant() {
        AppConfig.tabBarVariant = variant;
    }

    private Intent search(Bundle bundle) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SearchAction().onRouteTrigger(activity, bundle);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Bundle bundle(String source, String sourceEx) {
        Bundle bundle = new Bundle();
        bundle.putString("search_source", source);
        bundle.putString("search_source_ex", sourceEx);
        bundle.putString("search", "lipstick");
        return bundle;
    }

    @Test
    public void searchSourceNamesTheStarStoreOrRecommendPage() {
        Intent star = search(bundle("StarStore", null));
        assertEquals(StarStore.class.getName(), star.getComponent().getClassName());
        assertEquals("lipstick", star.getStringExtra("search"));

        Intent recommend = search(bundle("itemcf_push", null));
        assertEquals(Recommend.class.getName(), recommend.getComponent().getClassName());
    }

    @Test
    public void categorySearchOpensTheNewListOnlyUnderVariantA() {
        AppConfig.tabBarVariant = "a";
        Intent listNew = search(bundle("category", null));
        assertEquals(ListNew.class.getName(), listNew.getComponent().getClassName());
        assertEquals("lipstick", listNew.getStringExtra("search"));

        AppConfig.tabBarVariant = "b";
        Intent normal = search(bundle("category", "search_list_new"));
        assertEquals(Normal.class.getName(), normal.getComponent().getClassName());
    }
}
