/*
 * Renders a shop summary card on a product detail page: logo, name, a tag, an optional row of
 * follow, goods and sales counts, an enter-shop button and a favourite button. Construction
 * inflates the layout into this LinearLayout and binds the child views through
 * ShopInfoView_ViewBinding, and it requires the context to be a SelreLorBaseActivity. setShopInfo
 * stores the bean, then updateContent fills the views from it and bindClickListeners wires both
 * buttons. Clicks go to the ShopActionListener registered through setOnClickActionListerer, which
 * is read at click time, so it may be registered before or after the data.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.graphics.Color;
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
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.list.tools.TextSpanUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @desc : 商店信息
 */
public class ShopInfoView extends LinearLayout {
    /**
     * Assigned by ShopInfoView_ViewBinding during initView; each lookup there is required, so
     * these fields are non-null after construction until the binding is unbound.
     */
    @BindView(R.id.shop_icon)
    CompactImageView shopInfoIcon;
    @BindView(R.id.shop_name)
    TextView shopInfoName;
    @BindView(R.id.shop_url_text)
    TextView shopUrlText;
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
    @BindView(R.id.tv_bubble_text)
    TextView tvBubbleText;
    /**
     * Bean last passed to setShopInfo; null until then, and updateContent does nothing while it is
     * null. The click handlers read it when clicked, not when they are bound.
     */
    private ShopInfo shopInfo = null;
    private SelreLorBaseActivity activity = null;
    private LayoutInflater inflater = null;
    private boolean favEnabled = false;
    private SettingManager settingsManager;
    private ShopActionListener actionListener;

    /**
     * Delegates to the two-argument constructor, so the layout is inflated and bound the same way.
     */
    public ShopInfoView(Context context) {
        this(context, null);
    }

