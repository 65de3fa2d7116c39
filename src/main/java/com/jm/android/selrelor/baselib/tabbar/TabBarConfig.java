package com.jm.android.selrelor.baselib.tabbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.util.CommonUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs come from the "tab_bar" prefs: "tab_bar_size" gives the count, and keys "0" to count-1 name
 * one prefs file per tab.
 */
public class TabBarConfig extends LazyValue{
    /**
     * Created eagerly, and LazyValue loads during construction. AppContextHolder must already hold
     * the application context when this class is first touched.
     */
    private static TabBarConfig instance = new TabBarConfig();

    public static synchronized TabBarConfig load(){
        return instance;
    }


    @Override
    protected Object createValue() {
        return loadTabs();
    }


    protected TabItemList loadTabs() {
        SharedPreferences preferences = context.getSharedPreferences("tab_bar", Context.MODE_PRIVATE);
        int count = preferences.getInt("tab_bar_size", 0);
        TabItemList tabs = new TabItemList();
        tabs.clear();
        // On any failure (count 0, or a tab with no link), the partial list is dropped and the
        // five default tabs are used.
        if(!fillTabs(count, tabs, preferences)) {
            tabs = defaultTabs();
        }
        return tabs;
    }

    protected TabItemList defaultTabs() {
        TabItemList tabs = new TabItemList();
        TabBarItem home = new TabBarItem();
        home.type = "home";
        home.title = "首页";
        home.normal = "http://mp4.cdn.example/dev_test/mobile/global/common/tabbar/android/v2/home_normal.png?q=90&w=57";
        home.selected = "http://mp4.cdn.example/dev_test/mobile/global/common/tabbar/android/v2/home_selected.png?q=90&w=57";
        home.fromUrl = "jumeimall://page/adcommon?position=home";
        tabs.add(home);

        TabBarItem pop = new TabBarItem();
        pop.type = "pop";
        pop.title = "名品特卖";
        pop.normal = "http://mp4.cdn.example/dev_test/mobile/global/common/tabbar/android/v2/pop_normal.png?q=90&w=57";
        pop.selected = "http://mp4.cdn.example/dev_test/mobile/global/common/tabbar/android/v2/pop_selected.png?q=90&w=57";
        pop.fromUrl = "jumeimall://page/adcommon?position=pop&title=名品特卖";
        tabs.add(pop);

        TabBarItem gam = new TabBarItem();
        gam.type = "gam";
        gam.title = "社区";
        gam.normal = "http://mp5.cdn.example/mobile/global/common/tabbar/android/v2/gam_normal.png?imageView2/2/w/57/q/90";
        gam.selected = "";
        gam.fromUrl = "jumeimall://page/socialmall?tabIndex=live_list";
        tabs.add(gam);

        TabBarItem cart = new TabBarItem();
        cart.type = "cart";
        cart.title = "购物车";
        cart.normal = "http://mp4.cdn.example/dev_test/mobile/global/common/tabbar/android/v2/cart_normal.png?q=90&w=57";
        cart.selected = "http://mp4.cdn.example/dev_test/mobile/global/common/tabbar/android/v2/cart_selected.png?q=90&w=97";
        cart.fromUrl = "jumeimall://page/shopping-cart";
        tabs.add(cart);

        TabBarItem user = new TabBarItem();
        user.type = "user";
        user.title = "我的";
        user.normal = "http://mp4.cdn.example/dev_test/mobile/global/common/tabbar/android/v2/user_normal.png?q=90&w=57";
        user.selected = "http://mp4.cdn.example/dev_test/mobile/global/common/tabbar/android/v2/user_selected.png?q=90&w=57";
        user.fromUrl = "jumeimall://page/account";
        tabs.add(user);
        return tabs;
    }

    private boolean fillTabs(int count, TabItemList tabs, SharedPreferences preferences) {
        boolean filled  = false;
        if(count > 0) {
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Blank or missing index entries are skipped, so there may be fewer tabs than
                // count. If all entries are blank, the result is an empty list, not the defaults.
                String key = preferences.getString("" + i, "");
                if (!TextUtils.isEmpty(key)) {
                    keys.add(key);
                }
            }
            for (int i = 0; i < keys.size(); i++) {
                TabBarItem item = new TabBarItem();
                SharedPreferences tab = context.getSharedPreferences(keys.get(i), Context.MODE_PRIVATE);
                item.title = tab.getString("title", "");
                item.content = tab.getString("content", "");
                item.type = tab.getString("type", "");
                // "normal" holds the icon url, optionally followed by "@@" and the tab link
                String normal = tab.getString("normal", "");
                if (!TextUtils.isEmpty(normal)) {
                    // For example, "icon@@link" gives normal = "icon" and fromUrl = "link". Three
                    // or more parts set neither field, so the link check below fails.
                    String[] array = normal.split("@@");
                    if (array != null) {
                        if (array.length == 1) {
                            item.normal = array[0];
                        } else if (array.length == 2) {
                            item.normal = array[0];
                            item.fromUrl = array[1];
                        }
                    }
                }
                // A single tab without a link abandons the whole stored config.
                if (TextUtils.isEmpty(item.fromUrl)) {
                    return false;
                }
                item.selected = tab.getString("selected", "");
                // The cart bubble is the current cart count, so it is "0" for an empty cart.
                if ("cart".equalsIgnoreCase(item.type)) {
                    item.bubble = CommonUtils2.getShopCartNum(context) + "";
                }
                if ("user".equalsIgnoreCase(item.type)) {
                    SharedPreferences perf = context.getSharedPreferences("app", Context.MODE_PRIVATE);
                    // The "user" tab's bubble reuses the community number stored under "app".
                    item.bubble = perf.getString("KEY_COMMUNITY_NUMBER", "");
                }
                tabs.add(item);
            }
            filled = true;
        }
        return filled;
    }

    final class TabItemList extends ArrayList<TabBarItem> {
    }
}
