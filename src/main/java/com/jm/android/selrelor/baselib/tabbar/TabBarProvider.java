/*
 * Builds the list of bottom tab entries from SharedPreferences and falls back to a fixed five-tab
 * default when the stored data cannot be used. One static instance is handed out by loadInitial,
 * and TabBarLazyLoader obtains its value through fetchValue, which reads the "tab_bar" file.
 * getNewTabBarData reads the "new_tab_bar" file once and keeps the result in the inherited staged
 * field. Both readers share fillTabsFromPrefs: a "tab_bar_size" count, then keys "0".."n-1" naming
 * per-tab preference files that hold each tab's fields. The context used for every read is
 * inherited from the superclass.
 */
package com.jm.android.selrelor.baselib.tabbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider 主要是数据处理
 */
public class TabBarProvider extends TabBarLazyLoader<TabBarProvider.TabItemList> {


    /**
     * Created eagerly when the class loads, so loadInitial never constructs anything.
     */
    private static TabBarProvider sInstance = new TabBarProvider();

    @Override
    protected TabItemList fetchValue() {
        return loadTabBarData();
    }

    public synchronized static TabBarProvider loadInitial() {
        return sInstance;
    }

    protected TabItemList loadTabBarData() {
        SharedPreferences spcache = context.getSharedPreferences("tab_bar", Context.MODE_PRIVATE);
        int len = spcache.getInt("tab_bar_size", 0);
        TabItemList tData = new TabItemList();
        tData.clear();
        // Any parse failure replaces the whole list with the defaults, discarding entries already
        // read.
        if (!fillTabsFromPrefs(len, tData, spcache)) {
            tData = createDefaultTabs();
        }
        return tData;
    }

    public TabItemList getNewTabBarData() {
        // Once staged is set, later changes to "new_tab_bar" are not re-read by this method.
        if (staged == null) {
            SharedPreferences spcache = context.getSharedPreferences("new_tab_bar", Context.MODE_PRIVATE);
            int len = spcache.getInt("tab_bar_size", 0);
            TabItemList tData = new TabItemList();
            tData.clear();
            if (!fillTabsFromPrefs(len, tData, spcache)) {
                tData = createDefaultTabs();
            }
            staged = tData;
        }
        return staged;
    }

    /**
     * 创建默认的tabs
     */
    protected TabItemList createDefaultTabs() {
        // Default order is home, pop, gam, cart, user; the community tab has an empty selected
        // icon.
        TabItemList tData = new TabItemList();

        TabBarItemEntity item1 = new TabBarItemEntity();
            item1.type = "home";
            item1.title = "首页";
            item1.normal = "http://mp4.static.example/dev_test/mobile/global/common/tabbar/android/v2/home_normal.png?q=90&w=57";
            item1.selected = "http://mp4.static.example/dev_test/mobile/global/common/tabbar/android/v2/home_selected.png?q=90&w=57";
            item1.from_url = "jumeimall://page/adcommon?position=home";
            tData.add(item1);
        TabBarItemEntity item2 = new TabBarItemEntity();
            item2.type = "pop";
            item2.title = "名品特卖";
            item2.normal = "http://mp4.static.example/dev_test/mobile/global/common/tabbar/android/v2/pop_normal.png?q=90&w=57";
            item2.selected = "http://mp4.static.example/dev_test/mobile/global/common/tabbar/android/v2/pop_selected.png?q=90&w=57";
            item2.from_url = "jumeimall://page/adcommon?position=pop&title=名品特卖";
            tData.add(item2);
        TabBarItemEntity item3 = new TabBarItemEntity();
            item3.type = "gam";
            item3.title = "社区";
            item3.normal = "http://mp5.static.example/mobile/global/common/tabbar/android/v2/gam_normal.png?imageView2/2/w/57/q/90";
            item3.selected = "";
            item3.from_url = "jumeimall://page/socialmall?tabIndex=live_list";
            tData.add(item3);
        TabBarItemEntity item4 = new TabBarItemEntity();
            item4.type = "cart";
            item4.title = "购物车";
            item4.normal = "http://mp4.static.example/dev_test/mobile/global/common/tabbar/android/v2/cart_normal.png?q=90&w=57";
            item4.selected = "http://mp4.static.example/dev_test/mobile/global/common/tabbar/android/v2/cart_selected.png?q=90&w=97";
            item4.from_url = "jumeimall://page/shopping-cart";
            tData.add(item4);
        TabBarItemEntity item5 = new TabBarItemEntity();
            item5.type = "user";
            item5.title = "我的";
            item5.normal = "http://mp4.static.example/dev_test/mobile/global/common/tabbar/android/v2/user_normal.png?q=90&w=57";
            item5.selected = "http://mp4.static.example/dev_test/mobile/global/common/tabbar/android/v2/user_selected.png?q=90&w=57";
            item5.from_url = "jumeimall://page/account";
            tData.add(item5);
        return tData;
    }




