package com.jm.android.selrelor.baselib.tabbar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.R;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.baselib.tools.StoreMultiItemCard;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.protocol.schema.LocalSchemaConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Two-tab bottom bar (left "mai", right "guang") with a centre capture button. It stays hidden
 * until the "tab_bar_ab" preference changes to "a", and each set*Page method restyles it for the
 * current screen.
 */
public class NewTabBar extends FrameLayout {

    private final String tag = "NewTabBar";

    /**
     * These are page keys compared against currentPage to detect page changes.
     */
    private final String homeTab = "home";
    private final String videoTab = "video_main";
    private final String attentionTab = "attention";
    private final String noneTab = "none";

    /**
     * This is one action string shared by all instances through LocalBroadcastManager.
     */
    public final String updateRedPointAction = "tab_bar_update_red_point";

    // region 视图组件
    private LinearLayout maiButton; // 左侧Tab按钮
    private LinearLayout guangButton; // 右侧Tab按钮

    private CompactImageView videoButton; // Tab拍摄button

    private CompactImageView maiIcon; // 左侧Tab图标
    private CompactImageView guangIcon; // 右侧Tab图标

    private TextView maiText; // 左侧Tab文字
    private TextView guangText; // 右侧Tab文字

    private View line1; // 左侧Tab指示线
    private View line2; // 右侧Tab指示线

    private View redPoint; // 小红点

    private CompactImageView dynamicIcon; // 动态图标view

    private View middleLine; // 分隔线

    private View topLine; // 顶部分隔线
    // endregion

    private String currentPage = ""; // 当前页面

    private TabBarItemEntity maiItem; // 左侧Tab条目entity
    private TabBarItemEntity guangItem; // 右侧Tab条目entity

    private List<TabBarItemEntity> tabItems = new ArrayList<>();// Tab数据源列表

    public NewTabBar(Context context) {
        super(context);
        setupViews(context);
    }

    public NewTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    /**
     * 初始化View
     * @param context
     */
    private void setupViews(Context context) {
        // The bar starts hidden, and only the "tab_bar_ab" listener makes it visible.
        setVisibility(GONE);

        LayoutInflater.from(context).inflate(R.layout.layout_new_tabbar, this, true);

        //region 初始化控件
        maiButton = (LinearLayout) findViewById(R.id.ll_btn_mai);
        guangButton = (LinearLayout) findViewById(R.id.ll_btn_guang);

        videoButton = (CompactImageView) findViewById(R.id.iv_btn_video);

        maiIcon = (CompactImageView) findViewById(R.id.iv_mai);
        guangIcon = (CompactImageView) findViewById(R.id.iv_guang);

        maiText = (TextView) findViewById(R.id.tv_mai_text);
        guangText = (TextView) findViewById(R.id.tv_guang);

        line1 = findViewById(R.id.v_line_1);
        line2 = findViewById(R.id.v_line_2);

        redPoint = findViewById(R.id.v_point);

        dynamicIcon = (CompactImageView) findViewById(R.id.dynamic_icon);

        middleLine = findViewById(R.id.v_middle_line);

        topLine = findViewById(R.id.v_top_line);

        videoButton.setScaleTypeCenter();// 图片居中

        Drawable circleShape = StoreMultiItemCard.createCircleDrawable(Color.parseColor("#fe4070"));

        redPoint.setBackground(circleShape);
        //endregion

        updateRedPoint();// 更新小红点

        // An empty or null AppConfig.videoTitle hides the dynamic icon.
        loadDynamicIcon(AppConfig.videoTitle);// 加载动态icon

        bindListeners();// 绑定监听器

    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {

        // 监听sharedPreferences的change，实现为实时变化
        if (prefListener == null) {
            prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

                    switch (key) {

                        case "tab_bar_ab":

                            String ab = sharedPreferences.getString(key, "");

                            if ("a".equals(ab)) {

                                NewTabBar.this.setVisibility(VISIBLE);

                                updateRedPoint();// 更新小红点

                                // loadTabItems only fills an empty list, so clearing it here makes
                                // the next set*Page call reread AppConfig.tabBarItems.
                                tabItems.clear();// 清空列表，重新加载

                                Activity activity = (Activity) getContext();

                                // The page style is chosen by the activity's simple class name, so
                                // any name containing "HomeActivity" gets the home style.
                                if (activity.getClass().getSimpleName().contains("HomeActivity")) {
                                    setCurrentHomePage();// 首页
                                } else if (activity.getClass().getSimpleName().contains("VideoMainActivity")) {
                                    setCurrentVideoPage();// 视频页
                                } else {
                                    setNonePage();// 其它页面
                                }
                            } else {
                                NewTabBar.this.setVisibility(GONE);
                            }

                            break;

                        case "tab_bar_dynamic_icon":

                            String icon = sharedPreferences.getString(key, "");

                            loadDynamicIcon(icon);

                            break;
                    }

                }
            };
        }

