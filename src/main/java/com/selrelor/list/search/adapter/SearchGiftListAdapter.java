/*
 * Binds gift items into RecyclerView rows, each showing a name with an optional bracketed label,
 * attributes, a formatted price, an image, a price reminder and a coloured tip badge. When built
 * with canChoose true, items whose check_type is 1 get a checkbox. The adapter keeps the chosen
 * add_key values in one set, which starts from the items already flagged as selected. Clicks then
 * add keys, up to three, or remove them. Callers read this set through getSelectedItemList, and
 * updateData replaces the list and rebuilds the set. Tapping a row logs an event and opens the
 * item's link through the Router.
 */
package com.selrelor.list.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.selrelor.list.R;
import com.selrelor.list.search.handler.GiftListHandler;
import com.selrelor.list.search.handler.GiftListHandler.GiftItemsBean;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;

public class SearchGiftListAdapter extends RecyclerView.Adapter<SearchGiftListAdapter.GiftHolder> {
    /**
     * Held by reference, not copied, so later changes made by the caller to this list show up on
     * the next bind.
     */
    private List<GiftItemsBean> mDataList;
    private Context mContext;
    private boolean mCanChoose;
    /**
     * Holds add_key values rather than positions, so a selection follows its item across rebinds,
     * and adding the same key twice keeps one entry.
     */
    private HashSet<String> mSelectedItemList = new HashSet<>();

    public SearchGiftListAdapter(Context context, List<GiftItemsBean> dataList, boolean canChoose) {
        this.mContext = context;
        mCanChoose = canChoose;
        setDataList(dataList);
    }

    public void updateData(List<GiftItemsBean> items) {
        setDataList(items);
        notifyDataSetChanged();
    }

    /**
     * Clears the old keys first so that selections from a previous list do not carry over. Only
     * items that are both flagged selected (1) and choosable (check_type 1) are preselected, and
     * only when choosing is enabled.
     */
    private void setDataList(List<GiftItemsBean> dataList) {
        mDataList = dataList;
        if(mSelectedItemList!=null)
        {
            this.mSelectedItemList.clear();
        }
        else{
            mSelectedItemList = new HashSet<>();
        }
        if(mDataList!=null&&mCanChoose) {

            for(GiftItemsBean itemBean:mDataList)
            {
                if(itemBean.selected == 1&&itemBean.check_type == 1)
                {
                    mSelectedItemList.add(itemBean.add_key);
                }
            }
        }
    }

    /**
     * Returns the live set, not a copy, so the caller sees later clicks and anything the caller
     * changes affects this adapter.
     */
    public HashSet<String> getSelectedItemList() {
        return mSelectedItemList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new GiftHolder(LayoutInflater.from(mContext).inflate(R.layout.ls_layout_giftlist_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final GiftHolder holder, int position) {
        final GiftItemsBean giftItemsBean = mDataList.get(position);
        // Sets the divider's position and visibility on every bind, so a recycled row always has
        // the divider placed and shown.
        final View divider1 = holder.getView(R.id.content_divider);
        RelativeLayout.LayoutParams dividerLayoutParams = (RelativeLayout.LayoutParams) divider1.getLayoutParams();
        dividerLayoutParams.addRule(RelativeLayout.BELOW,R.id.goods_layout);
        divider1.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoProductDetail(giftItemsBean);
            }
        });

