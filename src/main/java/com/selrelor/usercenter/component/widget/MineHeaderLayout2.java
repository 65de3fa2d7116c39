/*
 * Builds the header of a user-center screen by inflating a layout into this FrameLayout and
 * filling the bound views from a HomeIndexResp. loadData stores the login flag, state URLs, top
 * items and material position in fields, then draws either the logged-in header (badge, sex/age,
 * avatar, nickname) or the register/login prompt and redraws the top item row. setNumValue later
 * stores per-key count data and redraws the same row, so it depends on loadData having stored the
 * items and the login flag first. Clicks route to URLs from the response through Router and send
 * click analytics events, and each rendering step sends matching view events.
 */
package com.selrelor.usercenter.component.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.jm.android.selrelor.usercenter.CircleImageView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.jm.android.sasdk.track.MaterialEvent;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.data.ProductHistoryManager;
import com.selrelor.usercenter.component.pojo.HomeGetDataResp;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.selrelor.usercenter.component.pojo.ScanJsonEntity;
import com.selrelor.usercenter.component.tool.DoubleClickChecker;
import com.selrelor.usercenter.component.tool.UCSAConstantUtil;
import com.selrelor.usercenter.lib.tools.DynamicConfigManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class MineHeaderLayout2 extends FrameLayout {
    @BindView(R2.id.uc_photo_container)
    View photoContainer;
    @BindView(R2.id.mine_top_portrait_civ)
    CircleImageView mTopPortraitImageView;

    @BindView(R2.id.mine_top_unLogined_ll)
    ViewGroup mTopUnLoginedLayout;

    @BindView(R2.id.mine_top_register_login_tv)
    TextView mRegisterLoginTextView;

    @BindView(R2.id.mine_top_logined_ll)
    ViewGroup mTopLoginedLayout;

    @BindView(R2.id.more_top_nick_name_tv)
    TextView mNickNameTextView;

    @BindView(R2.id.mine_top_item_ll)
    LinearLayout mTopItemLayout;

    @BindView(R2.id.iv_member_entry)
    CompactImageView mIvMemberEntry;

    @BindView(R2.id.iv_sex)
    ImageView sex;

    @BindView(R2.id.tv_age)
    TextView age;

    @BindView(R2.id.tv_constellation)
    TextView constellation;

    @BindView(R2.id.tv_province)
    TextView province;
    @BindView(R2.id.iv_badge)
    CompactImageView badge;

    @BindView(R2.id.tv_badge_title)
    TextView badgeTitle;


    @BindView(R2.id.sex_age_container)
    View sexAgeContainer;

    @BindView(R2.id.iv_bottom)
    ImageView iv_bottom;

    /**
     * Passed as the last argument of the view and click events of every top item; it is set on
     * each loadData that has a header.
     */
    private String materialPosition;
    /**
     * Ordered map from item key to item config; LinkedHashMap iteration keeps insertion order, so
     * items appear left to right in the order the response filled the map. While null,
     * createHeadItemsView draws nothing.
     */
    private LinkedHashMap<String, HomeIndexResp.HomeIndexItem> items = null;
    /**
     * Per-key count data from setNumValue; it stays null until then, and a count item whose key
     * has no entry shows "0".
     */
    private LinkedHashMap<String, HomeGetDataResp.HomeGetDataItem> respDate = null;
    private HomeIndexResp.Config config;
    /**
     * "1" means logged in and any other value means logged out; the "0" default makes count items
     * show "0" before any loadData.
     */
    private String isLogin = "0";
    private static final String DEFAULT_USER_NAME = "未登录";
    /**
     * Returned by getUserName; it falls back to DEFAULT_USER_NAME when logged out or when the
     * nickname is empty.
     */
    private String userName = DEFAULT_USER_NAME;
    /**
     * Its personal_data URL is the click target of the portrait and name area and is sent in their
     * analytics events; when it is null, those clicks open the login page instead.
     */
    private HomeIndexResp.HomeIndexStateUrl stateUrl;

    private Context mContext;

    public MineHeaderLayout2(Context context) {
        this(context, null);
    }

    public MineHeaderLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Runs in the constructor so every bound field is set before any public method can touch
        // it.
        initView();
    }

    private void initView() {
        LayoutInflater inflate =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflated views become children of this layout and inflate
        // returns this view itself, so the bind call searches the whole header for the annotated
        // ids.
        View headerLayout = inflate.inflate(R.layout.uc_mine_header_layout, this, true);
        ButterKnife.bind(this, headerLayout);
    }

    /**
     * 加载配置信息、主出数据
     */
    public void loadData(HomeIndexResp baseEntity) {
        // A null response leaves the header exactly as it was.
        if (baseEntity != null) {
            // The bottom image is shown only when the response has no announcement.
            if (baseEntity.announcement == null) {
                iv_bottom.setVisibility(View.VISIBLE);
            } else {
                iv_bottom.setVisibility(View.GONE);
            }

            //会员中心入口
            createMemberCenterEntrance(baseEntity);

            final HomeIndexResp.HomeIndexHeader homeIndexHeader = baseEntity.getHeader();
            // Without a header, the login state, items and listeners from an earlier call stay in
            // place.
            if (homeIndexHeader != null) {
                stateUrl = homeIndexHeader.getStatesurl();
                this.config = baseEntity.config;
                this.isLogin = homeIndexHeader.getIsLogin();
                //登录状态
                if ("1".equals(isLogin)) {
                    loadDataForLogin(homeIndexHeader);
                } else {
                    loadDataForUnLogin(homeIndexHeader);
                }

                // Both views share one click handler that opens the personal page; the portrait
                // gets the same handler only in the logged-in branch.
                setOnClickListener(mTopLoginedLayout);
                setOnClickListener(photoContainer);

                //顶部条目
                this.items = homeIndexHeader.getItems();
                materialPosition = homeIndexHeader.material_position;
                // Passing true sends one view event per item; setNumValue redraws with false, so
                // count updates do not send them again.
                createHeadItemsView(true);
            }
        }
    }

    /**
     * Ignores fast repeat clicks, navigates through jumpToSocialMine, then sends a click event
     * named by which view was tapped: the portrait sends user_image, the logged-in name area sends
     * user_name, and the photo container sends none. The comparison uses the captured view, not
     * the clicked one.
     */
    private void setOnClickListener(final View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A fast repeat click still closes the enter/exit hooks before returning, keeping
                // them balanced.
                if (DoubleClickChecker.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                jumpToSocialMine();
                if (view == mTopPortraitImageView) {
                    AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(), UCSAConstantUtil.buildNewParam4HomeIndex("user_image", "用户头像", stateUrl == null ? null : stateUrl.personal_data), getContext());
                } else if (view == mTopLoginedLayout) {
                    AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(), UCSAConstantUtil.buildNewParam4HomeIndex("user_name", "用户昵称", stateUrl == null ? null : stateUrl.personal_data), getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The entry is hidden when member_center is missing or its icon is empty. Even when hidden by
     * an empty icon, the image request and the view event below still run.
     */
    private void createMemberCenterEntrance(HomeIndexResp baseEntity) {
        if (null == baseEntity.member_center) {
            mIvMemberEntry.setVisibility(View.GONE);
        } else {
            String icon = baseEntity.member_center.icon;
            mIvMemberEntry.setVisibility(TextUtils.isEmpty(icon) ? View.GONE : View.VISIBLE);
            ImageLoader2.getInstance().displayImage(icon, mIvMemberEntry);
            final String url = baseEntity.member_center.url;
            if (!TextUtils.isEmpty(url))
                mIvMemberEntry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(), UCSAConstantUtil.buildNewParam4HomeIndex("member_center", "会员中心", url), getContext());
                        Router.create(url).start(mContext);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            else mIvMemberEntry.setOnClickListener(null);
            AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.VIEW.toString(), UCSAConstantUtil.buildNewParam4HomeIndex("member_center", "会员中心", url), getContext());
        }
    }


    /**
     * If loadData has not yet stored items, this only keeps the counts, and the next loadData
     * draws the row with them.
     */
    public void setNumValue(LinkedHashMap<String, HomeGetDataResp.HomeGetDataItem> baseValue) {
        this.respDate = baseValue;
        createHeadItemsView(false);
    }

    /**
     * 创建顶部条目视图
     *
     * @param saReport 是否上报浏览事件
     */
    private void createHeadItemsView(boolean saReport) {
        // A null map keeps whatever children the row already has. Otherwise the row is emptied and
        // rebuilt, so repeated calls never stack duplicate item views.
        if (items == null) {
            return;
        }
        mTopItemLayout.removeAllViews();
        Set<String> keySet = items.keySet();
        for (String key : keySet) {
            HomeIndexResp.HomeIndexItem item = items.get(key);
            loadItemData(key, item, respDate, saReport);
        }
    }

    /**
     * Builds one cell and adds it to the row. A null item still adds an empty cell, so the row
     * keeps one slot per key. An item whose type is not count, icon or text keeps the layout's own
     * visibility for both the title and the image.
     */
    private void loadItemData(final String key, final HomeIndexResp.HomeIndexItem item, LinkedHashMap<String, HomeGetDataResp.HomeGetDataItem> respNumDate, boolean saReport) {
        // Inflated with a null parent, so the root's XML layout params are not applied; the next
        // lines set them instead.
        LinearLayout layoutView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.uc_mine_top_item_layout, null);
        LinearLayout.LayoutParams layoutParamsItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Each cell gets weight 1, so spare width in the row is split equally among the cells.
        layoutParamsItem.weight = 1.0f;
        layoutView.setLayoutParams(layoutParamsItem);
        TextView titleView = (TextView) layoutView.findViewById(R.id.mine_top_item_tv);
        CompactImageView imageView = (CompactImageView) layoutView.findViewById(R.id.mine_top_item_iv);
        TextView nameView = (TextView) layoutView.findViewById(R.id.mine_top_item_name);
        if (item != null) {
            if (saReport) {
                AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.VIEW.toString(), UCSAConstantUtil.buildNewParam4HomeIndex(item.material_id, item.getName(), item.getUrl(), "account_mine", item.getOrder(), materialPosition), getContext());
            }
            // The click reads the captured item. An empty URL sends only the click event, and a
            // non-empty one is passed through the login checker before routing.
            layoutView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (DoubleClickChecker.isFastDoubleClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(), UCSAConstantUtil.buildNewParam4HomeIndex(item.material_id, item.getName(), item.getUrl(), "account_mine", item.getOrder(), materialPosition), getContext());
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        Router.create(LocalSchemaConstants.requestLoginChecker(item.getUrl())).start(mContext);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // For count items, when logged out every value is "0". When logged in, the "viewed"
            // key shows the size of the local browsing history (for example 3 stored entries show
            // "3", and a null list shows "0"); other keys use the fetched title, and a missing
            // entry or empty title shows "0".
            if ("count".equals(item.getType())) {
                titleView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                if ("1".equals(isLogin)) {
                    if ("viewed".equals(key)) {
                        ProductHistoryManager mProductHistoryManager = ProductHistoryManager.get(mContext);
                        List<ScanJsonEntity> pojos = mProductHistoryManager.queryAll();
                        if (pojos != null) {
                            titleView.setText(pojos.size() + "");
                        } else {
                            titleView.setText("0");
                        }
                    } else {
                        if (respNumDate != null && respNumDate.get(key) != null && (!TextUtils.isEmpty(respNumDate.get(key).title))) {
                            titleView.setText(respNumDate.get(key).title);
                        } else {
                            titleView.setText("0");
                        }
                    }
                } else {
                    titleView.setText("0");
                }
            } else if ("icon".equals(item.getType())) {
                if (!TextUtils.isEmpty(item.getIco())) {
                    imageView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                    ImageLoader2.getInstance().displayImage(item.getIco(), imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            } else if ("text".equals(item.getType())) {
                if ("viewed".equals(key)) {
                    titleView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    ProductHistoryManager mProductHistoryManager = ProductHistoryManager.get(mContext);
                    List<ScanJsonEntity> pojos = mProductHistoryManager.queryAll();
                    if (pojos != null) {
                        titleView.setText(pojos.size() + "");
                    } else {
                        titleView.setText("0");
                    }
                } else {
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        titleView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        titleView.setText(item.getTitle());
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                }
            }
            // The name is hidden when empty, but its text is still set, to null or an empty
            // string.
            nameView.setVisibility(TextUtils.isEmpty(item.getName()) ? View.GONE : View.VISIBLE);
            nameView.setText(item.getName());
        }
        mTopItemLayout.addView(layoutView);
    }

    private void jumpToSocialMine() {
        // Sends a separate tracking event only when a personal page URL exists; otherwise it
        // routes to a fixed login scheme.
        if (stateUrl != null && !TextUtils.isEmpty(stateUrl.personal_data)) {
            EventBuilder.create("app_usercenter_home_sc_usercenter").send(mContext);
            Router.create(stateUrl.personal_data).start(mContext);
        } else {
            Router.create("jumeimall://page/login").start(getContext());
        }
    }

    /**
     * Holds the value set by the most recent login or logout rendering, and DEFAULT_USER_NAME
     * before any.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * The gender code is "0" for none, "1" and "2" for the two sexes. Any other value, null
     * included, matches none of these three checks.
     */
    private boolean emptyGender(String gender) {
        return "0".equals(gender);
    }

    private boolean isBoy(String gender) {
        return "1".equals(gender);
    }

    private boolean isGirl(String gender) {
        return "2".equals(gender);
    }

    /**
     * With a null user nothing changes here, so whichever of the two layouts was visible before
     * stays visible.
     */
    private void loadDataForLogin(HomeIndexResp.HomeIndexHeader homeIndexHeader) {
        HomeIndexResp.HomeIndexUser homeIndexUser = homeIndexHeader.getUser();
        if (homeIndexUser != null) {
            //会员标签
            renderBadge(homeIndexHeader, homeIndexUser);

            //年龄和性别
            renderSexAndAge(homeIndexUser);

            //头像
            renderAvatar(homeIndexHeader, homeIndexUser);

            constellation.setVisibility(TextUtils.isEmpty(homeIndexUser.constellation) ? View.GONE : View.VISIBLE);
            constellation.setText(TextUtils.isEmpty(homeIndexUser.constellation) ? "" : homeIndexUser.constellation);
            province.setVisibility(TextUtils.isEmpty(homeIndexUser.province_city) ? View.GONE : View.VISIBLE);
            province.setText(TextUtils.isEmpty(homeIndexUser.province_city) ? "" : homeIndexUser.province_city);
            mNickNameTextView.setText(TextUtils.isEmpty(homeIndexUser.getNickName()) ? "" : homeIndexUser.getNickName());
            // An empty nickname shows a blank name, while getUserName reports DEFAULT_USER_NAME.
            userName = TextUtils.isEmpty(homeIndexUser.getNickName()) ? DEFAULT_USER_NAME : homeIndexUser.getNickName();
            setOnClickListener(mTopPortraitImageView);
            mTopUnLoginedLayout.setVisibility(View.GONE);
            mTopLoginedLayout.setVisibility(View.VISIBLE);
            // These view events are sent on every logged-in load, matching the click events of the
            // same two views.
            AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.VIEW.toString(), UCSAConstantUtil.buildNewParam4HomeIndex("user_name", "用户昵称", stateUrl == null ? null : stateUrl.personal_data), getContext());
            AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.VIEW.toString(), UCSAConstantUtil.buildNewParam4HomeIndex("user_image", "用户头像", stateUrl == null ? null : stateUrl.personal_data), getContext());
        }
    }

    /**
     * The user's large avatar is used when present; otherwise the header's default avatar is
     * loaded.
     */
    private void renderAvatar(HomeIndexResp.HomeIndexHeader homeIndexHeader, HomeIndexResp.HomeIndexUser homeIndexUser) {
        if (!TextUtils.isEmpty(homeIndexUser.getAvatar_large())) {
            Glide.with(getContext())
                    .load(homeIndexUser.getAvatar_large())
                    .into(mTopPortraitImageView);
        } else {
            Glide.with(getContext())
                    .load(homeIndexHeader.getDefault_avatar())
                    .into(mTopPortraitImageView);

        }
    }

    /**
     * The block is hidden only when the gender is "0" and the age is empty. Otherwise an empty age
     * is hidden but its text is set to "0". The background depends on the gender: "0" gets the
     * bf75ff drawable; "1" or "2" get their own drawable only with an age and no background
     * without one. For example, gender "2" with age "25" shows the age and the ff94b7 background.
     * Any other code leaves the previous background in place.
     */
    private void renderSexAndAge(HomeIndexResp.HomeIndexUser homeIndexUser) {
        if (emptyGender(homeIndexUser.getGender()) && TextUtils.isEmpty(homeIndexUser.age)) {
            sexAgeContainer.setVisibility(View.GONE);
        } else {
            sexAgeContainer.setVisibility(View.VISIBLE);
            age.setVisibility(TextUtils.isEmpty(homeIndexUser.age) ? View.GONE : View.VISIBLE);
            age.setText(TextUtils.isEmpty(homeIndexUser.age) ? "0" : homeIndexUser.age);
            sex.setVisibility(emptyGender(homeIndexUser.getGender()) ? View.GONE : View.VISIBLE);

            if (emptyGender(homeIndexUser.getGender())) {
                sexAgeContainer.setBackgroundResource(R.drawable.uc_bg_corner_bf75ff);
            }
            if (isBoy(homeIndexUser.getGender())) {
                if (TextUtils.isEmpty(homeIndexUser.age)) {
                    // Resource id 0 removes the background.
                    sexAgeContainer.setBackgroundResource(0);
                } else {
                    sexAgeContainer.setBackgroundResource(R.drawable.uc_bg_corner_50bfe3);
                }
            }
            if (isGirl(homeIndexUser.getGender())) {
                if (TextUtils.isEmpty(homeIndexUser.age)) {
                    sexAgeContainer.setBackgroundResource(0);
                } else {
                    sexAgeContainer.setBackgroundResource(R.drawable.uc_bg_corner_ff94b7);
                }
            }

            // The gender icon is loaded whenever the block is visible, even for gender "0", where
            // the icon view is hidden.
            Glide.with(getContext())
                    .load(homeIndexUser.gender_icon)
                    .into(sex);
        }
    }

    /**
     * The badge and its text show only when the flag is "1". The image comes from the header and
     * the text from the user, with an empty text when there is no description.
     */
    private void renderBadge(HomeIndexResp.HomeIndexHeader homeIndexHeader, HomeIndexResp.HomeIndexUser homeIndexUser) {
        String isGrade = homeIndexUser.getIsgrede();
        if ("1".equals(isGrade)) {
            badgeTitle.setVisibility(View.VISIBLE);
            badge.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(homeIndexHeader.getGrede_img(), badge);
            badgeTitle.setText(TextUtils.isEmpty(homeIndexUser.getRecommend_desc()) ? "" : homeIndexUser.getRecommend_desc());
        } else {
            badgeTitle.setVisibility(View.GONE);
            badge.setVisibility(View.GONE);
        }
    }

    private void loadDataForUnLogin(HomeIndexResp.HomeIndexHeader homeIndexHeader) {
        // This view event is sent on every logged-out load.
        MaterialEvent.viewMaterial(mContext).setId("register_login").setName("register_login").setPage("account_mine").send();
        userName = DEFAULT_USER_NAME;
        Glide.with(getContext())
                .load(homeIndexHeader.getDefault_avatar())
                .into(mTopPortraitImageView);

        mTopUnLoginedLayout.setVisibility(View.VISIBLE);
        mTopLoginedLayout.setVisibility(View.GONE);

        mRegisterLoginTextView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The login target comes from DynamicConfigManager at click time, not when the
                // listener is set.
                Router.create(DynamicConfigManager.INSTANCE.getLoginScheme()).start(mContext);
                MaterialEvent.viewMaterial(mContext).setId("register_login").setName("register_login").setPage("account_mine").send();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Hides the badge, because its visibility may have been set by an earlier logged-in load.
        badgeTitle.setVisibility(View.GONE);
        badge.setVisibility(View.GONE);

    }

}
