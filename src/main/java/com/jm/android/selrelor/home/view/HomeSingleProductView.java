/*
 * Shows one product card (image, title, sale and struck-through market price, sold-out overlay,
 * stock tip, optional add-to-cart and buy-now buttons) and reports clicks and delayed exposure as
 * Sensors events. Callers chain the fluent setters for card context first, then call setProduct,
 * which fills the views and copies those context values into statisticsParams, so context set
 * later is not reported until the next setProduct. Clicks on the buttons or the card go through
 * Router and the optional ActionListener, and each event reuses the same parameter map.
 * trackViewExposure posts a one-second delayed view event that cancelViewExposure removes if it
 * has not yet run.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.statistics.Statistics;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.statistics.AddCartContent;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.storage.views.JMEndTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

@NBSInstrumented
public class HomeSingleProductView extends RelativeLayout implements View.OnClickListener {
    public final String logTag = "HomeSingleProductView";

    @BindView(R.id.home_product_img)
    CompactImageView home_product_img;
    @BindView(R.id.home_product_name)
    TextView home_product_name;
    @BindView(R.id.home_product_rl)
    RelativeLayout home_product_rl;
    @BindView(R.id.home_product_selrelor_price)
    TextView home_product_selrelor_price;
    @BindView(R.id.goods_image_overlay)
    TextView goodsImageOverlay;
    @BindView(R.id.home_product_market_price)
    JMEndTextView home_product_market_price;
    @BindView(R.id.home_product_buy_numer)
    TextView product_buy_numer;
    @BindView(R.id.home_ll_addcart_directpay)
    LinearLayout home_ll_addcart_directpay;
    @BindView(R.id.tv_addcart_home)
    TextView tv_addcart_home;
    @BindView(R.id.tv_directbuy_home)
    TextView tv_directbuy_home;

    /**
     * Product last passed to setProduct; onClick and the exposure log strings read it.
     */
    private ModuleItemData product;
    private ActionListener actionListener;

    /**
     * Context fields set through the fluent setters; they reach the statistics map only when
     * fillStatisticsParams runs inside setProduct.
     */
    private Card card;
    private String materialId;
    private String materialSubType;
    private String itemId;
    private String currentValue;
    private int adapterPosition;
    private String pageFlag;
    private String cardType;
    /**
     * One map shared by every event this view sends; the "params" key is overwritten before each
     * click or exposure event, so each event carries only its own position string.
     */
    private HashMap<String, String> statisticsParams = new HashMap<String, String>();

    /**
     * The one- and two-argument constructors delegate here with defStyle -1, so inflation and
     * binding happen exactly once per instance.
     */
    public HomeSingleProductView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public HomeSingleProductView(Context context) {
        this(context, null, -1);
    }

    public HomeSingleProductView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly to this view, and
        // ButterKnife.bind must come after it because the id lookups need those children to exist.
        LayoutInflater.from(getContext()).inflate(R.layout.home_product_card_view, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Returns this so the setters can be chained before setProduct.
     */
    public HomeSingleProductView setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
        return this;
    }

    public HomeSingleProductView setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
        return this;
    }

    public HomeSingleProductView setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
        return this;
    }

    public HomeSingleProductView setCardType(String card) {
        cardType = card;
        return this;
    }

    public HomeSingleProductView setCard(Card card) {
        this.card = card;
        return this;
    }

    public HomeSingleProductView setMaterialId(String showId) {
        materialId = showId;
        return this;
    }

    public HomeSingleProductView setMaterialSubType(String materialSubType) {
        this.materialSubType = materialSubType;
        return this;
    }

    /**
     * Reads product.info, jmPrice.price, mkPrice.price, singleLeft1Tip and actionIcon without null
     * checks, so these must be non-null; only mainTitle may be null, which shows an empty title.
     */
    public void setProduct(ModuleItemData product) {
        this.product = product;
        itemId = product.info.itemId;
        // Runs after product is assigned, so material_link gets this product's scheme.
        fillStatisticsParams();
        loadProductImage(product.img, home_product_img);

        home_product_name.setText(product.mainTitle != null ? product.mainTitle.description : "");
        // Prefixes the yuan sign, e.g. desc "99" shows "¥99".
        home_product_selrelor_price.setText(String.format("¥%s", product.jmPrice.price.desc));
        // The market price is hidden when its text is empty or contains "-1" anywhere; "129"
        // instead shows "¥129" with a strike-through.
        if (TextUtils.isEmpty(product.mkPrice.price.desc) || product.mkPrice.price.desc.contains("-1")) {
            home_product_market_price.setVisibility(View.GONE);
        } else {
            home_product_market_price.setVisibility(View.VISIBLE);
            // Adds strike-through to the existing paint flags.
            home_product_market_price.getPaint().setFlags(home_product_market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            home_product_market_price.setText(String.format("¥%s", product.mkPrice.price.desc));
        }

        // The sold-out overlay appears only for the exact status "soldout"; any other or empty
        // status hides it.
        if (!TextUtils.isEmpty(product.tiezi_product_status) && product.tiezi_product_status.equals("soldout")) {
            goodsImageOverlay.setVisibility(VISIBLE);
        } else {
            goodsImageOverlay.setVisibility(GONE);
        }
        product_buy_numer.setText(product.singleLeft1Tip.description);

        // On API 19 and lower the button row is cleared and rebuilt from new TextViews, which
        // replace the bound fields; on newer versions the bound buttons are only shown or hidden.
        if (Build.VERSION.SDK_INT <= 19) {
            // Clearing first keeps repeated setProduct calls from stacking duplicate buttons.
            home_ll_addcart_directpay.removeAllViews();
            if (!TextUtils.isEmpty(product.actionIcon.scheme)) {
                addAddCartButton();
            }
            // Comparing with the constant first makes a null show_directpay count as "not shown".
            if ("1".equals(product.actionIcon.show_directpay)) {
                addDirectBuyButton();
            }
        } else {
            if (!TextUtils.isEmpty(product.actionIcon.scheme)) {
                tv_addcart_home.setVisibility(View.VISIBLE);
            } else {
                tv_addcart_home.setVisibility(View.GONE);
            }

            if ("1".equals(product.actionIcon.show_directpay)) {
                tv_directbuy_home.setVisibility(View.VISIBLE);
            } else {
                tv_directbuy_home.setVisibility(View.GONE);
            }
        }
        // Listeners are set after any rebuild so they attach to whichever TextViews the fields now
        // hold, which onClick compares by identity.
        tv_addcart_home.setOnClickListener(this);
        tv_directbuy_home.setOnClickListener(this);
        this.setOnClickListener(this);
    }

    /**
     * Creates a 71x26 dp add-to-cart button, stores it in tv_addcart_home and appends it to the
     * row.
     */
    private void addAddCartButton() {
        tv_addcart_home = new TextView(getContext());
        LinearLayout.LayoutParams addtabparams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(71), ViewUtils.dpToPx(26));
        tv_addcart_home.setGravity(Gravity.CENTER);
        tv_addcart_home.setSingleLine();
        tv_addcart_home.setTextColor(AppUtils.parseColor("#fe4070"));
        tv_addcart_home.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tv_addcart_home.setText("加入购物车");
        tv_addcart_home.setBackground(ViewUtils.getDrawable2(R.drawable.shape_red_stroke));
        home_ll_addcart_directpay.addView(tv_addcart_home, addtabparams);
    }

    private void addDirectBuyButton() {
        tv_directbuy_home = new TextView(getContext());
        LinearLayout.LayoutParams directtabparams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(71), ViewUtils.dpToPx(26));
        // The 10 dp left margin separates buy-now from add-to-cart when both are present.
        directtabparams.leftMargin = ViewUtils.dpToPx(10);
        tv_directbuy_home.setGravity(Gravity.CENTER);
        tv_directbuy_home.setSingleLine();
        tv_directbuy_home.setTextColor(AppUtils.parseColor("#ffffff"));
        tv_directbuy_home.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tv_directbuy_home.setText("立即购买");
        tv_directbuy_home.setBackground(ViewUtils.getDrawable2(R.drawable.shape_addshopcar_bg));
        home_ll_addcart_directpay.addView(tv_directbuy_home, directtabparams);

    }

    /**
     * Null context values are stored as null; material_order is the adapter position as text
     * (position 3 gives "3") and material_position is empty when no card is set.
     */
    private void fillStatisticsParams() {
        statisticsParams.put("card_type", cardType);
        statisticsParams.put("material_id", materialId);
        statisticsParams.put("material_sub_type", materialSubType);
        statisticsParams.put("material_order", "" + adapterPosition);
        statisticsParams.put("material_position", card == null ? "" : card.getId());
        statisticsParams.put("material_page", pageFlag);
        statisticsParams.put("material_name", "tiezi_product");
        if (product != null) {
            statisticsParams.put("material_link", product.scheme);
        }
    }

    /**
     * Dispatches by identity among the add-to-cart button, the buy-now button and the card itself.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == tv_addcart_home) {
            // Add-to-cart routes to the action scheme, passing page, scheme and product-scheme
            // extras when the scheme is non-empty.
            String addcartsheme = product.actionIcon.scheme;
            if (!TextUtils.isEmpty(product.actionIcon.scheme)) {
                Bundle bundle = new Bundle();
                bundle.putString(AddCartContent.EVENT_PAGE, "home");
                bundle.putString(AddCartContent.EVENT_ATTRS, "");
                bundle.putString(AddCartContent.PAGE_ATTRS, addcartsheme);
                bundle.putString(AddCartContent.PRODUCT_SCHEME, product.scheme);
                Router.create(addcartsheme).withExtras(bundle).start(getContext());
            } else {

                Router.create(addcartsheme).start(getContext());
            }
            // The listener and the cart checker both get the product image view, and the event
            // params read e.g. "position=add_shopcar|itemid=123".
            if (actionListener != null) {
                actionListener.onAddCartClicked(product, home_product_img);
            }
            AddCartManager.getChecker().check(getContext()).bindStartView(home_product_img);
            statisticsParams.put("params", String.format("%s=%s|%s=%s", "position", "add_shopcar", "itemid", itemId));
            Statistics.trackSensorsEvent("click_material", statisticsParams, getContext());
        } else if (v == tv_directbuy_home) {
            // Logged-out users are sent to the login page; only logged-in users get the direct-pay
            // route with is_directpay "1", and only they trigger the listener, and no statistics
            // event is sent on either path.
            if (!UserUtil.isLogin(getContext())) {
                Router.create("jumeimall://page/login").start(getContext());
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("is_directpay", "1");
                bundle.putString("product_scheme", product.scheme);
                Router.create(product.actionIcon.scheme).withExtras(bundle).start(getContext());
                if (actionListener != null) {
                    actionListener.onDirectBuyClicked(product, home_product_img);
                }
            }
        } else if (v == this) {
            // Tracks the card click, e.g. "position=product_detail|itemid=123", before opening the
            // product scheme.
            statisticsParams.put("params", String.format("%s=%s|%s=%s", "position", "product_detail", "itemid", itemId));
            Statistics.trackSensorsEvent("click_material", statisticsParams, getContext());
            Router.create(product.scheme).start(getContext());
        }
        // Closes the instrumentation bracket opened at the start of onClick, then reports the
        // click to Sensors.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * singleUrl wins over dxImage and uses a different placeholder; with neither URL only the
     * placeholder is set and visibility is left as it was, while a null img hides the view.
     */
    private void loadProductImage(ModuleItemData.Img img, CompactImageView mGoodsIconView) {
        if (img != null) {
            String dxUrl = img.dxImage;
            String singleUrl = img.singleUrl;
            if (!TextUtils.isEmpty(singleUrl)) {
                mGoodsIconView.setPlaceholderId(R.drawable.ls_zhanweitu);
                mGoodsIconView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(singleUrl, mGoodsIconView);
            } else if (!TextUtils.isEmpty(dxUrl)) {
                mGoodsIconView.setPlaceholderId(R.drawable.zhanweitu_white);
                mGoodsIconView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(dxUrl, mGoodsIconView);
            } else {
                mGoodsIconView.setPlaceholderId(R.drawable.zhanweitu_white);
            }
        } else {
            mGoodsIconView.setVisibility(View.GONE);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Holds only the most recently posted exposure task, the one cancelViewExposure removes.
     */
    private Runnable exposureRunnable;

    /**
     * Posts the task on this view's message queue to run after 1000 ms; it sends "view_material"
     * with "position=product|itemid=<itemId>" only when materialId and materialSubType are both
     * non-empty.
     */
    public void trackViewExposure() {
        String logInfo = "onViewAttachedToWindow:";
        if (product != null && product.mainTitle != null) {
            logInfo += product.mainTitle.description;
        }
        exposureRunnable = new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(materialId) && !TextUtils.isEmpty(materialSubType)) {
                    statisticsParams.put("params", String.format("%s=%s|itemid=%s", "position", "product", itemId));
                    Statistics.trackSensorsEvent("view_material", statisticsParams, getContext());
                }
            }
        };
        postDelayed(exposureRunnable, 1000);
    }

    /**
     * Removing the pending task means a view cancelled within one second of trackViewExposure
     * reports no exposure.
     */
    public void cancelViewExposure() {
        String logInfo = "onViewDetachedFromWindow:";
        if (product != null && product.mainTitle != null) {
            logInfo += product.mainTitle.description;
        }
        if (exposureRunnable != null) {
            removeCallbacks(exposureRunnable);
        }
    }

    /**
     * Both callbacks receive the product and its image view.
     */
    public interface ActionListener {
        void onAddCartClicked(ModuleItemData item, ImageView animateImageView);

        void onDirectBuyClicked(ModuleItemData item, ImageView animateImageView);
    }
}
