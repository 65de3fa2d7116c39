/*
 * Lists category type names as plain white text views, drawing a rounded red background behind the
 * one at selectedPosition. getView builds a fresh TextView on every call, and setSelectedPosition
 * moves the highlight by asking the list to redraw.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.TypeBean;

import java.util.List;

public class CategoryTypeAdapter extends BaseAdapter{
    /**
     * Defaults to 0, so the first type is highlighted until setSelectedPosition is called.
     */
    int selectedPosition = 0;
    Context context;
    List<TypeBean> listData;

    public CategoryTypeAdapter(Context context, List<TypeBean> listData){
       this.context = context;
       this.listData = listData;
    }

    @Override
    public int getCount() {
       // listData must not be null; the constructor does not check it.
       return listData.size();
    }

    @Override
    public Object getItem(int position) {
       return getTypeBean(position);
    }

    public TypeBean getTypeBean(int position){
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
       return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every row is a new view and no earlier highlight carries
        // over.
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tv.setText(listData.get(position).getTypename());
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(10, 5, 10, 5);
        if(selectedPosition == position){
            // Only the selected row gets a background; other rows have none.
            tv.setBackgroundResource(R.anim.shape_rounded_red);
        }
        return tv;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

}
