/*
 * Fills one row of a favorites list from a CollectProductRsp.FavProductItem: a title built from
 * icon labels, hot text and short name; a status tip; a sale price with a struck-through original
 * price; as many promotion tags as fit the screen width; joined tag and bottom notes; and one
 * operation button. onSetListeners stores the FavProductItemListener that onSetValues then reads,
 * and a null listener is handled as not being in edit mode. In edit mode a row click toggles the
 * item's own hasSelectInEditMode flag and the operation buttons stay hidden. Otherwise a click
 * opens details, a long click goes to the listener, and the buttons come from
 * item.operationButtons.
 */
package com.jm.android.selrelor.usercenter.viewholder;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.debug.log.DebugLog;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.DialogUtils;
import com.jm.android.selrelor.usercenter.bean.CollectProductRsp;
import com.jm.android.selrelor.usercenter.util.IntBool;
import com.jm.android.selrelor.usercenter.util.SingleShowViewGroup;
import com.jm.android.selrelor.usercenter.view.BackgroundDrawableSpan;
import com.jm.android.jumeisdk.NetworkUtils;

import ui.adapter.list.holder.BaseItemHolder;
import ui.adapter.list.holder.MessageBoxItemView;
import ui.adapter.list.holder.annotation.HolderLayout;
import ui.adapter.list.holder.annotation.HolderView;

import java.util.List;

@HolderLayout(value = R.layout.collect_product_adapter_item)
public class CollectProductHolder extends BaseItemHolder<CollectProductRsp.FavProductItem> {

    @HolderView(value = R.id.item_select)
    ImageView itemSelect;

    @HolderView(value = R.id.item_title)
    TextView itemTitle;

    @HolderView(value = R.id.goods_icon)
    ImageView goodsIcon;

    @HolderView(value = R.id.good_icon_tip)
    TextView goodsIconTip;

    @HolderView(value = R.id.item_type)
    TextView itemType;

    @HolderView(value = R.id.item_price)
    TextView itemPrice;

    @HolderView(value = R.id.item_origin_price)
    TextView itemOriginPrice;

    @HolderView(value = R.id.item_fav_product_ll_promotion)
    LinearLayout llPromotion;

    @HolderView(value = R.id.item_notice)
    TextView itemNotice;

    @HolderView(value = R.id.item_fav_product_btn_add_cart)
    ImageView btnAddCart;

    @HolderView(value = R.id.item_fav_product_btn_add_reminder)
    Button btnAddNotice;

    @HolderView(value = R.id.item_fav_product_btn_cancel_reminder)
    Button btnRemoveNotice;

