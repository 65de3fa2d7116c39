/*
 * Renders one home-feed product card from a ModuleItemData. bindData is the single entry point: it
 * refreshes screen-derived sizes, then fills the top titles and icons, the main image, the price
 * and promo body, and the tip and comment row. Each bind method writes visibility, text, colours
 * and click targets for its own views every time, so a reused card never keeps the previous item's
 * values. The comment row shares state with the CommentHandler singleton (comment lists, cached
 * comment views and which item owns the first-time popup) and with one SharedPreferences flag.
 * Taps go to Router schemes or to a BuyActionListener, and comment toggles are reported through
 * Statistics.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.andview.refreshview.XRefreshView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.detail.product.bean.ProductNewCommmentHandler;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.handler.CommentHandler;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.KeyboardUtils;
import com.selrelor.list.common.title.view.manager.HomeLinearLayoutManager;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.view.cards.BuyActionListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The card keeps the last bound item, its filter value and the HomeCard. Click listeners and
 * statistics callbacks read them when they fire, not when they are bound.
 */
public class HomeMultiItemCardView  extends RelativeLayout {

    /**
     * Opened once in initView on the "home_preference" file. Only the comment-reminder flag is
     * read from it or written to it here.
     */
    private SharedPreferences preferences;
    @BindView(R.id.main_icon_layout)
    View mGoodsIconLayout;
    @BindView(R.id.main_icon_iv)
    CompactImageView mGoodsIconView;
    @BindView(R.id.live_icon_iv)
    CompactImageView mLiveIconView;
    @BindView(R.id.rank_iv)
    CompactImageView mRankImageView;
    @BindView(R.id.national_flag_iv)
    CompactImageView mNationalFlagView;
    @BindView(R.id.main_name_tv)
    TextView mMainNameView;
    @BindView(R.id.sub_name_tv)
    TextView mSubNameView;
    @BindView(R.id.goods_selrelor_price_tv)
    TextView mSelrelorPriceView;
    @BindView(R.id.goods_market_price_tv)
    TextView mMarketPriceView;
    @BindView(R.id.goods_selrelor_price_icon_v)
    TextView mSelrelorPriceIconView;
    @BindView(R.id.promo1_tv)
    TextView mPromo1TextView;
    @BindView(R.id.promo2_tv)
    TextView mPromo2TextView;
    @BindView(R.id.promo3_tv)
    TextView mPromo3TextView;
    @BindView(R.id.promo_desc_tv)
    TextView mPromoDescTextView;
    @BindView(R.id.price_mark1_tv)
    TextView mPriceMark1TextView;
    @BindView(R.id.price_mark2_tv)
    TextView mPriceMark2TextView;
    @BindView(R.id.price_mark3_tv)
    TextView mPriceMark3TextView;
    @BindView(R.id.tip_tv)
    TextView mTipView;
    @BindView(R.id.add_cart_iv)
    CompactImageView mAddCardView;
    @BindView(R.id.comment_tip_outer_layout)
    View mCommentTipOuterLayout;
    @BindView(R.id.comment_tip_layout)
    View mCommentTipLayout;
    @BindView(R.id.comment_layout)
    FrameLayout mCommentLayout;
    @BindView(R.id.comment_arrow_iv)
    ImageView mArrowIcon;
    @BindView(R.id.comment_popup_iv)
    ImageView mCommentPopupImageView;
    @BindView(R.id.comment_tv)
    TextView mCommentTextView;
    @BindView(R.id.mix_title_layout)
    RelativeLayout mixTitleLayout;
    @BindView(R.id.mix_price_layout)
    RelativeLayout mixPriceLayout;

    /**
     * The item from the latest bindData call. It is null when the card was hidden for a null item,
     * and commonClickListener and moreCommentListener do nothing in that case.
     */
    private  ModuleItemData moduleItemData;
    BuyActionListener buyActionListener;
    /**
     * Called by commonClickListener just before navigation, and only when the item has a non-empty
     * scheme.
     */
    private HomeSingleItemCardView.ItemClickCallback itemOnClickCallback;
    private int screenWidth;
    /**
     * At field initialisation screenWidth is still 0, so this is 0. bindData recomputes it before
     * any image is sized.
     */
    private int imageHeight = (int)(screenWidth*0.587f+0.5f);
    /**
     * Set in bindData as width <= 720 px. Only the wide buy button in bindAddCardButton reads it.
     */
    private boolean isSmallScreen = false;
    /**
     * Used as both the unit colour and the number colour for the main price in bindSelrelorPrice.
     */
    private int selrelorRedColorRes = R.color.selrelor_red_e93862;
    private HomeCardListPresenter presenter;
    private HomeCard homeCard;
    /**
     * The value passed to bindData. It feeds the statistics parameter builders, and
     * moreCommentListener reports nothing while it is empty.
     */
    private String currentValues;

    /**
     * All three constructors call initView, so the card has the same layout and bindings whether
     * it is built in code or from XML.
     */
    public HomeMultiItemCardView(Context context) {
        super(context);
        initView(context);
    }

