/*
 * Backs a grid of selected brands, showing each brand's name with a remove button. When the
 * Context is an IShoppeActivity, that activity supplies the name's font size and colour and owns
 * the list of selected brands. Tapping remove clears the item's selected flag, takes it out of the
 * activity's list and tells the activity the selection changed. The adapter keeps the list it is
 * given by reference.
 */
package com.selrelor.list.shoppe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.shoppe.interfaces.IShoppeActivity;
import com.selrelor.list.shoppe.model.BrandItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BrandSelectedGridAdapter extends BaseAdapter {

    private List<BrandItem> dataList;
    private Context context;

    public BrandSelectedGridAdapter(Context context, List<BrandItem> brandItems) {
        this.context = context;
        this.dataList = brandItems;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public BrandItem getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row with no parent, and convertView is not used.
        View inflate = LayoutInflater.from(context).inflate(R.layout.ls_holder_brand_selected_logo, null);
        TextView txtName = (TextView) inflate.findViewById(R.id.txt_name);
        if (context instanceof IShoppeActivity) {
            IShoppeActivity activity = (IShoppeActivity) context;
            txtName.setTextSize((float) activity.getSelectBrandFontSize());
            // Color.parseColor throws IllegalArgumentException if the activity returns a string it
            // cannot parse, for example an empty one.
            txtName.setTextColor(Color.parseColor(activity.getSelectBrandFontColor()));
        }
        View ivRemove = inflate.findViewById(R.id.iv_remove);
        // Declared final so the click listener below captures the item shown in this row, not a
        // position that could shift later.
        final BrandItem brandItem = dataList.get(position);
        txtName.setText(brandItem.brand_name);
        ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The flag is cleared even when the context is not an IShoppeActivity. In that
                // case the item is not removed from any list.
                brandItem.isSelect = false;
                if (context instanceof IShoppeActivity) {
                    IShoppeActivity iShoppeActivity = (IShoppeActivity) context;
                    ArrayList<BrandItem> selectBrandItemList = iShoppeActivity.getSelectBrandItemList();
                    // ArrayList.remove matches by equals, removes only the first match and does
                    // nothing if the item is absent. onSelectBrandItemChanged is called only after
                    // the removal, so the activity sees the updated list.
                    selectBrandItemList.remove(brandItem);
                    iShoppeActivity.onSelectBrandItemChanged();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return inflate;
    }
}
