/*
 * Builds the bottom tab bar's item views from a list of TabBarItemEntity, one view per position,
 * and picks a layout by the item's type string: "cart", "user", "gam", "video", or anything else.
 * The static currentTab says which tab is selected; the constructor and setCurrentTab set it
 * through resolveCurrentTab. While building a view, getView stores its badge and icon views into
 * fields of the owning JMTabBar. It then asks the context, if it implements TabBarBadgeCallback,
 * or else the host field, to refresh them. Icon sizes and badge offsets depend on bigImg and on
 * whether the screen is at least 720 pixels wide, and taps are forwarded to clickListener.
 */
package com.jm.android.selrelor.baselib.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.R;
import com.jm.android.selrelor.baselib.tools.ActivityStack;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Keeps no view holder: every getView call inflates a fresh layout and never reuses convertView,
 * so each rebuild creates new badge views and hands them to the tab bar.
 */
public class TabBarAdapter extends BaseAdapter {
    private JMTabBar tabBar;
    /**
     * Read on every getView call and may be null, in which case getCount reports 0 and getView
     * returns null.
     */
    public List<TabBarItemEntity>tabItems;
    /**
     * Static, so one selected tab is shared by every adapter instance; it starts as "home" and is
     * also the fallback that resolveCurrentTab keeps when a requested tab is not in the list.
     */
    static String currentTab = "home";
    /**
     * Used only when the context does not implement TabBarBadgeCallback; nothing in this class
     * assigns it.
     */
    TabBarBadgeCallback host;
    /**
     * Not assigned in this class; while it is null, taps on tab items do nothing.
     */
    JMTabBar.OnTabClickListener clickListener;
    /**
     * Taken from tabBar.getAppContext() in the constructor and used for dp conversion, resources
     * and screen width.
     */
    Context context;
    /**
     * When true, the cart, user, "pop" and "home" items get their white icon variants, and those
     * tabs and the other tabs get white text, overriding the selected and unselected styling.
     */
    boolean writeIconEnabled = false;

    /**
     * The flag is read only while views are built, so it affects only views that getView creates
     * after this call.
     */
    public void setWriteIcon(boolean isWriteIcon) {
        writeIconEnabled = isWriteIcon;
    }

    /**
     * Returns currentBottomTab only if some entity's type equals it exactly, case included;
     * otherwise it keeps the current static value. Example: with types [home, cart] and currentTab
     * "home", "cart" gives "cart", "Cart" gives "home", and "" or a null list gives "home".
     */
    private String resolveCurrentTab(String currentBottomTab, List<TabBarItemEntity> tabBarList) {
        String tempCurrentFromWeb = currentTab;
        if (TextUtils.isEmpty(currentBottomTab)||tabBarList==null||tabBarList.isEmpty()){
            return tempCurrentFromWeb;
        }
        for (TabBarItemEntity tempEntity:tabBarList){
            if (currentBottomTab.equals(tempEntity.type)){
                tempCurrentFromWeb = currentBottomTab;
                break;
            }
        }
        return tempCurrentFromWeb;
    }


    /**
     * Compared with 0 for badge offsets but with 1 in resizeIcon, so a value such as 2 places
     * badges as for large icons while resizeIcon picks the small sizes.
     */
    private int bigImg;

    public void setBigImg(int isBigImg) {
        this.bigImg = isBigImg;
    }

    /**
     * Keeps TabItemClickHandler.defaultTabType in step with the adapter's selection. Views already
     * built are not redrawn by this call.
     */
    public void setCurrentTab(String bottomTab) {
        String tempBar = resolveCurrentTab(bottomTab, tabItems);
        TabBarAdapter.currentTab = tempBar;
        TabItemClickHandler.defaultTabType = tempBar;
    }

