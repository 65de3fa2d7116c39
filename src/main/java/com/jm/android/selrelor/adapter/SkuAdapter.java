/*
 * Lists SKU size options as clickable labels and tracks the one option the user picked. setSizes
 * installs the list and resets every position to unselected. A click marks only that position as
 * selected, records its SizesBean, notifies the listener and redraws. bindHolder then styles each
 * row as selected or unselected, or greys it out in mode 0 when the option has no stock.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.SizesBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuAdapter extends BaseAdapter {

    private Context context = null;// 上下文
    List<SizesBean> sizes = null;// 属性集合
    private LayoutInflater inflater = null; // 通过LayoutInflater将布局转化为View对象
    /**
     * Last clicked size; it is also stored on the clicked view under R.id.tag_1.
     */
    SizesBean selectedSize;
    /**
     * Set by the three-argument constructor, else 0. In mode 0, out-of-stock items are greyed out
     * and cannot be clicked.
     */
    private int mode;   // 1 有库存和无库存都可选  0 无库存置灰不可点
    /**
     * Keys are positions written as strings. A key must exist before its row is bound, since
     * applySelectedStyle unboxes the value.
     */
    private Map<String, Boolean> selectedStates = new HashMap<String, Boolean>(); // 用户保存item的点击事件
    private OnLayoutClickListener listener;

    /**
     * Leaves sizes null, so getCount is 0 until setSizes is called, and mode stays 0.
     */
    public SkuAdapter(Context context) {

        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public SkuAdapter(Context context, List<SizesBean> sizes, int mode) {
        this(context);
        this.mode = mode;
        setSizes(sizes);
    }

    /**
     * A null list is ignored and the old data kept; otherwise every index of the new list is set
     * to false, clearing any earlier choice.
     */
    public void setSizes(List<SizesBean> sizesAll) {

        if (sizesAll != null) {
            this.sizes = sizesAll;

            int index = 0;
            while (index < sizesAll.size()) {
                selectedStates.put(index + "", false);
                index++;
            }

            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return (this.sizes == null) ? 0 : this.sizes.size();
    }

    @Override
    public Object getItem(int position) {
        return getSizeAt(position);
    }

    /**
     * Throws if sizes is still null or the position is out of range.
     */
    public SizesBean getSizeAt(int position) {
        return this.sizes.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_sku_dialog_item, null);

            holder.layout = (RelativeLayout) convertView.findViewById(R.id.sku_item_layout);
            holder.label = (TextView) convertView.findViewById(R.id.sku_textview);

            // The holder is stored under tag_2 so that tag_1 stays free for the selected SizesBean
            // set on click.
            convertView.setTag(R.id.tag_2, holder);

        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_2);
        }

        // A new listener is attached on every bind so that it captures this row's final position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);

                // Example: with three sizes and a click on position 1, the map becomes 0 false, 1
                // true, 2 false.
                int i = 0;
                while (i < sizes.size()) {

                    if (i == position) {
                        selectedStates.put(i + "", true);
                        selectedSize = getSizeAt(position);
                        view.setTag(R.id.tag_1, selectedSize);
                    } else {
                        selectedStates.put(i + "", false);
                    }
                    i++;
                }
                if (listener != null) {

                    listener.onItemClick(view, position);
                }

                // Redraws all rows so the old selection loses its red style and the new one gains
                // it.
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Must run after setOnClickListener, which makes the view clickable, so that bindHolder
        // can turn out-of-stock rows back to not clickable in mode 0.
        bindHolder(convertView, holder, position);

        return convertView;
    }

    private void bindHolder(View convertView, ViewHolder holder, int position) {

        // 绑定propertyitem的表现属性 如有库存/无库存 有没有被选中
        holder.label.setText(getSizeAt(position).getName());
        // Any mode other than 0 or 1 only sets the label text and leaves the background and text
        // colour unchanged.
        if (mode == 1) {
            applySelectedStyle(convertView, holder, position);
        } else if (mode == 0) {

            // A has_stock value of null or "0" counts as out of stock.
            if (getSizeAt(position).getHas_stock() == null || "0".equals(getSizeAt(position).getHas_stock())) {

                convertView.setClickable(false);
                holder.layout.setBackgroundResource(R.drawable.shape_sku_dialog_bg_gray);
                holder.label.setTextColor(Color.parseColor("#d1d1d1"));
            } else {
                applySelectedStyle(convertView, holder, position);
            }
        }
    }

    private void applySelectedStyle(View convertView, ViewHolder holder, int position) {

        // Rows styled here are always clickable; only the selected position gets the red
        // background with white text.
        convertView.setClickable(true);
        // 绑定item的被选中属性
        if (selectedStates.get(position + "")) {

            holder.layout.setBackgroundResource(R.drawable.shape_sku_dialog_bg_red);
            holder.label.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.layout.setBackgroundResource(R.drawable.shape_sku_dialog_bg_white);
            holder.label.setTextColor(Color.parseColor("#333333"));

        }
    }

    public void setOnLayoutClickListener(OnLayoutClickListener l) {

        listener = l;
    }

    public static interface OnLayoutClickListener {

        public void onItemClick(View view, int position);
    }

    /**
     * Holds the row's background container and text label so that getView can skip findViewById on
     * reused views.
     */
    public static class ViewHolder {

        RelativeLayout layout;
        TextView label;
    }

}
