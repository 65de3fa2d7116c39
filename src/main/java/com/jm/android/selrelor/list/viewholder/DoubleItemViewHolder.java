/*
 * Binds one half-screen-wide product cell from an ActiveDealsEntity, or shows a single activity
 * image in place of the product when the entity asks to go to an activity. initViews wires the
 * views and reads the shared ListContext from the root view's tag. bindData then picks a mode; for
 * products, bindEntity runs image layout, title, status, purchase button, price row and special
 * mark in a fixed order, because later steps read the visibility and the purchasable flag that
 * earlier ones leave. Clicks on the root, the product image or the activity image all end in
 * viewOnClick, which posts a ShelfClickEvent to the default EventBus. A delayed task can also be
 * scheduled on the image view and cancelled.
 */
package com.jm.android.selrelor.list.viewholder;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.event.ShelfClickEvent;
import com.jm.android.selrelor.list.model.ListContext;
import com.jm.android.selrelor.list.view.MixTextView;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.DialogUtils;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each view field below is filled by DoubleItemViewHolder_ViewBinding when initViews calls
 * ButterKnife.bind, and is set back to null by its unbind.
 */
@NBSInstrumented
public class DoubleItemViewHolder extends BaseItemHolder {

    @BindView(R.id.rl_item_layout)
    RelativeLayout rl_item_layout;

    @BindView(R.id.rl_icon_layout)
    RelativeLayout rl_icon_layout;

    @BindView(R.id.iv_goods_icon)
    CompactImageView iv_goods_icon;

    @BindView(R.id.iv_to_active)
    CompactImageView iv_to_active;

    @BindView(R.id.ll_goods_promote_layout)
    LinearLayout ll_goods_promote_layout;

    @BindView(R.id.tv_goods_image_overlay)
    TextView tv_goods_image_overlay;

    @BindView(R.id.goods_other_promo)
    TextView goods_other_promo;

    @BindView(R.id.tv_goods_status_desc)
    TextView tv_goods_status_desc;

    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;

    @BindView(R.id.tv_market_price)
    TextView tv_market_price;

    @BindView(R.id.bottom_hole_left)
    TextView bottom_hole_left;

    @BindView(R.id.bottom_hole_right)
    TextView bottom_hole_right;

    @BindView(R.id.tv_add_shopcar)
    UnableQuickClickTextView tv_add_shopcar;

    @BindView(R.id.product_title)
    MixTextView product_title;

    @BindView(R.id.iv_video_icon)
    ImageView iv_video_icon;

    @BindView(R.id.fl_special_mark)
    LinearLayout fl_special_mark;

    @BindView(R.id.mark_price)
    TextView mark_price;

    @BindView(R.id.mark_tip)
    TextView mark_tip;


    @BindView(R.id.top_hole_left)
    CompactImageView top_hole_left;

    /**
     * Shared list state taken from the root view's tag in initViews; when it is null,
     * bindPurchaseState leaves keyWord, sort and functionId on the entity untouched.
     */
    private ListContext listContext;
    /**
     * Holds only the most recently scheduled delayed task, so cancelPendingTask can remove just
     * that one.
     */
    protected Runnable pendingTask;

    /**
     * Result of the inherited setButtonState, forced to false for pre-sale, Yqt, red-envelope and
     * hidden-button items; bindPriceRow reads it to reserve room for the cart button, so it must
     * be set first.
     */
    private boolean purchasable = false;
    ActiveDealsEntity currentEntity;
    /**
     * Passed to setButtonState; mode 1 also clears time_desc on non-Yqt entities.
     */
    private int displayMode = 0;
    /**
     * Value 2 selects the tall, margin-free image layout; any other value uses the square layout
     * with 8dp margins, and value 1 also narrows the promo text width by 16dp.
     */
    private int layoutType;
    /**
     * Half the screen width after 20dp of gutters, e.g. a 1080px screen at density 3 gives (1080 -
     * 60) / 2 = 510px; bindPromoTags measures tags against it.
     */
    private int itemWidth;
    /**
     * Copied onto every ShelfClickEvent this holder posts.
     */
    String pageTag;
    final Context context;

    public DoubleItemViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public DoubleItemViewHolder(View view, int displayMode) {
        this(view);
        this.displayMode = displayMode;
    }

