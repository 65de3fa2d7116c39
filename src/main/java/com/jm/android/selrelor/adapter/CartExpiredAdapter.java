package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.ShowShopCarHandler.CartObj;

import java.util.List;

/**
 * Rows of the expired-cart screen: each item's name, attribute and quantity, and a delete button
 * (id delete_goods, tagged with the item) whose click goes to the screen, which deletes that item.
 */
public class CartExpiredAdapter extends BaseAdapter {
    private final Context context;
    private final List<CartObj> items;

    public CartExpiredAdapter(Context context, List<CartObj> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CartObj getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            TextView text = new TextView(context);
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView delete = new TextView(context);
            delete.setId(R.id.delete_goods);
            delete.setText("删除");
            delete.setPadding(padding, 0, 0, 0);
            if (context instanceof View.OnClickListener) {
                delete.setOnClickListener((View.OnClickListener) context);
            }
            row.addView(delete);
        }
        CartObj item = getItem(position);
        StringBuilder text = new StringBuilder(item.itemShortName == null ? "" : item.itemShortName);
        if (item.attribute != null && item.attribute.length() > 0) {
            text.append("\n").append(item.attribute);
        }
        text.append("\nx").append(item.quantity);
        ((TextView) row.getChildAt(0)).setText(text);
        row.findViewById(R.id.delete_goods).setTag(item);
        return row;
    }
}
