/*
 * A FrameLayout that inflates a tab bar layout holding a GridView of tabs over a background image.
 * Tab items come from TabBarProvider and are reloaded by refreshTabs, which runs from
 * setBottomBarView, including during construction, and whenever the window gains focus. Clicks and
 * badge callbacks pass through two dispatchers that prefer a caller-set proxy and fall back to
 * TabItemClickHandler and TabBarBadgePresenter, and setBottomBarView hands both to the adapter.
 * The "tab_bar" preferences supply the background URL and big image flag, and a preference
 * listener hides or shows the whole bar.
 */
package com.jm.android.selrelor.baselib.tabbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.R;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.LogManager;

import java.util.ArrayList;
import java.util.List;

public class JMTabBar extends FrameLayout {

    Context context;
    GridView gridView;
    CompactImageView backgroundImage;
    /**
     * Created once by refreshTabs and refilled in place, so the adapter built from it keeps the
     * same list object.
     */
    List<TabBarItemEntity> tabItems;
    /**
     * The tab given to the adapter as current; set by setBottomBarView and sent to the adapter
     * again on every refresh.
     */
    String currentBottomTab;
    TabBarAdapter adapter;
    public BadgeView shopCarBadge,unpaidOrderBadge;
    public TextView titleText;
    public ImageView leftIcon,centerIcon,rightIcon;
    public BadgeView liveBadge;
    /** The live/video tab's count badge, red dot and "new" tip (liveBadge, centerIcon, rightIcon). */
    public BadgeView messageCountView;
    public ImageView messageDotView, extraTipView;
    public RelativeLayout tabBarContainer;
    public boolean tabBarHidden = false;

    public JMTabBar(Context context) {
        this(context, null);
    }