        // 左侧Tab
        maiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (maiItem == null) return;

                trackTabClick(maiItem);// 埋点

                // Navigation is skipped when the host is already the home activity, but the click
                // is still tracked.
                if(!getContext().getClass().getSimpleName().contains("HomeActivity")){

                    if (TextUtils.isEmpty(maiItem.from_url)) {
                        Router router = Router.create("jumeimall://page/homepage");
                        router.start(getContext());
                    } else {
                        Router.create(maiItem.from_url).start(getContext());
                    }

                    Context context = getContext();

                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
            }
        });

        // 首页逛Tab
        guangButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (guangItem == null) return;

                trackTabClick(guangItem);// 埋点

                // Resetting the count and broadcasting hides the red point on every NewTabBar
                // registered for this action, not just this one.
                AppConfig.unreadCount = 0;

                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(updateRedPointAction));

                // currentPage is set only by the set*Page methods. A click while on the video page
                // tracks the event and clears the red point but does not navigate.
                if (!TextUtils.equals(currentPage, videoTab)) {
                    if (TextUtils.isEmpty(guangItem.from_url)) {
                        Router.create("jumeimall://page/newvideo/").start(getContext());
                    } else {
                        // The new-task and clear-top flags are applied only to a configured URL,
                        // not to the default video link.
                        Router.create(guangItem.from_url).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).start(getContext());
                    }

                    Context context = getContext();

                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }

            }
        });

        // 拍摄Btn
        videoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload link is wrapped by requestLoginChecker before routing.
                Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/newvideo/upload_selected")).start(getContext());
            }
        });
    }

    /**
     * 加载动态icon
     *
     * @param icon
     */
    public void loadDynamicIcon(String icon) {

        // A null or empty URL hides the icon instead of clearing its image.
        if (!TextUtils.isEmpty(icon)) {
            dynamicIcon.setVisibility(VISIBLE);
            ImageLoader2.getInstance().displayImage(icon, dynamicIcon);
        } else {
            dynamicIcon.setVisibility(GONE);
        }
    }

    /**
     * 设置首页tab
     */
    public void setCurrentHomePage() {

        // The show event is tracked only when the page actually changes, so repeated calls on the
        // same page record nothing.
        if (!TextUtils.equals(currentPage, homeTab)) {
            trackTabShow();
        }

        currentPage = homeTab;

        setBackgroundColor(Color.WHITE);// 设置背景为白色

        videoButton.setVisibility(GONE);// 隐藏拍摄按钮

        maiText.getPaint().setFakeBoldText(true);// 设置字体粗体
        guangText.getPaint().setFakeBoldText(false);

        maiText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.6f);// 设置字体大小
        guangText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);

        maiText.setTextColor(Color.parseColor("#454545"));// 设置字体颜色
        guangText.setTextColor(Color.parseColor("#979797"));

        line1.setVisibility(VISIBLE);// 显示左侧指示线
        line2.setVisibility(INVISIBLE);// 隐藏右侧指示线

        topLine.setVisibility(VISIBLE);// 显示上部线

        middleLine.setVisibility(VISIBLE);// 显示中部线

        loadTabItems();// 加载Tab数据

        // At least two items are needed, and items past index 1 are ignored. With fewer, only
        // bundled icons are shown and maiItem/guangItem keep their old values. While those are
        // null, both tab clicks do nothing.
        if (tabItems.size() >= 2) {

            TabBarItemEntity tab1 = tabItems.get(0);// 获取Tab第一个对象

            // 加载选中图标
            if (tab1 != null && !TextUtils.isEmpty(tab1.selected)) {
                ImageLoader2.getInstance().displayImage(tab1.selected, maiIcon);
            } else {
                ImageLoader2.getInstance().displayImage("res:///" + R.drawable.icon_mai, maiIcon);
            }

            if (tab1 != null) {
                maiText.setText(tab1.title);// 加载文本
                maiItem = tab1;
            }

            TabBarItemEntity tab2 = tabItems.get(1);// 获取Tab第二个对象

            // 加载正常图标
            if (tab2 != null && !TextUtils.isEmpty(tab2.normal)) {
                ImageLoader2.getInstance().displayImage(tab2.normal, guangIcon);
            } else {
                ImageLoader2.getInstance().displayImage("res:///" + R.drawable.icon_guang, guangIcon);
            }

            if (tab2 != null) {
                guangText.setText(tab2.title);// 加载文本
                guangItem = tab2;
            }

        } else {
            ImageLoader2.getInstance().displayImage("res:///" + R.drawable.icon_mai, maiIcon);
            ImageLoader2.getInstance().displayImage("res:///" + R.drawable.icon_guang, guangIcon);
        }
    }

    /**
     * 设置视频页tab
     */
    public void setCurrentVideoPage() {

        if (!TextUtils.equals(currentPage, videoTab)) {
            trackTabShow();
        }

        currentPage = videoTab;

        setBackgroundColor(Color.TRANSPARENT);

        videoButton.setVisibility(VISIBLE);// 显示拍摄button

        // 加载竖拍图标
        if (!TextUtils.isEmpty(AppConfig.videoPath)) {
            ImageLoader2.getInstance().displayImage(AppConfig.videoPath, videoButton);
        } else {
            ImageLoader2.getInstance().displayImage("res:///" + R.drawable.icon_take_video, videoButton);
        }

        maiText.getPaint().setFakeBoldText(false);
        guangText.getPaint().setFakeBoldText(true);

        maiText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        guangText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.6f);

        maiText.setTextColor(Color.parseColor("#979797"));
        // ARGB with alpha 0xA6, which is 166/255, about 65% opaque white.
        guangText.setTextColor(Color.parseColor("#A6FFFFFF"));

        line1.setVisibility(INVISIBLE);
        line2.setVisibility(VISIBLE);

        topLine.setVisibility(GONE);

        middleLine.setVisibility(GONE);

        loadTabItems();

        if (tabItems.size() >= 2) {

            TabBarItemEntity tab1 = tabItems.get(0);

            // 加载正常图标
            if (!TextUtils.isEmpty(tab1.normal)) {
                ImageLoader2.getInstance().displayImage(tab1.normal, maiIcon);
            } else {
                ImageLoader2.getInstance().displayImage("res:///" + R.drawable.icon_mai_grep, maiIcon);
            }

            maiText.setText(tab1.title);
            maiItem = tab1;

            TabBarItemEntity tab2 = tabItems.get(1);

            // 加载选中图标
            if (!TextUtils.isEmpty(tab2.selected)) {
                ImageLoader2.getInstance().displayImage(tab2.selected, guangIcon);
            } else {
                ImageLoader2.getInstance().displayImage("res:///" + R.drawable.icon_guang_white, guangIcon);
            }

            guangText.setText(tab2.title);

            // The indicator is sized to the title plus 22dp. For example, if the title measures
            // 56px and dpToPx(22) gives 44px, line2 becomes 100px wide.
            float width = guangText.getPaint().measureText(tab2.title) + ViewUtils.dpToPx(22.0F);
            ViewGroup.LayoutParams layoutParams = line2.getLayoutParams();
            layoutParams.width = (int) width;
            line2.setLayoutParams(layoutParams);

            guangItem = tab2;

        } else {
            ImageLoader2.getInstance().displayImage("res:///" + R.drawable.icon_mai_grep, maiIcon);
            ImageLoader2.getInstance().displayImage("res:///" + R.drawable.icon_guang_white, guangIcon);
        }
    }

    /**
     * 设置关注页tab
     */
    public void setCurrentAttentionPage() {
        // This method leaves currentPage and show tracking unchanged, so click checks still use
        // the page set before.
        setBackgroundColor(Color.WHITE);

        videoButton.setVisibility(VISIBLE);

        // 加载拍摄图标
        if (!TextUtils.isEmpty(AppConfig.videoDuration)) {
            // A non-empty AppConfig.videoDuration is loaded as the capture button image. Otherwise
            // the red bundled icon is used.
            ImageLoader2.getInstance().displayImage(AppConfig.videoDuration, videoButton);
        } else {
            ImageLoader2.getInstance().displayImage("res:///" + R.drawable.icon_take_video_red, videoButton);
        }

        maiText.getPaint().setFakeBoldText(false);
        guangText.getPaint().setFakeBoldText(true);

        maiText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        guangText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.6f);

        maiText.setTextColor(Color.parseColor("#979797"));
        guangText.setTextColor(Color.parseColor("#333333"));

        line1.setVisibility(INVISIBLE);
        line2.setVisibility(VISIBLE);

        topLine.setVisibility(VISIBLE);

        middleLine.setVisibility(GONE);

        loadTabItems();

        if (tabItems.size() >= 2) {

            TabBarItemEntity tab1 = tabItems.get(0);

            // 加载正常图标
            if (!TextUtils.isEmpty(tab1.normal)) {
                ImageLoader2.getInstance().displayImage(tab1.normal, maiIcon);
            } else {
                ImageLoader2.getInstance().displayImage("res:///" + R.drawable.icon_mai_grep, maiIcon);
            }

            maiText.setText(tab1.title);
            maiItem = tab1;

            TabBarItemEntity tab2 = tabItems.get(1);

            guangText.setText(tab2.title);

            // 加载follow_selected图标
            if (!TextUtils.isEmpty(tab2.follow_selected)) {
                ImageLoader2.getInstance().displayImage(tab2.follow_selected, guangIcon);
            } else {
                ImageLoader2.getInstance().displayImage("res:///" + R.drawable.icon_guang_red, guangIcon);
            }

            guangItem = tab2;

        } else {
            ImageLoader2.getInstance().displayImage("res:///" + R.drawable.icon_mai_grep, maiIcon);
            ImageLoader2.getInstance().displayImage("res:///" + R.drawable.icon_guang_red, guangIcon);
        }

    }

    /**
     * 加载Tab数据
     */
    private void loadTabItems() {

        // Items are loaded once and then cached: the configured AppConfig.tabBarItems win, and
        // defaults are used only when that list is null or empty.
        if (tabItems.size() == 0) {

            // 优先加载AppConfig.tabBarItems数据
            if (AppConfig.tabBarItems != null && AppConfig.tabBarItems.size() != 0) {
                tabItems.addAll(AppConfig.tabBarItems);
            } else {// 加载默认数据
                tabItems.addAll(TabBarProvider.loadInitial().getNewTabBarData());
            }
        }

    }

    /**
     * 设置其它页面的tab
     */
    public void setNonePage() {

        if (!TextUtils.equals(currentPage, noneTab)) {
            trackTabShow();
        }

        currentPage = noneTab;

        setBackgroundColor(Color.WHITE);

        videoButton.setVisibility(GONE);

        maiText.getPaint().setFakeBoldText(false);
        guangText.getPaint().setFakeBoldText(false);

        maiText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        guangText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);

        maiText.setTextColor(Color.parseColor("#979797"));
        guangText.setTextColor(Color.parseColor("#979797"));

        line1.setVisibility(INVISIBLE);
        line2.setVisibility(INVISIBLE);

        topLine.setVisibility(VISIBLE);

        middleLine.setVisibility(VISIBLE);

        loadTabItems();

        if (tabItems.size() >= 2) {
            // Any exception is logged and swallowed. Fields assigned before the failure keep their
            // new values.
            try {
                TabBarItemEntity tab1 = tabItems.get(0);

                // An empty normal URL leaves whatever image the icon already shows.
                if (!TextUtils.isEmpty(tab1.normal))
                    ImageLoader2.getInstance().displayImage(tab1.normal, maiIcon);

                maiText.setText(tab1.title);
                maiItem = tab1;

                TabBarItemEntity tab2 = tabItems.get(1);

                if (!TextUtils.isEmpty(tab2.normal))
                    ImageLoader2.getInstance().displayImage(tab2.normal, guangIcon);

                guangText.setText(tab2.title);

                float width = guangText.getPaint().measureText(tab2.title) + ViewUtils.dpToPx(22.0F);
                ViewGroup.LayoutParams layoutParams = line2.getLayoutParams();
                layoutParams.width = (int) width;
                line2.setLayoutParams(layoutParams);

                guangItem = tab2;
            } catch (Exception e) {
                LogManager.getInstance().logError(tag, "NewTabBar异常");
                e.printStackTrace();
            }

        } else {
            // This fallback sets view backgrounds rather than loading into the image views as the
            // other pages do.
            maiIcon.setBackgroundResource(R.drawable.icon_mai_grep);
            guangIcon.setBackgroundResource(R.drawable.icon_guang);
        }

    }

    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;

    private void updateRedPoint() {
        // The point shows when unreadCount is above zero. Zero hides it.
        redPoint.setVisibility(AppConfig.unreadCount > 0 ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        PrefsChangeDispatcher.getInstance(getContext()).addListener(prefListener);

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(updateRedPointAction));// 注册更新小红点的广播
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // This pairs with addListener in onAttachedToWindow. The field is kept so the next
        // attach registers the same listener again.
        PrefsChangeDispatcher.getInstance(getContext()).removeListener(prefListener);

        // This pairs with the registration in onAttachedToWindow.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    /**
     * 接收更新tab小红点的广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            //更新小红点
            if (intent != null && TextUtils.equals(intent.getAction(), updateRedPointAction)) {
                updateRedPoint();
            }

            // 清空并更新动态图标
            AppConfig.videoTitle = "";

            loadDynamicIcon(AppConfig.videoTitle);
        }
    };

    private void trackTabShow() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "show");
        map.put("material_style", "new");
        map.put("material_position", "bottom");
        StatisticsHelper.onEvent("app_tab", map, getContext());
    }

    /**
     * title and from_url go into the event map as they are, including null.
     */
    private void trackTabClick(TabBarItemEntity tabBarItemEntity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("material_name", tabBarItemEntity.title);
        map.put("material_link", tabBarItemEntity.from_url);
        map.put("material_style", "new");
        map.put("material_position", "bottom");
        StatisticsHelper.onEvent("app_tab", map, getContext());
    }

}
