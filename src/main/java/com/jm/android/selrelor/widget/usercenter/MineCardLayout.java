/*
 * Builds one card of the user-center screen from a HomeIndexPanel: a header with a title, a label
 * or phone-order action and a link, above rows of item cells laid out as a grid. The caller
 * constructs it with a MineActivity and then calls bindPanel. bindPanel runs bindHeader and
 * bindItems and uses their results to decide whether the divider shows. bindItems filters items
 * with filterEnabledItems, builds each cell and records it in the caller's itemsMap. It also
 * remembers the cell whose URL contains "calendar" for getCalendarView and getCalendarRect. Taps
 * on cells, the link and the label open URLs through UrlRouter and send statistics events.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.content.Context;
import android.graphics.Rect;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.ImageLoader2;
import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.UrlRouter;
import com.jm.android.selrelor.baselib.tabbar.BadgeView;
import com.jm.android.selrelor.presenter.usercenter.MinePresenter.CardItemObject;
import com.jm.android.selrelor.baselib.util.CommonUtils2;
import com.jm.android.selrelor.tools.DensityUtils;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.usercenter.component.activities.mine.MineActivity;
import com.selrelor.usercenter.component.pojo.HomeIndexResp.HomeIndexItem;
import com.selrelor.usercenter.component.pojo.HomeIndexResp.HomeIndexItemType;
import com.selrelor.usercenter.component.pojo.HomeIndexResp.HomeIndexPanel;
import com.selrelor.usercenter.component.pojo.HomeIndexResp.HomeIndexPanel.PhoneOrder;
import com.selrelor.usercenter.component.pojo.HomeIndexResp.HomeIndexUser;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

@NBSInstrumented public class MineCardLayout extends FrameLayout implements OnClickListener {

    @BindView(R.id.mine_card_divider) View mDividerView;

    @BindView(R.id.mine_card_header) RelativeLayout mHeaderView;

    @BindView(R.id.mine_card_content) LinearLayout mContentView;

    @BindView(R.id.mine_card_title_tv) TextView mHeaderTitleView;

    @BindView(R.id.more_card_label_tv) TextView mHeaderLabelTextView;

    @BindView(R.id.more_card_label_url_tv) TextView mHeaderUrlTextView;

    @BindView(R.id.more_card_label_url_ll) LinearLayout mHeaderUrlLayoutView;

    /**
     * Set in createLayout and reused by bindItems to inflate row dividers and cells.
     */
    private LayoutInflater inflater;
    /**
     * The most recently built cell whose URL contains "calendar". It stays null until bindItems
     * builds such a cell.
     */
    private View calendarView;
    /**
     * Set only from the constructor's context. It is used to get the inflater, to create rows and
     * badges, and as the target for routing.
     */
    MineActivity activity;

    private HomeIndexUser user;
    /**
     * Label URL of the most recently bound panel, read by onClick when the header label is tapped.
     */
    private String labelUrl;

    public void setUser(HomeIndexUser user) {
        this.user = user;
    }

    public MineCardLayout(Context context) {
        this(context, null);
    }

    /**
     * Throws RuntimeException for any context that is not a MineActivity. The inflated card is
     * then added as this frame's only child.
     */
    public MineCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof MineActivity) {
            activity = (MineActivity) context;
        } else {
            throw new RuntimeException("context必须是MineActivity类型");
        }
        addView(createLayout());
    }

    private View createLayout() {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so layout attributes on the XML root are not
        // applied. ButterKnife then fills the @BindView fields from this tree, and this has to
        // happen before bindClickListeners reads mHeaderLabelTextView.
        LinearLayout mCardLayout = (LinearLayout) inflater.inflate(R.layout.mine_card_layout, null);
        ButterKnife.bind(this, mCardLayout);
        bindClickListeners();
        return mCardLayout;
    }

    private void bindClickListeners() {
        if (mHeaderLabelTextView != null) {
            mHeaderLabelTextView.setOnClickListener(this);
        }
    }

    @SuppressWarnings("deprecation")
    public void bindPanel(String name, HomeIndexPanel panel, Map<String, CardItemObject> itemsMap,
            int panelIndex) {
        // A null panel hides the divider, the header and the content. Otherwise the label URL is
        // stored for onClick, and the header and items are bound. The divider stays visible if
        // either of them produced something. A panel with no name and no enabled items hides the
        // divider but leaves the emptied content layout visible.
        if (panel == null) {
            mDividerView.setVisibility(View.GONE);
            mHeaderView.setVisibility(View.GONE);
            mContentView.setVisibility(View.GONE);
        } else {
            labelUrl = panel.label_url;
            boolean hasHeaderView = bindHeader(name, panel);
            mContentView.setVisibility(View.VISIBLE);
            boolean hasContentView = bindItems(name, panel, itemsMap, panelIndex);
            mDividerView.setVisibility(!hasHeaderView && !hasContentView ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 绑定真个卡片的 标题和 跳转链接
     *
     * @return 是否显示了标题
     */
    private boolean bindHeader(String panelName, HomeIndexPanel panel) {
        // Returns true only when panel.name is non-empty. An empty name hides the whole header and
        // skips all label and link setup, so those views keep whatever state an earlier bind left.
        boolean haveHeader = false;
        //标题
        String cardTitle = panel.name;
        //文本链接的文字
        String cardHeaderLabel = panel.label;
        //链接
        String cardHeaderLink = panel.url;
        if (TextUtils.isEmpty(cardTitle)) {
            mHeaderView.setVisibility(View.GONE);
        } else {
            mHeaderView.setVisibility(View.VISIBLE);
            mHeaderTitleView.setText(cardTitle);
            if (!TextUtils.isEmpty(cardHeaderLabel)) {
                mHeaderLabelTextView.setVisibility(View.VISIBLE);
                mHeaderLabelTextView.setText(cardHeaderLabel);
            }
            // This runs on every bind so that a phone-order listener installed for an earlier
            // panel does not stay on the label. The block below may replace it again.
            mHeaderLabelTextView.setOnClickListener(this);
            //拨打电话
            PhoneOrder phoneOrder = panel.phone_order;
            // A phone order counts only when it is present, enabled and has text. It then
            // overrides the panel label's text and click target: for example, label "VIP" plus a
            // usable order "Call" shows "Call".
            boolean usablePhoneOrder = phoneOrder != null && phoneOrder.isEnable() && !TextUtils.isEmpty(phoneOrder.text);
            if (usablePhoneOrder) {
                mHeaderLabelTextView.setVisibility(View.VISIBLE);
                mHeaderLabelTextView.setText(phoneOrder.text);
                mHeaderLabelTextView.setOnClickListener(new PhoneOrderClickListener(this, phoneOrder));
            }

            // The label is hidden only when there is neither a label nor a usable phone order.
            if (TextUtils.isEmpty(cardHeaderLabel) && !usablePhoneOrder) {
                mHeaderLabelTextView.setVisibility(View.GONE);
            }

            String hasLink = panel.url_title;
            // An empty url_title hides the link and drops any old listener. Otherwise a tap routes
            // cardHeaderLink, which the listener captures together with the title and panel name.
            if (TextUtils.isEmpty(hasLink)) {
                mHeaderUrlLayoutView.setVisibility(View.GONE);
                mHeaderUrlLayoutView.setOnClickListener(null);
            } else {
                mHeaderUrlLayoutView.setVisibility(View.VISIBLE);
                mHeaderUrlTextView.setText(hasLink);
                final String finalTitle = hasLink;
                mHeaderUrlLayoutView.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View v) {
                        // An empty or "/"-prefixed link is passed through
                        // LocalSchemaConstants.requestLoginChecker before routing. Any other link
                        // is opened as given.
                        if (TextUtils.isEmpty(cardHeaderLink) || cardHeaderLink.startsWith("/")) {
                            UrlRouter.build(LocalSchemaConstants.requestLoginChecker(cardHeaderLink))
                                    .open(activity);
                        } else {
                            UrlRouter.build(cardHeaderLink).open(activity);
                        }
                        com.jm.android.selrelor.statistics.StatisticsTracker.onEvent(v.getContext(), "聚美合并", finalTitle,
                                true);
                        // The event name joins the panel name and the link title. For example,
                        // panel "order" with title "All" gives "app_usercenter_home_order_All".
                        com.jm.android.selrelor.statistics.StatisticsTracker.trackEvent(
                                "app_usercenter_home_" + panelName + "_" + finalTitle,
                                null, v.getContext());
                    }
                });
            }
            haveHeader = true;
        }
        return haveHeader;
    }

    /**
     * 绑定内容
     *
     * @return 是否有内容
     */
    private boolean bindItems(String panelName, HomeIndexPanel panel,
            Map<String, CardItemObject> itemsMap, int panelIndex) {
        boolean haveContent = false;
        // Old cells and row dividers are removed first, so rebinding the same card does not stack
        // content. The method returns false when the panel has no item map or when no item
        // survives filtering, and true otherwise.
        mContentView.removeAllViews();
        LinkedHashMap<String, HomeIndexItem> items = panel.getItems();
        if (items == null) {
            return haveContent;
        }

        LinkedHashMap<String, HomeIndexItem> realItems = filterEnabledItems(items);

        if (realItems.size() == 0) {
            return haveContent;
        }

        // Cells per row: panel.column when it is positive, otherwise 4.
        int itemMaxNum = 4;
        Set<String> itemsKey = null;
        if (panel.column <= 0) {
            itemMaxNum = 4;
        } else {
            itemMaxNum = panel.column;
        }

        itemsKey = realItems.keySet();
        LinearLayout lay = null;
        int index = -1;
        // Each row holds itemMaxNum cells, and a divider goes between rows. With 6 items and 4
        // columns, indexes 0 to 3 fill the first row, index 4 adds a divider and a new row, and
        // indexes 4 and 5 fill it. Index 0 always creates a row, so lay is set before the first
        // cell is added.
        for (String key : itemsKey) {
            index++;
            LinearLayout dividerLayout;
            if (index > 0 && index % itemMaxNum == 0) {
                dividerLayout = (LinearLayout) inflater.inflate(
                        R.layout.mine_card_content_item_divider_layout, null);
                mContentView.addView(dividerLayout);
            }

            if (index % itemMaxNum == 0) {
                lay = new LinearLayout(activity);
                lay.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                mContentView.addView(lay);
            }

            HomeIndexItem item = realItems.get(key);

            HomeIndexItemType itemType = item.getItemType();

            String url = item.getUrl();

            String ico = item.getIco();

            String badgeStr = item.getDot();

            String titleStr = item.getTitle();

            String subTitleStr = item.getSubTitle();

            String name = item.getName();

            RelativeLayout cardItem = (RelativeLayout) inflater.inflate(
                    R.layout.mine_card_content_item_layout, null);
            // Every cell gets an equal share of the screen width, even in a last row that is not
            // full. For example, 1080 px over 4 columns gives 270 px per cell. Each cell sits at
            // the bottom of its row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth()
                    / itemMaxNum, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            cardItem.setLayoutParams(params);
            // With several matching cells, the last one built wins.
            if(url.contains("calendar")){
                calendarView = cardItem;
            }
            cardItem.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    Context context = v.getContext();

                    // As with the header link, "/"-prefixed URLs go through requestLoginChecker.
                    // Three events follow: one labelled with the item name, one keyed by item type
                    // and name, and one keyed by panel name and item key.
                    if (url.startsWith("/")) {
                        UrlRouter.build(LocalSchemaConstants.requestLoginChecker(url)).open(
                                context);
                    } else {
                        UrlRouter.build(url).open(context);
                    }
                    com.jm.android.selrelor.statistics.StatisticsTracker.onEvent(v.getContext(), "聚美合并", name,
                            true);
                    com.jm.android.selrelor.statistics.StatisticsTracker.trackEvent(
                            "app_usercenter_home_" + item.getItemType() + "_" + name, null,
                            activity);
                    com.jm.android.selrelor.statistics.StatisticsTracker.trackEvent(
                            "app_usercenter_home_" + panelName + "_" + key, null,
                            v.getContext());
                }
            });

            TextView nameTV = (TextView) cardItem.findViewById(
                    R.id.mine_card_content_item_name_tv);

            //icon
            RelativeLayout iconLayout = (RelativeLayout) cardItem.findViewById(
                    R.id.mine_card_content_item_iconLayout_ll);
            CompactImageView iconImageView = (CompactImageView) cardItem.findViewById(
                    R.id.mine_card_content_item_icon_uiv);

            // A badge is attached to the icon area of every cell, but only ICON items pass it to
            // updateBadge.
            BadgeView badge = new BadgeView(activity, iconLayout);
            badge.setBadgeMargin(DensityUtils.dpToPx(0), DensityUtils.dpToPx(0));
            badge.setTextSize(8);
            badge.setBadgePosition(2);
            badge.setTag("dot_");

            //文本
            LinearLayout textLayout = (LinearLayout) cardItem.findViewById(
                    R.id.mine_card_content_item_textLayout_ll);
            TextView titleTV = (TextView) cardItem.findViewById(
                    R.id.mine_card_content_item_title_tv);
            titleTV.setTag("title_");
            TextView subTitleTV = (TextView) cardItem.findViewById(
                    R.id.mine_card_content_item_sub_title_tv);
            subTitleTV.setTag("subTitle_");
            // The caller's map receives each cell under its item key, so a key shared by two
            // panels keeps only the later panel's cell.
            itemsMap.put(key, new CardItemObject(cardItem, item));

            // ICON shows the image and the badge and hides the text block. TEXT and COUNT hide the
            // icon and show the titles, and differ only in title size and colour. TEXT binds its
            // text before styling and COUNT styles before binding, which gives the same result.
            if (itemType == HomeIndexItemType.ICON) {
                //icon
                iconLayout.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.GONE);
                ImageLoader2.getInstance().displayImage(ico, iconImageView);

                //红点数字
                updateBadge(badge, badgeStr);
            } else if (itemType == HomeIndexItemType.TEXT) {
                //text
                iconLayout.setVisibility(View.GONE);
                textLayout.setVisibility(View.VISIBLE);

                bindTitles(titleTV, subTitleTV, titleStr, subTitleStr);

                // TEXT titles use 17sp in selrelor_red; COUNT titles use 18sp in
                // user_center_verify_enable.
                titleTV.setTextSize(17);
                titleTV.setTextColor(getContext().getResources().getColor(R.color.selrelor_red));
            } else if (itemType == HomeIndexItemType.COUNT) {
                //count
                iconLayout.setVisibility(View.GONE);
                textLayout.setVisibility(View.VISIBLE);
                titleTV.setTextSize(18);
                titleTV.setTextColor(getResources().getColor(R.color.user_center_verify_enable));
                bindTitles(titleTV, subTitleTV, titleStr, subTitleStr);
            }

            nameTV.setText(item.getName());
            lay.addView(cardItem);
        }
        // Reached only after at least one cell has been added.
        return true;
    }

    public View getCalendarView(){
        return calendarView;
    }

    /**
     * The calendar cell's bounds in the content layout: its own left/right, the top of its row and
     * its bottom below that top, or null when there is no calendar cell.
     */
    public Rect getCalendarRect() {
        // Coordinates are relative to mContentView, the row's parent. Left and right add the row's
        // left offset to the cell's own, and the bottom adds the cell's bottom to the row's top.
        // For example, a row at (0, 200) with a cell at left 270, right 540 and bottom 120 gives
        // Rect(270, 200, 540, 320). Before layout every position reads 0.
        if (calendarView == null) {
            return null;
        }
        View row = (View) calendarView.getParent();
        int top = row.getTop();
        return new Rect(row.getLeft() + calendarView.getLeft(), top,
                row.getLeft() + calendarView.getRight(), top + calendarView.getBottom());
    }

    /**
     * 显示或隐藏 红点
     */
    public static void updateBadge(BadgeView badge, String badgeStr) {
        // A null badge is ignored. Empty text or "0" hides the badge. A single character such as
        // "5" uses the round style, and longer text such as "12" uses the wide style.
        if (badge != null) {
            if (!TextUtils.isEmpty(badgeStr) && !"0".equals(badgeStr)) {
                badge.setText(badgeStr);
                //0-9的时候用小圆点
                if (badgeStr.length() <= 1) {
                    badge.setIsRound(true);
                } else {
                    badge.setIsRound(false);
                }
                badge.show();
            } else {
                badge.hide();
            }
        }
    }

    public static void bindTitles(TextView titleTV, TextView subTitleTV, String titleStr,
            String subTitleStr) {
        // Does nothing unless both views exist. Each view is hidden when its string is empty and
        // shown with the text otherwise, independently of the other.
        if (titleTV != null && subTitleTV != null) {
            //标题
            if (TextUtils.isEmpty(titleStr)) {
                titleTV.setVisibility(View.GONE);
            } else {
                titleTV.setVisibility(View.VISIBLE);
                titleTV.setText(titleStr);
            }

            //子标题
            if (TextUtils.isEmpty(subTitleStr)) {
                subTitleTV.setVisibility(View.GONE);
            } else {
                subTitleTV.setVisibility(View.VISIBLE);
                subTitleTV.setText(subTitleStr);
            }
        }
    }

    /**
     * 根据配置文件信息解析筛除多余信息
     */
    public static LinkedHashMap<String, HomeIndexItem> filterEnabledItems(
            LinkedHashMap<String, HomeIndexItem> items) {
        // Builds a new map and leaves the input unchanged. It keeps only items whose enable value
        // is exactly "1" and whose type is not OTHER, in the input's order. The input map must be
        // non-null and hold no null values.
        LinkedHashMap<String, HomeIndexItem> realItems = new LinkedHashMap<String, HomeIndexItem>();
        Set<String> itemsKey = items.keySet();
        HomeIndexItem item = null;
        for (String key : itemsKey) {
            item = items.get(key);
            //这是不需要显示则跳过
            if (!TextUtils.isEmpty(item.getEnable()) && "1".equals(item.getEnable())
                    && item.getItemType() != HomeIndexItemType.OTHER) {
                realItems.put(key, item);
            }
        }
        return realItems;
    }

    @Override public void onClick(View v) {
        // Registered only on the header label, and only while no usable phone order has replaced
        // that listener. A fast repeat tap is dropped. Otherwise a non-empty labelUrl is routed
        // through requestLoginChecker, and the user-level events are sent even when there is no
        // URL. The trace exit is called on both paths, so every enter is paired with an exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.more_card_label_tv) {
            if (CommonUtils2.isFastClick()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (!TextUtils.isEmpty(labelUrl)) {
                UrlRouter.build(LocalSchemaConstants.requestLoginChecker(labelUrl)).open(activity);
            }
            com.jm.android.selrelor.statistics.StatisticsTracker.onEvent(activity, "我的聚美合并", "会员等级", true);
            com.jm.android.selrelor.statistics.StatisticsTracker.trackEvent("app_usercenter_home_user_level", null, activity);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