    @Override
    public void initViews(View convertView) {
        // Root clicks go through onClick to viewOnClick, which finds the entity that bindData
        // stored in itemView's tags.
        convertView.setOnClickListener(this);
        ButterKnife.bind(this, convertView);
        // The inflating code must have put a ListContext in the root tag before this runs; a
        // non-null tag of any other type makes the cast throw.
        listContext = (ListContext) convertView.getTag();

        tv_market_price.getPaint().setAntiAlias(true);
        // setFlags replaces all paint flags, so anti-aliasing is set again here together with
        // strike-through.
        tv_market_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        itemWidth = (DialogUtils.getScreenSize()[0] - DialogUtils.dip2px(20.0f)) / 2;
    }

    /**
     * Does nothing for a null entity, leaving the previous binding on screen. The tags on itemView
     * let a root click resolve the entity and its index.
     */
    public void bindData(ActiveDealsEntity entity, int layoutType) {
        if (entity != null) {
            this.layoutType = layoutType;
            itemView.setTag(R.id.tag_entity, entity);
            itemView.setTag(R.id.tag_position, entity.index);
            iv_to_active.setVisibility(View.VISIBLE);
            // In activity mode the product views become invisible (keeping their space) and only
            // the tagged activity image is shown, so tapping it posts the same click event;
            // bindEntity is skipped, so currentEntity keeps its previous value.
            if (entity.go_active) {
                setActiveState(false);
                iv_to_active.setTag(R.id.tag_entity, entity);
                iv_to_active.setTag(R.id.tag_position, entity.index);
                ImageLoader2.getInstance().displayImage(entity.double_img, iv_to_active);
            } else {
                // bindEntity hides iv_to_active again, undoing the VISIBLE set above.
                setActiveState(true);
                bindEntity(entity);
            }
        }
    }

    /**
     * Order matters: bindPurchaseState sets purchasable and may show goods_other_promo, and
     * bindPriceRow and bindSpecialMark read those afterwards.
     */
    private void bindEntity(ActiveDealsEntity entity) {
        fl_special_mark.setVisibility(View.GONE);
        iv_to_active.setVisibility(View.GONE);

        currentEntity = entity;
        if (entity != null) {
            rl_item_layout.setVisibility(View.VISIBLE);
            iv_video_icon.setVisibility("1".equals(entity.is_show_vadio_icon) ? View.VISIBLE : View.GONE);
            bindImageLayout(entity);
            // 商品名
            bindTitle(entity);
            bindStatusDesc(entity);

            // Clears time_desc on the entity itself, before bindHoles receives it.
            if (displayMode == 1 && !entity.getSell_form().isYqt()) {
                entity.time_desc = "";
            }
            // E.g. a 1080px screen at density 3 gives 540 - 138 = 402px for bindHoles.
            int wightP = DensityUtil2.getScreenWidth() / 2 - DensityUtil2.dipToPx(46.0f);
            bindHoles(entity, false, bottom_hole_left, bottom_hole_right, wightP);
            bindPurchaseState(entity);

            bindPriceRow(entity, tv_goods_price, tv_market_price, ll_goods_promote_layout);

            bindSpecialMark(entity);
        } else {
            rl_item_layout.setVisibility(View.GONE);
            tv_add_shopcar.setVisibility(View.GONE);
        }
    }


    /**
     * Both marks are reset first, so a recycled holder shows neither unless this entity has them.
     */
    private void bindSpecialMark(ActiveDealsEntity entity) {
        fl_special_mark.setVisibility(View.GONE);
        top_hole_left.setVisibility(View.GONE);

        if (entity != null) {
            if (!TextUtils.isEmpty(entity.mark_url_top_left_big)) {
                top_hole_left.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(entity.mark_url_top_left_big, top_hole_left);
            }

            // The price mark shares space with the overlay and the promo text, so it shows only
            // when both are hidden; this is why it runs after bindPurchaseState.
            if (tv_goods_image_overlay.getVisibility() == View.VISIBLE || goods_other_promo.getVisibility() == View.VISIBLE) {
                return;
            }

            // Both the price and the double-column tip must be non-empty.
            if (!TextUtils.isEmpty(entity.mark_price) && !TextUtils.isEmpty(entity.mark_tip_double)) {
                fl_special_mark.setVisibility(View.VISIBLE);
                mark_price.setText(entity.mark_price);
                mark_tip.setText(entity.mark_tip_double);
            }
        }
    }