    /**
     * Resolves the requested tab against the new list before the static field is written, so an
     * unknown tab leaves the previous selection in place. tabBar must be non-null because the
     * context comes from it.
     */
    public TabBarAdapter(JMTabBar tabBar, List<TabBarItemEntity> tabItems, String currentBottomTab, int bigImg) {
        this.tabBar = tabBar;
        this.tabItems = tabItems;
        String tempTab = resolveCurrentTab(currentBottomTab, tabItems);
        currentTab = tempTab;
        this.bigImg = bigImg;
        context = tabBar.getAppContext();
    }

    @Override
    public int getCount() {
        return tabItems==null?0:tabItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for an out-of-range position when the list exists; returns null only for a
        // missing list.
        return tabItems==null?null:tabItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns null for a missing list or a null entry. Any Throwable while building, such as a
     * failed layout-params cast or a null host, is swallowed and replaced by an empty item layout,
     * so one bad tab cannot break the whole bar.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = null;
            try {
                if (null == tabItems) {
                    return null;
                }
                final TabBarItemEntity item = tabItems.get(position);
                if (item == null) return null;
                // Type is matched ignoring case here, while resolveCurrentTab matches exact case.
                if ("cart".equalsIgnoreCase(item.type)) {// 购物车
                    rootView = View.inflate(context, R.layout.tab_bar_shopcar_item, null);
                    RelativeLayout shopcarItem = (RelativeLayout) rootView.findViewById(R.id.shopcar);
                    TextView shopcarTv = (TextView) rootView.findViewById(R.id.shopcar_textview);
                    CompactImageView shopcarImageView = (CompactImageView) rootView.findViewById(R.id.shopcar_imageview);
                    // Clears the background so that only the selected or unselected icon set below
                    // is shown.
                    shopcarImageView.setBackgroundDrawable(null);
                    BadgeView shopCarNum = (BadgeView) rootView.findViewById(R.id.bv_cart_num);
                    shopCarNum.setVisibility(View.GONE);
                    if (shopCarNum != null) {
                        // Falls back to 720, the threshold value itself, when there is no context,
                        // which selects the wide-screen offsets.
                        int sWidth = 720;
                        if (context != null) {
                            sWidth = NetworkUtils2.getScreenWidth(context);
                        }
                        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) shopCarNum.getLayoutParams();
                        // Example: bigImg 0 on a 1080-pixel-wide screen gives a left margin of -20
                        // dp and a top margin of 2 dp; bigImg 1 on a 480-pixel-wide screen gives
                        // -15 dp and 8 dp.
                        if (bigImg == 0) {
                            if (sWidth >= 720) {// 1080p/720p
                                mParams.leftMargin = NetworkUtils2.dip2px(context, (float) -20);
                                mParams.topMargin = NetworkUtils2.dip2px(context, (float) 2);
                            } else {
                                mParams.leftMargin = NetworkUtils2.dip2px(context, (float) -20);
                                mParams.topMargin = NetworkUtils2.dip2px(context, (float) 0);
                            }
                        } else {
                            if (sWidth >= 720) {// 1080p/720p
                                mParams.leftMargin = NetworkUtils2.dip2px(context, (float) -23);
                                mParams.topMargin = NetworkUtils2.dip2px(context, (float) 15);
                            } else {
                                mParams.leftMargin = NetworkUtils2.dip2px(context, (float) -15);
                                mParams.topMargin = NetworkUtils2.dip2px(context, (float) 8);
                            }
                        }
                    }
                    // Published to the tab bar before the callback runs, so drawShopCarNum can
                    // find the newly inflated badge and container.
                    tabBar.shopCarBadge = shopCarNum;
                    tabBar.tabBarContainer = shopcarItem;
                    // A context that implements the callback takes priority over host; host is
                    // used only as the fallback.
                    if (context instanceof TabBarBadgeCallback) {
                        TabBarBadgeCallback local_callback = (TabBarBadgeCallback) context;
                        local_callback.drawShopCarNum();
                    } else {
                        host.drawShopCarNum();
                    }

                    // Writes the default title into the entity itself, so it stays on the item for
                    // later rebuilds.
                    if (TextUtils.isEmpty(item.title)) {
                        item.title = "购物车";
                    }
                    // Selection is compared ignoring case; a remote selected-icon URL is
                    // preferred, and the bundled drawable is used only when the URL is empty.
                    if (currentTab != null && currentTab.equalsIgnoreCase("cart")) {// 选中
                        if(!TextUtils.isEmpty(item.selected)) {
                            ImageLoader2.getInstance().display(item.selected, shopcarImageView, true);
                        }else {
                            shopcarImageView.setBackgroundResource(R.drawable.jm_bottom_shopcar_icon_selected);
                        }
                        shopcarTv.setTextColor(context.getResources().getColor(R.color.selrelor_red));
                    } else {// 未选中
                        if(!TextUtils.isEmpty(item.normal)) {
                            ImageLoader2.getInstance().display(item.normal, shopcarImageView, true);
                        }else {
                            shopcarImageView.setBackgroundResource(R.drawable.jm_bottom_shopcar_icon_normal);
                        }

                        shopcarTv.setTextColor(Color.parseColor("#979797"));
                    }
                    if(writeIconEnabled){
                        Uri uri = Uri.parse("res://" + context.getPackageName() + "/" + R.drawable.jm_bottom_shopcar_icon_write);
                        shopcarImageView.setImageURI(uri);
                        shopcarTv.setTextColor(Color.parseColor("#ffffff"));
                    }
                    shopcarTv.setText(item.title);
                    // Applied to every cart icon; the size depends only on bigImg and screen
                    // width, not on selection.
                    resizeIcon(shopcarImageView);
                    // The entity is tagged on the clickable container, and the listener below
                    // captures the same entity.
                    shopcarItem.setTag(item);
                    setItemClickListener(item, shopcarItem);
                } else if ("user".equalsIgnoreCase(item.type)) {// 我
                    rootView = View.inflate(tabBar.getAppContext(), R.layout.tab_bar_myjumei_item, null);
                    RelativeLayout moreItem = (RelativeLayout) rootView.findViewById(R.id.more);
                    TextView moreTv = (TextView) rootView.findViewById(R.id.more_textview);
                    CompactImageView moreImageView = (CompactImageView) rootView.findViewById(R.id.more_imageview);
                    moreImageView.setBackgroundDrawable(null);
                    TextView upgradeNew = (TextView) rootView.findViewById(R.id.more_upgrade_new);
                    ImageView unpaidOrderPoint = (ImageView) rootView.findViewById(R.id.my_selrelor_unpaid_point);
                    BadgeView badgeView = (BadgeView) rootView.findViewById(R.id.message_count);
                    // With bigImg 0 the dot gets fixed offsets of -9 dp and 5 dp on any screen
                    // width; only the large-icon case depends on the 720 threshold.
                    if (unpaidOrderPoint != null) {
                        RelativeLayout.LayoutParams minParams = (RelativeLayout.LayoutParams) unpaidOrderPoint.getLayoutParams();
                        if (bigImg == 0) {
                            minParams.leftMargin = NetworkUtils2.dip2px(context, (float) -9);
                            minParams.topMargin = NetworkUtils2.dip2px(context, (float) 5);
                        } else {
                            int sWidth = 720;
                            if (context != null) {
                                sWidth = NetworkUtils2.getScreenWidth(context);
                            }
                            if (sWidth >= 720) {// 1080p/720p
                                minParams.leftMargin = NetworkUtils2.dip2px(context, (float) -6);
                                minParams.topMargin = NetworkUtils2.dip2px(context, (float) 20);
                            } else {
                                minParams.leftMargin = NetworkUtils2.dip2px(context, (float) -4);
                                minParams.topMargin = NetworkUtils2.dip2px(context, (float) 12);
                            }
                        }
                    }

                    // These three views are handed to the tab bar so updateBottomUnpaidOrderPoint
                    // can show or hide them after inflation.
                    tabBar.titleText = upgradeNew;
                    tabBar.unpaidOrderBadge = badgeView;
                    tabBar.leftIcon = unpaidOrderPoint;
                    if (context instanceof TabBarBadgeCallback) {
                        TabBarBadgeCallback local_callback = (TabBarBadgeCallback) context;
                        local_callback.updateBottomUnpaidOrderPoint();
                    } else {
                        host.updateBottomUnpaidOrderPoint();
                    }

                    if (TextUtils.isEmpty(item.title)) {
                        item.title = "我的";
                    }
                    // Same selection rule as the cart tab: case-insensitive compare, remote URL
                    // first, bundled drawable otherwise.
                    if (currentTab != null && currentTab.equalsIgnoreCase("user")) {// 选中
                        if(!TextUtils.isEmpty(item.selected)) {
                            ImageLoader2.getInstance().display(item.selected, moreImageView, true);
                        }else {
                            moreImageView.setBackgroundResource(R.drawable.jm_bottom_myjm_icon_selected);
                        }

                        moreTv.setTextColor(context.getResources().getColor(R.color.selrelor_red));
                    } else {// 未选中
                        if(!TextUtils.isEmpty(item.normal)) {
                            ImageLoader2.getInstance().display(item.normal, moreImageView, true);
                        }else {
                            moreImageView.setBackgroundResource(R.drawable.jm_bottom_myjm_icon_normal);
                        }

                        moreTv.setTextColor(Color.parseColor("#979797"));
                    }
                    if(writeIconEnabled){
                        Uri uri = Uri.parse("res://" + context.getPackageName() + "/" + R.drawable.jm_bottom_myjm_icon_write);
                        moreImageView.setImageURI(uri);
                        moreTv.setTextColor(Color.parseColor("#ffffff"));
                    }
                    moreTv.setText(item.title);
                    resizeIcon(moreImageView);
                    moreItem.setTag(item);
                    setItemClickListener(item, moreItem);
                } else if ("gam".equalsIgnoreCase(item.type)) {// 直播社区
                    rootView = View.inflate(tabBar.getAppContext(), R.layout.tab_bar_live_item, null);
                    RelativeLayout liveItem = (RelativeLayout) rootView.findViewById(R.id.live);
                    TextView liveTv = (TextView) rootView.findViewById(R.id.live_textview);
                    CompactImageView liveImageView = (CompactImageView) rootView.findViewById(R.id.live_imageview);
                    liveImageView.setBackgroundDrawable(null);
                    ImageView liveRedPoint = (ImageView) rootView.findViewById(R.id.live_red_point);
                    ImageView liveNew = (ImageView) rootView.findViewById(R.id.live_new);
                    BadgeView badgeView = (BadgeView) rootView.findViewById(R.id.live_message_count);
                    // Starts hidden; updateLiveBottomFlag, called below, decides whether it
                    // appears.
                    badgeView.setVisibility(View.GONE);
                    if (liveRedPoint != null) {
                        RelativeLayout.LayoutParams minParams = (RelativeLayout.LayoutParams) liveRedPoint.getLayoutParams();
                        if (bigImg == 0) {
                            // With bigImg 0 the red dot's position depends on selection through
                            // adjustRedPoint (-5 dp or -11 dp left margin); with bigImg 1 it
                            // depends on screen width instead.
                            if (currentTab != null && currentTab.equalsIgnoreCase(item.type)) {
                                adjustRedPoint(liveRedPoint, true);
                            } else {
                                adjustRedPoint(liveRedPoint, false);
                            }
                        } else {
                            int sWidth = 720;
                            if (context != null) {
                                sWidth = NetworkUtils2.getScreenWidth(context);
                            }
                            if (sWidth >= 720) {// 1080p/720p
                                minParams.leftMargin = NetworkUtils2.dip2px(context, (float) -10);
                                minParams.topMargin = NetworkUtils2.dip2px(context, (float) 20);
                            } else {
                                minParams.leftMargin = NetworkUtils2.dip2px(context, (float) -8);
                                minParams.topMargin = NetworkUtils2.dip2px(context, (float) 12);
                            }
                        }
                    }
                    // The same three views are stored under two sets of tab bar fields, so code
                    // reading either set sees this tab's views.
                    tabBar.liveBadge = badgeView;
                    tabBar.centerIcon = liveRedPoint;
                    tabBar.rightIcon = liveNew;
                    tabBar.messageCountView = badgeView;
                    tabBar.messageDotView = liveRedPoint;
                    tabBar.extraTipView = liveNew;
                    if (context instanceof TabBarBadgeCallback) {// 如果调用者实现了TabBarBadgeCallback
                        TabBarBadgeCallback local_callback = (TabBarBadgeCallback) context;
                        local_callback.updateLiveBottomFlag();
                    } else {// 如果调用者没实现TabBarBadgeCallback
                        host.updateLiveBottomFlag();
                    }

                    if (TextUtils.isEmpty(item.title)) {
                        item.title = "直播社区";
                    }
                    // When selected, a fixed drawable is shown and item.selected is not used.
                    if (currentTab != null && currentTab.equalsIgnoreCase(item.type)) {// 选中
                        liveImageView.setBackgroundResource(R.drawable.social_publish_bg_new);
                        liveTv.setTextColor(context.getResources().getColor(R.color.selrelor_red));
                    } else {// 未选中
                        if (!TextUtils.isEmpty(item.normal)) {
                            ImageLoader2.getInstance().display(item.normal, liveImageView, true);
                        } else {
                            liveImageView.setBackgroundResource(R.drawable.jm_bottom_myjm_icon_normal);
                        }
                        liveTv.setTextColor(Color.parseColor("#979797"));
                    }
                    liveTv.setText(item.title);
                    // When this tab is selected, its title is hidden and the icon is enlarged to
                    // 45 by 36 dp with a 7 dp top margin. resizeIcon is skipped so that size
                    // stays.
                    if (currentTab != null && currentTab.equalsIgnoreCase("gam")) {
                        liveTv.setVisibility(View.GONE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) liveImageView.getLayoutParams();
                        params.width = NetworkUtils2.dip2px(context, 45);
                        params.height = NetworkUtils2.dip2px(context, 36);
                        params.setMargins(0, DisplayUtils.dipToPx(context, 7), 0, 0);
                        // Reads tabBar.liveBadge, which was assigned earlier in this branch, so
                        // the badge fields must be set before this call.
                        setBadgeSelected(true);

                    } else {
                        liveTv.setVisibility(View.VISIBLE);
                        resizeIcon(liveImageView);
                        setBadgeSelected(false);
                    }
                    liveItem.setTag(item);
                    setItemClickListener(item, liveItem);
                } else if ("video".equalsIgnoreCase(item.type)) {// 短视频
                    rootView = View.inflate(tabBar.getAppContext(), R.layout.tab_bar_video_item, null);
                    RelativeLayout liveItem = (RelativeLayout) rootView.findViewById(R.id.live);
                    TextView liveTv = (TextView) rootView.findViewById(R.id.live_textview);
                    CompactImageView liveImageView = (CompactImageView) rootView.findViewById(R.id.live_imageview);
                    liveImageView.setBackgroundDrawable(null);
                    ImageView liveRedPoint = (ImageView) rootView.findViewById(R.id.live_red_point);
                    ImageView liveNew = (ImageView) rootView.findViewById(R.id.live_new);
                    BadgeView badgeView = (BadgeView) rootView.findViewById(R.id.live_message_count);
                    badgeView.setVisibility(View.GONE);
                    if (liveRedPoint != null) {
                        RelativeLayout.LayoutParams minParams = (RelativeLayout.LayoutParams) liveRedPoint.getLayoutParams();
                        if (bigImg == 0) {
                            if (currentTab != null && currentTab.equalsIgnoreCase(item.type)) {
                                adjustRedPoint(liveRedPoint, true);
                            } else {
                                adjustRedPoint(liveRedPoint, false);
                            }
                        } else {
                            int sWidth = 720;
                            if (context != null) {
                                sWidth = NetworkUtils2.getScreenWidth(context);
                            }
                            if (sWidth >= 720) {// 1080p/720p
                                minParams.leftMargin = NetworkUtils2.dip2px(context, (float) -10);
                                minParams.topMargin = NetworkUtils2.dip2px(context, (float) 20);
                            } else {
                                minParams.leftMargin = NetworkUtils2.dip2px(context, (float) -8);
                                minParams.topMargin = NetworkUtils2.dip2px(context, (float) 12);
                            }
                        }
                    }
                    tabBar.liveBadge = badgeView;
                    tabBar.centerIcon = liveRedPoint;
                    tabBar.rightIcon = liveNew;
                    tabBar.messageCountView = badgeView;
                    tabBar.messageDotView = liveRedPoint;
                    tabBar.extraTipView = liveNew;
                    // Set on every inflation of this item, whether or not the tab is selected.
                    tabBar.tabBarHidden = true;
                    if (context instanceof TabBarBadgeCallback) {// 如果调用者实现了TabBarBadgeCallback
                        TabBarBadgeCallback local_callback = (TabBarBadgeCallback) context;
                        local_callback.updateLiveBottomFlag();
                    } else {// 如果调用者没实现TabBarBadgeCallback
                        host.updateLiveBottomFlag();
                    }

                    if (TextUtils.isEmpty(item.title)) {
                        item.title = "短视频";
                    }
                    if (currentTab != null && currentTab.equalsIgnoreCase(item.type)) {// 选中
                        liveImageView.setBackgroundResource(R.drawable.social_publish_bg_new);
                        liveTv.setTextColor(context.getResources().getColor(R.color.selrelor_red));
                    } else {// 未选中
                        if (!TextUtils.isEmpty(item.normal)) {
                            ImageLoader2.getInstance().display(item.normal, liveImageView, true);
                        } else {
                            liveImageView.setBackgroundResource(R.drawable.jm_bottom_myjm_icon_normal);
                        }
                        liveTv.setTextColor(Color.parseColor("#979797"));
                    }
                    liveTv.setText(item.title);
                    // Selected state: title hidden, icon at 45 by 36 dp with a 7 dp top margin,
                    // and the badge moved closer to the edge.
                    if (currentTab != null && currentTab.equalsIgnoreCase("video")) {
                        liveTv.setVisibility(View.GONE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) liveImageView.getLayoutParams();
                        params.width = NetworkUtils2.dip2px(context, 45);
                        params.height = NetworkUtils2.dip2px(context, 36);
                        params.setMargins(0, DisplayUtils.dipToPx(context, 7), 0, 0);
                        setBadgeSelected(true);

                    } else {
                        liveTv.setVisibility(View.VISIBLE);
                        resizeIcon(liveImageView);
                        setBadgeSelected(false);
                    }
                    liveItem.setTag(item);
                    setItemClickListener(item, liveItem);
                } else { // 其他
                    // Covers every type not matched above. Unlike the named branches, no default
                    // title is filled in, and the selection compare is case-sensitive.
                    rootView = View.inflate(tabBar.getAppContext(), R.layout.tab_bar_other_item, null);
                    RelativeLayout otherItem = (RelativeLayout) rootView.findViewById(R.id.other);
                    TextView otherTv = (TextView) rootView.findViewById(R.id.other_textview);
                    CompactImageView otherImageView = (CompactImageView) rootView.findViewById(R.id.other_imageview);
                    otherTv.setText(item.title);
                    // Sized before the selection check, so a selected-state override below takes
                    // precedence over the resizeIcon result.
                    resizeIcon(otherImageView);
                    otherTv.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(currentTab) && currentTab.equals(item.type)) {// 选中
                        if ("video".equals(item.type)) {
                            otherImageView.setBackgroundResource(R.drawable.social_publish_bg_new);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) otherImageView.getLayoutParams();
                            params.width = NetworkUtils2.dip2px(context, 45);
                            params.height = NetworkUtils2.dip2px(context, 36);
                            params.setMargins(0, DisplayUtils.dipToPx(context, 7), 0, 0);
                            otherTv.setVisibility(View.GONE);
                        } else {
                            otherTv.setTextColor(context.getResources().getColor(R.color.selrelor_red));
                            ImageLoader2.getInstance().display(item.selected, otherImageView, true);
                        }
                    } else {// 未选中
                        // Unselected tabs show grey text and the icon from item.normal.
                        otherTv.setTextColor(Color.parseColor("#979797"));
                        ImageLoader2.getInstance().display(item.normal, otherImageView, true);
                    }
                    setItemClickListener(item, otherItem);
                    // Only "pop" and "home" get a bundled white icon; other types keep their
                    // loaded image but still get white text.
                    if(writeIconEnabled){
                        if("pop".equals(item.type)){
                            Uri uri = Uri.parse("res://" + context.getPackageName() + "/" + R.drawable.jm_bottom_brand_icon_write);
                            otherImageView.setImageURI(uri);
                        }
                        if("home".equals(item.type)){
                            Uri uri = Uri.parse("res://" + context.getPackageName() + "/" + R.drawable.jm_bottom_groupbuying_icon_write);
                            otherImageView.setImageURI(uri);
                        }
                        otherTv.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            } catch (Throwable ignored) {
                // Inflated from the top activity against parent without attaching, giving the list
                // a placeholder view instead of a crash.
                rootView = LayoutInflater.from(ActivityStack.getTopActivity()).inflate(R.layout.tab_bar_item_empty, parent, false);
            }
        return rootView;
    }

    /**
     * clickListener is read at tap time rather than captured, so a listener assigned after the
     * views were built still receives taps.
     */
    private void setItemClickListener(final TabBarItemEntity item, ViewGroup view) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls bracket the delegate call for click instrumentation;
                // the analytics tracking call runs after both.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (clickListener != null) {
                    clickListener.onTabClick(item, v);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Picks the icon size in dp from bigImg and screen width. Example: bigImg 1 on a
     * 1080-pixel-wide screen gives 46 by 46 dp; bigImg 0 on a 480-pixel-wide screen gives 24 by 24
     * dp.
     */
    private void resizeIcon(ImageView image) {
        int sWidth = 720;
        if (context != null) {
            sWidth = NetworkUtils2.getScreenWidth(context);
        }
        int width;
        int height;
        if (bigImg == 1) {
            if (sWidth >= 720) {// 1080p/720p
                width = 46;
                height = 46;
            } else {
                width = 42;
                height = 42;
            }
        } else {
            if (sWidth >= 720) {// 1080p/720p
                width = 32;
                height = 32;
            } else {
                width = 24;
                height = 24;
            }
        }

        // The icon's parent must give it LinearLayout params; any other type throws a
        // ClassCastException, which getView turns into the empty placeholder view.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
        params.width = NetworkUtils2.dip2px(context, width);
        params.height = NetworkUtils2.dip2px(context, height);
    }

    /**
     * Moves the live badge's right margin to 5 dp when its tab is selected and 17 dp otherwise;
     * does nothing while the tab bar has no live badge.
     */
    private void setBadgeSelected(boolean isSelected) {
        if (tabBar.liveBadge != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabBar.liveBadge.getLayoutParams();
            if (isSelected) {
                params.rightMargin = ScreenUtils.dpToPx(5);
            } else {
                params.rightMargin = ScreenUtils.dpToPx(17);
            }
        }
    }

    /**
     * Sets the red dot's left margin to -5 dp when its tab is selected and -11 dp otherwise; the
     * top margin is 5 dp in both cases. A null view is ignored.
     */
    private void adjustRedPoint (ImageView imageView, boolean isSelected) {
        if(null != imageView) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            if (isSelected) {
                params.leftMargin = ScreenUtils.dpToPx(-5);
            } else {
                params.leftMargin = ScreenUtils.dpToPx(-11);
            }
            params.topMargin = ScreenUtils.dpToPx(5);
        }
    }

}
