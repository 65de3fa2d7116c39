package com.jm.android.selrelor.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.CreateOrdersHandler;

import java.util.List;

/**
 * The father orders of a payment list: per order its three text lines (t1..t3, in their colours),
 * its amount, its products' names and its pay button (btn, in btn_color), which carries the order
 * as tag and reports to the screen's click handler (order_status_button).
 */
public class FatherOrderAdapter extends BaseAdapter {
    private final SelreLorBaseActivity activity;
    private final List<CreateOrdersHandler.FatherOrder> orders;

    public FatherOrderAdapter(SelreLorBaseActivity activity, List<CreateOrdersHandler.FatherOrder> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void addLine(LinearLayout row, String text, String color) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView line = new TextView(activity);
        line.setText(text);
        setColor(line, color);
        row.addView(line);
    }

    private static void setColor(TextView view, String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                view.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                // a malformed colour keeps the default text colour
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CreateOrdersHandler.FatherOrder order = orders.get(position);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(20, 16, 20, 16);
        addLine(row, order.b, order.g);
        addLine(row, order.c, order.h);
        addLine(row, order.d, order.i);
        addLine(row, TextUtils.isEmpty(order.a) ? null : "￥" + order.a, null);
        if (order.l != null) {
            for (CreateOrdersHandler.Product product : order.l) {
                addLine(row, product.e + " x" + product.d, null);
            }
        }
        TextView pay = new TextView(activity);
        pay.setId(R.id.order_status_button);
        pay.setText(order.e);
        setColor(pay, order.f);
        pay.setPadding(0, 12, 0, 0);
        pay.setTag(order);
        pay.setOnClickListener(activity);
        row.addView(pay);
        return row;
    }
}
