/*
 * Shows the core block of the product detail page. It inflates a fixed layout, binds its children
 * through ButterKnife, and on each setCoreInfo call rebuilds a price view and arranges the tag and
 * description views for either the deal or the mall template. A presale step bar and a rule link
 * appear only when the price data marks the sale form as presale. The current price view is held
 * in one field; setPrices, setCounterPrice, setProminentPrice, stopCountdown and the rect methods
 * forward to it and do nothing while it is null. showCoupon attaches a coupon entry, either inside
 * a deal price view or in this view's own coupon layout, and creates the dialog that its click
 * opens.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.detail.dialog.CouponDialog;
import com.jm.android.selrelor.detail.product.bean.DetailCounterPrice;
import com.jm.android.selrelor.detail.product.bean.ProductDetailCoreInfo;
import com.jm.android.selrelor.detail.product.callback.DismissCallback;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.HashMap;
import java.util.List;

/**
 * 详情页核心视图，通用的包含模板、价格等视图
 */
public class ProductDetailCoreInfoView extends LinearLayout {

    /**
     * ButterKnife.bind in initView assigns these fields, and they are package-private so the
     * binding class can set them.
     */
    @BindView(R.id.mixtag_product_desc_bottom)
    MixTagTextView bottomProductDesc;
    @BindView(R.id.middle_name)
    TextView mMiddleName;
    @BindView(R.id.mixtag_product_desc_top)
    MixTagTextView topProductDesc;
    @BindView(R.id.pay_step_view)
    PresellPayStepView presellPayStepView;
    @BindView(R.id.tv_look_presell_rule)
    TextView tvLookPresellRule;
    @BindView(R.id.tag_diver)
    View tagDiver;
    @BindView(R.id.tv_buyer_number_month)
    TextView tv_buyer_number_month;
    @BindView(R.id.tv_coupon_text)
    TextView tv_coupon_text;
    @BindView(R.id.rl_receive_coupon)
    RelativeLayout rl_receive_coupon;
    @BindView(R.id.tv_tiezi_video_top)
    TextView tv_tiezi_video_top;
    /**
     * Set from the constructor's context; used as the inflater source, for resources and
     * navigation, and as the owner of price views.
     */
    SelreLorBaseActivity activity;
    private View rootView;

    private LayoutInflater inflater = null;
    /**
     * Replaced on each setCoreInfo with the deal or mall template. It stays null until the first
     * such call, and a call with any other template keeps the previous instance.
     */
    private PriceView priceView;
    /**
     * Only passed to the price view inside setCoreInfo, so setting it later has no effect until
     * the next setCoreInfo.
     */
    private DismissCallback countdownListener;
    /**
     * Created by showCoupon; null until a coupon entry has been shown.
     */
    private CouponDialog couponDialog;

    public ProductDetailCoreInfoView(Context context) {
        this(context, null);
    }

