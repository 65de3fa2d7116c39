/*
 * Shows a shop's summary block on a product detail page: logo, name, an authorization tag, up to
 * three statistic counts, an enter-shop button, a favorite button and a one-time tip bubble.
 * setShopInfo stores the ShopInfo, fills the views and then wires the two buttons, whose clicks go
 * to the ShopActionListener registered through setOnClickActionListerer. Callers push the favorite
 * result back with setFavState. They call showCashBubble only after setShopInfo, since it reads
 * the stored shop. SettingManager remembers which bubble has already been shown, and a delayed
 * flag controls when a click may hide it.
 */
package com.jm.android.selrelor.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.detail.product.bean.ShopInfo;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.list.tools.TextSpanUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 详情页店铺信息
 */
public class ShopInfoView extends LinearLayout {

    @BindView(R.id.shop_icon)
    CompactImageView shopInfoIcon;
    @BindView(R.id.shop_name)
    TextView shopInfoName;
    @BindView(R.id.shop_url_text)
    TextView shopUrlText;
    @BindView(R.id.tv_bubble_text)
    TextView tvBubbleText;
    @BindView(R.id.ll_enter_shop)
    LinearLayout llEnterShop;
    @BindView(R.id.fl_auth_icon)
    FrameLayout fl_auth_icon;
    @BindView(R.id.ll_count_layout)
    LinearLayout ll_count_layout;
    @BindView(R.id.tv_tag_text)
    TextView tv_tag_text;
    @BindView(R.id.tv_attention_count)
    TextView tv_attention_count;
    @BindView(R.id.tv_product_count)
    TextView tv_product_count;
    @BindView(R.id.tv_sell_count)
    TextView tv_sell_count;
    @BindView(R.id.v_line_1)
    View v_line_1;
    @BindView(R.id.v_line_2)
    View v_line_2;
    @BindView(R.id.tv_shop_fav)
    TextView tvFavShop;

    /**
     * Current shop, null until setShopInfo. The click listeners read this field when a click
     * happens, not when they are wired.
     */
    ShopInfo shopInfo = null;
    private SelreLorBaseActivity activity = null;
    private LayoutInflater inflater = null;
    /**
     * Last state passed to setFavState and returned by isFavShop; false before the first call.
     */
    private boolean isFaved = false;

    /**
     * Persistent flags that record which tip bubbles were already shown, keyed by store_id or by
     * "no_cash".
     */
    private SettingManager cashPrefs;
    /**
     * Becomes true 3 s after a bubble is armed; before then dismissBubble does nothing. No code in
     * this class sets it back to false.
     */
    boolean bubbleDismissable = false;

    public ShopInfoView(Context context) {
        this(context, null);
    }

