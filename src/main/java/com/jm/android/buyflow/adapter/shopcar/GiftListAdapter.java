/*
 * Shows the gifts of a cart promotion as a selectable list and tracks which gift keys the user has
 * picked. The constructor loads the list through setGifts, which seeds selectedKeys from gifts
 * that arrive already selected and checkable. Each bind fills one row, opens the gift's link on a
 * row tap, and, when choosing is allowed, toggles that gift's key in selectedKeys. At most three
 * keys can be added by tapping. Callers read the result through getSelectedKeys.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.buyflow.adapter.ViewHolderHelper;
import com.jm.android.buyflow.bean.shopcar.GiftsBean;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.JmToast;

import java.util.HashSet;
import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter<ViewHolderHelper> {
    private Context context;
    //true: 可编辑,false:不可
    private boolean canChoose;
    private List<GiftsBean.GiftItemsBean> giftItems;
    //维护选中的key
    private HashSet<String> selectedKeys = new HashSet<String>();

    public GiftListAdapter(Context context, List<GiftsBean.GiftItemsBean> gifts, boolean canChoose) {
        this.context = context;
        this.canChoose = canChoose;
        this.setGifts(gifts);
    }

    /**
     * Replaces the list and rebuilds selectedKeys from scratch, so keys from an earlier list never
     * carry over. A gift is preselected only when selected == 1 and check_type == 1, and only if
     * canChoose is true.
     */
    private void setGifts(List<GiftsBean.GiftItemsBean> gifts) {
        this.giftItems = gifts;
        if (selectedKeys != null) {
            selectedKeys.clear();
        } else {
            selectedKeys = new HashSet<>();
        }
        if (giftItems != null && this.canChoose) {
            for (GiftsBean.GiftItemsBean gift : giftItems) {
                if (gift.selected == 1 && gift.check_type == 1) {
                    selectedKeys.add(gift.add_key);
                }
            }
        }
    }

    /**
     * Returns the set itself, not a copy, so it reflects taps made after this call.
     */
    public HashSet<String> getSelectedKeys() {
        return selectedKeys;
    }

    @Override
    public int getItemCount() {
        return giftItems == null ? 0 : giftItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper itemViewHolder, int position) {
        this.bindGiftHolder(itemViewHolder, position);
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createGiftHolder(viewGroup, type);
    }

    public ViewHolderHelper createGiftHolder(ViewGroup container, int viewType) {
        return new ViewHolderHelper(LayoutInflater.from(context).inflate(R.layout.bf_giftlist_item, container, false));
    }

    /**
     * Fills every part of a recycled row, because a row keeps whatever state its previous gift
     * left on it.
     */
    public void bindGiftHolder(ViewHolderHelper helper, int position) {
        final GiftsBean.GiftItemsBean giftItem = giftItems.get(position);
        // content分割线
        View divider = helper.findView(R.id.content_divider);
        RelativeLayout.LayoutParams dividerLayoutParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        // Re-anchors the divider below the goods block on every bind, so a layout rule from
        // earlier use of the view cannot move it.
        dividerLayoutParams.addRule(RelativeLayout.BELOW, R.id.goods_layout);
        divider.setVisibility(View.VISIBLE);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGiftDetail(giftItem);
            }
        });

        // For a non-empty label other than the one literal excluded here, the bracketed prefix is
        // colored. For example, label "X" and name "Y" give "[X]Y", with span 0..3 covering "[X]".
        // The excluded label still gets the plain "[label]" prefix, only without color.
        if (!TextUtils.isEmpty(giftItem.label) && !"极速免税".equals(giftItem.label)) {
            String label = TextUtils.isEmpty(giftItem.label) ? "" : "[" + giftItem.label + "]";
            SpannableStringBuilder ss = new SpannableStringBuilder(label);
            ss.append(giftItem.item_short_name);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bf_jumeired_fe4070)), 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.goods_name, ss);
        } else {
            helper.setText(R.id.goods_name, (TextUtils.isEmpty(giftItem.label) ? "" : "[" + giftItem.label + "]") + giftItem.item_short_name);
        }
        helper.setText(R.id.goods_type, giftItem.attr_desc);
        helper.setText(R.id.unit_price, BuyflowUtils.formatPrice(giftItem.item_price, true));
        helper.setImageUrl(R.id.goods_icon, giftItem.image);

        helper.setText(R.id.price_reminder, giftItem.price_reminder);
        helper.setVisibility(R.id.price_reminder, TextUtils.isEmpty(giftItem.price_reminder) ? View.GONE : View.VISIBLE);
        // A checkbox appears only for check_type 1 when editing is allowed. INVISIBLE instead of
        // GONE keeps the row layout the same width.
        final boolean showCheckBox = giftItem.check_type == 1 && canChoose;
        if (!showCheckBox) {
            helper.setVisibility(R.id.choose_layout, View.INVISIBLE);
        } else {
            helper.setVisibility(R.id.choose_layout, View.VISIBLE);
            final CheckBox checkBox = (CheckBox) helper.findView(R.id.item_choose);
            // A tap toggles both the CheckBox and selectedKeys, so the two stay in step.
            // Unchecking always works. Checking is refused with a toast once three keys are held,
            // so a fourth tap leaves the set at three.
            helper.findView(R.id.choose_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        selectedKeys.remove(giftItem.add_key);
                    } else {
                        if (selectedKeys.size() >= 3) {
                            JmToast.show(context.getString(R.string.bf_gift_select_max));
                        } else {
                            checkBox.setChecked(true);
                            selectedKeys.add(giftItem.add_key);
                        }
                    }
                }
            });
            // Restores the box from selectedKeys after the listener is set, because the recycled
            // CheckBox may still show another gift's state.
            checkBox.setChecked(selectedKeys.contains(giftItem.add_key));
        }
        //替换对应的灰底 白字显示
        TextView statusTv = (TextView) helper.findView(R.id.status_desc);
        statusTv.setVisibility(TextUtils.isEmpty(giftItem.tip) ? View.GONE : View.VISIBLE);
        statusTv.setText(giftItem.tip);
        // Color.parseColor throws on a malformed or missing color string. Each catch falls back to
        // a fixed background and to white text, so one bad field cannot break the row.
        try {
            statusTv.setBackgroundColor(Color.parseColor(giftItem.tip_bg));
        } catch (Exception e) {
            statusTv.setBackgroundColor(Color.parseColor("#40000000"));
        }
        try {
            statusTv.setTextColor(Color.parseColor(giftItem.tip_font_color));
        } catch (Exception e) {
            statusTv.setTextColor(context.getResources().getColor(R.color.selrelor_white));
        }
    }

    /**
     * The event is tracked on every tap. Navigation happens only when the gift has a non-empty
     * link.
     */
    private void openGiftDetail(GiftsBean.GiftItemsBean giftItem) {
        AnalyticsTracker.trackEvent(context, "new_换购商品列表_进商品详情");
        if (!TextUtils.isEmpty(giftItem.link)) {
            Router.create(giftItem.link).start(context);
        }
    }

}
