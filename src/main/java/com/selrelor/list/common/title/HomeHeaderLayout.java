/*
 * A reusable top bar that inflates one layout holding two alternative bars, a compact search bar
 * and a "normal" bar with background image, magic box, search field, title and message icon, and
 * shows one of them depending on which public setup method the host calls. For the home screen,
 * init(Activity, boolean, String) reads styling such as background, icons, hint text and colour
 * from SharedPrefsManager and can extend the bar under the status bar. The sell, card and card-nav
 * setups hide parts of the normal bar and show a plain title, while initSearchTitleForCard
 * switches to the compact search bar. Tapping the magic box lazily builds a popup menu from the
 * "magicStick" preferences, cached in a static list on HomePwBeanManager and shared by every
 * instance. Back buttons finish the hosting context when it is an Activity.
 */
package com.selrelor.list.common.title;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.selrelor.list.common.R;
import com.selrelor.list.common.title.adapter.HomePopupWindowAdapter;
import com.selrelor.list.common.title.bean.HomePWBean;
import com.selrelor.list.common.title.bean.manager.HomePwBeanManager;
import com.selrelor.list.common.title.view.DividerItemDecoration;
import com.selrelor.list.common.title.view.manager.HomeLinearLayoutManager;
import com.selrelor.list.common.util.ToolUtil;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.jm.android.selrelor.widget.usercenter.MessageRedView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeHeaderLayout extends FrameLayout {

    private static final int LAYOUT_HOME_HEADER = R.layout.home_header_layout;

    /**
     * Hint text used when the stored default word is missing or empty; it is also compared against
     * in updateSearchKeyTextView to skip the view_material event.
     */
    private static final String DEFAULT_DEFAULT_WORD = "搜索商品 分类 功效 用户";
    /**
     * Keys read from SharedPrefsManager; a non-empty SEARCH_BG value is what makes isCustomTitle
     * return true.
     */
    public static final String SEARCH_BG = "search_bg";
    public static final String SEARCH_ICON = "icon";
    public static final String DEFAULT_WORD = "default_word";
    public static final String SEARCH_LEFT = "search_left";
    public static final String SEARCH_MID = "search_mid";
    public static final String SEARCH_RIGHT = "search_right";
    public static final String FONT_TYPE = "font_type";
    public static final String FONT_COLOR = "font_color";

    public static final String KEY_TYPE = "fragment_type";

    public static final String VALUE_TYPE_HOME = "home";
    public static final String VALUE_TYPE_SELL = "sell";

    private Context mContext;

    View mSearchRootView;
    TextView mSearchBackView;
    TextView mSearchContentView;

    View mNormalRootView;
    CompactImageView mNormalBgImageView;
    View mNormalContentView;
    TextView mNormalBackView;
    CompactImageView mNormalMagicBoxImageView;
    View mNormalSearchRootView;
    CompactImageView mNormalSearchBgImageView;
    TextView mNormalSearchKeyTextView;
    CompactImageView mNormalSearchKeyIconView;
    TextView mNormalTitleView;
    MessageRedView mNormalRightView;
    View mDividerBottomView;
    /**
     * Sent as "pageflag" with the magic box click event; stays empty until init(Activity, boolean,
     * String) runs.
     */
    private String mCurrentValue = "";
    //left pop menu
    private PopupWindow mPopupWindow;
    /**
     * Both are filled by initLeftIconPopupWindow; homePWBeen refers to the same static list held
     * by HomePwBeanManager, not a per-view copy.
     */
    private HomePopupWindowAdapter adapter;
    private List<HomePWBean> homePWBeen;

    public HomeHeaderLayout(Context context) {
        this(context, null);
    }

    public HomeHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so the layout is inflated once whether the view is
     * built in code or from XML.
     */
    public HomeHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates with attachToRoot true, so the returned view is this layout and every lookup finds
     * a child of it; later methods dereference these fields without null checks, so the layout
     * must contain all these IDs.
     */
    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(LAYOUT_HOME_HEADER, this, true);

        mSearchRootView = view.findViewById(R.id.search_root_fl);
        mSearchBackView = (TextView) view.findViewById(R.id.search_back_tv);
        mSearchContentView = (TextView) view.findViewById(R.id.search_content_tv);

        mNormalRootView = view.findViewById(R.id.normal_root_fl);
        mNormalBgImageView = (CompactImageView) view.findViewById(R.id.normal_bg_iv);
        mNormalContentView = view.findViewById(R.id.normal_content_fl);
        mNormalBackView = (TextView) view.findViewById(R.id.normal_content_back_tv);
        mNormalMagicBoxImageView = (CompactImageView) view.findViewById(R.id.normal_content_magic_box_iv);
        mNormalSearchRootView = view.findViewById(R.id.normal_content_search_fl);
        mNormalSearchBgImageView = (CompactImageView) view.findViewById(R.id.normal_content_search_bg_iv);
        mNormalSearchKeyTextView = (TextView) view.findViewById(R.id.normal_content_search_key_tv);
        mNormalSearchKeyIconView = (CompactImageView) view.findViewById(R.id.normal_content_search_key_iv);
        mNormalTitleView = (TextView) view.findViewById(R.id.normal_content_title_tv);
        mNormalRightView = (MessageRedView) view.findViewById(R.id.normal_content_right_v);
        mDividerBottomView = view.findViewById(R.id.normal_bottom_line_v);

    }

    /**
     * Returns early for a missing or finishing activity, which leaves isHomeType false so
     * showBackView later does nothing. The right icon click listener is set for every call; the
     * home styling runs only when isHomeFragment is true.
     */
    public void init(Activity activity, boolean isHomeFragment, String value) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.isHomeType = isHomeFragment;
        mCurrentValue = value;
        CompactImageView config_icon = null;
        View mConfigIconView = mNormalRightView.getMessageConfigIcon();
        // The instanceof test already rules out null; only a CompactImageView gets the placeholder
        // and can later receive the search_right image.
        if (mConfigIconView != null && mConfigIconView instanceof CompactImageView) {
            config_icon = (CompactImageView) mConfigIconView;
            config_icon.setPlaceholderId(R.drawable.icon_message_nomal);
        }
        setRightIconClickListener();

        if (isHomeFragment) {
            /* 首页自定义需求*/
            updateTitleForHomeFragment(activity, config_icon);

        }
    }

    /**
     * Gate for showBackView, set by init(Activity, boolean, String).
     */
    private boolean isHomeType = false;

    /**
     * Acts only after a home-type init; swaps the magic box for a back button that finishes the
     * context when it is an Activity.
     */
    public void showBackView() {
        if (mNormalBackView != null && isHomeType) {
            mNormalBackView.setVisibility(View.VISIBLE);
            if (mNormalMagicBoxImageView != null) {
                mNormalMagicBoxImageView.setVisibility(View.GONE);
            }
            mNormalBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext != null && mContext instanceof Activity) {
                        Activity activity = (Activity) mContext;
                        activity.finish();
                    }
                }
            });
        }
    }

    /**
     * Click handlers and search text are set first, then status-bar handling decides
     * status_height, which both size updates need, and finally the preference images are loaded.
     */
    private void updateTitleForHomeFragment(Activity activity, CompactImageView config_right_icon) {
        //搜索框点击
        mNormalSearchRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSearchActivity();
                AnalyticsTracker.trackEventWithAbTest("click_search_bar", "home", System.currentTimeMillis(), "", "");
            }
        });

        updateSearchKeyTextView(activity);
        //魔棒点击
        setMagicBoxClickListener();
        // On Android M and above a custom title makes the decor lay out fullscreen so the bar
        // draws under the status bar; setSystemUiVisibility replaces earlier flags rather than
        // adding to them.
        boolean is_custom_title = isCustomTitle();
        if (is_custom_title && activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        int status_height = 0;
        // Stays 0 below KitKat or without a custom title. Example: a 72px status bar at density 3
        // gives a root height of about 140 + 72 = 212px and a top padding of 72px on the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && is_custom_title) {
            status_height = ToolUtil.getStatusBarHeight(mContext);
        }
        updateNormalRootView(status_height);
        updateNormalContentView(status_height);

        // These literal keys match SEARCH_BG, SEARCH_MID, SEARCH_LEFT and SEARCH_RIGHT.
        String search_bg = SharedPrefsManager.getInstance(activity).getString("search_bg", "");
        String search_mid = SharedPrefsManager.getInstance(activity).getString("search_mid", "");
        String search_left = SharedPrefsManager.getInstance(activity).getString("search_left", "");
        String search_right = SharedPrefsManager.getInstance(activity).getString("search_right", "");
        if (!TextUtils.isEmpty(search_bg)) {
            mNormalBgImageView.setVisibility(View.VISIBLE);
            // A value starting with "#" is parsed as a colour; Color.parseColor throws
            // IllegalArgumentException on a bad one, and the background is then hidden. Any other
            // value is passed to the image loader as an image address.
            if (search_bg.startsWith("#")) {
                try {
                    int color_bg = Color.parseColor(search_bg);
                    mNormalBgImageView.setBackgroundColor(color_bg);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    mNormalBgImageView.setVisibility(GONE);
                }

            } else {
                ImageLoader2.getInstance().displayImage(search_bg, mNormalBgImageView);
            }

        }
        if (!TextUtils.isEmpty(search_left)) {
            ImageLoader2.getInstance().displayImage(search_left, mNormalMagicBoxImageView, true);
        }

        if (!TextUtils.isEmpty(search_mid)) {
            ImageLoader2.getInstance().displayImage(search_mid, mNormalSearchBgImageView);
        }

        // The right image is applied only when init found a CompactImageView config icon.
        if (!TextUtils.isEmpty(search_right) && config_right_icon != null) {
            ImageLoader2.getInstance().displayImage(search_right, config_right_icon, true);
        }
    }

    /**
     * Builds a vertical RecyclerView list inside a PopupWindow 140dp wide (420px at density 3)
     * with wrapped height. It is called lazily by the magic box click, and the adapter keeps a
     * reference to the popup.
     */
    public void initLeftIconPopupWindow() {
        RecyclerView mPopupWindowView =
                (RecyclerView) LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.ls_home_header_popup, null);
        LinearLayoutManager mLayoutManager = new HomeLinearLayoutManager(mContext.getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPopupWindowView.setLayoutManager(mLayoutManager);
        DividerItemDecoration decoration =
                new DividerItemDecoration(mContext, 0, R.color.selrelor_gray_f5, 1);
        decoration.setDividerDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.home_popup_divider)));
        mPopupWindowView.addItemDecoration(decoration);

        homePWBeen = getHomePWBeen();

        adapter = new HomePopupWindowAdapter(mContext, homePWBeen);
        mPopupWindowView.setAdapter(adapter);
        mPopupWindow = new PopupWindow(mPopupWindowView, (int) (140 * ScreenUtils.getDensity()),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        adapter.setPopupWindow(mPopupWindow);
    }

    /**
     * The static list is loaded only when it is null or empty; once filled, every call returns it
     * unchanged, so later edits to the "magicStick" preferences are not picked up here. Each
     * entry's key becomes the title and its value's toString the scheme, in the map's iteration
     * order, which SharedPreferences does not define. With no stored entries the list stays empty
     * and the popup is never shown.
     */
    private List<HomePWBean> getHomePWBeen() {
        boolean isNull = HomePwBeanManager.sHomePWBeen == null;
        if (isNull || HomePwBeanManager.sHomePWBeen.isEmpty()) {
            if (isNull) {
                HomePwBeanManager.sHomePWBeen = new ArrayList<>();
            }
            SharedPreferences mSharedPreferences =
                    AppContextHolder.getApplicationContext().getSharedPreferences("magicStick", Context.MODE_PRIVATE);

            Map<String, ?> defaultMap = mSharedPreferences.getAll();
            Set<? extends Map.Entry<String, ?>> entrySet = defaultMap.entrySet();
            for (Map.Entry<String, ?> entry : entrySet) {
                HomePWBean mPWBean = new HomePWBean();
                mPWBean.title = entry.getKey();
                mPWBean.scheme = entry.getValue().toString();
                HomePwBeanManager.sHomePWBeen.add(mPWBean);
            }
        }
        return HomePwBeanManager.sHomePWBeen;
    }

    /**
     * Forwards the stored default word and a "from_page" marker to the category route;
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the target activity forward
     * instead of stacking a new one.
     */
    private void goToSearchActivity() {
        SharedPrefsManager preferenceUtil = SharedPrefsManager.getInstance(mContext);
        preferenceUtil.init(mContext, "search_draw");
        String default_word = preferenceUtil.getString(DEFAULT_WORD, "");
        Bundle bundle = new Bundle();
        bundle.putString(DEFAULT_WORD, default_word);
        bundle.putString("from_page", "from_special_edit");

        String search_theme_url = AppConfig.categoryRoute;
        Router.create(search_theme_url).withFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).withExtras(bundle).start(mContext);
    }

    private void updateNormalContentView(int status_height) {
        mNormalContentView.setPadding(0, status_height, 0, 0);
    }

    /**
     * Height is 46.67dp plus the status bar height, so the content padded by
     * updateNormalContentView keeps its 46.67dp.
     */
    private void updateNormalRootView(int status_height) {
        ViewGroup.LayoutParams top_lp = mNormalRootView.getLayoutParams();
        top_lp.height = ScreenUtils.dpToPx(46.67f) + status_height;
        mNormalRootView.setLayoutParams(top_lp);
    }

    public void updateSearchKeyTextView(Activity activity) {
        //设置搜索框左侧搜索按钮
        String search_icon = SharedPrefsManager.getInstance(activity).getString(SEARCH_ICON, "");
        if (!TextUtils.isEmpty(search_icon)) {
            ImageLoader2.getInstance().displayImage(search_icon, mNormalSearchKeyIconView);
        } else {
            String url = "res://" + activity.getPackageName() + "/" + R.drawable.search_icon;
            ImageLoader2.getInstance().displayImage(url, mNormalSearchKeyIconView);
        }

        //搜索框文字
        String key = SharedPrefsManager.getInstance(activity).getString(DEFAULT_WORD, DEFAULT_DEFAULT_WORD);
        // An empty stored word is treated like a missing one, so the bar never shows blank text
        // from this method.
        if (TextUtils.isEmpty(key)) {
            key = DEFAULT_DEFAULT_WORD;
        }
        mNormalSearchKeyTextView.setText(key);
        //搜索框文字颜色
        String font_color = SharedPrefsManager.getInstance(activity).getString(FONT_COLOR, "");
        // A bad colour string, like a missing one, falls back to the secondary text colour; the
        // broad catch covers any parse failure.
        if (!TextUtils.isEmpty(font_color)) {
            try {
                int color = Color.parseColor(font_color);
                mNormalSearchKeyTextView.setTextColor(color);
            } catch (Exception e) {
                mNormalSearchKeyTextView.setTextColor(getResources().getColor(R.color.selrelor_text_color_secondary));
            }

        } else {
            mNormalSearchKeyTextView.setTextColor(getResources().getColor(R.color.selrelor_text_color_secondary));
        }
        // Only a configured word is reported; a stored word equal to the built-in default is not.
        // Example: font_type "hot" gives search_word_type "defaultword_hot" and msearch_from
        // "hot".
        if (!key.equals(DEFAULT_DEFAULT_WORD)) {
            Map params = new HashMap();
            params.put("search_word_type", "defaultword_" + SharedPrefsManager.getInstance(activity).getString(FONT_TYPE, ""));
            params.put("material_name", key);
            params.put("msearch_from", SharedPrefsManager.getInstance(activity).getString(FONT_TYPE, ""));
            AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", params, getContext());
        }
    }

    /**
     * Returns whatever the bar currently shows, which after updateSearchKeyTextView is either the
     * stored word or the built-in default.
     */
    public String getSearchKey() {
        return mNormalSearchKeyTextView.getText().toString();
    }

    /**
     * Hides the search field, magic box and background and shows a centred title. With a custom
     * title on M and above it also requests a light status bar so its icons draw dark.
     */
    public void initTitleForSell(String title) {
        mNormalSearchRootView.setVisibility(View.GONE);
        boolean is_custom_title = isCustomTitle();

        if (is_custom_title && mContext != null && mContext instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((Activity) mContext).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        int status_height = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && is_custom_title) {
            status_height = ToolUtil.getStatusBarHeight(mContext);
        }
        updateNormalRootView(status_height);
        updateNormalContentView(status_height);

        mNormalMagicBoxImageView.setVisibility(GONE);

        mNormalBgImageView.setVisibility(View.GONE);

        updateNormalTitleView(title, true);
    }

    /**
     * Clears any background, sets 17sp text and a 48dp height. Centring replaces the layout params
     * with FrameLayout params, so it only takes effect inside a FrameLayout parent; when not
     * centred the existing params are kept, including any earlier centring.
     */
    private void updateNormalTitleView(String title, boolean isTitleCenter) {
        mNormalTitleView.setBackgroundDrawable(null);
        mNormalTitleView.setText(title);
        mNormalTitleView.setTextSize(17);
        mNormalTitleView.setHeight(ScreenUtils.dpToPx(48f));

        if (isTitleCenter) {
            LayoutParams title_lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            title_lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            title_lp.setMargins(0, 0, 0, 0);
            mNormalTitleView.setLayoutParams(title_lp);
        }
    }

    /**
     * The back button is set up before the rest of the card title is applied.
     */
    public void initTitleForCard(String title, boolean showBackView) {
        updateNormalBackView(showBackView);
        initTitleForCard(title);
    }

    /**
     * Shows the normal bar with only the title and, if enabled, the back button; the search field,
     * magic box and message icon are hidden.
     */
    private void initTitleForCard(String title) {
        mSearchRootView.setVisibility(GONE);
        mNormalRootView.setVisibility(VISIBLE);

        updateNormalTitleView(title, false);

        mNormalMagicBoxImageView.setVisibility(GONE);
        mNormalSearchRootView.setVisibility(GONE);
        mNormalRightView.setVisibility(GONE);
    }

    /**
     * When shown, the back button finishes the context if it is an Activity; when hidden, no
     * listener is set.
     */
    private void updateNormalBackView(boolean showBackView) {
        if (!showBackView) {
            mNormalBackView.setVisibility(GONE);
        } else {
            mNormalBackView.setVisibility(VISIBLE);
            mNormalBackView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mContext != null && mContext instanceof Activity) {
                        Activity activity = (Activity) mContext;
                        activity.finish();
                    }
                }
            });
        }
    }

    /**
     * Switches to the compact search bar and hides the normal bar entirely.
     */
    public void initSearchTitleForCard(boolean showBackView) {
        mSearchRootView.setVisibility(VISIBLE);
        mNormalRootView.setVisibility(GONE);

        updateSearchContentView(showBackView);
        updateSearchBackView(showBackView);
    }

    private void updateSearchBackView(boolean showBackView) {
        if (showBackView) {
            mSearchBackView.setVisibility(View.VISIBLE);
            mSearchBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext != null && mContext instanceof Activity) {
                        Activity activity = (Activity) mContext;
                        activity.finish();
                    }
                }
            });
        } else {
            mSearchBackView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike goToSearchActivity, the click opens the category route with no extras or flags. The
     * cast requires the content view's parent to use FrameLayout params; the 50.7dp left margin
     * leaves room for the back button, 10.3dp is used without it.
     */
    private void updateSearchContentView(boolean showBackView) {
        mSearchContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsManager prefsManager = SharedPrefsManager.getInstance(mContext);
                prefsManager.init(mContext, "search_draw");
                String search_theme_url = AppConfig.categoryRoute;
                Router.create(search_theme_url).start(mContext);
            }
        });

        FrameLayout.LayoutParams content_lp = (FrameLayout.LayoutParams) mSearchContentView.getLayoutParams();
        if (showBackView) {
            content_lp.leftMargin = ScreenUtils.dpToPx(50.7f);
        } else {
            content_lp.leftMargin = ScreenUtils.dpToPx(10.3f);
        }
        mSearchContentView.setLayoutParams(content_lp);
    }

    /**
     * Same as the card title, plus the bottom divider line.
     */
    public void initTitleForCardNav(String title, boolean showBackView) {
        initTitleForCard(title, showBackView);
        mDividerBottomView.setVisibility(VISIBLE);
    }

    /**
     * The popup is built on first click. A click on an open popup dismisses it; otherwise it opens
     * only if the list has entries, refreshing the adapter first and dropping 2dp below the tapped
     * view. Each branch logs its own event, and an empty list logs nothing.
     */
    private void setMagicBoxClickListener() {
        if (mNormalMagicBoxImageView != null) {
            mNormalMagicBoxImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEventWithAbTest("click_magicstick_button", "home", System.currentTimeMillis(), "", "pageflag=" + mCurrentValue);
                    if (mPopupWindow == null) {
                        initLeftIconPopupWindow();
                    }
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                        AnalyticsTracker.trackEvent(mContext, "今日团购", "点击魔棒按钮", "收起魔棒");
                    } else {
                        if (homePWBeen != null && !homePWBeen.isEmpty()) {
                            if (adapter != null) {
                                adapter.confirmData();
                            }
                            mPopupWindow.showAsDropDown(v, 0, ScreenUtils.dpToPx(2f));
                            AnalyticsTracker.trackEvent(mContext, "今日团购", "点击魔棒按钮", "展开魔棒");
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the message box page through a URL wrapped by requestLoginChecker.
     */
    private void setRightIconClickListener() {
        if (mNormalRightView != null) {
            mNormalRightView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = LocalSchemaConstants.requestLoginChecker("jumeimall://page/messagebox");
                    Router.create(url).start(mContext);
                }
            });
        }
    }

    /**
     * Static and read from the application context, so any caller can check it; any non-empty
     * background value counts, even a colour string that later fails to parse and hides the
     * background.
     */
    public static boolean isCustomTitle() {
        String search_bg = SharedPrefsManager.getInstance(AppContextHolder.getApplicationContext()).getString(SEARCH_BG, "");
        return !TextUtils.isEmpty(search_bg);
    }
}
