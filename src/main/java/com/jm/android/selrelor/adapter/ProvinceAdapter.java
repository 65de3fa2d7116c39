/*
 * Supplies a province list to a list view with two row kinds: header rows for items flagged
 * isIndexItem and ordinary rows showing a province name. Each kind inflates its own layout and
 * keeps its own holder in the view tag, so recycled rows are rebound without new lookups.
 * getItemViewType and getViewTypeCount together keep the two kinds from being recycled into each
 * other.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.Province;
import com.jm.android.jumeisdk.NetworkUtils2;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {

    private List<Province> provinces;
    private Context context;
    private LayoutInflater inflater;

    private final int TYPE_INDEX = 0;
    private final int TYPE_ITEM = 1;

    /**
     * With a null context nothing is stored, so getCount returns 0 and getView returns null.
     */
    public ProvinceAdapter(Context context, List<Province> list) {
        if (context != null) {
            this.context = context;
            this.provinces = list;
            inflater = LayoutInflater.from(context);
        }

    }

    @Override
    public int getCount() {
        return provinces == null ? 0 : provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return provinces == null ? null : provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes provinces is non-null; the list view only asks for item types when getCount is
        // above zero.
        Province filterType = provinces.get(position);
        boolean isIndex = filterType.isIndexItem;
        return isIndex ? TYPE_INDEX : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of type constants. The list view then keeps separate recycle
        // pools, so a recycled view always matches its type and the holder cast in getView holds.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null || provinces == null) {
            return null;
        }

        Province filterType = provinces.get(position);
        int type = getItemViewType(position);

        IndexHolder indexHolder = null;
        ItemHolder itemHolder = null;
        if (convertView == null) {
            switch (type) {
                case TYPE_INDEX:
                    indexHolder = new IndexHolder();
                    // Inflated without a parent, so the layout root's own size settings are not
                    // applied; explicit list layout params are set right after.
                    convertView = inflater.inflate(R.layout.filter_new_listview_index_item, null);
                    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            NetworkUtils2.dpToPx(context, 30));
                    convertView.setLayoutParams(lp);
                    indexHolder.indexView = (TextView) convertView.findViewById(R.id.index_name);
                    convertView.setTag(indexHolder);
                    break;
                case TYPE_ITEM:
                    itemHolder = new ItemHolder();
                    convertView = inflater.inflate(R.layout.filter_new_listview_brand_item, null);
                    AbsListView.LayoutParams lp2 = new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT);
                    convertView.setLayoutParams(lp2);
                    itemHolder.nameView = (TextView) convertView.findViewById(R.id.filter_name);
                    itemHolder.selectedView = (TextView) convertView.findViewById(R.id.filter_selected_btn);
                    convertView.setTag(itemHolder);
                    break;
            }
        } else {
            // A recycled view comes from the pool for its own type, so its tag holds the matching
            // holder class.
            switch (type) {
                case TYPE_INDEX:
                    indexHolder = (IndexHolder) convertView.getTag();
                    break;
                case TYPE_ITEM:
                    itemHolder = (ItemHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_INDEX:
                // Header and ordinary rows both show the province's addressName.
                indexHolder.indexView.setText(filterType.addressName);
                break;
            case TYPE_ITEM:
                itemHolder.nameView.setText(filterType.addressName);
                break;
        }
        return convertView;
    }

    public static class IndexHolder {
        public TextView indexView;
    }

    public static class ItemHolder {
        public TextView nameView;
        public TextView selectedView;
    }
}