    /**
     * Expects a non-null entity. Writes the list context, adapter position and a fixed page sign
     * into the entity, so the cart button's handler can read them from the tag together with the
     * image view.
     */
    private void bindPurchaseState(final ActiveDealsEntity entity) {
        purchasable = false;
        if (listContext != null) {
            entity.keyWord = listContext.keyWord;
            entity.sort = listContext.sort;
            entity.functionId = listContext.functionId;
        }

        entity.position = getAdapterPosition();
        entity.pageSign = 10000;
        entity.listEyeEvent = listContext;
        tv_add_shopcar.setTag(R.id.tag_entity, entity);
        tv_add_shopcar.setTag(R.id.tag_view, iv_goods_icon);
        attachClickListener(tv_add_shopcar);
        // setButtonState's return becomes purchasable; the overlay text is then set to the
        // sold-out string whatever state it was left in.
        purchasable = setButtonState(displayMode, entity.status, tv_add_shopcar, tv_goods_image_overlay);

        tv_goods_image_overlay.setText(itemView.getResources().getString(R.string.text_sold_out));
        bindPromoTags(entity.getPromoInfos());

        // These rules override setButtonState: the button is hidden and the item counts as not
        // purchasable.
        if (entity.getSell_form().isPreSell()
                || entity.getSell_form().isYqt()
                || TextUtils.equals(entity.type, "red_envelope") || TextUtils.equals("0", entity.show_purchase_button)) {
            tv_add_shopcar.setVisibility(View.GONE);
            purchasable = false;
        }
    }

    /**
     * The market price is hidden first; positionPromo then gets the width left in half the screen
     * after the price text and a gap of 46dp with a cart button or 18dp without, e.g. screenWidth
     * 1080, price text 150px, density 3, purchasable: 540 - 150 - 138 = 252px.
     */
    private void bindPriceRow(ActiveDealsEntity entity, TextView tv_goods_price, TextView tv_market_price, LinearLayout mPromoLayout) {
        tv_market_price.setVisibility(View.GONE);
        setPriceText(entity.selrelor_price, tv_goods_price);
        int threshould = purchasable ? DensityUtil2.dipToPx(46.0f) : DensityUtil2.dipToPx(18.0f);
        float xVal = tv_goods_price.getPaint().measureText(tv_goods_price.getText().toString());
        positionPromo(screenWidth / 2 - xVal - threshould, entity,
                mPromoLayout, tv_market_price);
    }

    private void bindStatusDesc(ActiveDealsEntity entity) {
        tv_goods_status_desc.setVisibility(View.VISIBLE);
        tv_goods_status_desc.setText(entity.tip_desc);
    }

    /**
     * w is half the screen minus 20dp; layoutType 2 makes the image area 4:3 tall (w 480 gives
     * height 640) with no margins and a larger, darker overlay; otherwise it is w square with 8dp
     * margins on the left, top and right.
     */
    private void bindImageLayout(ActiveDealsEntity entity) {
        RelativeLayout.LayoutParams tvLayoutParams = (RelativeLayout.LayoutParams) tv_goods_image_overlay.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_icon_layout.getLayoutParams();
        int w = DialogUtils.getScreenSize()[0] / 2 - DialogUtils.dip2px(20.0f);
        if (layoutType == 2) {
            layoutParams.height = w * 4 / 3;
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;

            tvLayoutParams.height = DialogUtils.dip2px(21.0f);
            tv_goods_image_overlay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv_goods_image_overlay.setBackgroundColor(Color.parseColor("#88000000"));
        } else {
            int mrginLR = DensityUtil2.dipToPx(8.0f);
            int mrginTB = 0;
            layoutParams.height = w;
            layoutParams.leftMargin = mrginLR;
            layoutParams.topMargin = mrginLR;
            layoutParams.rightMargin = mrginLR;
            layoutParams.bottomMargin = mrginTB;

            tvLayoutParams.height = DialogUtils.dip2px(16.0f);
            tv_goods_image_overlay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            tv_goods_image_overlay.setBackgroundColor(Color.parseColor("#44000000"));
        }

        tv_goods_image_overlay.setLayoutParams(tvLayoutParams);
        rl_icon_layout.setLayoutParams(layoutParams);

        // The tag lets a tap on the image post the click event for this entity.
        iv_goods_icon.setTag(R.id.tag_entity, entity);
        loadImage(entity.img, iv_goods_icon);
    }