    public ShopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ShopInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        // Unlike the other two constructors, this one also turns off child clipping.
        this.setClipChildren(false);
    }

    /**
     * The context must be a SelreLorBaseActivity, otherwise construction throws
     * IllegalArgumentException. The layout is inflated into this view, so binding against rootView
     * binds this view's own children.
     */
    private void initViews(Context context) {
        if (context instanceof SelreLorBaseActivity) {
            activity = (SelreLorBaseActivity) context;
        } else {
            throw new IllegalArgumentException("只能用在JUMEIBASE中");
        }

        inflater = LayoutInflater.from(context);
        cashPrefs = new SettingManager(activity);
        View rootView = inflater.inflate(R.layout.product_detail_shopinfo, this);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Passing null stores null and leaves every view as it was, since bindShopInfo returns at
     * once.
     */
    public void setShopInfo(ShopInfo shop_info) {
        this.shopInfo = shop_info;
        bindShopInfo();
    }

    private void bindShopInfo() {
        if (shopInfo != null) {
            if (!TextUtils.isEmpty(shopInfo.shop_logo)) {
                ImageLoader2.getInstance().displayImage(shopInfo.shop_logo, shopInfoIcon);
            }

            if (!TextUtils.isEmpty(shopInfo.shop_name)) {
                shopInfoName.setText(shopInfo.shop_name);
            }

            // The tag falls back from authorization to proprietary, and the whole tag frame is
            // hidden when both are empty; e.g. authorization "" and proprietary "X" shows X.
            String tag = "";
            if (!TextUtils.isEmpty(shopInfo.authorization)) {
                tag = shopInfo.authorization;
            }

            if (TextUtils.isEmpty(tag)) {
                tag = shopInfo.proprietary;
            }

            if (TextUtils.isEmpty(tag)) {
                fl_auth_icon.setVisibility(GONE);
            } else {
                tv_tag_text.setText(tag);
            }

            // Counts appear only when is_show_statistic is exactly 1; any other value hides the
            // whole row. Each missing count hides its own text and a divider: the follow and goods
            // counts both hide v_line_1, and the sales count hides v_line_2.
            if (shopInfo.is_show_statistic == 1) {
                if (shopInfo.follow_num != null) {
                    // Builds two styled lines: the number at 18 dp, bold, dark grey, then after a
                    // newline the label at 11 dp, bold, lighter grey. For example, number "120"
                    // and text "fans" render as "120" above "fans". Both dp sizes are converted to
                    // px first.
                    SpannableStringBuilder sb = TextSpanUtils.getBuilder(activity, shopInfo.follow_num.number)
                            .setTextSize(ScreenUtils.dpToPx(18.0F))
                            .setBold()
                            .setForegroundColor(Color.parseColor("#333333"))
                            .append("\n")
                            .append(shopInfo.follow_num.text)
                            .setTextSize(ScreenUtils.dpToPx(11.0F))
                            .setBold()
                            .setForegroundColor(Color.parseColor("#999999"))
                            .create();
                    tv_attention_count.setText(sb);
                } else {
                    tv_attention_count.setVisibility(GONE);
                    v_line_1.setVisibility(GONE);
                }

                if (shopInfo.goods_num != null) {
                    SpannableStringBuilder sb = TextSpanUtils.getBuilder(activity, shopInfo.goods_num.number)
                            .setTextSize(ScreenUtils.dpToPx(18.0F))
                            .setBold()
                            .setForegroundColor(Color.parseColor("#333333"))
                            .append("\n")
                            .append(shopInfo.goods_num.text)
                            .setTextSize(ScreenUtils.dpToPx(11.0F))
                            .setBold()
                            .setForegroundColor(Color.parseColor("#999999"))
                            .create();
                    tv_product_count.setText(sb);
                } else {
                    tv_product_count.setVisibility(GONE);
                    v_line_1.setVisibility(GONE);
                }

                if (shopInfo.sales_num != null) {
                    SpannableStringBuilder sb = TextSpanUtils.getBuilder(activity, shopInfo.sales_num.number)
                            .setTextSize(ScreenUtils.dpToPx(18.0F))
                            .setBold()
                            .setForegroundColor(Color.parseColor("#333333"))
                            .append("\n")
                            .append(shopInfo.sales_num.text)
                            .setTextSize(ScreenUtils.dpToPx(11.0F))
                            .setBold()
                            .setForegroundColor(Color.parseColor("#999999"))
                            .create();
                    tv_sell_count.setText(sb);
                } else {
                    tv_sell_count.setVisibility(GONE);
                    v_line_2.setVisibility(GONE);
                }

            } else {
                ll_count_layout.setVisibility(GONE);
            }

            // Reached only with a non-null shopInfo, so bindActions dereferences it directly.
            bindActions();
        }
    }

    private void bindActions() {
        // The enter-shop button needs both a label and a URL; if either is empty it is hidden.
        if (!TextUtils.isEmpty(shopInfo.button_text) && !TextUtils.isEmpty(shopInfo.shop_url)) {
            llEnterShop.setVisibility(VISIBLE);
            shopUrlText.setText(shopInfo.button_text);
        } else {
            llEnterShop.setVisibility(GONE);
        }

        // Listeners are replaced on every bind. With a listener registered, a click forwards the
        // current shop's URL and then tries to hide the bubble.
        llEnterShop.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The NBS enter and exit calls bracket the handler body, and the Sensors Data call
                // records the click; all of them run whether or not a listener is set.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (actionListener != null) {
                    actionListener.openShopUrl(shopInfo.shop_url);
                    dismissBubble();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvFavShop.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (actionListener != null) {
                    // Only forwards store_id; the button's look changes later, when the caller
                    // reports back through setFavState.
                    actionListener.onFavClick(shopInfo.store_id);
                    dismissBubble();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * buttonTxt is shown as given. Faved uses white text on the faved shape, otherwise grey text
     * on the unfaved shape. Ends by re-enabling the button, so a caller that disabled it with
     * setFavEnable(false) gets it back here.
     */
    public void setFavState(boolean isFaved, String buttonTxt) {
        tvFavShop.setText(buttonTxt);
        if (isFaved) {
            tvFavShop.setTextColor(Color.parseColor("#ffffff"));
            tvFavShop.setBackgroundResource(R.drawable.shape_shop_faved);
        } else {
            tvFavShop.setTextColor(Color.parseColor("#666666"));
            tvFavShop.setBackgroundResource(R.drawable.shape_shop_unfaved);
        }

        this.isFaved = isFaved;
        setFavEnable(true);
    }

    /**
     * Shows the tip bubble at most once per key. A cash shop uses its store_id as the key, so shop
     * A and shop B each show once. All other shops share the single "no_cash" key, so that bubble
     * shows once in total. Example: the first call for store A reads 0, shows the bubble and
     * writes 1; a second call reads 1 and does nothing.
     */
    public void showCashBubble() {
        // is_cash is compared as the string "1"; any other value, including null, takes the
        // no-cash branch. Without a shop no bubble is shown.
        if (shopInfo != null && "1".equals(shopInfo.is_cash)) {
            int firstGetCash = cashPrefs.getInt(shopInfo.store_id, 0);
            if (firstGetCash == 0) {
                tvBubbleText.setVisibility(VISIBLE);
                tvBubbleText.setText(shopInfo.button_desc);
                tvBubbleText.setBackgroundResource(R.drawable.shop_fav_has_cash);
                // 280 dp wide with a 40 dp left margin, against 238 and 50 for the no-cash bubble.
                setBubbleSize(280, 40);
                cashPrefs.putInt(shopInfo.store_id, 1);
                armBubbleDismiss();
            }
        } else if (shopInfo != null) {
            int noCash = cashPrefs.getInt("no_cash", 0);
            if (noCash == 0) {
                tvBubbleText.setVisibility(VISIBLE);
                tvBubbleText.setText(shopInfo.button_desc);
                tvBubbleText.setBackgroundResource(R.drawable.shop_fav_no_cash);
                setBubbleSize(238, 50);
                cashPrefs.putInt("no_cash", 1);

                armBubbleDismiss();
            }
        }
    }

    private void setBubbleSize(int width, int margin) {
        // LayoutParams resolves to LinearLayout.LayoutParams here, so the bubble's parent must be
        // a LinearLayout or this cast throws ClassCastException. Both arguments are in dp and
        // converted to px.
        LayoutParams lp = (LayoutParams) tvBubbleText.getLayoutParams();
        lp.width = ScreenUtils.dpToPx(width);
        lp.leftMargin = ScreenUtils.dpToPx(margin);
        tvBubbleText.setLayoutParams(lp);
    }

    // The bubble may only be dismissed once it has been shown for a while
    private void armBubbleDismiss() {
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the UI thread. The flag flips 3000 ms later.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                bubbleDismissable = true;
            }
        };
        handler.postDelayed(runnable, 3000L);
    }

    public void dismissBubble() {
        // Hides only a visible bubble whose 3 s timer has fired; e.g. a click 1 s after showing
        // leaves it up.
        if (tvBubbleText.getVisibility() == VISIBLE && bubbleDismissable) {
            tvBubbleText.setVisibility(GONE);
        }
    }

    /**
     * Reports visibility alone, regardless of whether the bubble may be dismissed yet.
     */
    public boolean isBubbleShowing() {
        return tvBubbleText.getVisibility() == VISIBLE;
    }

    /**
     * The favorite button's enabled state is set only here, and through this method at the end of
     * setFavState.
     */
    public void setFavEnable(boolean enable) {
        tvFavShop.setEnabled(enable);
    }

    public boolean isFavShop() {
        return isFaved;
    }

    public void setOnClickActionListerer(ShopInfoView.ShopActionListener l) {
        this.actionListener = l;
    }

    /**
     * Null until setOnClickActionListerer is called; while it is null, button clicks reach no
     * listener.
     */
    ShopActionListener actionListener;

    public interface ShopActionListener {
        void openShopUrl(String url);

        void onFavClick(String shop_id);
    }
}