    /**
     * Set in onSetListeners; onSetValues and every click handler read it at the moment they run,
     * so the mode is checked again on each bind and each click.
     */
    FavProductItemListener mListener;
    /**
     * No-op handler given to disabled buttons so that a click replaces any handler left from an
     * earlier bind and does nothing.
     */
    private View.OnClickListener EMPTY_ONCLICK = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    public CollectProductHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onSetValues(final CollectProductRsp.FavProductItem item, MessageBoxItemView itemLayout) {

        Picasso.with(getContext()).load(item.image).into(goodsIcon);
        goodsIcon.setTag(item.image);


        // Spans cover exact character ranges, so each label's start is recorded before appending.
        // Example: icons ["A","BC"] give "A" spanned over [0,1), a space, insertIndex 2, then "BC"
        // over [2,4) and a space, so the title text starts at index 5.
        SpannableStringBuilder spanTitleBuilder = new SpannableStringBuilder();
        // add item icons
        if (item.iconBarDesc != null && !item.iconBarDesc.isEmpty()) {
            int insertIndex = 0;
            for (final String s : item.iconBarDesc) {
                // Empty labels add neither text nor a trailing space, so they leave no gap.
                if (TextUtils.isEmpty(s)) {
                    continue;
                }

                // A new span per label, built from the collect_icon_bg drawable, white, and a 10dp
                // size value.
                final BackgroundDrawableSpan backgroundDrawableSpan = new BackgroundDrawableSpan(getContext().getResources().getDrawable(R.drawable.collect_icon_bg), Color.parseColor("#ffffff"), NetworkUtils.dp2px(getContext(), 10.0F));
                spanTitleBuilder.append(s);
                spanTitleBuilder.setSpan(backgroundDrawableSpan, insertIndex, spanTitleBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanTitleBuilder.append(" ");
                insertIndex = spanTitleBuilder.length();
            }
        }

        // Hot text goes after the icons and before the short name, tinted with its own color span.
        if (!TextUtils.isEmpty(item.preHotTxt)) {
            // insert hot text.
            final int start = spanTitleBuilder.length();
            spanTitleBuilder.append(item.preHotTxt);
            spanTitleBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#fe4070")), start, spanTitleBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTitleBuilder.append(" ");
        }

        // append title text
        spanTitleBuilder.append(item.shortName);
        itemTitle.setText(spanTitleBuilder);

        if (!TextUtils.isEmpty(item.showStatusTxt)) {
            goodsIconTip.setText(item.showStatusTxt);
            goodsIconTip.setVisibility(View.VISIBLE);
        } else {
            goodsIconTip.setVisibility(View.GONE);
        }

        if (mListener != null && mListener.isInEditMode()) {
            itemSelect.setVisibility(View.VISIBLE);

            // INVISIBLE rather than GONE, so the buttons keep their layout space while hidden.
            setVisibility(View.INVISIBLE, btnAddNotice, btnRemoveNotice, btnAddCart);

            updateSelectUi(item);

            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection lives on the item itself, so it is still there when the row is
                    // bound again.
                    item.hasSelectInEditMode = !item.hasSelectInEditMode;
                    updateSelectUi(item);
                }
            });
        } else {
            itemSelect.setVisibility(View.GONE);
            setVisibility(View.VISIBLE, btnAddNotice, btnRemoveNotice, btnAddCart);
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onViewItemDetail(item);
                    }
                }
            });
        }

        // append adds to whatever text the view already holds, so each text view is cleared first;
        // tag labels are joined with no separator.
        itemType.setText("");
        // concat list to single item.
        if (item.tagsBarDesc != null && !item.tagsBarDesc.isEmpty()) {
            for (String s : item.tagsBarDesc) {
                itemType.append(s);
            }
        }

        itemPrice.setText("");
        itemOriginPrice.setText("");
        // The price is shown as unknown only when displayPrice reads false and status is exactly
        // "wish"; otherwise each price is set only when present.
        if (IntBool.isFalse(item.displayPrice) && !TextUtils.isEmpty(item.status) && item.status.equals("wish")) {
            itemPrice.setText(R.string.uc_fav_product_price_unknown);
        } else {
            if (!TextUtils.isEmpty(item.selrelorPrice)) {
                itemPrice.setText(getContext().getString(R.string.uc_fav_product_price, item.selrelorPrice));
            }
            // An original price of "-1" is handled like an empty one and hides the view.
            if (!TextUtils.isEmpty(item.originalPrice) && !item.originalPrice.equals("-1")) {
                if (itemOriginPrice.getPaint() != null) {
                    // The strike-through flag is OR'd into the paint's existing flags, leaving the
                    // others intact.
                    itemOriginPrice.getPaint().setFlags(itemOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                itemOriginPrice.setText(getContext().getString(R.string.uc_fav_product_price, item.originalPrice));
                itemOriginPrice.setVisibility(View.VISIBLE);
            } else {
                itemOriginPrice.setVisibility(View.GONE);
            }
        }

        // Cleared first, so tags from an earlier bind do not pile up.
        llPromotion.removeAllViews();
        if (item.promoTags != null && !item.promoTags.isEmpty()) {
            final int width = DensityUtil2.getScreenWidth();
            // Space left for tags is the screen width minus both price texts as measured, 122dp
            // and 100dp, cut into 22dp slots with integer division. Example at 3px per dp on a
            // 1080px screen with prices measuring 120 and 90: left = 210 + 366 = 576, right = 300,
            // so (1080 - 576 - 300) / 66 = 3 tags.
            int leftPadding = (int) itemPrice.getPaint().measureText(itemPrice.getText().toString())
                    + (int) itemOriginPrice.getPaint().measureText(itemOriginPrice.getText().toString()) + DialogUtils.dp2px(122.0F);
            int rightPadding = DialogUtils.dp2px(100.0F);
            int maxItemSize = (width - leftPadding - rightPadding) / DialogUtils.dp2px(22.0F);
            DebugLog.tag("UIDebug").format("screenWidth=%d, leftPadding=%d, rightPadding=%d")
                    .args(width, leftPadding, rightPadding).print();
            DebugLog.tag("UIDebug").format("max item size= %d").args(maxItemSize).print();
            if (item.promoTags.size() > maxItemSize) {
                DebugLog.d("WARNING: promotags (size %d) is too much than limit %d, would be truncated!",
                        item.promoTags.size(), maxItemSize);
            }
            // If no slot fits, maxItemSize is zero or less and the loop adds nothing. Empty tags
            // still use up one of the count slots.
            int count = Math.min(maxItemSize, item.promoTags.size());
            for (int i = 0; i < count; i++) {
                final String promotag = item.promoTags.get(i);
                if (TextUtils.isEmpty(promotag)) {
                    DebugLog.d("Empty promoTag, skipping...");
                    continue;
                }
                TextView tv = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_promotion_rule, llPromotion, false);
                tv.setText(promotag);
                llPromotion.addView(tv);
            }
        }


        // concat list to single item.
        itemNotice.setText("");
        if (item.bottomBarDesc != null && !item.bottomBarDesc.isEmpty()) {
            for (String s : item.bottomBarDesc) {
                // The separator goes in only once some text exists, so ["a","b"] becomes "a | b"
                // with no leading bar.
                if (itemNotice.getText().length() > 0) {
                    itemNotice.append(" | ");
                }
                itemNotice.append(s);
            }
        }

        // In edit mode the buttons keep the INVISIBLE state set above.
        if (mListener == null || !mListener.isInEditMode()) {
            updateOperationButton(item.operationButtons, item, btnAddCart, goodsIcon);
        }

        getView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true, consuming the event, only when the listener handled it; in edit
                // mode the long click is left to the default handling.
                if (mListener != null && !mListener.isInEditMode()) {
                    mListener.onItemLongClick(item);
                    return true;
                }
                return false;
            }
        });

    }

    private void setVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    private void updateOperationButton(List<CollectProductRsp.OperationButtonsBean> buttons,
                                       final CollectProductRsp.FavProductItem item, final View clickView, final ImageView animBeginView) {
        // With no buttons, all three are hidden and no click handler is changed.
        if (buttons == null || buttons.isEmpty()) {
            setVisibility(View.INVISIBLE, btnAddNotice, btnAddCart, btnRemoveNotice);
            return;
        }

        if (buttons.size() > 1) {
            DebugLog.e("More than 1(actual %d) buttons are specified, is this really expected behavior ?", buttons.size());
        }
        // The group is given the three button views and INVISIBLE; each case then asks it to show
        // the view that the event matched.
        SingleShowViewGroup singleShowViewGroup = new SingleShowViewGroup(
                View.INVISIBLE, btnAddNotice, btnRemoveNotice, btnAddCart);

        // Buttons are handled in list order, so with several buttons, later entries are applied
        // after earlier ones.
        for (final CollectProductRsp.OperationButtonsBean button : buttons) {
            View.OnClickListener clickListener = null;
            // The handler captures this button's event string and forwards it together with the
            // add-cart view and the product image, which the listener receives as clickView and
            // animBeginView.
            if (!TextUtils.isEmpty(button.event)) {
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemAction(button.event, item, clickView, animBeginView);
                        }
                    }
                };
            }
            // A null event is mapped to "" so the switch does not throw and the event falls to the
            // default case.
            switch (button.event == null ? "" : button.event) {
                case "add_cart":
                    setClickEventWithCheck(button, btnAddCart, clickListener);
                    singleShowViewGroup.show(btnAddCart);
                    break;
                case "onsale_already_notice":
                    // Both notice buttons need label text; without it the case sets nothing.
                    // Add-cart is an image and needs no text.
                    if (!TextUtils.isEmpty(button.text)) {
                        btnRemoveNotice.setText(button.text);
                        setClickEventWithCheck(button, btnRemoveNotice, clickListener);
                        singleShowViewGroup.show(btnRemoveNotice);
                    }
                    break;
                case "onsale_notice":
                    if (!TextUtils.isEmpty(button.text)) {
                        btnAddNotice.setText(button.text);
                        setClickEventWithCheck(button, btnAddNotice, clickListener);
                        singleShowViewGroup.show(btnAddNotice);
                    }
                    break;
                default:
                    // Unknown events are only logged and no button is shown for them.
                    DebugLog.e("UnSupported action for fav item: %s!", button.event);
            }
        }
    }

    private void setClickEventWithCheck(CollectProductRsp.OperationButtonsBean button, View view, View.OnClickListener clickListener) {
        // Only a status of exactly "enabled" attaches the real handler; an empty, missing or other
        // status gets the no-op handler.
        if (!TextUtils.isEmpty(button.status) && button.status.equals("enabled")) {
            // button is enabled
            view.setOnClickListener(clickListener);
        } else {
            DebugLog.d("Button[%s, %s, %s] is not enabled so cannot be clicked!",
                    button.text, button.event, button.status);
            view.setOnClickListener(EMPTY_ONCLICK);
        }
    }

    /**
     * Called on bind and again after each toggle in edit mode, so the check image always follows
     * the item's flag.
     */
    final void updateSelectUi(CollectProductRsp.FavProductItem item) {
        if (item.hasSelectInEditMode) {
            itemSelect.setImageResource(R.drawable.address_item_select);
        } else {
            itemSelect.setImageResource(R.drawable.address_item_not_select);
        }
    }

    @Override
    public void onSetListeners() {
        // Runs separately from onSetValues; until it has run, mListener is null and rows bind in
        // the non-edit layout.
        mListener = getListener(FavProductItemListener.class);
    }

    /**
     * Callbacks from the row to its host: long click, button actions keyed by event string, detail
     * view, and the edit-mode query that decides how the row is laid out and how clicks behave.
     */
    public static interface FavProductItemListener {
        public void onItemLongClick(CollectProductRsp.FavProductItem item);

        public void onItemAction(String action, CollectProductRsp.FavProductItem item, View clickView, ImageView animBeginView);

        public boolean isInEditMode();

        public void onViewItemDetail(CollectProductRsp.FavProductItem item);
    }
}
