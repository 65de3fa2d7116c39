/*
 * Builds a vertical popup menu from a list of HomeTab entries, with one NewMenuItem row per tab
 * and thin grey dividers between rows, and shows it as a dropdown under an anchor view. setTabs
 * copies the caller's list, reconciles the two developer-mode tabs against ServerUrls.flagCh, and
 * rebuilds the rows. show() repeats that reconciliation if the flag has changed since the last
 * build, then logs statistics events before opening. Each row's click listener logs the tab and
 * closes the popup through dismiss(). The showing flag is set in show() and cleared in dismiss().
 */
package com.jm.android.selrelor.home.view.bubble;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.pojo.HomeTab;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.ui.widget.JMPopWindow;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHomeMenuBubble extends LinearLayout {
    /**
     * Owned copy of the caller's tabs plus any added developer tabs; the rows are always rebuilt
     * from this list, and each tab's index field is overwritten with its position in it.
     */
    private List<HomeTab> tabs;
    private JMPopWindow popWindow;
    /**
     * Set only by show() and cleared only by dismiss(), so dismiss() acts once per show.
     */
    private boolean showing;
    /**
     * Snapshot of ServerUrls.flagCh taken when the tabs were last reconciled; show() compares it
     * with the live flag to detect a change.
     */
    private boolean devMode;
    private DismissListener dismissListener;

    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void dismiss();
    }

    public NewHomeMenuBubble(Context context) {
        super(context);
        init();
    }

    public NewHomeMenuBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewHomeMenuBubble(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.open_bubble_bg);
        setMinimumWidth(ScreenUtils.dpToPx(110));
        tabs = new ArrayList<>();
        devMode = ServerUrls.flagCh;
        createPopWindow();
    }

    private void createPopWindow() {
        if (popWindow == null) {
            JMPopWindow.PopBuilder builder = new JMPopWindow.PopBuilder(getContext());
            builder.setView(this);
            popWindow = builder.create();
        }
    }

    /**
     * A null list is ignored entirely, including the view event; an empty list still logs the
     * event and may end up holding only developer tabs.
     */
    public void setTabs(List<HomeTab> dataList) {
        if (dataList != null) {
            trackTopMenuView();
            tabs.clear();
            tabs.addAll(dataList);
            ensureDevTabs();
            rebuildMenu();
        }
    }

    /**
     * Tabs are matched by exact title. In developer mode, a missing scan or developer tab is
     * appended at the end; otherwise a matching one is removed. If several tabs share a title, the
     * loop keeps the last match, so at most one tab per title is added or removed per call.
     */
    private void ensureDevTabs() {
        HomeTab scanTab = null;
        HomeTab devTab = null;
        if (!tabs.isEmpty()) {
            for (HomeTab homeTab : tabs) {
                if (TextUtils.equals(homeTab.title, "超级扫码")) {
                    scanTab = homeTab;
                } else if (TextUtils.equals(homeTab.title, "开发者")) {
                    devTab = homeTab;
                }
            }
        }
        if (devMode) {
            if (scanTab == null) {
                scanTab = createSuperScanTab();
                tabs.add(scanTab);
            }
            if (devTab == null) {
                devTab = createDeveloperTab();
                tabs.add(devTab);
            }
        } else {
            if (scanTab != null) {
                tabs.remove(scanTab);
            }
            if (devTab != null) {
                tabs.remove(devTab);
            }
        }
    }

    /**
     * Children alternate row and divider, for example 3 tabs give item, divider, item, divider,
     * item, which is 5 views and no trailing divider.
     */
    private void rebuildMenu() {
        removeAllViews();
        int size = tabs.size();
        for (int i = 0; i < size; i ++) {
            NewMenuItem item = new NewMenuItem(getContext());
            HomeTab homeTab = tabs.get(i);
            // The index is reassigned on every rebuild so click events report the row's current
            // position.
            homeTab.index = i;
            item.bindTab(homeTab);
            item.setMenuOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // NewMenuItem has already started routing before calling this listener, so
                    // logging and closing happen after navigation begins.
                    trackClickMaterial(homeTab);
                    dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            addView(item);
            if (i < size - 1) {
                TextView dividerLine = new TextView(getContext());
                dividerLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
                // A 0.5dp full-width strip; the TextView is only used as a coloured divider.
                addView(dividerLine, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(0.5f)));
            }
        }
    }

    private HomeTab createSuperScanTab() {
        HomeTab tab = new HomeTab();
        tab.title = "超级扫码";
        tab.url = "jumeimall://page/qr-code?source=developer";
        tab.type = "develop";
        tab.imageIcon = "http://cdn.example/mobile/api/home_new/sweep.png";
        return tab;
    }

    private HomeTab createDeveloperTab() {
        HomeTab tab = new HomeTab();
        tab.title = "开发者";
        tab.url = "jumeimall://page/developer_options";
        tab.type = "develop";
        tab.imageIcon = "res:///2131232247";
        return tab;
    }

    /**
     * Sends the same parameters as trackViewMaterial under the click event name; the order value
     * is the tab's index as text, e.g. "2" for the third row.
     */
    private void trackClickMaterial(HomeTab tab) {
        Map<String, String> topTabParams = new HashMap<>();
        topTabParams.put("card_type", "top_menu");
        topTabParams.put("material_id", tab.title);
        topTabParams.put("material_name", tab.title);
        topTabParams.put("material_link", tab.url);
        topTabParams.put("material_position", "left");
        topTabParams.put("material_type", tab.type);
        topTabParams.put("material_page", "home_main");
        topTabParams.put("material_order", "" + tab.index);
        Statistics.trackEvent("click_material", topTabParams, getContext());
    }

    private void trackViewMaterial(HomeTab tab) {
        Map<String, String> topTabParams = new HashMap<>();
        topTabParams.put("card_type", "top_menu");
        topTabParams.put("material_id", tab.title);
        topTabParams.put("material_name", tab.title);
        topTabParams.put("material_link", tab.url);
        topTabParams.put("material_position", "left");
        topTabParams.put("material_type", tab.type);
        topTabParams.put("material_page", "home_main");
        topTabParams.put("material_order", "" + tab.index);
        Statistics.trackEvent("view_material", topTabParams, getContext());
    }

    /**
     * Logs the menu itself as opened, with no link, type or order.
     */
    private void trackTopMenuClick() {
        Map<String, String> topTabParams = new HashMap<>();
        topTabParams.put("card_type", "top_menu");
        topTabParams.put("material_id", "top_menu");
        topTabParams.put("material_name", "top_menu");
        topTabParams.put("material_position", "left");
        Statistics.trackEvent("click_material", topTabParams, getContext());
    }

    private void trackTopMenuView() {
        Map<String, String> topTabParams = new HashMap<>();
        topTabParams.put("card_type", "top_menu");
        topTabParams.put("material_id", "top_menu");
        topTabParams.put("material_name", "top_menu");
        topTabParams.put("material_position", "left");
        Statistics.trackEvent("view_material", topTabParams, getContext());
    }

    /**
     * If the developer flag flipped since the last build, for example turned on after setTabs ran,
     * the tabs are reconciled and rows rebuilt before opening. Nothing is logged or shown without
     * an anchor.
     */
    public void show(View anchor, int xoff) {
        if (devMode != ServerUrls.flagCh) {
            devMode = ServerUrls.flagCh;
            ensureDevTabs();
            rebuildMenu();
        }
        if (popWindow != null && anchor != null) {
            trackTopMenuClick();
            // Indexes are rewritten here too, so view events match the order of the rows just
            // built.
            for (int i = 0; i < tabs.size(); i ++) {
                HomeTab homeTab = tabs.get(i);
                homeTab.index = i;
                trackViewMaterial(homeTab);
            }
            showing = true;
            // The offset overload needs API 19; on older versions the popup opens at the anchor's
            // default position and xoff is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                popWindow.showAsDropDown(anchor, xoff, 0, 0);
            } else {
                popWindow.showAsDropDown(anchor);
            }
        }
    }

    /**
     * The listener fires whenever this view is detached from a window; the showing flag is not
     * touched here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    public void dismiss() {
        if (popWindow != null && showing) {
            showing = false;
            popWindow.dismiss();
        }
    }

}