    /**
     * Named list type used as the lazy loader's value type; it adds no behavior to ArrayList.
     */
    final class TabItemList extends ArrayList<TabBarItemEntity> {

    }

    /**
     * 从sp文件中读取到tab的数据
     * @param len tab项的个数
     * @param tData  待填充的数据对象
     * @param spcache  缓存文件对象
     * @return 只要有一项数据出错且不能被处理，即返回false
     */
    private boolean fillTabsFromPrefs(int len, TabItemList tData, SharedPreferences spcache) {

        // A size of zero or less returns false, which makes callers use the defaults.
        if (len > 0) {
            List<String> tabNameList = new ArrayList<>();
            // 把SP文件 都导到 tabList数组中
            for (int i = 0; i < len; i++) {
                // Each index key holds the name of another preferences file; blank names are
                // skipped. For example, with len 3 and key "1" empty, two tabs are read.
                String tabName = spcache.getString("" + i, "");
                if (!TextUtils.isEmpty(tabName))
                    tabNameList.add(tabName);
            }


            for (int i = 0; i < tabNameList.size(); i++) {
                TabBarItemEntity item = new TabBarItemEntity();
                SharedPreferences pref = context.getSharedPreferences(tabNameList.get(i),
                        Context.MODE_PRIVATE);
                item.title = pref.getString("title", "");
                item.content = pref.getString("content", "");
                item.type = pref.getString("type", "");
                String str = pref.getString("normal", "");
                if (!TextUtils.isEmpty(str)) {
                    // "normal" stores "icon@@link". One part sets only the icon, two parts set
                    // icon and link, and three or more parts leave both unset, which then fails
                    // the link check below.
                    String[] strs = str.split("@@");
                    if (strs != null) {
                        if (strs.length == 1) {
                            item.normal = strs[0];
                        } else if (strs.length == 2) {
                            item.normal = strs[0];
                            item.from_url = strs[1];
                        }
                    }
                }
                // A tab without a link aborts the whole parse, so the caller falls back to
                // defaults.
                if (TextUtils.isEmpty(item.from_url))
                    return false;

                item.selected = pref.getString("selected", "");
                item.follow_selected = pref.getString("follow_selected", "");

                /**
                 * 对购物车和我的 进行红点和角标显示
                 */
                if ("cart".equalsIgnoreCase(item.type)) {
                    // The cart bubble is the current cart count as text, so an empty cart gives
                    // "0".
                    int number = CommonUtils2.getShopCartNum(context);
                    item.bubble = number + "";
                }
                if ("user".equalsIgnoreCase(item.type)) {
                    SharedPreferences sp = context.getSharedPreferences("app",
                            Context.MODE_PRIVATE);
                    // The user tab's bubble is the community message count, which may be empty.
                    String num = sp.getString("KEY_COMMUNITY_NUMBER", "");
                    item.bubble = num;

                }
                tData.add(item);
            }

            // Returns true even when every name was blank, which yields an empty list rather than
            // defaults.
            return true;
        }
        return false;
    }
}
