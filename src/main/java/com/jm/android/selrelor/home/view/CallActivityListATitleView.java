/*
 * Renders one home-feed material item as a card row. bindData fills the title, discount, tag
 * badge, countdown and main image from a MixItem, sizes the main image from the screen width, and
 * wires the click that dispatches the item's jump URL and sends click statistics. In classic mode
 * the text and badges are shown; otherwise only the main image remains. For items tagged "pre",
 * the wish icon shows whether the item's activity is on the wish list, and the login refresh, add
 * and remove callbacks loop back into checkLoginAndWish to redraw it. startViewStatistics and
 * stopViewStatistics bracket a one-second delayed exposure task that reads the card, item and page
 * value stored by the latest bindData call.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.LocalPushUtils;
import com.jm.android.selrelor.baselib.tools.TimeFormatUtils;
import com.jm.android.selrelor.handler.ActivityListHandler.MixItem;
import com.jm.android.selrelor.handler.AddWishActiveHandler;
import com.jm.android.selrelor.handler.entity.ActivityListLive;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.MixItemBannerCard;
import com.jm.android.selrelor.home.bean.MixItemGridCard;
import com.jm.android.selrelor.home.bean.MixItemCard;
import com.jm.android.selrelor.home.bean.MixItemListCard;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.stats.StatisticLinks;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.home.view.holder.AdViewHolder;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.session.SessionManager;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.views.CallActivityListTitleView;
import com.jm.android.selrelor.views.PushPermissionPopup;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Subclasses can swap the layout through getLayoutId, which initView calls from the constructor,
 * so an override runs before any subclass field initializers and must not depend on them.
 */
