/*
 * Binds a list of counter entries into RecyclerView rows showing image, name, address, phone and
 * hours, with a radio button on counters marked selectable. The adapter keeps its own ArrayList of
 * the entries given at construction. updateCheckedState sets each entry's isChecked against a
 * RelateProduct and refreshes every row, and bindStoreViewHolder reads that flag back into the
 * radio button. Row clicks go to an OnCounterClickListener set through setOnItemClickListener.
 */
package com.jm.android.selrelor.detail.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.bean.CounterItem;
import com.jm.android.selrelor.detail.product.bean.RelateProduct;

import java.util.ArrayList;
import java.util.List;

/*专柜列表适配器*/
public class StoreListAdapter extends RecyclerView.Adapter {

    /**
     * Filled by addAll in the constructor, so adding or removing items in the caller's list later
     * does not change this adapter, while the CounterItem objects themselves are shared with it.
     */
    public List<CounterItem> counterItems = new ArrayList<CounterItem>();
    public Context context;
    private OnCounterClickListener listener;

    /**
     * A null list leaves the adapter empty, and getItemCount then returns 0.
     */
    public StoreListAdapter(Context context, List<CounterItem> couterItems) {
        this.context = context;
        if (couterItems != null) {
            this.counterItems.addAll(couterItems);
        }
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createStoreViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindStoreViewHolder((StoreViewHolder) viewHolder, i);
    }

    /**
     * Inflates item_stores_list with attachToRoot false so RecyclerView attaches the row itself;
     * the viewType argument is ignored, so there is a single row type.
     */
    public StoreViewHolder createStoreViewHolder(ViewGroup viewGroup, int i) {
        StoreViewHolder holder = new StoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stores_list, viewGroup, false));
        return holder;
    }

    /**
     * Each field below gets its visibility and text set in both branches because holders are
     * recycled, and a row would otherwise keep values from the counter it showed before.
     */
    public void bindStoreViewHolder(StoreViewHolder storeViewHolder, int position) {
        if (counterItems != null && counterItems.size() > 0) {
            final CounterItem counter = counterItems.get(position);
            if (counter == null) {
                return;
            }
            ImageLoader2.getInstance().displayImage(counter.image, storeViewHolder.image);
            if (!TextUtils.isEmpty(counter.tittle)) {
                storeViewHolder.nameText.setVisibility(View.VISIBLE);
                storeViewHolder.nameText.setText(counter.tittle);
            } else {
                // Name and address use INVISIBLE so an empty field keeps its space in the row,
                // while phone and hours below use GONE and collapse.
                storeViewHolder.nameText.setVisibility(View.INVISIBLE);
                storeViewHolder.nameText.setText("");
            }
            if (!TextUtils.isEmpty(counter.address)) {
                storeViewHolder.addressText.setVisibility(View.VISIBLE);
                storeViewHolder.addressText.setText(counter.address);
            } else {
                storeViewHolder.addressText.setVisibility(View.INVISIBLE);
                storeViewHolder.addressText.setText("");
            }
            if (!TextUtils.isEmpty(counter.tel)) {
                storeViewHolder.phoneText.setVisibility(View.VISIBLE);
                storeViewHolder.phoneText.setText(counter.tel);
            } else {
                storeViewHolder.phoneText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(counter.businessHours)) {
                storeViewHolder.businessHoursText.setVisibility(View.VISIBLE);
                storeViewHolder.businessHoursText.setText(counter.businessHours);
            } else {
                storeViewHolder.businessHoursText.setVisibility(View.GONE);
            }
            // 仅当专柜isSelect为1时可用，单选框显示选中状态
            if ("1".equals(counter.isSelect)) {
                // Because the comparison starts from the literal "1", a null isSelect takes the
                // disabled branch instead of throwing.
                storeViewHolder.itemView.setEnabled(true);
                 //单选框显示选中状态，专柜名称加深
                storeViewHolder.nameText.setTextColor(Color.parseColor("#333333"));
                storeViewHolder.checkBox.setVisibility(View.VISIBLE);
                storeViewHolder.checkBox.setChecked(counter.isChecked);
                storeViewHolder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                // A disabled item view still gets the click listener below, but Android does not
                // perform clicks on disabled views, so taps reach the listener only for selectable
                // counters.
                storeViewHolder.itemView.setEnabled(false);
                //隐藏单选框，专柜名称显示灰色
                storeViewHolder.nameText.setTextColor(Color.parseColor("#999999"));
                storeViewHolder.checkBox.setVisibility(View.INVISIBLE);
                storeViewHolder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"));
            }
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks; counter is the item bound at this position.
            storeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCounterClick(counter);
                    }
                }
            });
        } else {
            storeViewHolder.itemLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return counterItems.size();
    }

    /**
     * An item is checked only when its title equals product.counter and its product matches by
     * RelateProduct.equals; every other item is unchecked. For example, with titles A and B,
     * product.counter A and a matching product on the first item, only the first becomes checked.
     * TextUtils.equals counts two null strings as equal. A null product or an empty list returns
     * without a refresh.
     */
    public void updateCheckedState(RelateProduct product) {
        if (product == null) {
            return;
        }
        if (counterItems == null || counterItems.size() <= 0) {
            return;
        }
        int size = counterItems.size();
        for (int i = 0; i < size; i++) {
            CounterItem item = counterItems.get(i);
            // A null entry is skipped; the remaining items are still updated.
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(product.counter, item.tittle) && product.equals(item.product)) {//专柜名称与商品均匹配时选中
                item.isChecked = true;
            } else {
                item.isChecked = false;
            }
        }
        // Rebinds all rows so each radio button shows the new isChecked values.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnCounterClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * Caches the row's views once per inflated layout; the casts assume item_stores_list uses
     * these view types under these ids.
     */
    class StoreViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        View divider;
        CompactImageView image;
        TextView nameText;
        TextView addressText;
        TextView phoneText;
        TextView businessHoursText;
        RadioButton checkBox;

        public StoreViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_store_item);
            divider = itemView.findViewById(R.id.counters_divider);
            image = (CompactImageView) itemView.findViewById(R.id.store_img);
            nameText = (TextView) itemView.findViewById(R.id.store_name);
            addressText = (TextView) itemView.findViewById(R.id.store_address);
            phoneText = (TextView) itemView.findViewById(R.id.store_phonenum);
            businessHoursText = (TextView) itemView.findViewById(R.id.store_time);
            checkBox = (RadioButton) itemView.findViewById(R.id.rb_check);
        }
    }

    /**
     * Receives the CounterItem of the tapped row.
     */
    public interface OnCounterClickListener {
        void onCounterClick(CounterItem counterItem);
    }
}
