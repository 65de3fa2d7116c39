/*
 * Renders the bottom purchase bar of a product detail page: cart badge, shop and customer-service
 * entries, a single add-to-cart button or a two-button add/direct-buy row, and a video-buy variant
 * with a countdown. setCartData is the entry point; it stores the status and video beans, then
 * takes either the video-buy path or the style path (text, layout widths, click bindings) keyed by
 * the style string. updateStyle and setData later re-render from those stored beans, so
 * setCartData with a non-null status must have run first. Clicks go through handleAction to the
 * OnAddCartListener, and view/click events go to Statistics. The countdown is driven by a Handler
 * that re-posts itself once per second.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tabbar.BadgeView;
import com.jm.android.selrelor.detail.product.bean.BottomAddCartStatusBean;
import com.jm.android.selrelor.detail.product.bean.BottomVideoBuyBean;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.addcart.strategy.IVideoTaskAddCart;

import java.util.HashMap;

public class BottomAddShopCartView extends RelativeLayout {

    private LayoutInflater layoutInflater = null;
    Context context;
    /**
     * Style string last applied by applyStyle; updateStyle reads it back to re-render after
     * delivery changes.
     */
    private String currStyle = "";
    /**
     * Text shown on the disabled single button when the item cannot be delivered; when empty, the
     * button keeps its current text.
     */
    private String msgNotInnerDelivery = "";
    /**
     * Cached single-button label from the last non-direct-pay status, restored by updateStyle once
     * delivery becomes possible again.
     */
    private String textAddcart = "";
    /**
     * Last delivery flag passed to applyStyle; setData reuses it. It starts true.
     */
    private boolean isInnerDelivery = true;

    /**
     * Stored by setCartData so updateStyle can rebuild the video-buy bar without the caller
     * passing it again.
     */
    private BottomVideoBuyBean videoBuyBean;
    private BottomAddCartStatusBean cartStatus;

    @BindView(R.id.active_end_time)
    TextView active_end_time;
    @BindView(R.id.add_shopcar)
    UnableQuickClickTextView addShopcar;
    @BindView(R.id.rl_directpay_addcart)
    LinearLayout rlDirectpayAddcart;
    @BindView(R.id.tv_addcart)
    UnableQuickClickTextView tvAddcart;
    @BindView(R.id.tv_directbuy)
    UnableQuickClickTextView tvDirectbuy;
    @BindView(R.id.videobuy_xuanfu_image)
    ImageView videobuy_xuanfu_image;
    @BindView(R.id.videobuy_xuanfu_layout)
    View videobuy_xuanfu_layout;
    @BindView(R.id.customerservice_line)
    View customerservice_line;
    @BindView(R.id.shopcart_line)
    View shopcart_line;
    @BindView(R.id.view_fenge_line)
    View view_fenge_line;
    @BindView(R.id.shopcar_number_tv)
    BadgeView shopcarNumberTv;
    @BindView(R.id.shopstore_layout)
    RelativeLayout shopStoreLayout;
    @BindView(R.id.shopcart_layout)
    RelativeLayout shopcartLayout;
    @BindView(R.id.customerservice_layout)
    RelativeLayout customerServiceLayout;

    OnAddCartListener addCartListener;

    /**
     * Remaining countdown time in seconds; tickCountDown lowers it by one on each tick.
     */
    private long countDownEndTime;
    /**
     * The what value for countdown messages; handleMessage ignores any other value.
     */
    private final int countDownMessage = 1101;
    private Handler countDownHandler;
    private OnBuyTimeListener buyTimeListener;

    /**
     * Set to true only when applyTextStyle sees the "none" style.
     */
    private boolean hidden = false;

    private String baName;
    /**
     * Used as material_id or material_position in the statistics maps built below.
     */
    private String baItemId;


    public BottomAddShopCartView(Context context) {

        // Chains through to the three-argument constructor so initView runs once, whichever
        // constructor inflation uses.
        this(context, null);
    }

    public BottomAddShopCartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomAddShopCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The instance initializer has already created countDownHandler before this body runs.
        initView();
    }

    {
        // A no-argument Handler binds to the Looper of the constructing thread, so ticks run on
        // that thread (normally the UI thread) and may touch views.
        countDownHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == countDownMessage) {
                    tickCountDown();
                }
            }

        };
    }

    private void initView() {
        layoutInflater = LayoutInflater.from(context);
        // Inflates the layout into this view as parent, so the bound children below become its
        // children.
        View view = layoutInflater.inflate(R.layout.bottom_status_addshopcart, this);
        // Binds every @BindView field. Everything else in the class assumes these are non-null
        // after construction.
        ButterKnife.bind(this, view);
    }

    /**
     * 设置购物车数目
     *
     * @param number
     */
    public void setShopcarNumber(int number) {
        // Zero uses INVISIBLE rather than GONE, so the badge keeps its space. Any other value is
        // shown: for example 150 shows "99+" and 7 shows "7".
        if (number == 0) {
            shopcarNumberTv.setVisibility(View.INVISIBLE);
        } else {
            shopcarNumberTv.setVisibility(View.VISIBLE);
            if (number > 99) {
                shopcarNumberTv.setText("99+");
            } else shopcarNumberTv.setText(String.valueOf(number));
        }
    }

    /**
     * Layout for items that cannot be delivered. It sizes the entries the way the inner layout
     * does, then always shows the single add-to-cart button disabled, with the non-delivery
     * message, and hides the two-button row.
     */
    private void applyStyleLayout(String styleType, boolean addCartAndDirecPay) {
        addShopcar.setVisibility(VISIBLE);

        LinearLayout.LayoutParams layoutParamss = (LinearLayout.LayoutParams) shopStoreLayout.getLayoutParams();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shopcartLayout.getLayoutParams();
        LinearLayout.LayoutParams layoutParamba = (LinearLayout.LayoutParams) customerServiceLayout.getLayoutParams();
        // Shop styles put the shop entry first. With customer service also shown, all three
        // entries are 46dp wide and divided by the separator line. Without it, shop and cart are
        // 57dp each with their own lines.
        if ("shop_action_cart_direct".equals(styleType)
                || "shop_action_cart".equals(styleType)
                || "shop_text_cart".equals(styleType)) {
            setShopStoreEntrVisisble(true);

            // The customer-service entry needs both is_show_ba equal to "1" and a non-empty
            // url_ba. Showing it also logs a view event.
            if (!TextUtils.isEmpty(cartStatus.is_show_ba) && cartStatus.is_show_ba.equals("1") && !TextUtils.isEmpty(cartStatus.url_ba)) {
                reportBaView(cartStatus.url_ba);
                setCustomerServiceEntrVisisble(true);
                layoutParamss.width = DensityUtils.dpToPx(46f);
                layoutParams.width = DensityUtils.dpToPx(46f);
                layoutParamba.width = DensityUtils.dpToPx(46f);
                shopcart_line.setVisibility(GONE);
                customerservice_line.setVisibility(GONE);
                view_fenge_line.setVisibility(VISIBLE);
            } else {
                setCustomerServiceEntrVisisble(false);
                layoutParamss.width = DensityUtils.dpToPx(57f);
                layoutParams.width = DensityUtils.dpToPx(57f);
                shopcart_line.setVisibility(VISIBLE);
                customerservice_line.setVisibility(VISIBLE);
                view_fenge_line.setVisibility(GONE);
            }
        } else {
            setShopStoreEntrVisisble(false);

            if (!TextUtils.isEmpty(cartStatus.is_show_ba) && cartStatus.is_show_ba.equals("1") && !TextUtils.isEmpty(cartStatus.url_ba)) {
                reportBaView(cartStatus.url_ba);
                setCustomerServiceEntrVisisble(true);
                layoutParams.width = DensityUtils.dpToPx(57f);
                shopcart_line.setVisibility(VISIBLE);
                customerservice_line.setVisibility(VISIBLE);
                view_fenge_line.setVisibility(GONE);
            } else {
                setCustomerServiceEntrVisisble(false);
                // With no shop entry and no customer service, the cart takes 88dp alone.
                layoutParams.width = DensityUtils.dpToPx(88f);
                shopcart_line.setVisibility(VISIBLE);
                customerservice_line.setVisibility(VISIBLE);
                view_fenge_line.setVisibility(GONE);
            }
        }
        // Only the cart's params are reapplied here, so the cart's width change reaches the
        // layout.
        shopcartLayout.setLayoutParams(layoutParams);
        shopcartLayout.setVisibility(VISIBLE);
        addShopcar.setBackgroundResource(R.drawable.btn_detail_addcar_bg_2);
        addShopcar.setEnabled(false);
        rlDirectpayAddcart.setVisibility(GONE);
        if (!TextUtils.isEmpty(msgNotInnerDelivery)) {
            addShopcar.setText(msgNotInnerDelivery);
        }
    }

    /**
     * Re-renders with the stored beans after the delivery state changes. The video-buy path runs
     * again when isVideoBuy is "1"; otherwise the stored style is reapplied.
     */
    public void updateStyle(boolean isInnerDelivery) {
        if (videoBuyBean != null && videoBuyBean.isVideoBuy.equals("1")) {
            this.setVisibility(View.VISIBLE);
            updateVideoBuy(videoBuyBean, cartStatus.getShopUrl(), isInnerDelivery);
        } else {
            applyStyle(isInnerDelivery, getCurrStyle());
            // The not-deliverable layout may have replaced the button text with
            // msgNotInnerDelivery, so the cached label is put back when delivery is possible.
            if (isInnerDelivery) {
                addShopcar.setText(getTextAddcart());
            }
        }
    }

    private void applyStyle(boolean isInnerDelivery, String styleType) {
        // Records the delivery flag and style first, so later updateStyle and setData calls see
        // what is now shown.
        this.isInnerDelivery = isInnerDelivery;
        setCurrStyle(styleType);

        // Only the two direct-pay styles use the two-button row. See isDirectPayStyle.
        boolean addCartAndDirecPay = isDirectPayStyle(styleType);

        if (!isInnerDelivery) {
            applyStyleLayout(styleType, addCartAndDirecPay);
        } else {
            applyInnerStyle(styleType, addCartAndDirecPay);
        }
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Only a false flag changes the buttons, making the single button disabled with the given
     * text. A true flag just makes the bar visible and leaves the buttons as they are.
     */
    public void setIsInnerDelivery(boolean isInnerDelivery, String text) {
        if (!isInnerDelivery) {
            addShopcar.setVisibility(VISIBLE);
            addShopcar.setBackgroundResource(R.drawable.btn_detail_addcar_bg_2);
            addShopcar.setEnabled(false);
            rlDirectpayAddcart.setVisibility(GONE);
            if (!TextUtils.isEmpty(text)) {
                addShopcar.setText(text);
            }
        }

        this.setVisibility(View.VISIBLE);
    }

    public String getCurrStyle() {
        return currStyle;
    }

    public void setCurrStyle(String currStyle) {
        this.currStyle = currStyle;
    }

    /**
     * 设置添加到购物车是否可用
     *
     * @param enabled
     */
    private void setAddCartEnabled(boolean enabled) {
        // bg_1 is the enabled background and bg_2 the greyed one. The same pair is used wherever
        // the single button changes state.
        if (enabled) { // 设置为可用
            addShopcar.setEnabled(true);
            addShopcar.setBackgroundResource(R.drawable.btn_detail_addcar_bg_1);
        } else {
            addShopcar.setEnabled(false);
            addShopcar.setBackgroundResource(R.drawable.btn_detail_addcar_bg_2);
        }
    }

    /**
     * Removes any pending tick and drops the handler reference, ending the self-posting chain.
     */
    public void cancelCountDown() {
        if (countDownHandler != null) {
            countDownHandler.removeMessages(countDownMessage);
            countDownHandler = null;
        }
    }

    /**
     * One countdown step: decrement, then either render and re-post in one second, or notify the
     * end and hide the floating layout.
     */
    private void tickCountDown() {
        try {
            countDownEndTime = countDownEndTime - 1;
            long countTime = countDownEndTime;
            if (countTime > 0 && active_end_time != null) {
                // The close icon on the floating countdown layout hides that layout. The listener
                // is reassigned on every tick.
                videobuy_xuanfu_image.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        videobuy_xuanfu_layout.setVisibility(View.GONE);
                    }
                });
                // Splits the seconds into day, hour, minute and second. For 90061: day 1, hour
                // 90061 % 86400 / 3600 = 1, minute 90061 % 3600 / 60 = 1, second 1.
                long day = countTime / (24 * 3600);
                long hour = countTime % (24 * 3600) / 3600;
                String hourstr = hour + "";
                // Pads single-digit hours to two digits, so 1 becomes "01". The same is done for
                // minutes and seconds below.
                if (!TextUtils.isEmpty(hourstr) && hourstr.length() == 1) { // 如果小时只有1位数，格式化小时
                    hourstr = "0" + hourstr;
                }
                long minute = countTime % 3600 / 60;
                String minutestr = minute + "";
                if (!TextUtils.isEmpty(minutestr) && minutestr.length() == 1) {// 如果分只有1位数，格式化分
                    minutestr = "0" + minutestr;
                }
                long second = countTime % 60;
                String secondeStr = second + "";
                if (!TextUtils.isEmpty(secondeStr) && secondeStr.length() == 1) {// 如果秒只有1位数，格式化秒
                    secondeStr = "0" + secondeStr;
                }

                String countDownTime = "";
                // With at least one day left, seconds are dropped: 90061 renders "1天01时01分". Under
                // a day, 3725 renders "01时02分05秒".
                if (day > 0) {
                    countDownTime = day + "天" + hourstr + "时" + minutestr + "分";
                } else {
                    countDownTime = hourstr + "时" + minutestr + "分" + secondeStr + "秒";
                }
                active_end_time.setText(countDownTime);
                // Schedules the next tick. This self-posting is what keeps the countdown running.
                countDownHandler.sendEmptyMessageDelayed(countDownMessage, 1000);
            } else {
                // Reached when the decremented value is zero or below, or when the label view is
                // null. The listener fires and no further tick is scheduled.
                if (buyTimeListener != null) {
                    buyTimeListener.onBuyTimeEnd();
                }

                videobuy_xuanfu_layout.setVisibility(View.GONE);
                countDownHandler.removeMessages(countDownMessage);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 活动结束接口
     */
    public interface OnBuyTimeListener {
        /**
         * Called from tickCountDown on the handler's thread once the remaining time is used up.
         */
        void onBuyTimeEnd();
    }

    public void setOnBuyTimeListener(OnBuyTimeListener onBuyTimeListener) {
        this.buyTimeListener = onBuyTimeListener;
    }

    /**
     * A null status makes the call do nothing, and the stored beans keep their previous values.
     * Otherwise the beans are stored first, because applyStyle and the layout helpers read
     * cartStatus.
     */
    public void setCartData(final boolean isInnerDelivery, final BottomAddCartStatusBean bottomAddCartStatus, final BottomVideoBuyBean bottomVideoBuyBean) {
        if (bottomAddCartStatus != null) {
            //设置视频购数据
            this.videoBuyBean = bottomVideoBuyBean;
            this.cartStatus = bottomAddCartStatus;

            // Video-buy mode is chosen only when isVideoBuy is exactly "1"; any other value or a
            // null video bean takes the normal style path.
            if (bottomVideoBuyBean != null && bottomVideoBuyBean.isVideoBuy.equals("1")) {
                this.setVisibility(View.VISIBLE);
                updateVideoBuy(bottomVideoBuyBean, bottomAddCartStatus.getShopUrl(), isInnerDelivery);
            } else {
                // The normal path sets the button text before applyStyle, so the non-delivery
                // message applied inside applyStyle can overwrite it.
                videobuy_xuanfu_layout.setVisibility(View.GONE);
                updateAddCartText(bottomAddCartStatus);
                applyStyle(isInnerDelivery, bottomAddCartStatus.getStyleType());
                bindAddCartClicks(bottomAddCartStatus);
            }

            //点击购物车
            shopcartLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addCartListener != null) {
                        addCartListener.onCartClick();
                    }
                }
            });

            //点击店铺商店
            shopStoreLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the shop URL from the status bean given to this call, not from a later
                    // one.
                    URLSchemeEngine.openScheme(context, bottomAddCartStatus.getShopUrl());
                }
            });

            //点击客服中心
            customerServiceLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Customer service only routes and logs a click when url_ba is non-empty.
                    if (!TextUtils.isEmpty(bottomAddCartStatus.url_ba)) {
                        Router.create(bottomAddCartStatus.url_ba).start(BottomAddShopCartView.this.getContext());
                        reportBaClick(bottomAddCartStatus.url_ba);
                    }
                }
            });
        }
    }

    /**
     * Direct-pay styles fill the two row buttons and shrink them to 13sp on screens 480 pixels
     * wide or less. Other styles fill the single button and cache its label for updateStyle.
     */
    private void updateAddCartText(BottomAddCartStatusBean addCartStatus) {
        if (addCartStatus != null) {
            String styleType = addCartStatus.getStyleType();
            if (isDirectPayStyle(styleType)) {
                tvAddcart.setText(addCartStatus.getDisplayText());
                tvDirectbuy.setText(addCartStatus.getDirect_text());
                if (DensityUtils.getScreenWidth(getContext()) <= 480) {
                    tvAddcart.setTextSize(13f);
                    tvDirectbuy.setTextSize(13f);
                }
            } else {
                setTextAddcart(addCartStatus.getDisplayText());
                addShopcar.setText(addCartStatus.getDisplayText());
            }
        }
    }

    /**
     * Builds "原价" + price + "元" with the price at 18dip; for "59" the label reads 原价59元. An empty
     * or null price leaves tvAddcart unchanged.
     */
    public void setOriginPrice(String origin_price) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("原价");
        if (!TextUtils.isEmpty(origin_price)) {
            SpannableString str1 = new SpannableString(origin_price);
            //设置字体大小 true表示单位为dip
            str1.setSpan(new AbsoluteSizeSpan(18, true), 0, origin_price.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(str1);
            builder.append("元");
            tvAddcart.setText(builder);
        }
    }

    /**
     * Video-buy layout: sizes the entries by whether a shop URL exists, starts the countdown if
     * one is given, then shows either the two price buttons (deliverable) or the disabled single
     * button. It finally binds both row buttons to video-buy actions.
     */
    private void updateVideoBuy(
            final BottomVideoBuyBean videoBuyBean, String shopulr,
            final boolean isInnerDeliary) {
        if (videoBuyBean != null) {
            this.setCustomerServiceEntrVisisble(false);

            LinearLayout.LayoutParams layoutParamss = (LinearLayout.LayoutParams) shopStoreLayout.getLayoutParams();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shopcartLayout.getLayoutParams();
            int itemWidth = 0;
            // Without a shop URL, the cart is 88dp and the two-button row is given the width
            // ServerUrls.zeroIntDc minus that cart width in pixels.
            if (TextUtils.isEmpty(shopulr)) {
                setShopStoreEntrVisisble(false);

                layoutParams.width = DensityUtils.dpToPx(88f);
                itemWidth = ServerUrls.zeroIntDc - layoutParams.width;
                RelativeLayout.LayoutParams layoutParamsrl = (RelativeLayout.LayoutParams) rlDirectpayAddcart.getLayoutParams();
                layoutParamsrl.width = itemWidth;
                rlDirectpayAddcart.setLayoutParams(layoutParamsrl);
                shopcartLayout.setLayoutParams(layoutParams);
            } else {
                // With a shop URL, shop and cart are 57dp each and the customer-service entry
                // stays hidden.
                setShopStoreEntrVisisble(true);
                layoutParamss.width = DensityUtils.dpToPx(57f);
                layoutParams.width = DensityUtils.dpToPx(57f);
                shopcart_line.setVisibility(VISIBLE);
                customerservice_line.setVisibility(VISIBLE);
                view_fenge_line.setVisibility(GONE);
                shopcartLayout.setLayoutParams(layoutParams);
                shopStoreLayout.setLayoutParams(layoutParamss);
            }

            // Restarts the countdown from the bean's value. Old pending ticks are removed first,
            // so two chains never run at once and the count never drops two per second.
            if (videoBuyBean.count_down_end_time > 0) {
                countDownEndTime = videoBuyBean.count_down_end_time;
                ToolsHelper.d("BottomAddShopCartView", "count_down_end_time:" + countDownEndTime);
                if (countDownEndTime > 0) {// 商品活动还没有结束
                    videobuy_xuanfu_layout.setVisibility(View.VISIBLE);
                    countDownHandler.removeMessages(countDownMessage);
                    // The first tick runs at once and decrements before rendering, so an end time
                    // of 10 first shows 9 seconds.
                    countDownHandler.sendEmptyMessage(countDownMessage);
                } else {
                    videobuy_xuanfu_layout.setVisibility(View.GONE);
                }
            } else {
                videobuy_xuanfu_layout.setVisibility(View.GONE);
            }

            if (isInnerDeliary) {

                addShopcar.setVisibility(View.GONE);
                rlDirectpayAddcart.setVisibility(View.VISIBLE);
                tvAddcart.setBackgroundResource(R.drawable.videobuy_yuanjia_bg);
                tvDirectbuy.setBackgroundResource(R.drawable.videobuy_price_bg);
                setOriginPrice(videoBuyBean.origin_price);
                HashMap<String, String> map;
                // Status "0" shows the task text as-is and logs a view with the task parameters.
                // Any other status enlarges the price inside the text.
                if (videoBuyBean.status.equals("0")) {
                    tvDirectbuy.setText(videoBuyBean.task_text);
                    map = buildVideoTaskStatParams(videoBuyBean);
                    Statistics.trackEvent("view_material", map, getContext());
                } else {
                    // Locates task_price inside task_text to enlarge it. For text 视频价9.9元 and
                    // price 9.9, index 3 gives a span of [3, 6). If the price is not found, the
                    // button text and the view event are both skipped.
                    int startindex = videoBuyBean.task_text.indexOf(videoBuyBean.task_price);
                    if (startindex != -1) {
                        Log.d("wgl", "包含字符串" + startindex);
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        if (!TextUtils.isEmpty(videoBuyBean.task_text)) {
                            SpannableString str = new SpannableString(videoBuyBean.task_text);
                            //设置字体大小 true表示单位为dip
                            str.setSpan(new AbsoluteSizeSpan(18, true), startindex, startindex + videoBuyBean.task_price.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.append(str);
                            tvDirectbuy.setText(builder);
                            map = buildVideoBuyStatParams(videoBuyBean);
                            Statistics.trackEvent("view_material", map, getContext());
                        }
                    }
                }
            } else {
                // Not deliverable: the video price row is replaced by the disabled single button
                // carrying the non-delivery message.
                addShopcar.setVisibility(VISIBLE);
                setCustomerServiceEntrVisisble(false);
                rlDirectpayAddcart.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.msgNotInnerDelivery)) {
                    addShopcar.setText(this.msgNotInnerDelivery);
                }
                addShopcar.setBackgroundResource(R.drawable.btn_detail_addcar_bg_2);
                addShopcar.setEnabled(false);
            }

            tvAddcart.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When the hosting context implements IVideoTaskAddCart, buy type "0" is
                    // recorded before the add-to-cart action is sent.
                    if (getContext() instanceof IVideoTaskAddCart) {
                        IVideoTaskAddCart videoTaskAddCart = ((IVideoTaskAddCart) getContext());
                        videoTaskAddCart.setBuyType("0");
                    }
                    onActionClick(v, "add_cart");
                }
            });
            tvDirectbuy.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Buy type "1" is recorded before either branch below runs.
                    if (getContext() instanceof IVideoTaskAddCart) {
                        IVideoTaskAddCart videoTaskAddCart = ((IVideoTaskAddCart) getContext());
                        videoTaskAddCart.setBuyType("1");
                    }


                    // Status is read at click time from the captured bean. "0" routes to task_url
                    // instead of calling the listener; otherwise "direct_pay" is sent through
                    // onActionClick.
                    if (videoBuyBean.status.equals("0")) {
                        Router.create(videoBuyBean.task_url).start(context);
                        HashMap<String, String> buildVideoTaskStatParams = buildVideoTaskStatParams(videoBuyBean);
                        Statistics.trackEvent("click_material", buildVideoTaskStatParams, getContext());
                    } else {
                        onActionClick(v, "direct_pay");
                        HashMap<String, String> buildVideoBuyStatParams = buildVideoBuyStatParams(videoBuyBean);
                        Statistics.trackEvent("click_material", buildVideoBuyStatParams, getContext());
                    }
                }
            });
        }
    }

    /**
     * Statistics parameters for a video-buy price button. material_link and material_order are
     * sent empty.
     */
    private HashMap<String, String> buildVideoBuyStatParams(final BottomVideoBuyBean videoBuyBean) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("material_id", this.baItemId);
        map.put("card_type", "lowprice_ video_buy");
        map.put("material_name", videoBuyBean.task_text);
        map.put("material_link", "");
        map.put("material_page", "product_detail");
        map.put("material_position", baItemId);
        map.put("material_order", "");
        return map;
    }

    /**
     * Statistics parameters for a video task button. Unlike the buy variant, it carries task_url
     * as material_link and an empty position.
     */
    private HashMap<String, String> buildVideoTaskStatParams(final BottomVideoBuyBean videoBuyBean) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("material_id", baItemId);
        map.put("card_type", "video_task_buy_ing");
        map.put("material_name", videoBuyBean.task_text);
        map.put("material_link", videoBuyBean.task_url);
        map.put("material_page", "product_detail");
        map.put("material_position", "");
        return map;
    }


    /**
     * True only for "shop_action_cart_direct" and "action_cart_direct". A null style gives false.
     */
    private boolean isDirectPayStyle(String styleType) {
        return "shop_action_cart_direct".equals(styleType) || "action_cart_direct".equals(styleType);
    }

    /**
     * Direct-pay styles bind the two row buttons to the action and the direct action, with no
     * extra. Other styles bind the single button with the URL scheme as extra, so only the single
     * button can trigger a redirect.
     */
    private void bindAddCartClicks(final BottomAddCartStatusBean bottomAddCartStatus) {
        if (isDirectPayStyle(bottomAddCartStatus.getStyleType())) {
            tvAddcart.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionClick(v, bottomAddCartStatus.getAction());
                }
            });
            tvDirectbuy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionClick(v, bottomAddCartStatus.getDirect_action());
                }
            });
        } else {
            addShopcar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleAction(v, bottomAddCartStatus.getAction(), bottomAddCartStatus.getUrlScheme());
                }
            });
        }
    }


    /**
     * 立即购买添加购物车
     */
    void onActionClick(View v, String actionAddCart) {
        // Passes a null extra, so a "redirect" action from here always goes to onAction rather
        // than onRedirect.
        handleAction(v, actionAddCart, null);
    }

    /**
     * Drops the click in two cases: the button reports a too-fast click (a toast is shown), or no
     * listener is set. Otherwise the action is dispatched.
     */
    void handleAction(View v, String actionAddCart, String actionExtra) {
        if (v instanceof UnableQuickClickTextView && ((UnableQuickClickTextView) v).isClickTooFast()) {
            ToastUtils.show(context, "正在提交，不要心急哟");
            return;
        }
        if (addCartListener == null) {
            return;
        }
        // A redirect needs both the action "redirect" and a non-empty extra. For example,
        // "redirect" with an empty scheme falls back to onAction("redirect").
        if ("redirect".equals(actionAddCart) && !TextUtils.isEmpty(actionExtra)) {
            addCartListener.onRedirect(actionExtra);
        } else {
            addCartListener.onAction(actionAddCart);
        }

    }

    /**
     * Both branches lay out the entries the same way; only non-direct styles then set the single
     * button's enabled state and shop entry from the style.
     */
    private void applyInnerStyle(String styleType, boolean addCartAndDirecPay) {
        if (addCartAndDirecPay) {
            applyDirectPayLayout(addCartAndDirecPay, styleType);
        } else {
            applyDirectPayLayout(addCartAndDirecPay, styleType);
            applyTextStyle(styleType);
        }
    }

    /**
     * Entry sizing for deliverable items. The direct-pay branch shows the two-button row; the
     * other branch shows the single button with its enabled background, which applyTextStyle may
     * then change.
     */
    private void applyDirectPayLayout(boolean isAddCartDirectPay, String styleType) {
        LinearLayout.LayoutParams layoutParamss;
        LinearLayout.LayoutParams layoutParams;
        LinearLayout.LayoutParams layoutParamba;
        if (isAddCartDirectPay) {
            addShopcar.setVisibility(View.GONE);

            layoutParamss = (LinearLayout.LayoutParams) shopStoreLayout.getLayoutParams();
            layoutParams = (LinearLayout.LayoutParams) shopcartLayout.getLayoutParams();
            layoutParamba = (LinearLayout.LayoutParams) customerServiceLayout.getLayoutParams();

            rlDirectpayAddcart.setVisibility(VISIBLE);

            // With a true flag, the style here is one of the two direct-pay styles, so one of
            // these two branches always applies.
            if ("shop_action_cart_direct".equals(styleType)) {
                setShopStoreEntrVisisble(true);

                // Unlike applyStyleLayout, this check calls equals on is_show_ba directly, so it
                // requires is_show_ba to be non-null.
                if (cartStatus.is_show_ba.equals("1") && !TextUtils.isEmpty(cartStatus.url_ba)) {
                    reportBaView(cartStatus.url_ba);
                    setCustomerServiceEntrVisisble(true);
                    layoutParamss.width = DensityUtils.dpToPx(46f);
                    layoutParams.width = DensityUtils.dpToPx(46f);
                    layoutParamba.width = DensityUtils.dpToPx(46f);
                    shopcart_line.setVisibility(GONE);
                    customerservice_line.setVisibility(GONE);
                    view_fenge_line.setVisibility(VISIBLE);
                } else {
                    setCustomerServiceEntrVisisble(false);
                    layoutParamss.width = DensityUtils.dpToPx(57f);
                    layoutParams.width = DensityUtils.dpToPx(57f);
                    shopcart_line.setVisibility(VISIBLE);
                    customerservice_line.setVisibility(VISIBLE);
                    view_fenge_line.setVisibility(GONE);
                }

            } else if ("action_cart_direct".equals(styleType)) {
                setShopStoreEntrVisisble(false);

                if (cartStatus.is_show_ba.equals("1") && !TextUtils.isEmpty(cartStatus.url_ba)) {
                    reportBaView(cartStatus.url_ba);
                    setCustomerServiceEntrVisisble(true);
                    layoutParams.width = DensityUtils.dpToPx(57f);
                    shopcart_line.setVisibility(VISIBLE);
                    customerservice_line.setVisibility(VISIBLE);
                    view_fenge_line.setVisibility(GONE);
                } else {
                    setCustomerServiceEntrVisisble(false);
                    layoutParams.width = DensityUtils.dpToPx(88f);
                    // Without a shop or customer-service entry, the row fills the width left
                    // beside the 88dp cart: ServerUrls.zeroIntDc minus the cart width in pixels.
                    int itemWidth = ServerUrls.zeroIntDc - layoutParams.width;
                    RelativeLayout.LayoutParams layoutParamsrl = (RelativeLayout.LayoutParams) rlDirectpayAddcart.getLayoutParams();
                    layoutParamsrl.width = itemWidth;
                    rlDirectpayAddcart.setLayoutParams(layoutParamsrl);
                    shopcart_line.setVisibility(VISIBLE);
                    customerservice_line.setVisibility(VISIBLE);
                    view_fenge_line.setVisibility(GONE);
                }
            }
            // All three params are reapplied here, because the branches above may change any of
            // the three widths.
            shopStoreLayout.setLayoutParams(layoutParamss);
            shopcartLayout.setLayoutParams(layoutParams);
            customerServiceLayout.setLayoutParams(layoutParamba);

            shopcartLayout.setVisibility(VISIBLE);

        } else {
            rlDirectpayAddcart.setVisibility(View.GONE);

            layoutParamss = (LinearLayout.LayoutParams) shopStoreLayout.getLayoutParams();
            layoutParams = (LinearLayout.LayoutParams) shopcartLayout.getLayoutParams();
            layoutParamba = (LinearLayout.LayoutParams) customerServiceLayout.getLayoutParams();

            if ("shop_action_cart_direct".equals(styleType) || "shop_action_cart".equals(styleType)
                    || "shop_text_cart".equals(styleType)) {
                setShopStoreEntrVisisble(true);
                if (cartStatus.is_show_ba.equals("1") && !TextUtils.isEmpty(cartStatus.url_ba)) {
                    reportBaView(cartStatus.url_ba);
                    setCustomerServiceEntrVisisble(true);
                    layoutParamss.width = DensityUtils.dpToPx(46f);
                    layoutParams.width = DensityUtils.dpToPx(46f);
                    layoutParamba.width = DensityUtils.dpToPx(46f);
                    shopcart_line.setVisibility(GONE);
                    customerservice_line.setVisibility(GONE);
                    view_fenge_line.setVisibility(VISIBLE);
                } else {
                    setCustomerServiceEntrVisisble(false);
                    layoutParamss.width = DensityUtils.dpToPx(57f);
                    layoutParams.width = DensityUtils.dpToPx(57f);
                    shopcart_line.setVisibility(VISIBLE);
                    customerservice_line.setVisibility(VISIBLE);
                    view_fenge_line.setVisibility(GONE);
                }
            } else {
                setShopStoreEntrVisisble(false);
                // This branch alone checks is_show_ba for null before comparing it.
                if (cartStatus.is_show_ba != null && cartStatus.is_show_ba.equals("1") && !TextUtils.isEmpty(cartStatus.url_ba)) {
                    reportBaView(cartStatus.url_ba);
                    setCustomerServiceEntrVisisble(true);
                    layoutParams.width = DensityUtils.dpToPx(57f);
                    shopcart_line.setVisibility(VISIBLE);
                    customerservice_line.setVisibility(VISIBLE);
                    view_fenge_line.setVisibility(GONE);
                } else {
                    setCustomerServiceEntrVisisble(false);
                    layoutParams.width = DensityUtils.dpToPx(88f);
                    shopcart_line.setVisibility(VISIBLE);
                    customerservice_line.setVisibility(VISIBLE);
                    view_fenge_line.setVisibility(GONE);
                }
            }
            shopcartLayout.setLayoutParams(layoutParams);
            shopcartLayout.setVisibility(VISIBLE);

            addShopcar.setVisibility(View.VISIBLE);
            // Starts from the enabled background; applyTextStyle switches it to disabled for the
            // text-only styles.
            addShopcar.setBackgroundResource(R.drawable.btn_detail_addcar_bg_1);
        }
        this.setVisibility(View.VISIBLE);
    }

    /**
     * 购物车布局
     */
    public View getShopcartLayout() {
        return shopcartLayout;
    }

    /**
     * Maps each non-direct style to the single button's state and the shop entry: "text_cart" and
     * "shop_text_cart" disable the button, "action_cart" and "shop_action_cart" enable it, and the
     * "shop_" prefix shows the shop entry. "none" hides the bar and sets hidden; other values
     * change nothing.
     */
    private void applyTextStyle(String styleType) {
        // 当只有购物车才能用的时候
        if ("text_cart".equals(styleType)) { // 显示不可用的购物车
            setAddCartEnabled(false);
            setShopStoreEntrVisisble(false);
        } else if ("action_cart".equals(styleType)) { // 可用的购物车
            setAddCartEnabled(true);
            setShopStoreEntrVisisble(false);
        } else if ("shop_text_cart".equals(styleType)) {
            setAddCartEnabled(false);
            setShopStoreEntrVisisble(true);
        } else if ("shop_action_cart".equals(styleType)) {
            setAddCartEnabled(true);
            setShopStoreEntrVisisble(true);
        } else if ("none".equals(styleType)) {
            this.setVisibility(View.GONE);
            hidden = true;
        }
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Null-guarded, so the call is harmless before binding. GONE removes the entry from the row's
     * width.
     */
    public void setShopStoreEntrVisisble(boolean visiable) {
        if (shopStoreLayout != null) {
            shopStoreLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    public void setCustomerServiceEntrVisisble(boolean visiable) {
        if (customerServiceLayout != null) {
            customerServiceLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reuses the delivery flag recorded by the last applyStyle, true before any.
     */
    public void setData(BottomAddCartStatusBean bottomAddCartStatus, BottomVideoBuyBean bottomVideoBuyBean) {
        setCartData(isInnerDelivery, bottomAddCartStatus, bottomVideoBuyBean);
    }

    public void setOnAddCartListenter(OnAddCartListener listener) {
        this.addCartListener = listener;
    }

    public void setMsgNotInnerDelivery(String msgNotInnerDelivery) {
        this.msgNotInnerDelivery = msgNotInnerDelivery;
    }

    public String getTextAddcart() {
        return textAddcart;
    }

    public void setTextAddcart(String textAddcart) {
        this.textAddcart = textAddcart;
    }

    /**
     * Callbacks for the bar: cart entry taps, plain actions, and redirects carrying a URL scheme.
     */
    public interface OnAddCartListener {
        void onCartClick();

        /**
         * Receives the action string from the status bean, or "add_cart" / "direct_pay" in
         * video-buy mode.
         */
        void onAction(String action);

        /**
         * Receives the status bean's URL scheme; only called when the action is "redirect" and the
         * scheme is non-empty.
         */
        void onRedirect(String url);
    }

    /**
     * Stores the name and item id placed into the statistics maps; values set after an event was
     * sent are not applied to that event.
     */
    public void setBaOnSa(String baName, String baItemId) {
        this.baName = baName;
        this.baItemId = baItemId;
    }

    private void reportBaView(String url) {
        HashMap<String, String> map = buildBaParams(url);
        Statistics.trackEvent("view_material", map, context);
    }

    private void reportBaClick(String url) {
        HashMap<String, String> map = buildBaParams(url);
        Statistics.trackEvent("click_material", map, context);
    }

    /**
     * Passes the URL through DimenUtils.decode, parses it, and reads its groupID query parameter.
     * That value is sent as "customer_group=<id>", and a missing parameter gives
     * "customer_group=null".
     */
    private HashMap<String, String> buildBaParams(String url) {
        String urldata = DimenUtils.decode(url);
        Uri u = Uri.parse(urldata);
        String userGroupId = u.getQueryParameter("groupID");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("material_id", "product_customer_entry");
        map.put("card_type", "product_customer_entry");
        map.put("material_name", baName);
        map.put("material_position", baItemId);
        map.put("material_link", urldata);
        map.put("material_page", "product_detail");
        map.put("params", ("customer_group=" + userGroupId));
        return map;
    }
}