public class CallActivityListATitleView extends RelativeLayout {
    /**
     * Null unless the inflating Context is a SelreLorBaseActivity; showAdPopup and the add-wish
     * success callback test it for null, while the sizing, click, wish and statistics paths use it
     * directly.
     */
    protected SelreLorBaseActivity activity;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.discount_tx)
    TextView discount;
    @BindView(R.id.bottom_tag_layout)
    RelativeLayout bottomTagLayout;
    @BindView(R.id.bottom_tag_forwish)
    RelativeLayout bottom_tag_forwish;
    @BindView(R.id.bottom_tag_forwish_text)
    TextView bottom_tag_forwish_text;
    @BindView(R.id.goods_status)
    CompactImageView status;
    @BindView(R.id.goods_icon2)
    CompactImageView image_icon2;
    @BindView(R.id.goods_icon1)
    CompactImageView image_icon1;
    @BindView(R.id.icon_view2)
    View view2;
    @BindView(R.id.goods_icon_progressBar2)
    ProgressBar progress2;
    @BindView(R.id.wish_status)
    ImageView wishStatusImg;
    @BindView(R.id.live_layout)
    CallActivityListTitleView liveTitleView;
    @BindView(R.id.tag_icon)
    CompactImageView tagImageV;
    @BindView(R.id.card_close_ll)
    View mCloseView;

    /**
     * Only assigned when the bound HomeCard is a MixItemCard, so binding any other card type keeps
     * the previous value.
     */
    private MixItemCard card;
    /**
     * Item of the latest bindData; asynchronous callbacks compare their captured item to this
     * field by reference and skip their work once the view shows another item.
     */
    private MixItem mixItem;
    /**
     * Page flag value sent as pageflag in click events and passed to the statistics parameter
     * builders.
     */
    private String currentValue;
    /**
     * Holds the pending exposure task so stopViewStatistics can cancel it; each
     * startViewStatistics replaces the reference, so only the latest task can be removed through
     * it.
     */
    private Runnable viewStatRunnable;
    /**
     * Set from outside via setPlanAOrB; the value "planD" switches classic mode to the ratio-based
     * image height and hides the bottom tag and discount. It is compared with equals on a
     * constant, so null behaves like any other plan.
     */
    private String planAOrB;
    private boolean isSpecialCard = false;
    /**
     * Card type of the latest bound card, or empty when the card or its type is missing; the click
     * listener reads this field when the click happens.
     */
    String cardType = "";
    String cardId = "";

    /**
     * Kept after the first showAdPopup call that gets a window back, then passed back to
     * AdViewHolder.showClosePopup on each later bind.
     */
    protected PopupWindow adPopupWindow;

    /**
     * Both shorter constructors chain here, so initView runs exactly once per instance, during
     * construction.
     */
    public CallActivityListATitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CallActivityListATitleView(Context context) {
        this(context, null);
    }

    public CallActivityListATitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void initView(Context context) {

        // Inflated with a null parent, so the layout root's own layout params are dropped and
        // addView gives it default RelativeLayout params; the attachToRoot flag has no effect
        // without a parent.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null, true);
        addView(view);

        // Binding must follow inflation, because ButterKnife looks the annotated ids up inside the
        // inflated view.
        ButterKnife.bind(this, view);


        // 这里有隐式依赖, 要求当前 context 必须是 JMBaseActivity 实例;
        if (context instanceof SelreLorBaseActivity) {
            activity = (SelreLorBaseActivity) context;
        }
    }

    /**
     * Does nothing when homeCard is null; otherwise entity must be non-null, since its fields are
     * read before any check. Stores card, item, page value and card id for the listeners and
     * exposure task, fills the views in classic or non-classic layout, installs the click
     * listener, then binds the live header, wish icon and ad close popup in that order.
     */
    public void bindData(HomeCard homeCard, final MixItem entity, boolean isFirst, String currentValue, String cardId, final boolean isClassic, int holderPosition, HomeCardListPresenter presenter) {
        if(homeCard != null) {
            if(homeCard instanceof MixItemCard) {
                card = (MixItemCard) homeCard;
            }

            // Recomputed on every bind, so a recycled view does not keep the flag of an earlier
            // list card.
            if(homeCard instanceof MixItemListCard) {
                isSpecialCard = true;
            }else {
                isSpecialCard = false;
            }

            mixItem = entity;
            this.currentValue = currentValue;
            this.cardId = cardId;

            // Main image URL; the classic branch tags view2 with it and the non-classic branch
            // loads it into image_icon2.
            final String imgUrl2 = entity.main;

            if(homeCard.getCard() != null && !TextUtils.isEmpty(homeCard.getCard().getType())) {
                cardType = homeCard.getCard().getType();
            }else {
                cardType = "";
            }

            // Base for every image height below; heights scale with the full screen width, not
            // with this view's measured width.
            int screenWidth = CommonUtils2.getScreenWidth(getContext());
            applyFirstFlag(isFirst);

            if (isClassic) {
                view2.setTag(imgUrl2);
                // 大图
                name.setText(entity.title);
                if (!TextUtils.isEmpty(entity.discount_string)) {
                    discount.setText(entity.discount_string);
                    discount.setVisibility(View.VISIBLE);
                } else {
                    discount.setVisibility(View.GONE);
                }
                String tagImgUrl = entity.tag;
                if (!TextUtils.isEmpty(tagImgUrl)) {
                    tagImageV.setVisibility(VISIBLE);
                    ImageLoader2.getInstance().displayImage(tagImgUrl, tagImageV);
                    RelativeLayout.LayoutParams layoutParams;
                    // The tag badge gets a fixed 65x19 dp box when ServerUrls.zeroIntDc equals
                    // 1080 and 57x16 dp otherwise; in both cases the discount text has no padding
                    // and sits 65 dp above the bottom of brand_lay.
                    if (ServerUrls.zeroIntDc == 1080) {
                        // 大分辨率折扣标签大小
                        layoutParams = new RelativeLayout.LayoutParams(NetworkUtils2.dip2px(activity, 65.0F), NetworkUtils2.dip2px(activity, 19.0F));
                    } else {
                        layoutParams = new RelativeLayout.LayoutParams(NetworkUtils2.dip2px(activity, 57.0F), NetworkUtils2.dip2px(activity, 16.0F));
                    }
                    layoutParams.bottomMargin = NetworkUtils2.dip2px(activity, 65.0F);
                    discount.setPadding(0, 0, 0, 0);
                    discount.setLayoutParams(layoutParams);
                    // getLayoutParams returns the instance just set, so the ALIGN_BOTTOM rule
                    // lands on the params the view already holds.
                    RelativeLayout.LayoutParams reLayout = (RelativeLayout.LayoutParams) discount.getLayoutParams();
                    reLayout.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.brand_lay);
                } else {
                    tagImageV.setVisibility(INVISIBLE);
                    // Without a tag badge, the discount text wraps its content at 19 dp high with
                    // 3 dp side padding, keeping the same 65 dp margin and brand_lay alignment.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, NetworkUtils2.dip2px(activity, 19.0F));
                    layoutParams.bottomMargin = NetworkUtils2.dip2px(activity, 65.0F);
                    discount.setPadding(NetworkUtils2.dip2px(activity, 3.0F), 0, NetworkUtils2.dip2px(activity, 3.0F), 0);
                    discount.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams reLayout = (RelativeLayout.LayoutParams) discount.getLayoutParams();
                    reLayout.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.brand_lay);
                }

                // start_time is in seconds, hence the multiplication by 1000 before comparing with
                // the device clock in milliseconds; for example "100" becomes 100000 ms. Before
                // the start the start date is shown, afterwards the time remaining until end_time.
                if ((new Date()).getTime() < (ToolsDefault.toLong(entity.start_time) * 1000)) {
                    String s = formatStartTime(entity.start_time);
                    if (TextUtils.isEmpty(s)) {
                        time.setVisibility(View.GONE);
                    } else {
                        time.setText(s);
                        time.setVisibility(View.VISIBLE);
                    }
                } else {
                    String s = formatEndTime(entity.end_time);
                    if (TextUtils.isEmpty(s)) {
                        time.setVisibility(View.GONE);
                    } else {
                        time.setText(s);
                        time.setVisibility(View.VISIBLE);
                    }
                }

                status.setVisibility(View.VISIBLE);

                String cornerTag = entity.corner_tag;
                if (!TextUtils.isEmpty(cornerTag)) {
                    ImageLoader2.getInstance().displayImage(cornerTag, status);
                    status.setVisibility(View.VISIBLE);
                } else {
                    status.setVisibility(View.GONE);
                }

                // flagCF picks one of two placeholder backgrounds for the brand logo; the loaded
                // image is drawn over that background.
                if (ServerUrls.flagCF) {
                    image_icon1.setBackgroundResource(R.drawable.img_rect_hor);
                } else {
                    image_icon1.setBackgroundResource(R.drawable.img_rect_hor_clickload);
                }
                String imgUrl1 = entity.brand;
                if (imgUrl1 != null && !"".equals(imgUrl1)) {
                    image_icon1.setTag(imgUrl1);
                    ImageLoader2.getInstance().displayImage(imgUrl1, image_icon1);
                }
                final String bigBgImageUrl = entity.main;
                // Clearing the tag and bitmap before loading keeps a recycled view from showing
                // the previous item's main image while the new one loads.
                image_icon2.setTag(null);
                image_icon2.setTag(bigBgImageUrl);
                image_icon2.setImageBitmap(null);
                if (!TextUtils.isEmpty(bigBgImageUrl)) {
                    ImageLoader2.getInstance().displayRoundedImage(bigBgImageUrl, image_icon2, DensityUtils.dpToPx(6.0F));

                    // Height ratio defaults to 0.347 with no side margin; when the item carries
                    // its own ratio, it is parsed with the default as fallback and 8 dp margins
                    // are added on both sides.
                    float ratio = 0.347F;
                    int lrMargin = 0;
                    if (!TextUtils.isEmpty(entity.ratio)) {
                        ratio = ToolsDefault.toFloatOrDefault(entity.ratio, ratio);
                        lrMargin = DensityUtils.dpToPx(8.0F);
                    }

                    // Only planD uses that ratio; every other plan, null included, uses 0.5 while
                    // keeping the margins. Example with a 1080 px screen, an item ratio of 0.4 and
                    // 8 dp taken as 24 px: planD gives (1080 - 48) × 0.4 = 412 px, another plan
                    // (1080 - 48) × 0.5 = 516 px.
                    float resize_ratio;
                    if ("planD".equals(planAOrB)) {
                        resize_ratio = ratio;
                    } else {
                        resize_ratio = 0.5F;
                    }

                    // The cast requires image_icon2's parent in the layout to be a FrameLayout.
                    FrameLayout.LayoutParams lp_image = (FrameLayout.LayoutParams) image_icon2.getLayoutParams();
                    lp_image.leftMargin = lrMargin;
                    lp_image.rightMargin = lrMargin;
                    int imageHeight = (int) ((screenWidth - lrMargin * 2) * resize_ratio);
                    lp_image.height = imageHeight;
                    image_icon2.setLayoutParams(lp_image);

                    // The wrapper view2 gets the same height so it matches the image exactly.
                    RelativeLayout.LayoutParams lp_wraper = (RelativeLayout.LayoutParams) view2.getLayoutParams();
                    lp_wraper.height = imageHeight;
                    view2.setLayoutParams(lp_wraper);
                }

                if ("planD".equals(planAOrB)) {
                    bottomTagLayout.setVisibility(View.GONE);
                    discount.setVisibility(View.GONE);
                }

            } else {
                // Clears the tag that classic mode sets to the main image URL.
                view2.setTag(null);
                bottomTagLayout.setVisibility(View.GONE);

// 非经典模式
                boolean mIsNewShangXin = false;
                if(homeCard  != null) {
                    if(homeCard instanceof  MixItemBannerCard){
                        mIsNewShangXin = false;
                    }else if(homeCard instanceof MixItemGridCard) {
                        mIsNewShangXin = true;
                    }
                }

                float resize_ratio;
                if (!mIsNewShangXin) {
                    resize_ratio = (float) 0.5;
                } else {
                    resize_ratio = (float) 0.41;
                }
                final ViewGroup.LayoutParams lp_image = image_icon2.getLayoutParams();
                lp_image.height = (int) ((float) screenWidth * resize_ratio);
                image_icon2.setLayoutParams(lp_image);

                RelativeLayout.LayoutParams lp_wraper = (RelativeLayout.LayoutParams) view2.getLayoutParams();
                lp_wraper.height = (int) ((float) screenWidth * resize_ratio);
                view2.setLayoutParams(lp_wraper);

                ImageLoader2.getInstance().displayImage(imgUrl2, image_icon2);
                // Text, badges, brand logo, progress bar and tag are hidden so that only the main
                // image shows in this mode.
                name.setVisibility(View.GONE);
                time.setVisibility(View.GONE);
                discount.setVisibility(View.GONE);
                status.setVisibility(View.GONE);
                image_icon1.setVisibility(View.GONE);
                progress2.setVisibility(View.GONE);
                tagImageV.setVisibility(View.GONE);
            }

            // Replaced on each bind. A click sends, in order, the jump dispatch with the item URL,
            // an EagleEye click event, a tracked click with material params and, when a click link
            // exists, a URL ping.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity == null) {
                        return;
                    }
                    JumpableImage jump = new JumpableImage();
                    jump.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
                    jump.url = entity.url;
                    jump.crrent_page = activity.eagleEyeCrrentPage;
                    jump.eageleFPA = "pageflag=" + currentValue;
                    activity.dispatchJumpableImageClickEvent(jump, "pop_list");

                    Statistics.sendEagleEyeEvent("click_material", activity.eagleEyeCrrentPage, System.currentTimeMillis(),
                            "cardType=" + cardType + "&cardId=" + cardId + "&cardTab=" + entity.pre_show_tag + "&materialId=" + entity.type + "_" + entity.itemid,
                            "pageflag=" + currentValue);

                    // List cards report an empty plan string; other cards report planAOrB as it is
                    // at click time.
                    String s = (CallActivityListATitleView.this.card instanceof MixItemListCard) ? "" : planAOrB;
                    Map<String, String> params = HomeStatisticsParams.buildMixItemMaterialParams(mixItem, card, CallActivityListATitleView.this.currentValue, s);
                    Statistics.trackClickEvent("click_material", params, activity);

                    // The extra URL ping goes out only when StatisticLinks yields a non-empty link
                    // for the item.
                    String url = StatisticLinks.getClickLink(mixItem);
                    if (!TextUtils.isEmpty(url)) {
                        Statistics.trackUrl2(url);
                    }

                }
            });
            progress2.setVisibility(View.GONE);

            // 闪购
            bindLiveView(liveTitleView, entity, isFirst, cardId, currentValue, holderPosition, isClassic, cardType);
            updateWishState(entity, holderPosition);

            showAdPopup(homeCard, entity, presenter);
        }
    }

    private void applyFirstFlag(boolean isFirst) {
    }

    /**
     * Only items whose pre_show_tag is "pre" show the wish icon: it is drawn at once from the
     * stored wish list, then the login check may attach the click handler. Any other tag hides the
     * icon.
     */
    private void updateWishState(MixItem entity, int holderPosition) {
        if ("pre".equals(entity.pre_show_tag)) {
            refreshWishIcon(entity);
            //                根据登陆状态展示图标
            checkLoginAndWish(entity, holderPosition);
        } else {
            if (wishStatusImg != null) {
                wishStatusImg.setVisibility(GONE);
            }
        }
    }

    /**
     * Skipped when the entity, activity or presenter is missing. The first returned window is
     * stored; later returns do not replace it.
     */
    private void showAdPopup(HomeCard homeCard, MixItem entity, HomeCardListPresenter presenter) {
        if(entity != null && activity != null && presenter != null) {
            PopupWindow popupWindow = AdViewHolder.showClosePopup(homeCard, entity.activity_id, "specialactivity", mCloseView, adPopupWindow, presenter, activity);
            if(adPopupWindow == null) {
                adPopupWindow = popupWindow;
            }
        }
    }

    /**
     * 根据登陆状态展示心愿图标
     */
    public void checkLoginAndWish(final MixItem mixItem, final int holderPosition) {
        // Returns true while a login refresh is still running. In that case this method re-runs
        // itself every 200 ms for as long as that holds and the item is still the bound one. Only
        // onSuccess binds the wish button, and only for the currently bound item; on
        // fail or error the icon keeps the state refreshWishIcon gave it, and no click handler is
        // attached.
        boolean isLoading = SessionManager.refreshLoginState(activity, new ApiListener() {

            @Override
            public void onSuccess() {
                if (mixItem == CallActivityListATitleView.this.mixItem) {
                    bindWishButton(mixItem, holderPosition);
                }
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onError() {
            }
        });

        if (isLoading) {
            wishStatusImg.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mixItem == CallActivityListATitleView.this.mixItem) {
                        checkLoginAndWish(mixItem, holderPosition);
                    }
                }
            }, 200);
        }
    }

    /**
     * Returns without a listener when either forwish view was not bound. Attaches the toggle
     * click, then consumes the card's one-shot flags: both are cleared before use, so a pending
     * wish is added at most once per setting. A pending add happens when login changed while a
     * click was pending, or when SessionManager still holds this item's type_activityId key; both
     * paths clear all stored ids first.
     */
    private void bindWishButton(final MixItem entity, final int holderPosition) {
        if (bottom_tag_forwish_text == null || bottom_tag_forwish == null) {
            return;
        }

        refreshWishIcon(entity);
        wishStatusImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, the click opens login, marks the card as needing the click, and
                // records the type_activityId key that bindWishButton later matches.
                if (!HttpHelper.isLoggedIn(activity)) { // not login, go to loginactivity.
                    SelreLorBaseActivity.intentToLoginActivity(activity);
                    card.setNeedClick(true);
                    SessionManager.replaceActivityId(entity.type + "_" + entity.activity_id);
                } else {
                    // The toggle is decided from the locally known wish list: present means
                    // remove, absent means add.
                    if (SessionManager.hasActivity(activity, entity.type, entity.activity_id)) {
                        removeWish(entity, holderPosition);
                    } else {
                        addWish(entity, holderPosition);
                    }
                }
            }
        });

        if (card != null) {
            boolean isLoginChanged = card.isLoginChanged();
            boolean isWishNeedClick = card.isNeedClick();
            card.setNeedClick(false);
            card.setLoginChanged(false);

            if (isLoginChanged && isWishNeedClick) {
                SessionManager.clearActivityIds();
                addWish(entity, holderPosition);
            } else {
                // Example: type "x" and activity_id "7" give the key "x_7"; if a logged-out click
                // stored that key, the next successful bind of this item adds the wish.
                boolean needAddToWishes = SessionManager.containsActivityId(entity.type + "_" + entity.activity_id);
                if (needAddToWishes) {
                    SessionManager.clearActivityIds();
                    addWish(entity, holderPosition);
                }
            }
        }
    }

    /**
     * Shows the icon as on or off from SessionManager.hasActivity and hides the text variant
     * bottom_tag_forwish; a null entity leaves both untouched.
     */
    private void refreshWishIcon(MixItem entity) {
        if (entity == null) return;

        bottom_tag_forwish.setVisibility(View.GONE);
        wishStatusImg.setVisibility(View.VISIBLE);
        if (SessionManager.hasActivity(activity, entity.type, entity.activity_id)) {
            wishStatusImg.setBackgroundResource(R.drawable.active_wish_on);
        } else {
            wishStatusImg.setBackgroundResource(R.drawable.active_wish_off);
        }
    }


    /**
     * Turns the icon off right after starting the request; the request callbacks later rerun
     * checkLoginAndWish, which redraws it from the stored list. The local push is closed and a
     * del_wish event sent whatever the request outcome.
     */
    void removeWish(MixItem entity, final int holderPosition) {
        requestRemoveWish(entity.type, entity.activity_id, entity, holderPosition);
        LocalPushUtils.handleWishStatus(activity, "close", entity.start_time);
        Statistics.sendEagleEyeEvent("del_wish", activity.eagleEyeCrrentPage, System.currentTimeMillis(),
                "activityId=" + entity.label + "&cardId=" + cardId + "&itemId=" + entity.itemid + "&type=" + entity.type,
                activity.eagleEyeCrrentPageAttri);
        wishStatusImg.setBackgroundResource(R.drawable.active_wish_off);
    }

    /**
     * Mirror of removeWish: starts the add, opens the local push for start_time, sends add_to_wish
     * and shows the icon as on before any response arrives.
     */
    void addWish(MixItem entity, final int holderPosition) {
        requestAddWish(entity.activity_id, entity.type, entity, holderPosition);
        LocalPushUtils.handleWishStatus(activity, "open", entity.start_time);
        Statistics.sendEagleEyeEvent("add_to_wish", activity.eagleEyeCrrentPage, System.currentTimeMillis(),
                "activityId=" + entity.label + "&cardId=" + cardId + "&itemId=" + entity.itemid + "&type=" + entity.type,
                activity.eagleEyeCrrentPageAttri);
        wishStatusImg.setBackgroundResource(R.drawable.active_wish_on);
    }

    // 加入活动心愿单
    protected void requestAddWish(String activity_id, final String type, final MixItem item, final int holderPosition) {
        // A logged-out user is sent to login and no request is made; the caller still updates the
        // icon and local push.
        if (!HttpHelper.isLoggedIn(activity)) {
            SelreLorBaseActivity.intentToLoginActivity(activity);
        } else {
            // Success re-checks to redraw the icon from the updated list; failure re-checks only
            // when the response is an AddWishActiveHandler; error only closes the progress dialog,
            // leaving the icon as addWish set it.
            ApiRequest.ApiWithParamListener listener = new ApiRequest.ApiWithParamListener() {
                @Override
                public void onSuccess(BaseJsonData response) {
                    activity.cancelProgressDialog();
                    // 当添加完了再从服务器回来刷新状态
                    checkLoginAndWish(item, holderPosition);
                    if (activity != null && activity instanceof SelreLorBaseActivity) {
                        // After a successful add, the activity may prompt for push permission with
                        // the specialTimeBrandDiscount popup type.
                        activity.checkPushAndShowAlertDialog(PushPermissionPopup.specialTimeBrandDiscount);
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    LogManager.getInstance().logInfo("BrandDiscountNewAdapter", "wishAdd()->failed");
                    activity.cancelProgressDialog();
                    if (response instanceof AddWishActiveHandler) {
                        AddWishActiveHandler local = (AddWishActiveHandler) response;
                        checkLoginAndWish(item, holderPosition);
                    }
                }

                @Override
                public void onError(NetError error) {
                    activity.cancelProgressDialog();
                    LogManager.getInstance().logInfo("BrandDiscountNewAdapter", "wishAdd()->error");
                }
            };
            SessionManager.addActivity(activity, type, activity_id, listener);
        }
    }

    //  移除活动心愿单
    protected void requestRemoveWish(String type, String activity_id, final MixItem item, final int holderPosition) {
        if (!HttpHelper.isLoggedIn(activity)) {
            SelreLorBaseActivity.intentToLoginActivity(activity);
        } else {
            // remove activity id.
            ApiRequest.ApiWithParamListener listener = new ApiRequest.ApiWithParamListener() {
                @Override
                public void onSuccess(BaseJsonData response) {
                    activity.cancelProgressDialog();
                    checkLoginAndWish(item, holderPosition);
                }

                @Override
                public void onFail(BaseJsonData response) {
                    activity.cancelProgressDialog();
                    LogManager.getInstance().logInfo("BrandDiscountNewAdapter", "wishDel()->failed");
                    checkLoginAndWish(item, holderPosition);
                }

                @Override
                public void onError(NetError error) {
                    activity.cancelProgressDialog();
                    LogManager.getInstance().logInfo("BrandDiscountNewAdapter", "wishDel()->error");
                }
            };
            SessionManager.removeActivity(activity, type, activity_id, listener);
        }
    }

    /**
     * Formats the seconds timestamp in the device's default time zone and locale; minutes use a
     * single "m", so 9:05:00 renders as 9:5:00.
     */
    private String formatStartTime(String start_time) {
        DateFormat formatter = new SimpleDateFormat("将于 M月d日 H:m:ss 开抢");
        return formatter.format(new Date(ToolsDefault.toLong(start_time) * 1000));
    }

    /**
     * Remaining time is measured from the server time kept in SelreLorPreference, not the device
     * clock that bindData uses to choose between start and end text.
     */
    private String formatEndTime(String end_time) {
        return TimeFormatUtils.formatRemainingTime(String.valueOf(SelreLorPreference.getInstance(activity).getServerTimeSeconds()), end_time);
    }

    /**
     * Hides the live header when the item has no live data; otherwise binds it with the first-row
     * flag as its divider flag and the inverse of isClassic.
     */
    private void bindLiveView(CallActivityListTitleView liveTitleView, final MixItem entity, boolean isFirst, String cardid, String currentValue, int holderPosition, boolean isClassic, String cardType) {
        ActivityListLive listLive = entity.live;
        if (listLive == null) {
            liveTitleView.setVisibleGone();
        } else {
            boolean showDivider = isFirst;
            liveTitleView.bindItem(entity, showDivider, cardid, currentValue, holderPosition, !isClassic, cardType);
        }
    }

    /**
     * start statistics event 0f view this card
     */
    public void startViewStatistics() {
        // The task reads the fields when it runs, so it reports whatever item and card are bound
        // one second later, and does nothing if either is still null. It sends a material
        // exposure, then a live exposure, then an exposure URL ping when a link exists.
        viewStatRunnable = new Runnable() {
            @Override
            public void run() {
                if (mixItem != null && card != null) {
                    // 广告&品牌闪购列表（窄带） item曝光
                    String s = (card instanceof MixItemListCard) ? "" : planAOrB;
                    Map<String, String> params = HomeStatisticsParams.buildMixItemMaterialParams(mixItem, card, currentValue, s);
                    Statistics.trackViewEvent("view_material", params, activity);

                    // 直播曝光
                    ActivityListLive listLive = mixItem.live;
                    // The live exposure is sent only for non-list cards whose item has live data
                    // and whose card info is present.
                    if (listLive != null && card.getCard() != null && !(card instanceof MixItemListCard)) {
                        Map<String, String> liveParams = HomeStatisticsParams.buildLiveListParams(listLive, card.getCard().getId(), currentValue, card);
                        Statistics.trackViewEvent("view_material", liveParams, activity);
                    }

                    // 闪购item + Banner item曝光
                    String url = StatisticLinks.getExposureLink(mixItem);
                    if (!TextUtils.isEmpty(url)) {
                        Statistics.trackUrl(url);
                    }
                }
            }
        };
        // Posted on this view's handler; stopViewStatistics must run before the delay ends to
        // suppress the exposure for a card that scrolled away.
        postDelayed(viewStatRunnable, 1000);
    }

    /**
     * stop statistics event 0f view this card
     */
    public void stopViewStatistics() {
        // Removes only the most recently posted task.
        if (viewStatRunnable != null) {
            this.removeCallbacks(viewStatRunnable);
        }
    }

    /**
     * Takes effect for layout on the next bindData, and at once for clicks and exposures, which
     * read the field when they fire.
     */
    public void setPlanAOrB(String planAOrB) {
        this.planAOrB = planAOrB;
    }

    /**
     * Subclasses override this to supply another layout; it must contain every id bound above,
     * since initView binds the same annotated fields to it.
     */
    protected int getLayoutId() {
        return R.layout.card_call_activity_list_a_title_layout;
    }
}
