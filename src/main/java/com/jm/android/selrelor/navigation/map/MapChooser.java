/*
 * Shows a dialog of map apps for navigating to one coordinate pair. showChooser builds a chooser
 * holding Baidu, Amap and Google entries. It lists the installed ones, or all of them when none is
 * installed, and on a tap it either navigates with the matching installed app or opens the app
 * store for it. Entries are matched by display name, ignoring case, and the first entry in list
 * order that matches wins.
 */
package com.jm.android.selrelor.navigation.map;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.dialog.SimpleListDialog;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图导航选择器
 */
public class MapChooser {
    /**
     * Fixed order Baidu, Amap, Google; it sets both the dialog order and which entry wins a name
     * match.
     */
    private List<NavigationApp> apps;
    /**
     * Caches the result of isNoneInstalled: null until first asked, then never recomputed, so
     * installs made while this chooser is alive are not seen.
     */
    private Boolean noneInstalled = null;

    public MapChooser(String latitude, String longitude) {
        apps = new ArrayList<>();
        apps.add(new BaiduNavigation(latitude, longitude));
        apps.add(new AmapNavigation(latitude, longitude));
        apps.add(new GoogleNavigation(latitude, longitude));
    }

    /**
     * 导航到指定的地图软件
     *
     * @param targetTitle 要导航到的APP名称
     * @return 是否找到已安装的对应地图
     */
    public boolean navigateInstalled(String targetTitle) {
        // Only installed apps are checked; an empty title or no installed match returns false
        // without navigating. The result of navigate is ignored, so true means an app matched, not
        // that the launch worked.
        if (!TextUtils.isEmpty(targetTitle)) {
            for (NavigationApp app : apps) {
                if (app.isInstalled()) {
                    if (app.getAppName().equalsIgnoreCase(targetTitle)) {
                        app.navigate();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 安装地图软件
     *
     * @param targetTitle 要安装的地图
     * @return 是否安装
     */
    public boolean installMap(String targetTitle, Context context) {
        if (!TextUtils.isEmpty(targetTitle)) {
            for (NavigationApp app : apps) {
                // Only apps that are not installed are offered; a title that names an installed
                // app returns false.
                if (!app.isInstalled()) {//need to install yet
                    if (app.getAppName().equalsIgnoreCase(targetTitle)) {
                        app.openAppStore(context);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取全部地图标题
     *
     * @return 地图标题列表
     */
    public List<String> getAllTitles() {
        List<String> titles = new ArrayList<>();
        for (NavigationApp app : apps) {
            titles.add(app.getAppName());
        }
        return titles;
    }

    /**
     * 本机没有安装地图
     *
     * @return 没有安装地图返回true 反之
     */
    public boolean isNoneInstalled() {
        if (noneInstalled != null) {
            return noneInstalled;
        }
        noneInstalled = getInstalledTitles().isEmpty();
        return noneInstalled;
    }

    /**
     * 获取安装了的地图标题
     *
     * @return 安装了的地图标题列表
     */
    public List<String> getInstalledTitles() {
        List<String> titles = new ArrayList<>();
        for (NavigationApp app : apps) {
            if (app.isInstalled()) {
                titles.add(app.getAppName());
            }
        }
        return titles;
    }

    public static void showChooser(String latitude, String longitude, final Activity activity) {
        // With a missing coordinate or no activity, no dialog is shown.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) return;
        if (activity == null) {
            return;
        }
        final MapChooser chain = new MapChooser(latitude, longitude);
        final List<String> list;
        // When nothing is installed, every map is listed so the user can choose one to install;
        // otherwise only installed maps are shown.
        if (chain.isNoneInstalled()) {
            list = chain.getAllTitles();
        } else {
            list = chain.getInstalledTitles();
        }
        // isNoneInstalled is cached, so this call and the ones in the click listener agree with
        // the list chosen above.
        String title = SelreLorApplication.getAppContext().getString(chain.isNoneInstalled() ?
                R.string.nav_select_map_to_install : R.string.nav_select_map);
        SimpleListDialog popupWindow = new SimpleListDialog(activity, list.toArray(new String[0]), title, new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // position indexes the same list that was given to the dialog, so the tapped title
                // matches back to an entry by name.
                String title = list.get(position);
                if (chain.isNoneInstalled()) {
                    chain.installMap(title, activity);
                } else {
                    boolean result = chain.navigateInstalled(title);
                    // False here means no installed app matched the tapped title, so a toast tells
                    // the user to install a map.
                    if (!result) {
                        JMToast.show(SelreLorApplication.getAppContext().getString(R.string.nav_to_install_map));
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        popupWindow.show();
    }
}