    public JMTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JMTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView has to run first: it creates callbackDispatcher and finds gridView and
        // backgroundImage, all of which setBottomBarView uses.
        initView(context);
        setBottomBarView(TabItemClickHandler.defaultTabType);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        clickDispatcher.setProxy(listener);
    }

    /**
     * Field initializers run right after the super call and before initView, so this dispatcher
     * and prefsChangeListener already exist when initView uses them.
     */
    private TabClickDispatcher clickDispatcher = new TabClickDispatcher();
    private TabBarCallbackDispatcher callbackDispatcher;

    public void setTabBarCallback(TabBarBadgeCallback callback) {
        // Passing null restores the default presenter.
        callbackDispatcher.setProxy(callback);
    }
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Each gain of window focus reloads the items from the provider and rebinds the adapter.
        if (hasWindowFocus) {
            refreshTabs();
        }
    }

    private void initView(Context context) {
        this.context = context;
        clickDispatcher.setContext(context);
        callbackDispatcher = new TabBarCallbackDispatcher(this);
        LayoutInflater.from(this.context).inflate(R.layout.view_tabbar, this, true);
        gridView = (GridView) findViewById(R.id.tab_bar_gridview);
        backgroundImage = (CompactImageView) findViewById(R.id.imag_tabbar_back);
        PrefsChangeDispatcher.getInstance(getContext()).addListener(prefsChangeListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again on each attach, in addition to the registration made in initView.
        PrefsChangeDispatcher.getInstance(getContext()).addListener(prefsChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration in initView and onAttachedToWindow so the dispatcher drops
        // its reference to this view.
        PrefsChangeDispatcher.getInstance(getContext()).removeListener(prefsChangeListener);
        super.onDetachedFromWindow();
    }

    SharedPreferences.OnSharedPreferenceChangeListener prefsChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Reacts only to the "tab_bar_ab" key: the value "a" hides the whole bar, and any
            // other value, including a missing one read as "", shows it.
            if (TextUtils.equals("tab_bar_ab", key)) {
                String tabBarAb = sharedPreferences.getString(key, "");
                if ("a".equals(tabBarAb)) {
                    LogManager.getInstance().logInfo("JMTabBar", "JMTabBar gone");
                    JMTabBar.this.setVisibility(GONE);
                } else {
                    JMTabBar.this.setVisibility(VISIBLE);
                }
            }
        }
    };

    /**
     * Read from "is_big_img" on each setBottomBarView and passed to the adapter.
     */
    private int bigImageFlag;

    public void setBottomBarView(String bottomTab) {
        currentBottomTab = bottomTab;
        SharedPreferences sp = getAppContext().getSharedPreferences("tab_bar", Context.MODE_PRIVATE);
        String tab_back_url = sp.getString("tab_back_url", "");
        bigImageFlag = sp.getInt("is_big_img",0);
        // With flag 1, the parent's top margin becomes -20 dp when the parent has RelativeLayout
        // params, and other values leave that margin untouched. During construction the view has
        // no parent yet, so this applies only to later calls.
        if (bigImageFlag == 1) {
            View parent = ((View)getParent());
            if (parent != null) {
                ViewGroup.LayoutParams vmPrams = ((View) getParent()).getLayoutParams();
                if (vmPrams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) vmPrams;
                    mParams.topMargin = ScreenUtils.dpToPx(-20.0F);
                }
            }
        }


        if (gridView != null) {
            // A white base is set first, and the image from the stored URL is loaded over it only
            // when the URL is non-empty.
            backgroundImage.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            if (!TextUtils.isEmpty(tab_back_url)) {
                ImageLoader2.getInstance().displayImage(tab_back_url, backgroundImage);
            }
            refreshTabs();

            // A context that implements TabBarBadgeCallback becomes the proxy, when none is set,
            // and overrides the default presenter. A later setTabBarCallback replaces it.
            if (callbackDispatcher.proxy == null && getContext() instanceof TabBarBadgeCallback) {
                callbackDispatcher.setProxy((TabBarBadgeCallback) getContext());
            }
            // refreshTabs just above guarantees the adapter exists here.
            adapter.clickListener = clickDispatcher;
            adapter.host = callbackDispatcher;
        }
    }

    /**
     * setTabBackBgNormal undoes both changes, restoring the white base and stored image and
     * showing the top line.
     */
    public void setTabBackBgTransparent() {
        backgroundImage.setBackgroundResource(R.drawable.bottom_bar_transparent_bg);
        findViewById(R.id.tv_top_line).setVisibility(GONE);
    }

    public void setTabBackBgNormal() {
        SharedPreferences sp = getAppContext().getSharedPreferences("tab_bar", Context.MODE_PRIVATE);
        String tab_back_url = sp.getString("tab_back_url", "");
        backgroundImage.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        if (!TextUtils.isEmpty(tab_back_url)) {
            ImageLoader2.getInstance().displayImage(tab_back_url, backgroundImage);
        }
        findViewById(R.id.tv_top_line).setVisibility(VISIBLE);
    }

    public void refreshTabs() {
        if (tabItems == null) {
            tabItems = new ArrayList<>();
        }
        // The provider is asked to refresh before its value is copied into tabItems.
        TabBarProvider.loadInitial().refresh();
        tabItems.clear();
        tabItems.addAll(TabBarProvider.loadInitial().getValue());
        // One column per item, so five items give five columns.
        gridView.setNumColumns(tabItems.size());
        // The first call builds and attaches the adapter; later calls push the current big image
        // flag and tab, then redraw.
        if (adapter == null) {
            adapter = new TabBarAdapter(this,tabItems, currentBottomTab,bigImageFlag);
            gridView.setAdapter(adapter);
        } else {
            adapter.setBigImg(bigImageFlag);
            adapter.setCurrentTab(currentBottomTab);
            adapter.notifyDataSetChanged();
        }

    }

    public void setWriteIcon(boolean isWriteIcon) {
        // Does nothing until refreshTabs has created the adapter.
        if (adapter != null) {
            adapter.setWriteIcon(isWriteIcon);
            adapter.notifyDataSetChanged();
        }
    }

    public Context getAppContext() {
        return context;
    }

    // forwards to the proxy when one is set, else to the default presenter
    static class TabBarCallbackDispatcher implements TabBarBadgeCallback {

        private TabBarBadgeCallback defaultCallback;
        private TabBarBadgeCallback proxy;

        public TabBarCallbackDispatcher(JMTabBar tabBar) {
            defaultCallback = new TabBarBadgePresenter(tabBar);
        }

        public void setProxy(TabBarBadgeCallback proxy) {
            this.proxy = proxy;
        }

        @Override
        public void drawShopCarNum() {
            if (proxy != null) {
                proxy.drawShopCarNum();
            } else {
                defaultCallback.drawShopCarNum();
            }
        }

        @Override
        public void updateBottomUnpaidOrderPoint() {
            if (proxy != null) {
                proxy.updateBottomUnpaidOrderPoint();
            } else {
                defaultCallback.updateBottomUnpaidOrderPoint();
            }
        }

        @Override
        public void updateLiveBottomFlag() {
            if (proxy != null) {
                proxy.updateLiveBottomFlag();
            } else {
                defaultCallback.updateLiveBottomFlag();
            }
        }
    }

    static class TabClickDispatcher implements OnTabClickListener {
        private OnTabClickListener proxyListener;
        private TabItemClickHandler defaultHandler;
        private Context context;

        public TabClickDispatcher() {
            defaultHandler = new TabItemClickHandler();
        }

        public void setProxy(OnTabClickListener proxy) {
            proxyListener = proxy;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public boolean onTabClick(TabBarItemEntity item, View view) {
            // A proxy returning true consumes the click; otherwise the default handler runs.
            // Either way the result is true, so callers always see the click as handled.
            if (proxyListener != null && proxyListener.onTabClick(item, view)) {
                return true;
            }
            defaultHandler.onTabClick(item, view);
            return true;
        }
    }

    /**
     * Callers implement the form of the item they know: the entity form goes on to the
     * {@link TabBarItem} form, and that on to the {@link TabItem} form, which consumes nothing.
     */
    public interface OnTabClickListener {
        default boolean onTabClick(TabBarItemEntity item, View view) {
            TabBarItem tabBarItem = null;
            if (item != null) {
                tabBarItem = new TabBarItem();
                tabBarItem.fromUrl = item.from_url;
                tabBarItem.type = item.type;
                tabBarItem.normal = item.normal;
                tabBarItem.selected = item.selected;
                tabBarItem.content = item.content;
                tabBarItem.title = item.title;
                tabBarItem.bubble = item.bubble;
            }
            // The static type of tabBarItem selects the TabBarItem overload even when it is null,
            // so a null entity flows down as null.
            return onTabClick(tabBarItem, view);
        }

        default boolean onTabClick(TabBarItem item, View view) {
            TabItem tabItem = null;
            if (item != null) {
                tabItem = new TabItem();
                // Only type carries over to TabItem; every other field is dropped.
                tabItem.type = item.type;
            }
            return onTabClick(tabItem, view);
        }

        default boolean onTabClick(TabItem item, View view) {
            return false;
        }
    }
}
