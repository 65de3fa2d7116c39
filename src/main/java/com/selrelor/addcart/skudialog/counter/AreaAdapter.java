/*
 * Feeds a list of Area entries to an AdapterView as plain text rows and colors one selected row
 * differently from the rest. setData replaces the list, drops entries for which
 * AddressUtil.needFilterCity returns true and picks the selected row by name. setSelected moves
 * the selection directly, and both methods trigger a redraw.
 */
package com.selrelor.addcart.skudialog.counter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.addcart.R;
import com.selrelor.addcart.skudialog.address.utils.AddressUtil;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter {


    private Context context;
    private List<Area> data;

    /**
     * -1 marks no row as selected until setData or setSelected runs; setData always resets it to
     * at least 0.
     */
    private int selectedPosition = -1;

    private int[] colors = new int[]{R.color.selrelor_red,R.color.selrelor_gray_6};

    private int paddingY;
    private int paddingX;



    public AreaAdapter(Context context){
        this(context,null);
    }

    public AreaAdapter(Context context,List<Area> data){
        this.context = context;
        // The adapter keeps its own copy of the list, so later changes to the caller's list do not
        // reach it.
        this.data = new ArrayList<>();
        if (data != null) {
            this.data.addAll(data);
        }
        paddingY = ViewUtils.dpToPx(7.f);
        paddingX = ViewUtils.dpToPx(25.f);
    }


    public void setSelected(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setData(List<Area> data) {
        setData(data, "");
    }

    /**
     * selectedCode is compared with each area's name, not its code. With no match, row 0 is
     * highlighted. The index is counted over the kept list, after needFilterCity() has
     * dropped entries.
     */
    public void setData(List<Area> data,String selectedCode) {
        selectedPosition = 0;
        this.data.clear();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                Area content = data.get(i);
                if (!AddressUtil.needFilterCity(content.code)) {
                    if (TextUtils.equals(content.name,selectedCode)) {
                        // Example: input [X, Y, Z], where Y is filtered and selectedCode names Z,
                        // keeps [X, Z] with position 1. A repeated name moves the selection to its
                        // last kept occurrence.
                        selectedPosition = this.data.size();
                    }
                    this.data.add(content);
                }
            }
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Area getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12.f);

        textView.setText(getItem(position).name);
        textView.setPadding(paddingX,paddingY,paddingX,paddingY);
        // colors[0] (selrelor_red) marks the selected row and colors[1] marks every other row.
        textView.setTextColor(context.getResources().getColor(colors[selectedPosition == position ? 0 : 1]));
        return textView;
    }

}