    public ProductDetailCoreInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailCoreInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context must be a SelreLorBaseActivity, otherwise this cast throws ClassCastException.
        activity = (SelreLorBaseActivity) context;
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(activity);
        // Attaches the layout's children to this view, so rootView is this view itself.
        rootView = inflater.inflate(R.layout.product_detail_coreinfo_view, this);
        setOrientation(LinearLayout.VERTICAL);
        // Binding must follow inflation, because the lookups search the inflated children.
        ButterKnife.bind(this, rootView);
    }

    public void setCoreInfo(final ProductDetailCoreInfo infoCore) {
        // A null info leaves the view unchanged, including its visibility.
        if (infoCore != null) {
            // The 6 dp bottom padding is applied only when there is a product description;
            // otherwise it is zero.
            if (TextUtils.isEmpty(infoCore.productDesc)) {
                rootView.setPadding(0, 0, 0, UiUtils.dpToPx(0.0f));
            } else {
                rootView.setPadding(0, 0, 0, UiUtils.dpToPx(6.0f));
            }
            if ("deal".equals(infoCore.templateType)) {
                // 团购样式
                if (priceView != null && priceView.getView() != null) {
                    // Removes the previous price view, so repeated calls replace it instead of
                    // stacking several.
                    removeView(priceView.getView());
                }
                priceView = new DetailDealPriceView(activity);
                // Inserted at child index 1, directly after the first child of the inflated
                // layout, with full width and wrapped height.
                this.addView(priceView.getView(), 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                // With counter tags, the bottom tag view shows them and the description moves to
                // the separate middle name line. Without them, the buyer count line and the
                // special tags with the description are used instead.
                if (infoCore.countersTags != null && infoCore.countersTags.size() > 0) {
                    topProductDesc.setVisibility(GONE);
                    bottomProductDesc.setVisibility(VISIBLE);
                    bottomProductDesc.setMixTagText(infoCore.countersTags, "", "");
                    bottomProductDesc.setPadding(ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(12), 0);
                    if (!TextUtils.isEmpty(infoCore.productDesc)) {
                        mMiddleName.setText(infoCore.productDesc);
                        mMiddleName.setVisibility(View.VISIBLE);
                    }else{
                        mMiddleName.setVisibility(View.GONE);
                    }
                }else {
                    if (TextUtils.isEmpty(infoCore.buyerNumberMonth)) {//购买人数
                        tv_buyer_number_month.setVisibility(GONE);
                    } else {
                        tv_buyer_number_month.setText(infoCore.buyerNumberMonth);
                        tv_buyer_number_month.setVisibility(VISIBLE);
                    }
                    // The deal template always places these tags at the bottom, whatever
                    // name_position says.
                    setProductDescTags("bottom",infoCore.specialTags, infoCore.productDesc);
                }
            } else if ("mall".equals(infoCore.templateType)) {
                if (priceView != null && priceView.getView() != null) {
                    removeView(priceView.getView());
                }
                // 聚美价样式
                priceView = new DetailMallPriceView(activity);

                // 添加mallCoroView布局信息
                this.addView(priceView.getView(), 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                //动态设置标签
                if (infoCore.countersTags != null && infoCore.countersTags.size() > 0) {
                    //防止出现标签位置搞乱
                    if ("top".equals(infoCore.name_position)) {
                        // Top placement: the width of the top tag view depends on whether a link
                        // title and a link URL are both present.
                        bottomProductDesc.setVisibility(GONE);
                        if (TextUtils.isEmpty(infoCore.check_more_title) || TextUtils.isEmpty(infoCore.check_more_url)) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topProductDesc.getLayoutParams();
                            // Without a complete link, the width is set to ServerUrls.zeroIntDc
                            // and the link text is hidden.
                            layoutParams.width = ServerUrls.zeroIntDc;
                            topProductDesc.setLayoutParams(layoutParams);
                            tv_tiezi_video_top.setVisibility(GONE);
                        } else {//有帖子视频的情况
                            tv_tiezi_video_top.setVisibility(VISIBLE);
                            Drawable drawableLeft = activity.getResources().getDrawable(R.drawable.tiezi_video_on);
                            // setCompoundDrawables draws nothing without bounds, so the icon is
                            // sized to 4 by 8 dp; it is passed in the right position, after the
                            // text.
                            drawableLeft.setBounds(0, 0, ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(8));
                            tv_tiezi_video_top.setCompoundDrawablePadding(ScreenUtils.dpToPx(5));
                            tv_tiezi_video_top.setCompoundDrawables(null, null, drawableLeft, null);
                            tv_tiezi_video_top.setText(infoCore.check_more_title);
                            tv_tiezi_video_top.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the link URL through the router with this activity
                                    // when the link text is tapped.
                                    Router.create(infoCore.check_more_url).start(activity);
                                }
                            });
                            RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topProductDesc.getLayoutParams();
                            // With the link shown, the top tag view is fixed at 240 dp wide.
                            topLayoutParams.width =ScreenUtils.dpToPx(240);
                            topProductDesc.setLayoutParams(topLayoutParams);
                        }
                        topProductDesc.setVisibility(VISIBLE);
                        topProductDesc.setMixTagText(infoCore.countersTags, "", "");
                        topProductDesc.setPadding(ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(12), 0);
                        if (!TextUtils.isEmpty(infoCore.productDesc)) {
                            mMiddleName.setText(infoCore.productDesc);
                            mMiddleName.setVisibility(View.VISIBLE);
                        }else{
                            mMiddleName.setVisibility(View.GONE);
                        }
                    } else {
                        // Any other name_position, including null, puts the counter tags in the
                        // bottom view and hides the link text.
                        topProductDesc.setVisibility(GONE);
                        tv_tiezi_video_top.setVisibility(GONE);
                        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomProductDesc.getLayoutParams();
                        bottomLayoutParams.width = ServerUrls.zeroIntDc;
                        bottomProductDesc.setLayoutParams(bottomLayoutParams);
                        bottomProductDesc.setVisibility(VISIBLE);
                        bottomProductDesc.setMixTagText(infoCore.countersTags, "", "");
                        bottomProductDesc.setPadding(ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(12), 0);
                        if (!TextUtils.isEmpty(infoCore.productDesc)) {
                            mMiddleName.setText(infoCore.productDesc);
                            mMiddleName.setVisibility(View.VISIBLE);
                        }else{
                            mMiddleName.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Without counter tags, the special tags and description go through
                    // setProductDescTags, and the visible view gets a 12 dp top padding instead of
                    // the 8 dp used for counter tags.
                    setProductDescTags(infoCore.name_position, infoCore.specialTags, infoCore.productDesc);
                    if (!"top".equals(infoCore.name_position)) {
                        bottomProductDesc.setPadding(ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(12), 0);
                    } else {
                        topProductDesc.setPadding(ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(0));
                    }
                }
            }
            // Runs for any template. When neither deal nor mall matched, the price view from an
            // earlier call, if any, receives the new listener and price data.
            if (priceView != null) {
                priceView.setOnCountdownListener(countdownListener);
                priceView.setPriceData(infoCore.detailPrice);
            }
            // Presale requires detailPrice and its sellForm to be non-null and isPreSell() to
            // return true; any other case hides the step bar, the divider and the rule link.
            if (infoCore != null && infoCore.detailPrice != null && infoCore.detailPrice.sellForm != null && infoCore.detailPrice.sellForm.isPreSell()) {
                presellPayStepView.setVisibility(VISIBLE);
                // payPeriodList must be non-null, because setStepTexts reads its size; the bar
                // gets 102 dp segments and separate completed and uncompleted line colors.
                presellPayStepView
                        .setLineLength(ScreenUtils.dpToPx(102))
                        .setStepTexts(infoCore.payPeriodList)
                        .setTimeTexts(infoCore.stepTimes)
                        .setCompletedLineColor(ContextCompat.getColor(activity, R.color.cor_fe4070))
                        .setUnCompletedLineColor(ContextCompat.getColor(activity, R.color.cor_d2d2d2));
                // Set last; this also registers the step bar's draw listener again, so its labels
                // are placed on the next draw.
                presellPayStepView.setComplectingPosition(infoCore.payStep);
                tagDiver.setVisibility(VISIBLE);
                tvLookPresellRule.setVisibility(VISIBLE);
                Drawable ruleArrowRight = activity.getResources().getDrawable(R.drawable.presale_rule_arrow_right);
                //必须设置图片大小，否则不显示
                ruleArrowRight.setBounds(0, 0, ScreenUtils.dpToPx(7), ScreenUtils.dpToPx(12));
                tvLookPresellRule.setCompoundDrawablePadding(ScreenUtils.dpToPx(5));
                tvLookPresellRule.setCompoundDrawables(null, null, ruleArrowRight, null);
                // An empty rule text hides the link, though its icon and click listener are still
                // set.
                if (!TextUtils.isEmpty(infoCore.presaleRuleText)) {
                    tvLookPresellRule.setText(infoCore.presaleRuleText);
                } else {
                    tvLookPresellRule.setVisibility(GONE);
                }
                tvLookPresellRule.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing when the rule URL is empty.
                        if (!TextUtils.isEmpty(infoCore.presaleRuleUrl)) {
                            URLSchemeEngine.openScheme(activity, infoCore.presaleRuleUrl);
                        }
                    }
                });

            } else {
                presellPayStepView.setVisibility(GONE);
                tagDiver.setVisibility(GONE);
                tvLookPresellRule.setVisibility(GONE);
            }
            // The whole view becomes visible for any non-null info, even if no template matched.
            setVisibility(VISIBLE);
        }
    }

    /**
     * 根据标签和详细描述，设置相应位置的标签信息
     */
    private void setProductDescTags(String position, List<String> specialTag, String productDesc) {
        // Only the exact string "top" selects the top view; null or any other value uses the
        // bottom one.
        if ("top".equals(position)) {
            bottomProductDesc.setVisibility(GONE);
            // The target view is hidden only when the tag list is null and the description is
            // empty; an empty but non-null list still shows it.
            if (specialTag == null && TextUtils.isEmpty(productDesc)) {//两个都为空的情况下隐藏掉
                topProductDesc.setVisibility(GONE);
            } else {
                topProductDesc.setVisibility(VISIBLE);
                topProductDesc.setMixTagText(specialTag, "", productDesc);
            }
        } else {
            topProductDesc.setVisibility(GONE);
            if (specialTag == null && TextUtils.isEmpty(productDesc)) {//两个都为空的情况下隐藏掉
                bottomProductDesc.setVisibility(GONE);
            } else {
                bottomProductDesc.setVisibility(VISIBLE);
                bottomProductDesc.setMixTagText(specialTag, "", productDesc);
            }
        }
    }

    public void setPrices(String presalePrice, String selrelorPrice, String marketPrice) {
        // Prices are forwarded only when a price view exists and all three strings are non-null;
        // otherwise the call is ignored.
        if (selrelorPrice == null) {
            return;
        }
        if (priceView != null && presalePrice != null && selrelorPrice != null && marketPrice != null) {
            priceView.setPrices(presalePrice, selrelorPrice, marketPrice);
        }
    }

    public void setCounterPrice(DetailCounterPrice dcp) {
        if (dcp == null) {
            return;
        }
        // Forwarded only after setCoreInfo has created a price view.
        if (priceView != null) {
            priceView.setCounterPrice(dcp);
        }
    }

    /**
     * 设置突出显示的价格
     *
     * @param prominentPrice
     */
    public void setProminentPrice(String prominentPrice) {
        // A null price view ignores the call; a null price string is passed on as is.
        if (priceView != null) {
            priceView.setProminentPrice(prominentPrice);
        }
    }


    /**
     * 强制停止倒计时
     */
    public void stopCountdown() {
        if (priceView != null) {
            priceView.stopCountdown();
        }
    }

    /**
     * 获取PriceView的坐标位置
     */
    public RectF getPriceViewRect() {
        // Returns an empty RectF with all edges zero when there is no price view or it has no
        // price layout; otherwise it returns that layout's rectangle on screen.
        RectF rect = new RectF();
        View view = null;
        if (priceView != null) {
            view = priceView.getPriceLayout();
        }
        if (view != null) {
            rect = UiUtils.getViewRectOnScreen(activity, view);
        }
        return rect;
    }

    /**
     * 获取PriceView高度的一半
     */
    public int getPriceViewHeight() {
        RectF rect = getPriceViewRect();
        // Half the height, truncated: top 100 and bottom 181 give 81 / 2 = 40.5, returned as 40.
        // With no price layout, the result is 0.
        return (int) ((rect.bottom - rect.top) / 2);
    }


    /**
     * 设置倒计时监听器
     */
    public void setOnCountdownListenr(DismissCallback listener) {
        // Only stored; it reaches the price view on the next setCoreInfo.
        countdownListener = listener;
    }

    /**
     * 是否有券 文案 跳转链接
     */
    public void showCoupon(boolean isShowCoupon, final String conpon_title, final String conpon_scheme, final String item_id) {
        // Nothing happens unless the flag is true and the title is non-empty.
        if (!isShowCoupon) {
            return;
        }
        if (TextUtils.isEmpty(conpon_title)) {
            return;
        }
        // Each " | " with its spaces becomes a single full-width bar, so "A | B" becomes "A｜B".
        String titleText = conpon_title.replace(" | ", "｜");//转以便布局显示正常
        View couponView = null;
        // A deal price view carries its own coupon row, used only when its normal holder exists.
        // Every other case, including a null price view, uses this view's own coupon layout.
        if (priceView instanceof DetailDealPriceView) {
            DetailDealPriceView dealPriceView = (DetailDealPriceView) priceView;
            if (dealPriceView.getNormalViewHolder() != null) {
                couponView = dealPriceView.getNormalViewHolder().rl_deal_coupon_layout;
                dealPriceView.getNormalViewHolder().tv_coupon_text.setText(titleText);
            }
        } else {
            couponView = rl_receive_coupon;
            tv_coupon_text.setText(titleText);
        }
        if (couponView != null) {
            couponView.setVisibility(VISIBLE);
            couponView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // couponDialog is assigned at the end of the same showCoupon call, before any
                    // tap can reach this listener; a later showCoupon replaces it.
                    couponDialog.show();
                    HashMap<String, String> _info = new HashMap<>();
                    _info.put("material_id", "领券入口");
                    _info.put("card_type", "conpon_entry");
                    _info.put("material_name", "领券入口");
                    _info.put("material_link", conpon_scheme);
                    _info.put("material_page", "product_detail");
                    _info.put("params", "item_id=" + item_id);
                    // Logs a click event with the same fields as the exposure event below.
                    Statistics.trackEvent("click_material", _info, getContext());
                }
            });
            // 曝光统计
            HashMap<String, String> _info = new HashMap<>();
            _info.put("material_id", "领券入口");
            _info.put("card_type", "conpon_entry");
            _info.put("material_name", "领券入口");
            _info.put("material_link", conpon_scheme);
            _info.put("material_page", "product_detail");
            _info.put("params", "item_id=" + item_id);
            // One exposure event is logged for each showCoupon call that shows a coupon view.
            Statistics.trackEvent("view_material", _info, getContext());
            // Each such call creates a new dialog for the given scheme; no dialog is created when
            // no coupon view was found.
            couponDialog = new CouponDialog(getContext(), conpon_scheme);
        }
    }

    public boolean isCouponDialogShowing() {
        // Returns the result of hideWithAnimation(), or false when showCoupon never created a
        // dialog.
        return couponDialog != null ? couponDialog.hideWithAnimation() : false;
    }
}
