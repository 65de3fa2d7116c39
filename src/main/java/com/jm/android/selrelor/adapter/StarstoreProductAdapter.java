package com.jm.android.selrelor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;

import java.util.List;

/**
 * Search rows of the star store: each row gets an add button (tv_add_starstore, tagged with its
 * deal and handled by the screen), shown as added for products already in the store.
 */
public class StarstoreProductAdapter extends ProductListAdapter {
    private final SelreLorBaseActivity activity;
    private final List<String> storeProducts;

    public StarstoreProductAdapter(SelreLorBaseActivity activity, List<ActiveDealsEntity> deals, List<String> storeProducts) {
        super(activity, deals);
        this.activity = activity;
        this.storeProducts = storeProducts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (!(view instanceof ViewGroup)) {
            return view;
        }
        TextView add = (TextView) view.findViewById(R.id.tv_add_starstore);
        if (add == null) {
            add = new TextView(activity);
            add.setId(R.id.tv_add_starstore);
            ((ViewGroup) view).addView(add);
        }
        ActiveDealsEntity deal = (ActiveDealsEntity) getItem(position);
        boolean added = storeProducts.contains(deal.product_id);
        add.setText(added ? "已添加" : "添加到星店");
        add.setEnabled(!added);
        add.setTag(deal);
        add.setOnClickListener(activity);
        return view;
    }
}