    public ShopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Unlike the other constructors, this one also turns off child clipping, letting children draw
     * outside this view's bounds.
     */
    public ShopInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        setClipChildren(false);
    }

    private void initView(Context context) {
        // Fails fast unless the view is inflated with a SelreLorBaseActivity context. The activity is
        // kept for the span builder and the settings manager.
        if (!(context instanceof SelreLorBaseActivity)) {
            throw new IllegalArgumentException("只能用在JUMEIBASE中");
        }
        activity = (SelreLorBaseActivity) context;
        inflater = LayoutInflater.from(context);
        settingsManager = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.SELRELOR);
        // Inflating with this view as the parent attaches the layout's children directly under
        // this LinearLayout, where the binding then finds them by id.
        View contentView = inflater.inflate(R.layout.product_detail_shopinfo, this);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Replaces the shown data and repopulates the views at once; passing null only clears the
     * stored bean and leaves the views as they were.
     */
    public void setShopInfo(ShopInfo shop_info) {
        shopInfo = shop_info;
        updateContent();
    }

    private void updateContent() {
        if (shopInfo != null) {
            // Logo and name are written only when non-empty, so an empty value keeps whatever the
            // layout or an earlier call displayed.
            if (!TextUtils.isEmpty(shopInfo.shop_logo))
                ImageLoader2.getInstance().displayImage(shopInfo.shop_logo, shopInfoIcon);
            if (!TextUtils.isEmpty(shopInfo.shop_name)) {
                shopInfoName.setText(shopInfo.shop_name);
            }
            // Tag text prefers authorization and falls back to proprietary: with authorization
            // empty and proprietary non-empty the proprietary text shows, and with both empty the
            // tag frame is hidden.
            String tagText = "";
            if (!TextUtils.isEmpty(shopInfo.authorization)) {
                tagText = shopInfo.authorization;
            }
            if (TextUtils.isEmpty(tagText)) {
                tagText = shopInfo.proprietary;
            }
            if (TextUtils.isEmpty(tagText)) {
                fl_auth_icon.setVisibility(View.GONE);
            } else {
                tv_tag_text.setText(tagText);
            }
            //是否显示关注等信息
            if (shopInfo.is_show_statistic == 1) {
                // 关注数据
                if (shopInfo.follow_num != null) {
                    // Each count becomes two-line text: the number, a newline, then its label,
                    // with the builder chain setting 18dp bold #333333 and 11dp bold #999999 for
                    // the two parts. The same chain is repeated for goods_num and sales_num.
                    SpannableStringBuilder attentionCount = TextSpanUtils.getBuilder(activity, shopInfo.follow_num.number)
                            .setTextSize(ScreenUtils.dpToPx(18))
                            .setBold()
                            .setForegroundColor(Color.parseColor("#333333"))
                            .append("\n")
                            .append(shopInfo.follow_num.text)
                            .setTextSize(ScreenUtils.dpToPx(11))
                            .setBold()
                            .setForegroundColor(Color.parseColor("#999999"))
                            .create();
                    tv_attention_count.setText(attentionCount);
                } else {
                    tv_attention_count.setVisibility(View.GONE);
                    // The first divider is hidden when either the follow or the goods count is
                    // missing, while the second divider depends only on the sales count.
                    v_line_1.setVisibility(View.GONE);
                }
                // 商品数量
                if (shopInfo.goods_num != null) {
                    SpannableStringBuilder productCount = TextSpanUtils.getBuilder(activity, shopInfo.goods_num.number)
                            .setTextSize(ScreenUtils.dpToPx(18))
                            .setBold()
                            .setForegroundColor(Color.parseColor("#333333"))
                            .append("\n")
                            .append(shopInfo.goods_num.text)
                            .setTextSize(ScreenUtils.dpToPx(11))
                            .setBold()
                            .setForegroundColor(Color.parseColor("#999999"))
                            .create();
                    tv_product_count.setText(productCount);
                } else {
                    tv_product_count.setVisibility(View.GONE);
                    v_line_1.setVisibility(View.GONE);
                }
                // 销售数量
                if (shopInfo.sales_num != null) {
                    SpannableStringBuilder sellCount = TextSpanUtils.getBuilder(activity, shopInfo.sales_num.number)
                            .setTextSize(ScreenUtils.dpToPx(18))
                            .setBold()
                            .setForegroundColor(Color.parseColor("#333333"))
                            .append("\n")
                            .append(shopInfo.sales_num.text)
                            .setTextSize(ScreenUtils.dpToPx(11))
                            .setBold()
                            .setForegroundColor(Color.parseColor("#999999"))
                            .create();
                    tv_sell_count.setText(sellCount);
                } else {
                    tv_sell_count.setVisibility(View.GONE);
                    v_line_2.setVisibility(View.GONE);
                }
            } else {
                // Any is_show_statistic other than 1 hides the whole counts row.
                ll_count_layout.setVisibility(View.GONE);
            }
            // Buttons are rewired on every update, each new listener replacing the previous one on
            // the same view.
            bindClickListeners();
        }
    }

    /**
     * Precondition: shopInfo is non-null, which updateContent checks before calling. The
     * enter-shop row is shown only when both button_text and shop_url are non-empty; its click
     * listener is set either way.
     */
    private void bindClickListeners() {
        if (!TextUtils.isEmpty(shopInfo.button_text) && !TextUtils.isEmpty(shopInfo.shop_url)) {
            llEnterShop.setVisibility(VISIBLE);
            shopUrlText.setText(shopInfo.button_text);
        } else {
            llEnterShop.setVisibility(GONE);
        }
        llEnterShop.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls and the trailing trackViewOnClick are instrumentation
                // hooks around the real handler; the favourite handler repeats the same pattern.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no registered listener the click does nothing beyond instrumentation, and
                // the bubble stays visible.
                if (actionListener != null) {
                    actionListener.onShopUrlClick(shopInfo.shop_url);
                    hideBubble();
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
                    // Sends store_id as read at click time, so a later setShopInfo changes what is
                    // sent; store_id is not checked for empty or null here.
                    actionListener.onFavClick(shopInfo.store_id);
                    hideBubble();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Public so callers can dismiss the bubble directly; both button handlers also call it after
     * notifying the listener.
     */
    public void hideBubble() {
        // Hides only when the bubble view is visible; otherwise the call has no effect.
        if (tvBubbleText.getVisibility() == View.VISIBLE) {
            tvBubbleText.setVisibility(View.GONE);
        }
    }

    /**
     * Only toggles the favourite view's enabled state; a disabled TextView does not deliver clicks
     * to its listener.
     */
    public void setFavEnable(boolean enable){
        tvFavShop.setEnabled(enable);
    }

    public void setOnClickActionListerer(ShopActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callback contract for the two buttons; implementations receive the raw strings from the
     * bean.
     */
    public interface ShopActionListener {
        void onShopUrlClick(String url);

        void onFavClick(String storeId);
    }
}
