/*
 * Binds one cell of a two-column list that shows either an activity image or a product. init picks
 * the branch from go_active: activity cells hide the product views and load double_img, while
 * product cells run setData, which fills icon, title, tips, buy-count text, cart button, prices
 * and corner marks in a fixed order. The bound entity is kept in a field and also tagged on
 * itemView, so onClick can post a JumpDetailEvent through EventBus. The attach hooks schedule a
 * view_material analytics event two seconds later, and onViewDetachedFromWindow cancels it if the
 * cell leaves the window first.
 */
package com.selrelor.list.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.list.R;
import com.selrelor.list.event.JumpDetailEvent;
import com.selrelor.list.model.ActiveDealsEntity;
import com.selrelor.list.statistics.ListEyeEvent;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.MixTextView;
import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class DoubleItemViewHolder extends ListBaseHolder {


    /**
     * Pending exposure report; it is replaced on each attach call and removed on detach.
     */
    protected Runnable mRunnableForSABrowse;
    private final Context mContext;
    private RelativeLayout rl_icon_layout;
    private RelativeLayout rl_item_layout;

    private CompactImageView iv_goods_icon;
    private CompactImageView iv_to_active;
    private ImageView iv_video_icon;
    private UnableQuickClickTextView tv_add_shopcar;

    private LinearLayout ll_goods_promote_layout;
    private TextView tv_goods_image_overlay;
    private MixTextView product_title;

    private TextView tv_goods_status_desc;
    private TextView tv_goods_price;
    private TextView tv_market_price;
    private TextView bottom_hole_left;
    private TextView bottom_hole_right;
    private ListEyeEvent listEyeEvent;
    /**
     * Set by setButton and read by setPromotionRules to size the room left for promotion rules, so
     * setButton must run first.
     */
    private boolean showAddCar = false;
    private ActiveDealsEntity entity;
    private CompactImageView top_hole_left;
    private TextView mark_price;
    private TextView mark_tip;
    private LinearLayout fl_special_mark;
    private String modelId;
    private int showType;
    /**
     * Caller-chosen origin; a value of 1 clears time_desc for items that are not yqt.
     */
    private int source = 0;


    public DoubleItemViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public DoubleItemViewHolder(View itemView, int source) {
        this(itemView);
        this.source = source;
    }


    @Override
    public void initView(View view) {
        rl_item_layout = (RelativeLayout) UIUtils.find(view, R.id.rl_item_layout);
        rl_icon_layout = (RelativeLayout) UIUtils.find(view, R.id.rl_icon_layout);
        iv_goods_icon = (CompactImageView) UIUtils.find(view, R.id.iv_goods_icon);
        iv_to_active = (CompactImageView) UIUtils.find(view, R.id.iv_to_active);
        ll_goods_promote_layout = (LinearLayout) UIUtils.find(view, R.id.ll_goods_promote_layout);
        tv_goods_image_overlay = (TextView) UIUtils.find(view, R.id.tv_goods_image_overlay);
        tv_goods_status_desc = (TextView) UIUtils.find(view, R.id.tv_goods_status_desc);
        tv_goods_price = (TextView) UIUtils.find(view, R.id.tv_goods_price);
        tv_market_price = (TextView) UIUtils.find(view, R.id.tv_market_price);
        bottom_hole_left = (TextView) UIUtils.find(view, R.id.bottom_hole_left);
        bottom_hole_right = (TextView) UIUtils.find(view, R.id.bottom_hole_right);
        tv_add_shopcar = (UnableQuickClickTextView) UIUtils.find(view, R.id.tv_add_shopcar);
        product_title = (MixTextView) UIUtils.find(view, R.id.product_title);
        iv_video_icon = (ImageView) UIUtils.find(view, R.id.iv_video_icon);
        fl_special_mark = (LinearLayout) UIUtils.find(view, R.id.fl_special_mark);
        mark_price = (TextView) UIUtils.find(view, R.id.mark_price);
        mark_tip = (TextView) UIUtils.find(view, R.id.mark_tip);
        top_hole_left = (CompactImageView) UIUtils.find(view, R.id.top_hole_left);
        // Clicks on the root, itemView and the product image all reach onClick, which acts only if
        // the clicked view carries an ls_tag_entity tag.
        view.setOnClickListener(this);
        itemView.setOnClickListener(this);
        iv_goods_icon.setOnClickListener(this);

        // The plain tag of itemView is read only here and listEyeEvent is never refreshed, so that
        // tag must be set before initView runs.
        listEyeEvent = (ListEyeEvent) itemView.getTag();
        tv_market_price.getPaint().setAntiAlias(true);//抗锯齿
        // setFlags replaces all paint flags, so anti-aliasing is included again alongside the
        // strike-through.
        tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //删除线并抗锯齿


    }

    /**
     * entity must be non-null, since entity.index is read before any check. this.entity is
     * assigned for activity cells here and for products in setData.
     */
    public void init(ActiveDealsEntity entity, int showType) {
        this.showType = showType;
        // onClick reads ls_tag_entity back from itemView to build the jump event.
        itemView.setTag(R.id.ls_tag_entity, entity);
        itemView.setTag(R.id.ls_tag_position, entity.index);
        // Shown first and hidden again by setData for products, so only activity cells keep it
        // visible.
        iv_to_active.setVisibility(View.VISIBLE);
        if (entity.go_active) {//去活动
            hiddenViews(false);
            // Activity cells skip setData, so this is the only place their entity is stored; the
            // exposure runnables read it.
            this.entity = entity;
            ImageLoader2.getInstance().displayImage(entity.double_img, iv_to_active);
        } else {//去商品
            hiddenViews(true);
            setData(entity);
        }
    }

    private void setData(ActiveDealsEntity entity) {
        fl_special_mark.setVisibility(View.GONE);
        iv_to_active.setVisibility(View.GONE);
        this.entity = entity;
        if (null != entity) {
            rl_item_layout.setVisibility(View.VISIBLE);
            // Only the exact string "1" shows the video icon.
            iv_video_icon.setVisibility("1".equals(entity.is_show_vadio_icon) ? View.VISIBLE : View.GONE);
            setIcon(entity);
            setMark(entity);
            setTips(entity);
            // Runs before setBuyNumDesc, so that step sees the cleared time_desc.
            if (source == 1) {
                if (!entity.getSell_form().isYqt()) {
                    entity.time_desc = "";
                }
            }
            // Half the screen minus 46 dp: with a 1080-pixel-wide screen and 3 pixels per dp, this
            // gives 540 - 138 = 402 pixels for the buy-count texts.
            int availableWidth = ScreenUtils.getScreenWidth(itemView.getContext()) / 2 - ScreenUtils.dpToPx(46.0F);
            setBuyNumDesc(entity, false, bottom_hole_left, bottom_hole_right, availableWidth);
            // setButton must precede setPromotionRules, which reads the showAddCar value it sets,
            // and setSpecialMark, which checks the overlay visibility as left by the steps before
            // it.
            setButton(entity);
            setPromotionRules(entity, tv_goods_price, tv_market_price, ll_goods_promote_layout);
            setSpecialMark(entity);
        } else {
            rl_item_layout.setVisibility(View.GONE);
            tv_add_shopcar.setVisibility(View.GONE);
        }
    }

    /**
     * The price/tip mark is shown only when the image overlay is not visible and at least one of
     * mark_price or mark_tip_double has text; whichever of the two is missing shows as empty. The
     * top-left badge ignores the overlay and depends only on mark_url_top_left_big.
     */
    private void setSpecialMark(ActiveDealsEntity entity) {
        fl_special_mark.setVisibility(View.GONE);
        top_hole_left.setVisibility(View.GONE);
        if (tv_goods_image_overlay.getVisibility() == View.GONE || tv_goods_image_overlay.getVisibility() == View.INVISIBLE) {
            if (TextUtils.isEmpty(entity.mark_price) && TextUtils.isEmpty(entity.mark_tip_double)) {
                fl_special_mark.setVisibility(View.GONE);
            } else {
                fl_special_mark.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(entity.mark_price)) {
                    mark_price.setText(entity.mark_price);
                } else {
                    mark_price.setText("");
                }
                if (!TextUtils.isEmpty(entity.mark_tip_double)) {
                    mark_tip.setText(entity.mark_tip_double);
                } else {
                    mark_tip.setText("");
                }
            }
        } else if (tv_goods_image_overlay.getVisibility() == View.VISIBLE) {
            if (fl_special_mark.getVisibility() == View.VISIBLE) {
                fl_special_mark.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(entity.mark_url_top_left_big)) {
            top_hole_left.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(entity.mark_url_top_left_big, top_hole_left);
        } else {
            top_hole_left.setVisibility(View.GONE);
        }
    }

    private void setButton(ActiveDealsEntity entity) {
        // Reset so that a reused holder does not keep the previous item's state before
        // setAddCarStatus decides again.
        showAddCar = false;
        //数据统计
        if (listEyeEvent != null) {
            // Copies the list's search context onto the entity; the exposure report later sends
            // keyWord and position from it.
            entity.keyWord = listEyeEvent.keyWord;
            entity.sort = listEyeEvent.sort;
            entity.functionId = listEyeEvent.functionId;
        }
        // The entity keeps the adapter position taken at bind time, which may be
        // RecyclerView.NO_POSITION (-1) when no position is known.
        entity.position = getAdapterPosition();
        entity.pageSign = 10000;
        entity.listEyeEvent = listEyeEvent;
        // The cart button carries the entity and the product image view for its click handler.
        tv_add_shopcar.setTag(R.id.ls_tag_entity, entity);
        tv_add_shopcar.setTag(R.id.ls_tag_view, iv_goods_icon);
        setAddShopCarClick(tv_add_shopcar);
        showAddCar = setAddCarStatus(source, entity.status, tv_add_shopcar, tv_goods_image_overlay);
        // The overlay text is set for every product; whether it is visible is decided by the steps
        // around it.
        tv_goods_image_overlay.setText("已抢光");
        // Pre-sell, yqt and red_envelope items never show the cart button, overriding
        // setAddCarStatus. Clearing showAddCar gives the price row the wider space.
        if (entity.getSell_form().isPreSell() ||
                entity.getSell_form().isYqt() ||
                TextUtils.equals(entity.type, "red_envelope")) {
            tv_add_shopcar.setVisibility(View.GONE);
            showAddCar = false;
        }
    }

    private void setPromotionRules(ActiveDealsEntity entity, TextView tvPrice, TextView tvOrgPrice, LinearLayout llPromoteRule) {
        tvOrgPrice.setVisibility(View.GONE);
        setJMPrice(entity.selrelor_price, tvPrice);
        int temp_width;
        // Reserves 46 dp when the cart button shows and 18 dp otherwise. For example, with
        // screen_width 1080, 3 pixels per dp, a price text measuring 150 pixels and the button
        // shown, 540 - 150 - 138 = 252 pixels are left for promotion rules.
        if (showAddCar) {
            temp_width = ScreenUtils.dpToPx(46.0F);
        } else {
            temp_width = ScreenUtils.dpToPx(18.0F);
        }
        // Measured after setJMPrice, so the width is that of the new price text.
        float price_width = tvPrice.getPaint().measureText(tvPrice.getText().toString());
        float oddWidth = screen_width / 2 - price_width - temp_width;
        addPromoRules(oddWidth, entity, llPromoteRule, tvOrgPrice);
    }

    private void setTips(ActiveDealsEntity entity) {
        tv_goods_status_desc.setVisibility(View.VISIBLE);
        tv_goods_status_desc.setText(entity.tip_desc);
    }

    private void setIcon(ActiveDealsEntity entity) {
        RelativeLayout.LayoutParams params_left = (RelativeLayout.LayoutParams) tv_goods_image_overlay.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_icon_layout.getLayoutParams();
        int[] screenWidthAndHeight = UIUtils.getScreenWidthAndHeight(itemView.getContext());//获取手机屏幕宽高
        // The cell image width is half the screen minus 20 dp. At 1080 pixels and 3 pixels per dp
        // that is 480, giving a 640-pixel-high image for showType 2 (4:3, no margins) and
        // otherwise a 480-pixel square with 8 dp margins on three sides.
        int width = (screenWidthAndHeight[0] / 2 - UIUtils.dip2px(20.0F));

        if (showType == 2) {
            layoutParams.height = width * 4 / 3;
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;
            params_left.height = UIUtils.dip2px(21.0F);
            tv_goods_image_overlay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv_goods_image_overlay.setBackgroundColor(Color.parseColor("#88000000"));
        } else {
            int margin = ScreenUtils.dpToPx(8.0F);
            layoutParams.height = width;
            layoutParams.leftMargin = margin;
            layoutParams.topMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.bottomMargin = 0;
            params_left.height = UIUtils.dip2px(16.0F);
            tv_goods_image_overlay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            tv_goods_image_overlay.setBackgroundColor(Color.parseColor("#44000000"));
        }
        tv_goods_image_overlay.setLayoutParams(params_left);
        rl_icon_layout.setLayoutParams(layoutParams);
        iv_goods_icon.setTag(R.id.ls_tag_entity, entity);
        setProductIcon(entity.img, iv_goods_icon);
    }

    private void setMark(ActiveDealsEntity entity) {
        String title = entity.short_name;
        // A discount that is empty or "-1" adds no prefix; otherwise, for example, discount "8.5"
        // and short_name "Tea" give "8.5折/Tea".
        if (!TextUtils.isEmpty(entity.discount) && !"-1".equals(entity.discount)) {
            title = entity.discount + "折/" + title;
        }
        product_title.setOffsetY(-2);
        // name_tag must be non-null here, since its fields are read directly.
        product_title.mixText(entity.name_tag.authorization, entity.name_tag.pre_or_presale, title);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tag is read from the clicked view itself, so a view without ls_tag_entity produces
        // no event; any tagged object is cast to ActiveDealsEntity.
        Object entity = v.getTag(R.id.ls_tag_entity);
        if (entity != null) {
            JumpDetailEvent event = new JumpDetailEvent(1314);
            ActiveDealsEntity dealsEntity = (ActiveDealsEntity) entity;
            event.setDealsEntity(dealsEntity);
            event.setPosition(getAdapterPosition());
            event.setUrl_schema(dealsEntity.url_schema);
            event.setActionSource("shelf");
            EventBus.getDefault().post(event);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void showAddShopIcon(boolean isShow) {
        tv_add_shopcar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The runnable reads entity when it runs two seconds later, not when it is posted, so it
     * reports whatever item is bound at that time.
     */
    public void onViewAttachedToWindow() {
        //曝光埋点：显示2秒后上报，期间离开窗口则取消
        mRunnableForSABrowse = new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                if (entity != null) {
                    // Activity cells send no material id or name, only the link and placement
                    // fields.
                    if (!entity.go_active) {
                        params.put("material_id", entity.item_id);
                        params.put("material_name", entity.short_name);
                    }
                    params.put("material_link", entity.url_schema);
                    params.put("material_page", "product_search_list");
                    params.put("material_position", "product_list");
                    // Sent as keyWord and position joined by "&", for example "shoes&3"; an unset
                    // keyWord prints as "null".
                    params.put("params", entity.keyWord + "&" + entity.position);
                }
                AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", params, mContext);
            }
        };
        iv_goods_icon.postDelayed(mRunnableForSABrowse, 2000);
    }

    /**
     * Variant for activity placement: it reports only the link and modelId. modelId should be set
     * through setModelId before attach, and an unset one is put in as null.
     */
    public void onViewAttachedToWindowForActivity() {
        mRunnableForSABrowse = new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                if (entity != null) {
                    params.put("material_link", entity.url_schema);
                }
                params.put("material_position", modelId);
                AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", params, mContext);
            }
        };
        iv_goods_icon.postDelayed(mRunnableForSABrowse, 2000);
    }

    public void onViewDetachedFromWindow() {
        //取消尚未执行的曝光埋点
        if (mRunnableForSABrowse != null) {
            iv_goods_icon.removeCallbacks(mRunnableForSABrowse);
        }
    }

    /**
     * For activity cells, INVISIBLE rather than GONE keeps the product views' space in the layout.
     * The price text and top-left badge are also cleared so that a reused holder shows nothing
     * stale.
     */
    private void hiddenViews(boolean isProduct) {
        rl_icon_layout.setVisibility(isProduct ? View.VISIBLE : View.INVISIBLE);
        iv_goods_icon.setVisibility(isProduct ? View.VISIBLE : View.INVISIBLE);
        ll_goods_promote_layout.setVisibility(isProduct ? View.VISIBLE : View.INVISIBLE);
        tv_goods_image_overlay.setVisibility(isProduct ? View.VISIBLE : View.INVISIBLE);
        tv_goods_status_desc.setVisibility(isProduct ? View.VISIBLE : View.INVISIBLE);
        tv_goods_price.setVisibility(isProduct ? View.VISIBLE : View.INVISIBLE);
        tv_market_price.setVisibility(isProduct ? View.VISIBLE : View.INVISIBLE);
        bottom_hole_left.setVisibility(isProduct ? View.VISIBLE : View.INVISIBLE);
        bottom_hole_right.setVisibility(isProduct ? View.VISIBLE : View.INVISIBLE);
        tv_add_shopcar.setVisibility(isProduct ? View.VISIBLE : View.INVISIBLE);
        product_title.setVisibility(isProduct ? View.VISIBLE : View.INVISIBLE);
        iv_video_icon.setVisibility(isProduct ? View.VISIBLE : View.INVISIBLE);
        if (!isProduct) {
            top_hole_left.setVisibility(View.GONE);
            tv_goods_price.setText("");
        }
    }

    public DoubleItemViewHolder setModelId(String modelId) {
        this.modelId = modelId;
        return this;
    }

}