        // There are three cases. With no label, only the short name is shown. With the one fixed
        // label tested here, the text reads "[label]name" without colour. Any other label gets a
        // coloured prefix: for label "X" and name "Y" the text is "[X]Y", and the span covers the
        // first 3 characters.
        if (TextUtils.isEmpty(giftItemsBean.label) || "极速免税".equals(giftItemsBean.label)) {
            holder.setText(R.id.goods_name,
                    new StringBuilder().append(TextUtils.isEmpty(giftItemsBean.label)? "":"[" + giftItemsBean.label + "]")
                            .append(giftItemsBean.item_short_name).toString());
        } else {
            String extraTitle = "[" + giftItemsBean.label + "]";
            SpannableStringBuilder nameBuilder = new SpannableStringBuilder(extraTitle);
            nameBuilder.append(giftItemsBean.item_short_name);
            // SPAN_INCLUSIVE_EXCLUSIVE stops the colour at the end of the bracketed label, so it
            // does not spread into the name.
            nameBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.ls_fe4070)), 0, extraTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.goods_name, nameBuilder);
        }

        holder.setText(R.id.goods_type, giftItemsBean.attr_desc);
        holder.setText(R.id.unit_price, formatPriceWithY(giftItemsBean.item_price));
        ((SimpleDraweeView)holder.getView(R.id.goods_icon)).setImageURI(giftItemsBean.image);
        holder.setText(R.id.price_reminder,giftItemsBean.price_reminder);
        // An empty reminder removes the view from the layout instead of leaving a blank line.
        holder.setVisible(R.id.price_reminder,(TextUtils.isEmpty(giftItemsBean.price_reminder))?View.GONE:View.VISIBLE);
        boolean isOptional = (giftItemsBean.check_type == 1&&mCanChoose);
        if(isOptional)
        {

            holder.setVisible(R.id.choose_layout,View.VISIBLE);
            final CheckBox checkBox = (CheckBox) holder.getView(R.id.item_choose);
            // The click handler closes over this bind's item and checkbox. Binding again replaces
            // the listener, so a recycled row never acts on an old item.
            holder.getView(R.id.choose_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        mSelectedItemList.remove(giftItemsBean.add_key);
                    }
                    else
                    {
                        // At most three gifts can be selected
                        if(mSelectedItemList.size()>= 3)
                        {
                            JmToast.show(mContext.getString(R.string.ls_gift_select_max));
                        }
                        else {
                            checkBox.setChecked(true);
                            mSelectedItemList.add(giftItemsBean.add_key);
                        }
                    }
                }
            });
            // Runs on every bind so that a recycled checkbox shows this item's state rather than
            // the previous item's.
            checkBox.setChecked(mSelectedItemList.contains(giftItemsBean.add_key));
        }
        else{
            // INVISIBLE rather than GONE keeps the space for the checkbox, so row content lines up
            // whether or not an item can be chosen.
            holder.setVisible(R.id.choose_layout,View.INVISIBLE);
        }


        TextView tipDescText = (TextView) holder.getView(R.id.status_desc);

        tipDescText.setVisibility(TextUtils.isEmpty(giftItemsBean.tip)? View.GONE : View.VISIBLE);
        tipDescText.setText(giftItemsBean.tip);
        // Color.parseColor throws when the string is missing or not a valid colour. The catch then
        // falls back to the resource background, and the text colour below is handled the same
        // way.
        try {
            tipDescText.setBackgroundColor(Color.parseColor(giftItemsBean.tip_bg));
        } catch (Exception e) {
            tipDescText.setBackgroundColor(mContext.getResources().getColor(R.color.ls_40000000));
        }
        try {
            tipDescText.setTextColor(Color.parseColor(giftItemsBean.tip_font_color));
        } catch (Exception e) {
            tipDescText.setTextColor(mContext.getResources().getColor(R.color.selrelor_white));
        }
    }

    private void gotoProductDetail(GiftListHandler.GiftItemsBean giftItemsBean) {
        AnalyticsTracker.trackEvent(mContext, "new_换购商品列表_进商品详情");
        if (!TextUtils.isEmpty(giftItemsBean.link)) {
            Router.create(giftItemsBean.link).start(mContext);
        }
    }

    /**
     * Strips trailing zeros and adds the yuan sign: "12.50" gives "¥12.5", and "100.00" gives
     * "¥100" because toPlainString avoids the 1E+2 form. A result of "0.0" is turned into "0".
     * Empty or non-numeric input returns an empty string with no sign.
     */
    private static String formatPriceWithY(String price) {
        if (!TextUtils.isEmpty(price)) {
            try {
                BigDecimal bigDecimal = new BigDecimal(price);
                String priceTemp = bigDecimal.stripTrailingZeros().toPlainString();
                if("0.0".equals(priceTemp))
                    priceTemp = "0";
                return "¥" + priceTemp;
            }catch (Exception e){
            }
        }
        return "";
    }

    static class GiftHolder  extends RecyclerView.ViewHolder{

        /**
         * Caches findViewById results by id so each view is looked up once per holder. An id that
         * is not found caches null, so it is looked up again on the next call.
         */
        private SparseArray<View> mViewArray = new SparseArray<>();

        public GiftHolder(View itemView) {
            super(itemView);

        }

        /**
         * Skips ids that are not in the layout instead of throwing.
         */
        public void setText(int viewId, CharSequence text) {
            TextView textView = getView(viewId);
            if (textView != null) {
                textView.setText(text);
            }
        }

        public void setVisible(int viewId, int visibility) {
            View view = getView(viewId);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }

        /**
         * The cast is unchecked, so the type the caller assigns decides T. A wrong type fails with
         * ClassCastException where the result is used.
         */
        public <T extends View> T getView(int viewId) {
            View view = mViewArray.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViewArray.put(viewId, view);
            }
            return (T) view;
        }
    }
}