    public HomeMultiItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeMultiItemCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // The layout is inflated into this RelativeLayout with attachToRoot true. ButterKnife.bind
        // must come after this, because every @BindView field is looked up among these inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.new_single_item_card_view,this,true);
        ButterKnife.bind(this);
        setBackgroundColor(Color.WHITE);
        preferences = context.getSharedPreferences("home_preference", Context.MODE_PRIVATE);
    }

    public void setPresenter(HomeCardListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The HomeCard is needed by both statistics paths. Until it is set, toggling comments and
     * opening more comments send no events.
     */
    public void setHomeCard(HomeCard homeCard) {
        this.homeCard = homeCard;
    }

    /**
     * Screen width, image height and the small-screen flag are recomputed on every bind, so later
     * binds pick up a new width. Example: 1080 px gives (int)(1080*0.587+0.5) = (int)634.46 = 634
     * px, and isSmallScreen is false. A null item only hides the card and leaves the child views
     * with their old content.
     */
    public void bindData(ModuleItemData moduleItemData, String currentValues){
        screenWidth = KeyboardUtils.getScreenWidth(getContext());
        imageHeight = (int)(screenWidth*0.587f+0.5f);
        isSmallScreen = screenWidth <= 720;

        this.moduleItemData = moduleItemData;
        this.currentValues = currentValues;
        if(moduleItemData == null){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            // Click listeners are set before any bind step. bindMarkPrice and bindAddCardButton
            // then set their own listeners on top of this.
            bindClickListeners();
            bindTopArea(moduleItemData);
            bindImage(moduleItemData.img);
            bindBottomLeftIcon(moduleItemData.bottomLeft);

            bindBody(moduleItemData);
        }
    }

    /**
     * All four areas share one listener, which reads moduleItemData when tapped, so binding a new
     * item changes where they navigate without setting them again.
     */
    private void bindClickListeners(){
        mCommentTipOuterLayout.setOnClickListener(commonClickListener);
        mGoodsIconLayout.setOnClickListener(commonClickListener);
        mixPriceLayout.setOnClickListener(commonClickListener);
        mixTitleLayout.setOnClickListener(commonClickListener);
    }

    /**
     * Rank icon, title, subtitle and flag icon are bound one after another. Each hides its own
     * view when its data is missing.
     */
    private void bindTopArea(@NonNull ModuleItemData moduleItemData){
        //排行
        bindTopLeftIcon(moduleItemData.topLeft);
        //标题
        bindMainTitle(moduleItemData);
        //描述
        bindSubTitle(moduleItemData);

        bindTopRightIcon(moduleItemData.topRight);


    }

    //主体
    private void bindBody(@NonNull ModuleItemData moduleItemData){
        // The main price view shows jmPrice. If jmPrice lacks a price or a unit string, the same
        // view is bound again from mark0Price, and if that fails too the view stays GONE.
        boolean hasSelreLorPrice = bindSelrelorPrice(moduleItemData.jmPrice);
        if(!hasSelreLorPrice) {
            bindSelrelorPrice(moduleItemData.mark0Price);
        }
        // The small label beside the price always comes from mark0Price, even when jmPrice
        // supplied the price.
        bindSelrelorPriceIcon(moduleItemData.mark0Price);
        //市场价
        bindMarketPrice(moduleItemData.mkPrice);
        //促销标签
        bindPromos(moduleItemData);
        //预估价格标签
        bindMarkPrices(moduleItemData);
        //加车按钮显示/隐藏
        bindAddCardButton(moduleItemData);
        // bindTips must run first because its result is passed into bindComment. The outer
        // tip/comment container is visible when either method reports content.
        boolean hasTips = bindTips(moduleItemData);
        // This value is bindComment's result, which is true only when both the mark3 and mark4
        // tips are present. Whether comments exist does not affect it.
        boolean hasComment =bindComment(moduleItemData,hasTips);

        if(hasTips ||hasComment){
            mCommentTipOuterLayout.setVisibility(VISIBLE);
        }else{
            mCommentTipOuterLayout.setVisibility(GONE);
        }
    }

    /**
     * Shared tap handler for the image, title, price and tip areas, and for mark prices that are
     * not links. The NBS enter/exit and Sensors tracking calls wrap the handler body on every
     * path.
     */
    private OnClickListener commonClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Without an item or scheme the tap is only tracked: no callback and no navigation.
            if (moduleItemData != null && !TextUtils.isEmpty(moduleItemData.scheme)) {
                // The callback runs before Router starts the target, so a caller can react while
                // this card is still on screen.
                if(itemOnClickCallback != null){
                    itemOnClickCallback.onItemClick();
                }
                Router.create(moduleItemData.scheme).start(v.getContext());
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    //预估价格
    private void bindMarkPrices(ModuleItemData moduleItemData){
        // Three fixed slots. Each slot shows or hides itself on its own, so any mix of the three
        // mark prices can appear.
        bindMarkPrice(moduleItemData.mark1Price,mPriceMark1TextView);
        bindMarkPrice(moduleItemData.mark2Price,mPriceMark2TextView);
        bindMarkPrice(moduleItemData.mark3Price,mPriceMark3TextView);

    }

    /**
     * The slot shows only when desc is non-empty. Colour defaults to cor_1E1E1E and size to 13,
     * and both go through HomeSingleItemCardView's parsers.
     */
    private void bindMarkPrice(ModuleItemData.PriceContent markPrice, TextView mPriceMarkTextView){
        if(markPrice!=null&&!TextUtils.isEmpty(markPrice.desc)){
            mPriceMarkTextView.setVisibility(VISIBLE);
            int textColor = HomeSingleItemCardView.parseColorOrDefault(markPrice.color,R.color.cor_1E1E1E,getResources());
            int textSize = HomeSingleItemCardView.parseScaledSize(markPrice.size,13);
            mPriceMarkTextView.setTextColor(textColor);
            mPriceMarkTextView.setTextSize(textSize);
            String uiType = markPrice.uiType;
            String scheme = markPrice.scheme;
            mPriceMarkTextView.getPaint().setAntiAlias(true);
            // This resets the paint flags to anti-aliasing only, so a strike-through or underline
            // left by the previous item is removed before this item's uiType is applied.
            mPriceMarkTextView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            // uiType "1" adds strike-through on top of the reset flags. Any other value besides
            // "3" keeps plain anti-aliased text.
            if("1".equals(uiType)){//uiType 1:横线 3:链接
                mPriceMarkTextView.getPaint().setStrikeThruText(true);
            }else if("3".equals(uiType)){
                mPriceMarkTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            // Only a link ("3") gets its own listener, routing to the mark price's scheme, and an
            // empty scheme does nothing. All other types fall back to commonClickListener, so
            // tapping the mark opens the item itself.
            if("3".equals(uiType)){//3:链接
                mPriceMarkTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if(!TextUtils.isEmpty(scheme)){
                            Router.create(scheme).start(v.getContext());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }else{
                mPriceMarkTextView.setOnClickListener(commonClickListener);
            }
            mPriceMarkTextView.setText(markPrice.desc);
        }else{
            mPriceMarkTextView.setVisibility(GONE);
        }
    }


    /**
     * The label needs mark0Price, its icons and a non-empty desc. Size defaults to 10 and colour
     * to the same red resource as the main price.
     */
    private void bindSelrelorPriceIcon(@Nullable ModuleItemData.Price mark0Price){
        if(mark0Price != null && mark0Price.icons!=null && !TextUtils.isEmpty(mark0Price.icons.desc)){
            int textColor = HomeSingleItemCardView.parseColorOrDefault(mark0Price.icons.color, R.color.selrelor_red_e93862, getResources());
            int textSize = HomeSingleItemCardView.parseScaledSize(mark0Price.icons.size, 10);

            mSelrelorPriceIconView.setTextSize(textSize);
            mSelrelorPriceIconView.setTextColor(textColor);
            mSelrelorPriceIconView.setText(mark0Price.icons.desc);

            mSelrelorPriceIconView.setVisibility(VISIBLE);
        }else{
            mSelrelorPriceIconView.setVisibility(GONE);
        }
    }

    //返回是否有tips
    private boolean bindTips(ModuleItemData moduleItemData){
        // Builds one text from up to two tips. mark1 comes first in cor_1E1E1E and mark2 follows
        // in cor_878787, both 12 sp by default. Returns whether either tip was shown.
        boolean result;
        // A tip counts only with a non-null object and non-empty description, so a tip with only
        // colour or size is skipped.
        boolean hasMark1 = moduleItemData.mark1ForNewStyleTip!=null && !TextUtils.isEmpty(moduleItemData.mark1ForNewStyleTip.description);
        boolean hasMark2 = moduleItemData.mark2ForNewStyleTip!=null && !TextUtils.isEmpty(moduleItemData.mark2ForNewStyleTip.description);
        result = hasMark1||hasMark2;
        if(result){
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if(hasMark1){
                ModuleItemData.Tip mTip = moduleItemData.mark1ForNewStyleTip;
                int defaultMarkColorRes = R.color.cor_1E1E1E;
                int textColor = HomeSingleItemCardView.parseColorOrDefault(mTip.fontColor, defaultMarkColorRes, getResources());
                int textSize = HomeSingleItemCardView.parseScaledSize(mTip.fontSize, 12);

                SpannableString ss = new SpannableString(mTip.description);
                // Size and colour spans cover exactly this tip's characters. INCLUSIVE_EXCLUSIVE
                // keeps the styles apart when the second tip is appended.
                ss.setSpan(new AbsoluteSizeSpan(DimenUtils.spToPx(getContext(), textSize)),0,mTip.description.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(textColor),0,mTip.description.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(ss);
            }
            if(hasMark2){
                ModuleItemData.Tip mTip = moduleItemData.mark2ForNewStyleTip;
                int defaultMarkColorRes = R.color.cor_878787;
                int textColor = HomeSingleItemCardView.parseColorOrDefault(mTip.fontColor, defaultMarkColorRes, getResources());
                int textSize = HomeSingleItemCardView.parseScaledSize(mTip.fontSize, 12);

                SpannableString ss = new SpannableString(mTip.description);
                ss.setSpan(new AbsoluteSizeSpan(DimenUtils.spToPx(getContext(), textSize)),0,mTip.description.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(textColor),0,mTip.description.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(ss);
            }
            mTipView.setVisibility(VISIBLE);
            mTipView.setText(spannableStringBuilder);
        }else{
            mTipView.setVisibility(GONE);
        }
        return result;
    }


    /**
     * Shown only when rightActionIcon has a non-empty icon URL. The layout params object is shared
     * across binds, so each branch sets width, height, both margins and the centring rule every
     * time to overwrite what an earlier item left.
     */
    private void bindAddCardButton(ModuleItemData moduleItemData){
        if(moduleItemData.rightActionIcon!=null && !TextUtils.isEmpty(moduleItemData.rightActionIcon.icon)){
            String icon = moduleItemData.rightActionIcon.icon;
            String type = moduleItemData.rightActionIcon.type;
            String schema = moduleItemData.rightActionIcon.scheme;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mAddCardView.getLayoutParams();
            // Types "yqt" and "presale" get a wide 92x30 dp button that routes to its scheme.
            // Every other type, including null, gets a 31 dp square that hands the tap to
            // buyActionListener.
            boolean isNeedExtendClick = !("yqt".equals(type) || "presale".equals(type));
            if(isNeedExtendClick){
                layoutParams.width = ScreenUtils.dpToPx(31f);
                layoutParams.height=ScreenUtils.dpToPx(31f);
                layoutParams.rightMargin= ScreenUtils.dpToPx(15f);
                layoutParams.topMargin = 0;
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mAddCardView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // An empty scheme makes the tap a no-op. When
                        // KeyboardUtils.hasPostureSensor() returns true, the handler only runs the
                        // tracking calls and returns without calling the listener.
                        if(!TextUtils.isEmpty(schema)){
                            if(KeyboardUtils.hasPostureSensor()){
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }else{
                                if(buyActionListener != null){
                                    // The product image view is passed along with the scheme, so
                                    // the listener can work from the card's image.
                                    buyActionListener.buyAction(mGoodsIconView,schema);
                                }
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }else {
                layoutParams.width = ScreenUtils.dpToPx(92f);
                layoutParams.height=ScreenUtils.dpToPx(30f);
                // On screens of 720 px or less the wide button drops vertical centring (addRule
                // with 0 removes the rule) and uses a 12.6 dp top margin and a 10 dp right margin.
                // Wider screens keep it centred with 15 dp.
                if(isSmallScreen){
                    layoutParams.rightMargin= ScreenUtils.dpToPx(10f);
                    layoutParams.topMargin = ScreenUtils.dpToPx(12.6f);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,0);
                }else {
                    layoutParams.rightMargin= ScreenUtils.dpToPx(15f);
                    layoutParams.topMargin = 0;
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                }

                mAddCardView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (!TextUtils.isEmpty(schema)) {
                            Router.create(schema).start(v.getContext());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // Params are applied back before the view is shown and the icon is loaded.
            mAddCardView.setLayoutParams(layoutParams);
            mAddCardView.setVisibility(VISIBLE);

            ImageLoader2.getInstance().load(icon, mAddCardView);
        }else{
            mAddCardView.setVisibility(GONE);
        }
    }


    /**
     * Decides the comment/tip row. The tip layout and its text appear only when both the mark3 and
     * mark4 tips have descriptions. The arrow and the first-time popup appear only when comments
     * for the item are also cached in CommentHandler. Returns whether the tip layout was shown.
     */
    private boolean bindComment(ModuleItemData moduleItemData,boolean hasTips){
        boolean hasComment;
        CommentHandler commentHandler = CommentHandler.getInstance();
        // itemId is mapped through commentItemIds to the key that CommentHandler's comment map
        // uses. An empty itemId means no comments.
        String itemId = moduleItemData.info.itemId;
        if(!TextUtils.isEmpty(itemId)){
            String mapItemId = moduleItemData.commentItemIds.get(itemId);
            List<ProductNewCommmentHandler.FilterComment> comments = commentHandler.comments.get(mapItemId);
            hasComment= comments!=null && !comments.isEmpty();//有评论
        }else{
            hasComment=false;
        }
        // The comment container follows the item's stored isCommentShow, so an expanded card stays
        // expanded after it scrolls away and is bound again.
        mCommentLayout.setVisibility(moduleItemData.isCommentShow ? View.VISIBLE : View.GONE);

        boolean hasLeftTip = moduleItemData.mark3ForNewStyleTip != null && !TextUtils.isEmpty(moduleItemData.mark3ForNewStyleTip.description);
        boolean hasRightTip = moduleItemData.mark4ForNewStyleTip !=null && !TextUtils.isEmpty(moduleItemData.mark4ForNewStyleTip.description);

        boolean result;
        if(hasLeftTip&&hasRightTip){
            result=true;

            if(hasComment){
                updateCommentPopup(commentHandler,itemId);
                mArrowIcon.setVisibility(View.VISIBLE);
                // The arrow points up while comments are shown and down while they are collapsed.
                mArrowIcon.setImageResource(moduleItemData.isCommentShow ? R.drawable.comment_arrow_up_for_home : R.drawable.comment_arrow_down_for_home);
            }else{
                mArrowIcon.setVisibility(View.GONE);
                mCommentPopupImageView.setVisibility(View.GONE);
            }
            // The comment state is captured at bind time. A later tap on this card's tip layout
            // toggles only if comments existed at that moment.
            final boolean isCommentShow = hasComment;
            mCommentTipLayout.setVisibility(VISIBLE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(buildTipSpan(moduleItemData.mark3ForNewStyleTip));
            if(hasRightTip){
                spannableStringBuilder.append(buildTipSpan(moduleItemData.mark4ForNewStyleTip));
            }

            mCommentTextView.setText(spannableStringBuilder);
            // Taps on the tip layout are ignored unless comments existed at bind time and
            // CommentHandler.isShow() is true at tap time.
            mCommentTipLayout.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (isCommentShow) {
                        CommentHandler commentHandler = CommentHandler.getInstance();
                        if (commentHandler.isShow()) {
                            // The first real toggle on the popup-owning card hides the popup and
                            // stores false. updateCommentPopup then keeps it hidden on every card
                            // from then on.
                            if(mCommentPopupImageView.getVisibility() == View.VISIBLE) {
                                mCommentPopupImageView.setVisibility(View.GONE);
                                preferences.edit().putBoolean("home_preference_comment_remind", false).apply();
                            }
                            // The new state is the opposite of the container's current visibility.
                            // It is written back to isCommentShow so the next bind restores it.
                            boolean isNeedHide = (mCommentLayout.getVisibility() == View.VISIBLE);
                            mCommentLayout.setVisibility(isNeedHide ? View.GONE : View.VISIBLE);
                            moduleItemData.isCommentShow = !isNeedHide;
                            mArrowIcon.setImageResource(moduleItemData.isCommentShow ? R.drawable.comment_arrow_up_for_home : R.drawable.comment_arrow_down_for_home);
                            // Attaches the comment view when expanding. When collapsing,
                            // isCommentShow is false, so nothing is attached and the hidden
                            // container keeps its child.
                            showCommentView(moduleItemData, commentHandler, itemId);
                            // isNeedHide is true when the list was visible and is now closing,
                            // which makes trackCommentToggle send "close".
                            trackCommentToggle(isNeedHide);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Called once at bind time, so a card whose item was left expanded shows its comments
            // again without a tap.
            showCommentView(moduleItemData,commentHandler,itemId);
        }else{
            mCommentTipLayout.setVisibility(View.GONE);
            mCommentPopupImageView.setVisibility(View.GONE);

            result=false;
        }
        return result;
    }

    /**
     * The first item with comments to reach this method claims firstCommentId. Only that item's
     * card can show the reminder popup.
     */
    private void updateCommentPopup(CommentHandler commentHandler,String itemId){
        if(commentHandler.firstCommentId==null){
            commentHandler.setFirstCommentId(itemId);
        }
        if(commentHandler.firstCommentId!=null && commentHandler.firstCommentId.equals(itemId)){
            // The reminder defaults to true and shows until a toggle writes false.
            boolean isRemind = preferences.getBoolean("home_preference_comment_remind", true);
            mCommentPopupImageView.setVisibility(isRemind ? View.VISIBLE : View.GONE);
        }else {
            mCommentPopupImageView.setVisibility(View.GONE);

        }
    }

    /**
     * Returns an empty SpannableString for a null tip or empty description, so appending it adds
     * nothing. Defaults are cor_878787 and 12.
     */
    private SpannableString buildTipSpan(ModuleItemData.Tip mTip){
        SpannableString ss;
        if(mTip!=null){
            int defaultMarkColorRes = R.color.cor_878787;
            int textColor = HomeSingleItemCardView.parseColorOrDefault(mTip.fontColor, defaultMarkColorRes, getResources());
            int textSize = HomeSingleItemCardView.parseScaledSize(mTip.fontSize, 12);
            if(TextUtils.isEmpty(mTip.description)){
                ss = new SpannableString("");
            }else{
                ss = new SpannableString(mTip.description);
                ss.setSpan(new AbsoluteSizeSpan(DimenUtils.spToPx(getContext(), textSize)),0,mTip.description.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(textColor),0,mTip.description.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }else{
            ss = new SpannableString("");
        }
        return ss;
    }



    /**
     * Given to each attached HomeCommentView. It reports "show_more_comment" with module card
     * parameters only when item, HomeCard and filter value are all present.
     */
    private MoreCommentListener moreCommentListener = new MoreCommentListener() {
        @Override
        public void onMoreComment() {
            if(moduleItemData!=null && homeCard !=null && !TextUtils.isEmpty(currentValues)){
                Map<String,String> params = HomeStatisticsParams.buildModuleCardParams(moduleItemData,homeCard,currentValues);

                Statistics.trackSensorsEvent("show_more_comment", params, getContext());
            }
        }
    };

    /**
     * Callback the comment view uses to report that more comments were requested.
     */
    public interface MoreCommentListener {
        void onMoreComment();
    }

    /**
     * isVisible is the state before the tap. true sends action "close" and false sends "open", on
     * the "click_list_recoment" event, with link parameters from HomeStatisticsParams.
     */
    private void trackCommentToggle(boolean isVisible) {
        if(homeCard!=null&&moduleItemData!=null){
            Map<String,String>params = HomeStatisticsParams.buildModuleItemLinkParams(moduleItemData,homeCard,currentValues);
            params.put("action", isVisible ? "close" : "open");
            Statistics.trackSensorsEvent("click_list_recoment", params,getContext());
        }
    }

    /**
     * Set by setHomeRecyclerView. The touch listener uses them to turn outer scrolling off and on.
     */
    HomeLinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    /**
     * Does nothing unless the item is expanded, the key maps to a non-empty comment key and that
     * key has a non-empty cached list. key is the raw itemId, and mapKey is the CommentHandler
     * key.
     */
    void showCommentView(@NonNull ModuleItemData moduleItemData,
                                 CommentHandler commentHandler, String key) {
        if (moduleItemData.isCommentShow) {
            if(!TextUtils.isEmpty(key)) {
                String mapKey = moduleItemData.commentItemIds.get(key);
                if (!TextUtils.isEmpty(mapKey)) {
                    List<ProductNewCommmentHandler.FilterComment> comments = commentHandler.comments.get(mapKey);
                    if (comments != null && !comments.isEmpty()) {
                        // Comment views are cached in the shared CommentHandler map by comment
                        // key, so the same HomeCommentView is reused when any card binds that item
                        // again.
                        ConcurrentHashMap<String, HomeCommentView> commentViewMap = commentHandler.homeCommentViewMap;
                        HomeCommentView homeCommentView = commentViewMap.get(mapKey);

                        // renderComments runs only when a view is first created. Later calls reuse
                        // the rendered view and only update its context and click listener.
                        if (homeCommentView == null) {
                            homeCommentView = new HomeCommentView(getContext());
                            homeCommentView.comments = comments;
                            // isMoreComments must hold an entry for every key that has comments,
                            // because its value is unboxed here.
                            homeCommentView.showMore = commentHandler.isMoreComments.get(mapKey).booleanValue();
                            homeCommentView.moreUrl = commentHandler.commentsScheme.get(mapKey);
                            homeCommentView.renderComments();
                            commentViewMap.put(mapKey, homeCommentView);
                        }

                        // The cached view may have been created with another card's context, so
                        // each attach points it at this card's context and more-comments listener.
                        homeCommentView.setContext(getContext());
                        homeCommentView.setClickListener(moreCommentListener);
                        if (mCommentLayout.getChildCount() > 0) {
                            mCommentLayout.removeAllViews();
                        }
                        // A View can have only one parent, and addView throws if the child is
                        // still attached. The cached view is therefore detached from whichever
                        // container held it before.
                        if(homeCommentView.getParent()!=null){
                            ((ViewGroup)homeCommentView.getParent()).removeView(homeCommentView);
                        }

                        mCommentLayout.addView(homeCommentView);
                    }
                }
            }
        }
    }

    /**
     * Keeps the outer list. Its layout manager is stored only when it is a
     * HomeLinearLayoutManager, otherwise the field keeps its previous value.
     */
    public void setHomeRecyclerView(RecyclerView homeRecyclerView){
        recyclerView = homeRecyclerView;
        RecyclerView.LayoutManager lm = homeRecyclerView.getLayoutManager();
        if(lm!=null && lm instanceof HomeLinearLayoutManager){
            layoutManager = (HomeLinearLayoutManager)lm;
        }
    }

    /**
     * Set from outside and used only by the touch listener.
     */
    XRefreshView refreshView;
    public void setXRefreshView(XRefreshView xRefreshView){
        refreshView = xRefreshView;
    }

    /**
     * While a finger is down, the outer list's scrolling is switched off. It comes back on
     * ACTION_UP or ACTION_CANCEL. Returning false leaves the event to the touched view.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if(recyclerView!=null){
                boolean lifted = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
                if(layoutManager!=null){
                    layoutManager.setScrollEnabled(lifted);
                }
                refreshView.a(lifted ? false : true);
            }
            return false;
        }
    };


    /**
     * Returns bindPrice's result so bindBody can fall back to mark0Price. The unit defaults to 11
     * and the number to 23, both in the red colour.
     */
    private boolean bindSelrelorPrice(@Nullable ModuleItemData.Price price){

        return bindPrice(price,mSelrelorPriceView,selrelorRedColorRes,selrelorRedColorRes,11,23);
    }

    /**
     * Market price in cor_1E1E1E, 13 for both unit and number. Its strike-through comes only from
     * the data's hasLine.
     */
    private void bindMarketPrice(@Nullable ModuleItemData.Price price){
        bindPrice(price,mMarketPriceView,R.color.cor_1E1E1E,R.color.cor_1E1E1E,13,13);
    }

    /**
     * Formats unit plus price into one styled text and returns false, hiding the view, unless both
     * unit and price strings are non-empty. Example: unit "¥", price "99.90" gives "¥" at unitSize
     * sp, "99" at priceSize dip and ".90" at pointSize dip, with number and decimals in
     * priceColor.
     */
    private boolean bindPrice(@Nullable ModuleItemData.Price price, TextView mPriceView,int defaultUnitColor, int defaultPriceColor,
                              int defaultUnitSize, int defaultPriceSize){
        boolean result = true;
        String unitStr="";
        String priceStr="";
        int unitColor=0;
        int unitSize=0;
        int priceColor=0;
        int priceSize=0;
        int pointSize=0;
        boolean hasRightLine = false;
        if(price!=null){
            if(price.unit!=null){
                unitStr = price.unit.desc;
                unitColor = HomeSingleItemCardView.parseColorOrDefault(price.unit.color,defaultUnitColor,getResources());
                unitSize = HomeSingleItemCardView.parseScaledSize(price.unit.size,defaultUnitSize);
            }
            if(price.price!=null){
                priceStr= price.price.desc;
                priceColor = HomeSingleItemCardView.parseColorOrDefault(price.price.color,defaultPriceColor,getResources());
                priceSize = HomeSingleItemCardView.parseScaledSize(price.price.size,defaultPriceSize);
                pointSize = HomeSingleItemCardView.parseScaledSize(price.price.pointSize,defaultPriceSize);
            }
            // hasLine is read whenever price is non-null, even if the strings are empty, but it is
            // applied only when the text is shown.
            hasRightLine = price.hasLine();
        }
        if(!TextUtils.isEmpty(priceStr)&&!TextUtils.isEmpty(unitStr)){
            SpannableStringBuilder sb = new SpannableStringBuilder();
            SpannableString ss = new SpannableString(unitStr);
            ss.setSpan(new AbsoluteSizeSpan(DimenUtils.spToPx(getContext(), unitSize)),0,unitStr.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(unitColor),0,unitStr.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append(ss);

            String priceValue;
            String pointValue=null;
            // The split is at the first '.', and the dot stays with the decimal part. "99" has no
            // dot and is drawn whole at priceSize, and ".5" leaves the integer part empty so only
            // the decimal span is added.
            int numberIndex = priceStr.indexOf(".");
            if(numberIndex>= 0){
                priceValue =priceStr.substring(0,numberIndex);
                pointValue = priceStr.substring(numberIndex);
            }else{
                priceValue = priceStr;
            }

            if(!TextUtils.isEmpty(priceValue)){
                ss = new SpannableString(priceValue);
                // The unit size is turned into pixels with spToPx. The number and decimals pass
                // true, so AbsoluteSizeSpan reads their sizes as dip, not sp.
                ss.setSpan(new AbsoluteSizeSpan(priceSize,true),0,priceValue.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(priceColor),0,priceValue.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sb.append(ss);
            }
            if(!TextUtils.isEmpty(pointValue)){
                ss = new SpannableString(pointValue);
                ss.setSpan(new AbsoluteSizeSpan(pointSize,true),0,pointValue.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(priceColor),0,pointValue.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sb.append(ss);
            }

            // Strike-through and anti-aliasing are set on both branches, so a reused view never
            // keeps the previous item's line.
            if(hasRightLine){
                mPriceView.getPaint().setStrikeThruText(true);
                mPriceView.getPaint().setAntiAlias(true);
            }else{
                mPriceView.getPaint().setStrikeThruText(false);
                mPriceView.getPaint().setAntiAlias(false);
            }
            mPriceView.setText(sb);
            mPriceView.setVisibility(VISIBLE);

        }else{
            mPriceView.setVisibility(GONE);
            result=false;
        }
        return result;
    }



    private void bindTopRightIcon(@Nullable ModuleItemData.Icon topRight){
        loadIcon(topRight,mNationalFlagView);
    }


    private void bindTopLeftIcon(@Nullable ModuleItemData.Icon topLeft){
        loadIcon(topLeft,mRankImageView);
    }

    private void bindBottomLeftIcon(@Nullable ModuleItemData.Icon bottomLeft){
        loadIcon(bottomLeft,mLiveIconView);
    }
    /**
     * Static and shared by the three corner icons. The icon is visible only when normalIconImage
     * has a non-empty img URL, otherwise it is GONE.
     */
    private static void loadIcon(@Nullable ModuleItemData.Icon icon,
                                 CompactImageView imageView){
        if(icon != null &&
                icon.normalIconImage !=null &&
                !TextUtils.isEmpty(icon.normalIconImage.img)){
            imageView.setVisibility(VISIBLE);
            ImageLoader2.getInstance().load(icon.normalIconImage.img,imageView);
        }else{
            imageView.setVisibility(GONE);
        }
    }

    /**
     * Container and image are sized to screenWidth by imageHeight. The layout params are written
     * only when the height differs, so a bind at the same width requests no new layout.
     */
    private void bindImage(@Nullable ModuleItemData.Img img){
        ViewGroup.LayoutParams mainLayoutParams = mGoodsIconLayout.getLayoutParams();
        if(mainLayoutParams.height!=imageHeight) {
            mainLayoutParams.width = screenWidth;
            mainLayoutParams.height = imageHeight;
            mGoodsIconLayout.setLayoutParams(mainLayoutParams);
        }
        // A missing image or URL makes the image INVISIBLE, not GONE, so the container keeps its
        // full height and the card does not collapse.
        if(img != null){
            String dxUrl = img.dxImage;
            if(!TextUtils.isEmpty(dxUrl)){
                mGoodsIconView.setPlaceholderId(R.drawable.zhanweitu_white);
                ViewGroup.LayoutParams layoutParams = mGoodsIconView.getLayoutParams();
                if(layoutParams.height!=imageHeight) {
                    layoutParams.width = screenWidth;
                    layoutParams.height = imageHeight;
                    mGoodsIconView.setLayoutParams(layoutParams);
                }
                mGoodsIconView.setVisibility(VISIBLE);
                ImageLoader2.getInstance().load(dxUrl,mGoodsIconView);
            }else{
                // Without a URL the placeholder is set and the view is hidden, so a previous
                // item's image is not shown.
                mGoodsIconView.setPlaceholderId(R.drawable.zhanweitu_white);
                mGoodsIconView.setVisibility(INVISIBLE);
            }
        }else{
            mGoodsIconView.setPlaceholderId(R.drawable.zhanweitu_white);
            mGoodsIconView.setVisibility(INVISIBLE);
        }
    }

    /**
     * The agio text and the main title are joined in that order. Each is red or cor_1E1E1E by
     * default, 20 sp by default, and sized with spToPx. The view is made visible even when both
     * are empty.
     */
    private void bindMainTitle(@NonNull ModuleItemData moduleItemData){

        ModuleItemData.Title agioTitle = moduleItemData.agioTitle;
        ModuleItemData.Title mainTitle = moduleItemData.mainTitle;

        String agioDesc = agioTitle!=null ?  agioTitle.description : "";
        String mainDesc = mainTitle!=null ?  mainTitle.description : "" ;

        SpannableStringBuilder sb = new SpannableStringBuilder();
        SpannableString ss;
        int textColor;
        int textSize;
        if(!TextUtils.isEmpty(agioDesc)){
            textColor = HomeSingleItemCardView.parseColorOrDefault(agioTitle.fontColor, R.color.selrelor_red_e93862, getResources());
            textSize = HomeSingleItemCardView.parseScaledSize(agioTitle.fontSize, 20);

            ss = new SpannableString(agioDesc);
            ss.setSpan(new AbsoluteSizeSpan(DimenUtils.spToPx(getContext(), textSize)),0,agioDesc.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(textColor),0,agioDesc.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append(ss);
        }

        if(!TextUtils.isEmpty(mainDesc)){
            textColor = HomeSingleItemCardView.parseColorOrDefault(mainTitle.fontColor, R.color.cor_1E1E1E, getResources());
            textSize = HomeSingleItemCardView.parseScaledSize(mainTitle.fontSize, 20);
            ss = new SpannableString(mainDesc);
            ss.setSpan(new AbsoluteSizeSpan(DimenUtils.spToPx(getContext(), textSize)),0,mainDesc.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(textColor),0,mainDesc.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append(ss);
        }

        // There is no GONE branch. An item without titles leaves an empty but visible title line.
        mMainNameView.setText(sb);
        mMainNameView.setVisibility(VISIBLE);
    }

    /**
     * The subtitle shows only with a non-empty description. The defaults are cor_878787 and 15.
     */
    private void bindSubTitle(@NonNull final ModuleItemData moduleItemData){
        ModuleItemData.Title bottomTitle = moduleItemData.bottomTitle;
        if(bottomTitle != null && !TextUtils.isEmpty(bottomTitle.description)){
            int textColor = HomeSingleItemCardView.parseColorOrDefault(bottomTitle.fontColor,R.color.cor_878787,getResources());
            int textSize = HomeSingleItemCardView.parseScaledSize(bottomTitle.fontSize,15);
            mSubNameView.setVisibility(VISIBLE);
            mSubNameView.setTextSize(textSize);
            mSubNameView.setTextColor(textColor);
            mSubNameView.setText(bottomTitle.description);
        }else{
            mSubNameView.setVisibility(GONE);
        }
    }

    /**
     * Fills up to three promo slots from the list. Slots beyond the list size are hidden, and
     * entries past the third are not shown. Returns whether any promo or the promo description is
     * shown.
     */
    private boolean bindPromos(@NonNull ModuleItemData moduleItemData){
        boolean result;
        boolean hasPromo1 = false, hasPromo2 = false, hasPromo3 = false;
        List<ModuleItemData.Promo> promos = moduleItemData.promos;
        if(promos!=null&& !promos.isEmpty()){
            // Size 1 and 2 name their slots. default covers three or more, because empty and null
            // lists go to the else branch.
            switch (promos.size()){
                case 1:
                    hasPromo1 = bindPromo(mPromo1TextView,promos.get(0));
                    mPromo2TextView.setVisibility(GONE);
                    mPromo3TextView.setVisibility(GONE);
                    break;
                case 2:
                    hasPromo1 = bindPromo(mPromo1TextView,promos.get(0));
                    hasPromo2 = bindPromo(mPromo2TextView,promos.get(1));
                    mPromo3TextView.setVisibility(GONE);
                    break;
                default:
                    hasPromo1 = bindPromo(mPromo1TextView,promos.get(0));
                    hasPromo2 = bindPromo(mPromo2TextView,promos.get(1));
                    hasPromo3 = bindPromo(mPromo3TextView,promos.get(2));
                    break;
            }
        }else{
            mPromo1TextView.setVisibility(GONE);
            mPromo2TextView.setVisibility(GONE);
            mPromo3TextView.setVisibility(GONE);
        }

        // The promo description sets only text and colour (default cor_1E1E1E). Its size comes
        // from the layout.
        ModuleItemData.Promo promoDesc = moduleItemData.promoDesc;
        boolean hasPromoDesc;
        if(promoDesc !=null){
            String promo = promoDesc.description;
            if(!TextUtils.isEmpty(promo)){
                hasPromoDesc = true;
                mPromoDescTextView.setTextColor(HomeSingleItemCardView.parseColorOrDefault(promoDesc.fontColor,R.color.cor_1E1E1E,getResources()));
                mPromoDescTextView.setText(promo);
                mPromoDescTextView.setVisibility(VISIBLE);
            }else{
                hasPromoDesc = false;
                mPromoDescTextView.setVisibility(GONE);
            }
        }else{
            hasPromoDesc = false;
            mPromoDescTextView.setVisibility(GONE);
        }
        result = hasPromo1||hasPromo2||hasPromo3||hasPromoDesc;
        return result;
    }

    /**
     * Returns true and shows the slot only for a promo with a non-empty description. The text
     * colour also becomes the 0.5 dp stroke of the background.
     */
    private boolean bindPromo(TextView mPromoTextView,ModuleItemData.Promo promo){
        boolean result;
        if(promo!=null && !TextUtils.isEmpty(promo.description)){
            result=true;
            String promoStr = promo.description;
            int fontColor = HomeSingleItemCardView.parseColorOrDefault(promo.fontColor, R.color.selrelor_red_e93862, getResources());
            // A one-character promo uses the circle background with 3x1 dp padding. Longer text
            // uses the rounded background with 5 dp horizontal padding and no vertical padding.
            if(promoStr.length()==1){
                //单字使用圆形ui
                mPromoTextView.setBackgroundResource(R.drawable.circle_fe4020_bg);
                // The stroke is tinted only when the inflated background is a GradientDrawable,
                // otherwise it keeps the resource's own outline.
                Drawable backgroundDrawable = mPromoTextView.getBackground();
                if(backgroundDrawable!=null && backgroundDrawable instanceof GradientDrawable){
                    ((GradientDrawable)backgroundDrawable).setStroke(DensityUtils.dpToPx(0.5f),fontColor);
                }
                mPromoTextView.setPadding(DensityUtils.dpToPx(3f),DensityUtils.dpToPx(1f),DensityUtils.dpToPx(3f),DensityUtils.dpToPx(1f));
            }else{
                //多字使用圆角背景
                mPromoTextView.setBackgroundResource(R.drawable.corner_cou_tuan_presale);
                Drawable backgroundDrawable = mPromoTextView.getBackground();
                if(backgroundDrawable!=null && backgroundDrawable instanceof GradientDrawable){
                    ((GradientDrawable)backgroundDrawable).setStroke(DensityUtils.dpToPx(0.5f),fontColor);
                }
                mPromoTextView.setPadding(DensityUtils.dpToPx(5f),0,DensityUtils.dpToPx(5f),0);
            }
            mPromoTextView.setTextColor(fontColor);
            mPromoTextView.setText(promoStr);
            mPromoTextView.setVisibility(VISIBLE);
        }else{
            result=false;
            mPromoTextView.setVisibility(GONE);
        }
        return result;
    }

    /**
     * Used only by the square buy button. With no listener set, its taps are just tracked.
     */
    public void setBuyActionListener(BuyActionListener buyActionListener) {
        this.buyActionListener = buyActionListener;
    }

    /**
     * The callback set here is the one commonClickListener calls before it routes.
     */
    public void setItemOnClickCallback(HomeSingleItemCardView.ItemClickCallback itemOnClickCallback) {
        this.itemOnClickCallback = itemOnClickCallback;
    }
}