    // 在可用宽度内拼接促销标签，第一个标签放不下时只显示它
    private void bindPromoTags(List<String> promoTags) {
        // Nothing is shown while the overlay is visible or the tag list is null or empty.
        goods_other_promo.setVisibility(View.GONE);
        if (tv_goods_image_overlay.getVisibility() == View.VISIBLE
                || promoTags == null || promoTags.size() == 0) {
            return;
        }
        // The budget is itemWidth, 16dp less for layoutType 1, minus 16dp padding; e.g. 510 - 48 -
        // 48 = 414px at density 3.
        int w = itemWidth;
        if (layoutType == 1) {
            w = itemWidth - DensityUtil2.dipToPx(16.0f);
        }
        int textWidthSum = w - DensityUtil2.dipToPx(16.0f);
        StringBuilder builder = new StringBuilder();
        int len = promoTags.size();
        for (int i = 0; i < len; i++) {
            String promoImageTag = promoTags.get(i);
            if (!TextUtils.isEmpty(promoImageTag)) {
                float textWith = measureTextWidth(promoImageTag + "  ", goods_other_promo.getTextSize());
                // A tag that does not fit is skipped and the loop goes on, so a later, shorter tag
                // can still be added; e.g. widths 200, 250 and 100 against 414 keep the first and
                // the third. Each width includes the two trailing spaces.
                if (textWidthSum - textWith > 0.0f) {
                    builder.append(promoImageTag).append("  ");
                    textWidthSum = (int) (textWidthSum - textWith);
                } else if (builder.length() == 0) {
                    builder.append(promoImageTag);
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(builder.toString())) {
            // The promo text and the special mark are never shown together; bindSpecialMark checks
            // the same rule from its side.
            if (fl_special_mark.getVisibility() != View.GONE) {
                fl_special_mark.setVisibility(View.GONE);
            }
            goods_other_promo.setVisibility(View.VISIBLE);
            goods_other_promo.setText(builder.toString());
        }
    }

    /**
     * A discount that is neither empty nor "-1" is put in front of the name, e.g. discount "8.5"
     * and short_name "X" give "8.5折/X". name_tag must be non-null.
     */
    private void bindTitle(ActiveDealsEntity entity) {
        String title = entity.short_name;
        if (!TextUtils.isEmpty(entity.discount) && !"-1".equals(entity.discount)) {
            title = entity.discount + "折/" + entity.short_name;
        }
        product_title.setTagPaddingLeft(-2);
        product_title.setTagAndText(entity.name_tag.authorization, entity.name_tag.pre_or_presale, title);
    }

    /**
     * Called by the ViewBinding listeners for the two image views and by onClick for the root; a
     * view with no entity tag is ignored. The event uses the current adapter position, not the
     * entity's index.
     */
    @OnClick({ R.id.iv_goods_icon, R.id.iv_to_active})
    public void viewOnClick(View view) {

        if (view.getTag(R.id.tag_entity) != null) {
            ShelfClickEvent event = new ShelfClickEvent(1314);
            ActiveDealsEntity item = (ActiveDealsEntity) view.getTag(R.id.tag_entity);
            event.setEntity(item);
            event.setPosition(getAdapterPosition());
            event.setUrlSchema(item.url_schema);
            event.setFrom("shelf");
            event.pageTag = pageTag;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * The trace engine's enter and exit calls wrap the dispatch to viewOnClick.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        viewOnClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Runs a DelayedTask holding this holder through the image view after 2000 ms.
     */
    public void schedulePendingTask() {
        pendingTask = new DelayedTask(this);
        iv_goods_icon.postDelayed(pendingTask, 2000);
    }

    /**
     * Does nothing if nothing was scheduled; pendingTask keeps its reference afterwards.
     */
    public void cancelPendingTask() {
        if (pendingTask != null) {
            iv_goods_icon.removeCallbacks(pendingTask);
        }
    }


    /**
     * Measures with a new Paint that has only the text size set; empty or null text measures 0.
     */
    private float measureTextWidth(String text, float textSize) {
        if (TextUtils.isEmpty(text)) {
            return 0.0f;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    /**
     * false uses INVISIBLE rather than GONE, so the activity image keeps the cell's full size; it
     * also hides the top-left mark and clears the price, so a recycled product's values do not
     * remain.
     */
    private void setActiveState(boolean isItemState) {
        int v = isItemState ? View.VISIBLE : View.INVISIBLE;
        rl_icon_layout.setVisibility(v);
        iv_goods_icon.setVisibility(v);
        ll_goods_promote_layout.setVisibility(v);
        tv_goods_image_overlay.setVisibility(v);
        tv_goods_status_desc.setVisibility(v);
        tv_goods_price.setVisibility(v);
        tv_market_price.setVisibility(v);
        bottom_hole_left.setVisibility(v);
        bottom_hole_right.setVisibility(v);
        tv_add_shopcar.setVisibility(v);
        product_title.setVisibility(v);

        int videoIconVisibility = isItemState ? View.VISIBLE : View.INVISIBLE;

        iv_video_icon.setVisibility(videoIconVisibility);

        if (!isItemState) {
            top_hole_left.setVisibility(View.GONE);
            tv_goods_price.setText("");
        }

    }
}
