/*
 * Renders one panel of a user-center page as a card made of a divider, a header row and a grid of
 * item cells. A caller may set isLogin first, then calls loadData with a panel, a map to fill with
 * each cell's view and item, and the card's position. loadData runs loadHeaderData and
 * loadContentData, and the second builds every cell through createItem and renderItem. Each shown
 * element reports a view event, and each click handler skips fast repeated clicks, reports a click
 * event and routes to the element's URL. After loading, getCalendarView and getCalendarRect expose
 * the cell whose URL mentions "calendar".
 */
package com.selrelor.usercenter.component.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tabbar.BadgeView;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.customerservice.home.CustomerServiceHomeActivity;
import com.selrelor.usercenter.component.activities.mine.presenter.MinePresenter;
import com.selrelor.usercenter.component.data.ProductHistoryManager;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.selrelor.usercenter.component.pojo.ScanJsonEntity;
import com.selrelor.usercenter.component.tool.DoubleClickChecker;
import com.selrelor.usercenter.component.tool.UCSAConstantUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as the default click listener for the header label, and loadHeaderData replaces it when
 * an enabled phone order has text.
 */
@NBSInstrumented
public class MineCardLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Context from the constructor, used to inflate, route and start activities.
     */
    private Context mContext;
    /**
     * These three tag values are set by renderItem on every cell's title and subtitle views and on
     * icon badges.
     */
    public static final String TAG_TITLE = "title_";
    public static final String TAG_SUB_TITLE = "subTitle_";
    public static final String TAG_DOT = "dot_";
    private LayoutInflater mInflater;
    @BindView(R2.id.mine_card_divider)
    View mDividerView;
    @BindView(R2.id.mine_card_header)
    RelativeLayout mHeaderView;
    @BindView(R2.id.mine_card_content)
    LinearLayout mContentView;
    @BindView(R2.id.mine_card_title_tv)
    TextView mHeaderTitleView;
    @BindView(R2.id.more_card_label_tv)
    TextView mHeaderLabelTextView;
    @BindView(R2.id.more_card_label_url_tv)
    TextView mHeaderUrlTextView;
    @BindView(R2.id.more_card_label_url_ll)
    LinearLayout mHeaderUrlLayoutView;
    /**
     * Only "1" counts as logged in for the "viewed" cell; any other value, including this empty
     * default, shows 0.
     */
    private String isLogin = "";
    /**
     * The last cell whose URL contains "calendar". A later load without such a cell leaves the
     * previous view here.
     */
    private View mCalendarView;
    /**
     * Copied from each non-null panel in loadData and read by onClick when the header label is
     * tapped.
     */
    private String labelUrl;
    private HomeIndexResp.HomeIndexUser user;

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public void setUser(HomeIndexResp.HomeIndexUser user) {
        this.user = user;
    }

    public MineCardLayout(Context context) {
        this(context, null);
    }

    /**
     * Inflates the card, binds its fields and adds it as this frame's only child.
     */
    public MineCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View contentView = initView();
        this.addView(contentView);
    }

    /**
     * Inflating with a null root drops the XML root's layout_ attributes, so addView gives the
     * card default frame params. Binding must come before setListener, because the fields stay
     * null until bound.
     */
    private View initView() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout cardLayout = (LinearLayout) mInflater.inflate(R.layout.uc_mine_card_layout, null);
        ButterKnife.bind(this, cardLayout);
        setListener();
        return cardLayout;
    }

    private void setListener() {
        if (null != mHeaderLabelTextView) {
            mHeaderLabelTextView.setOnClickListener(this);
        }
    }

    /**
     * A null panel hides the divider, header and content. Otherwise the divider is always hidden
     * on the first card (position 0). On later cards it shows only when the header or the content
     * has something. Example: position 2, an empty name and no enabled items give setGone true, so
     * the divider is GONE.
     */
    public void loadData(final HomeIndexResp.HomeIndexPanel data, Map<String, MinePresenter.CardItemObject> cardItemObjectMap
            , int position
    ) {
        if (data == null) {
            mDividerView.setVisibility(GONE);
            mHeaderView.setVisibility(GONE);
            mContentView.setVisibility(GONE);
        } else {
            labelUrl = data.label_url;
            boolean hasHeader = loadHeaderData(data);
            // Content is made visible before filling, so a panel with no usable items leaves it
            // visible but empty.
            mContentView.setVisibility(VISIBLE);
            boolean hasContent = loadContentData(data, cardItemObjectMap, position);
            boolean setGone = !(hasHeader || hasContent);
            if (position == 0) {
                mDividerView.setVisibility(GONE);
            } else {
                mDividerView.setVisibility(setGone ? GONE : VISIBLE);
            }
        }
    }

    /**
     * Returns true only when the panel name is non-empty, which is the only case that shows the
     * header.
     */
    private boolean loadHeaderData(final HomeIndexResp.HomeIndexPanel data) {
        boolean hasContent = false;
        final String name = data.name;
        final String label = data.label;
        final String url = data.url;
        final String order = data.order;
        if (TextUtils.isEmpty(name)) {
            mHeaderView.setVisibility(GONE);
        } else {
            hasContent = true;
            mHeaderView.setVisibility(VISIBLE);
            mHeaderTitleView.setText(name);
            // An empty label leaves the label's old visibility as it is; the check further down
            // decides whether to hide it.
            if (!TextUtils.isEmpty(label)) {
                mHeaderLabelTextView.setVisibility(VISIBLE);
                mHeaderLabelTextView.setText(label);
            }
            // Re-registers the default listener on every load, because an earlier panel's
            // phone-order listener may still be attached.
            mHeaderLabelTextView.setOnClickListener(this);
            // When an enabled phone order has text, that text and its click override the plain
            // label.
            final HomeIndexResp.HomeIndexPanel.PhoneOrder phoneOrder = data.phone_order;
            if (null != phoneOrder && phoneOrder.isEnable()) {
                if (!TextUtils.isEmpty(phoneOrder.text)) {
                    AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.VIEW.toString(), UCSAConstantUtil.buildNewParam4HomeIndex(phoneOrder.material_id, phoneOrder.text, phoneOrder.url, "account_mine", data.order, data.material_position), getContext());
                    mHeaderLabelTextView.setVisibility(VISIBLE);
                    mHeaderLabelTextView.setText(phoneOrder.text);
                    mHeaderLabelTextView.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // A fast repeated click returns early, but it still calls both exit
                            // hooks so every enter call is paired with an exit.
                            if (DoubleClickChecker.isFastDoubleClick()) {
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            if (!TextUtils.isEmpty(phoneOrder.url)) {
                                AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(), UCSAConstantUtil.buildNewParam4HomeIndex(phoneOrder.material_id, phoneOrder.text, phoneOrder.url, "account_mine", data.order, data.material_position), getContext());
                                Bundle bundle = new Bundle();
                                // The target receives the phone order's notice under the "notice"
                                // extra. This route skips requestLoginChecker, which the link and
                                // cell routes use.
                                bundle.putString("notice", phoneOrder.notice);
                                Router.create(phoneOrder.url).withExtras(bundle).start(mContext);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
            // Hides the label when there is neither a label nor phone-order text. Example: label
            // "" and a phone order with empty text give GONE.
            if (TextUtils.isEmpty(label) && (null == phoneOrder
                    || TextUtils.isEmpty(phoneOrder.text)
            )
            ) {
                mHeaderLabelTextView.setVisibility(GONE);
            }
            final String urlTitle = data.url_title;
            if (TextUtils.isEmpty(urlTitle)) {
                mHeaderUrlLayoutView.setVisibility(GONE);
                // Clears the listener so a hidden link can't keep routing to an earlier panel's
                // URL.
                mHeaderUrlLayoutView.setOnClickListener(null);
            } else {
                AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.VIEW.toString(), UCSAConstantUtil.buildNewParam4HomeIndex(data.material_id, data.url_title, url, "account_mine", order, data.material_position), getContext());
                mHeaderUrlLayoutView.setVisibility(VISIBLE);
                mHeaderUrlTextView.setText(urlTitle);
                mHeaderUrlLayoutView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (DoubleClickChecker.isFastDoubleClick()) {
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (!TextUtils.isEmpty(url)) {
                            AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(), UCSAConstantUtil.buildNewParam4HomeIndex(data.material_id, data.url_title, url, "account_mine", order, data.material_position), getContext());
                            Router.create(LocalSchemaConstants.requestLoginChecker(url)).start(mContext);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
        return hasContent;
    }

    /**
     * Returns false when there are no items or none survive filtering. Cells are laid out in rows
     * of data.column, defaulting to 4 when column is zero or negative. For example, 6 items at 4
     * columns give rows of 4 and 2. Rows replace any earlier rows in mContentView.
     */
    private boolean loadContentData(final HomeIndexResp.HomeIndexPanel data, Map<String
            , MinePresenter.CardItemObject> cardItemObjectMap, final int position) {
        // Old rows are removed first, so both a reload and an empty result leave no stale cells.
        mContentView.removeAllViews();
        LinkedHashMap<String, HomeIndexResp.HomeIndexItem> items = data.getItems();
        if (null == items || 0 == items.size()) {
            return false;
        }

        LinkedHashMap<String, HomeIndexResp.HomeIndexItem> itemLinkedHashMap = filterHomeIndexItems(items);
        if (itemLinkedHashMap.size() == 0) {
            return false;
        }

        // Column count per row; see the method comment for the default.
        int rowItemCounts = data.column;
        if (rowItemCounts <= 0) {
            rowItemCounts = 4;
        }

        LinearLayout lineLayout = null;
        Set<String> keySet = itemLinkedHashMap.keySet();
        // Starts at -1, so the first increment gives 0 and opens the first row.
        int index = -1;
        for (String key : keySet) {
            index++;
            // A new row starts at each multiple of the column count. Example with 5 columns:
            // indexes 0 and 5 open rows, so 7 cells give rows of 5 and 2.
            if (index % rowItemCounts == 0) {
                lineLayout = new LinearLayout(mContext);
                FrameLayout.LayoutParams param = new
                        FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lineLayout.setLayoutParams(param);
                mContentView.addView(lineLayout);
            }

            final HomeIndexResp.HomeIndexItem item = itemLinkedHashMap.get(key);
            final HomeIndexResp.HomeIndexItemType itemType = item.getItemType();
            final String url = item.getUrl();
            final String name = item.getName();
            View itemView = createItem(rowItemCounts);
            // One entry per key, replacing any earlier entry for the same key, so the caller can
            // reach each cell's view and item later.
            cardItemObjectMap.put(key, new MinePresenter.CardItemObject(itemView, item));
            if (url.contains("calendar")) {
                mCalendarView = itemView;
            }
            // A view event is reported for every cell on every load.
            AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.VIEW.toString(), UCSAConstantUtil.buildNewParam4HomeIndex(item.material_id, name, url, "account_mine", item.getOrder(), data.material_position), getContext());
            itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View v) {
                                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                                if (DoubleClickChecker.isFastDoubleClick()) {
                                                    NBSActionInstrumentation.onClickEventExit();
                                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                    return;
                                                }
                                                if (!TextUtils.isEmpty(url)) {
                                                    AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(), UCSAConstantUtil.buildNewParam4HomeIndex(item.material_id, name, url, "account_mine", item.getOrder(), data.material_position), getContext());
                                                    // A logged-in user tapping a customer-service home
                                                    // URL opens that screen directly. Every other case,
                                                    // logged in or not, routes through
                                                    // requestLoginChecker.
                                                    if (UserUtil.isLogin(mContext)) {
                                                        if(url.startsWith("jumeimall:")
                                                                &&url.endsWith("/Support/Customer/home"))
                                                        {
                                                            Intent intent =
                                                                    new Intent(mContext, CustomerServiceHomeActivity.class);
                                                            mContext.startActivity(intent);
                                                        }else {
                                                            Router.create(LocalSchemaConstants.requestLoginChecker(url)).start(mContext);
                                                        }
                                                    } else {
                                                        Router.create(LocalSchemaConstants.requestLoginChecker(url)).start(mContext);
                                                    }
                                                }
                                                NBSActionInstrumentation.onClickEventExit();
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            }
                                        }
            );
            // The cell is filled before it joins the current row, which the index check above has
            // already opened.
            renderItem(key, item, position, itemType, itemView);
            lineLayout.addView(itemView);
        }
        return true;
    }

    /**
     * Each cell is sized to its share of the screen width. Bottom gravity lines up cells of
     * different heights along their bottom edge.
     */
    private View createItem(int rowItemCounts) {
        View contentItemLayout = mInflater.inflate(R.layout.uc_mine_card_content_item_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(calculateItemWidth(rowItemCounts), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        contentItemLayout.setLayoutParams(layoutParams);
        return contentItemLayout;
    }

    private int calculateItemWidth(int rowItemCounts) {
        // Integer division drops the remainder. Example: 1080 px over 7 columns gives 154 px per
        // cell, leaving 6 px unused.
        return (CommonUtils2.getScreenWidth(getContext()) / rowItemCounts);
    }

    /**
     * Fills one cell by type. ICON shows the image and a badge, TEXT and COUNT show the title and
     * subtitle, and any other type leaves both layouts as inflated. The name is set for every
     * type.
     */
    private void renderItem(String key, HomeIndexResp.HomeIndexItem item, int position, HomeIndexResp.HomeIndexItemType
            itemType, View itemView) {
        String ico = item.getIco();
        String dot = item.getDot();
        String title = item.getTitle();
        String subTitle = item.getSubTitle();
        String url = item.getUrl();
        String name = item.getName();

        RelativeLayout itemHeightContainer = (RelativeLayout) itemView.findViewById(R.id.item_height_container);
        // Only cells of the first card (position 0) get their container forced to 35 dp; other
        // cards keep the inflated height.
        if(position == 0){
            ViewGroup.LayoutParams itemHeightLp = itemHeightContainer.getLayoutParams();
            itemHeightLp.height = ScreenUtils.dpToPx(35f);
            itemHeightContainer.setLayoutParams(itemHeightLp);
        }

        TextView nameView = (TextView) itemView.findViewById(R.id.mine_card_content_item_name_tv);
        RelativeLayout iconLayout = (RelativeLayout) itemView.findViewById(R.id.mine_card_content_item_iconLayout_ll);
        CompactImageView iconImageView = (CompactImageView) itemView.findViewById(R.id.mine_card_content_item_icon_uiv);
        LinearLayout textLayout = (LinearLayout) itemView.findViewById(R.id.mine_card_content_item_textLayout_ll);
        TextView textTitleView = (TextView) itemView.findViewById(R.id.mine_card_content_item_title_tv);
        textTitleView.setTag(TAG_TITLE);
        TextView textSubTitleView = (TextView) itemView.findViewById(R.id.mine_card_content_item_sub_title_tv);
        textSubTitleView.setTag(TAG_SUB_TITLE);
        if (itemType == HomeIndexResp.HomeIndexItemType.ICON) {
            // A new badge is attached to the icon layout on each render. setDotTypeViewText then
            // shows or hides it.
            BadgeView badge_hover = new BadgeView(mContext, iconLayout);
            badge_hover.setBadgeMargin(ScreenUtils.dpToPx(0f), ScreenUtils.dpToPx(0f));
            badge_hover.setTextSize(8f);
            badge_hover.setBadgePosition(2);
            badge_hover.setTag(TAG_DOT);
            iconLayout.setVisibility(VISIBLE);
            textLayout.setVisibility(GONE);
            ImageLoader2.getInstance().display(ico, iconImageView);
            setDotTypeViewText(badge_hover, dot);
        } else if (itemType == HomeIndexResp.HomeIndexItemType.TEXT) {
            iconLayout.setVisibility(GONE);
            textLayout.setVisibility(VISIBLE);
            // The "viewed" cell replaces its title with the browsing-history count and passes a
            // null subtitle, which hides the subtitle.
            if ("viewed".equals(key)) {
                String value;
                if ("1".equals(isLogin)) {
                    value = getHistoryValue();
                } else {
                    value = "0";
                }
                setTextTypeViewText(textTitleView, textSubTitleView, value, null);
            } else {
                setTextTypeViewText(textTitleView, textSubTitleView, title, subTitle);
            }
            // The TEXT type is drawn at 17 sp in red; COUNT below uses 18 sp and a different
            // color.
            textTitleView.setTextSize(17f);
            textTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.selrelor_red));
        } else if (itemType == HomeIndexResp.HomeIndexItemType.COUNT) {
            iconLayout.setVisibility(GONE);
            textLayout.setVisibility(VISIBLE);
            textTitleView.setTextSize(18f);
            textTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.uc_user_center_verify_enable));
            setTextTypeViewText(textTitleView, textSubTitleView, title, subTitle);
        }
        nameView.setText(name);
    }

    /**
     * Counts the records returned by ProductHistoryManager.queryAll. A null result gives "0".
     */
    private String getHistoryValue() {
        List<ScanJsonEntity> historyEntities = ProductHistoryManager.get(mContext).queryAll();
        String value;
        if (null != historyEntities) {
            value = historyEntities.size() + "";
        } else {
            value = "0";
        }
        return value;
    }

    /**
     * Returns null until a load has produced a calendar cell.
     */
    public View getCalendarView() {
        return mCalendarView;
    }

    /**
     * Requires a calendar view set by loadData. Left and right are in the row's coordinates; top
     * is the row's top and bottom is the view's bottom within the content layout.
     */
    public Rect getCalendarRect() {
        int left = mCalendarView.getLeft();
        int top = ((View) mCalendarView.getParent()).getTop();
        int right = mCalendarView.getRight();
        // Example: a row top of 120 and a cell with left 270, right 540 and bottom 90 give
        // Rect(270, 120, 540, 210).
        int bottom = top + mCalendarView.getBottom();

        return new Rect(left, top, right, bottom);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        // Only the header label is handled here. Any other view just passes through the hooks.
        if (i == R.id.more_card_label_tv) {
            if (DoubleClickChecker.isFastDoubleClick()) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!TextUtils.isEmpty(labelUrl)) {
                Router.create(LocalSchemaConstants.requestLoginChecker(labelUrl)).start(mContext);
            }
            // 触发pv统计
            AnalyticsTracker.trackPageView(mContext, "\u6211\u7684\u805a\u7f8e\u5408\u5e76", "\u4f1a\u5458\u7b49\u7ea7", true);
            // Unlike the other handlers, tracking here happens after routing and runs even when
            // labelUrl is empty.
            AnalyticsTracker.trackSensorsEvent("app_usercenter_home_user_level", null, mContext);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * dot 个数设置
     *
     * @param badgeView
     * @param dotNumber
     */
    public static void setDotTypeViewText(BadgeView badgeView, String dotNumber) {
        // Empty text or "0" hides the badge. One character gives a round badge and longer text a
        // non-round one. Example: "5" is round, while "12" and "99+" are not.
        if (null != badgeView) {
            if (TextUtils.isEmpty(dotNumber) || "0".equals(dotNumber)) {
                badgeView.hide();
            } else {
                badgeView.setText(dotNumber);
                if (dotNumber.length() <= 1) {
                    badgeView.setIsRound(true);
                } else {
                    badgeView.setIsRound(false);
                }
                badgeView.show();
            }
        }
    }

    public static void setTextTypeViewText(TextView titleTextView, TextView subTitleTextView,
                                           String title, String subTitle
    ) {
        // Does nothing unless both views exist. Each view is shown with its text, or hidden when
        // that text is empty.
        if (null != titleTextView && null != subTitleTextView) {
            if (TextUtils.isEmpty(title)) {
                titleTextView.setVisibility(GONE);
            } else {
                titleTextView.setVisibility(VISIBLE);
                titleTextView.setText(title);
            }
            if (TextUtils.isEmpty(subTitle)) {
                subTitleTextView.setVisibility(GONE);
            } else {
                subTitleTextView.setVisibility(VISIBLE);
                subTitleTextView.setText(subTitle);
            }
        }
    }

    /**
     * Keeps only items whose enable value is "1" and whose type is not OTHER, in the input's
     * order, in a new map. Example: {a: "1" ICON, b: "0" TEXT, c: "1" OTHER} gives {a}. The input
     * map is not modified, and each of its values must be non-null.
     */
    public static LinkedHashMap<String, HomeIndexResp.HomeIndexItem> filterHomeIndexItems(LinkedHashMap<String,
            HomeIndexResp.HomeIndexItem> items) {
        LinkedHashMap<String, HomeIndexResp.HomeIndexItem> itemLinkedHashMap = new LinkedHashMap<>();
        Set<String> keys = items.keySet();
        for (String key : keys) {
            HomeIndexResp.HomeIndexItem item = items.get(key);
            if (!TextUtils.isEmpty(item.getEnable()) && "1".equals(item.getEnable()) && item.getItemType()
                    != HomeIndexResp.HomeIndexItemType.OTHER) {
                itemLinkedHashMap.put(key, item);
            }
        }

        return itemLinkedHashMap;
    }


}
