/*
 * RecyclerView holder for a city row: the constructor finds the city label and divider by id once,
 * and both stay private, so the text changes only through setCity and the divider only through
 * hideLine and showLine.
 */
package com.selrelor.addcart.skudialog.address.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.addcart.R;

public class CityViewHolder extends RecyclerView.ViewHolder {
    private TextView tv_city;
    private TextView tv_line;

    public CityViewHolder(View itemView) {
        super(itemView);
        tv_city = (TextView) ViewUtils.findView(itemView, R.id.tv_city);
        tv_line = (TextView) ViewUtils.findView(itemView, R.id.tv_line);
    }

    public void setCity(String city) {
        tv_city.setText(city);
    }

    public void hideLine() {
        // GONE takes the divider out of layout; recycled holders keep it hidden until showLine is
        // called.
        tv_line.setVisibility(View.GONE);
    }

    public void showLine() {
        tv_line.setVisibility(View.VISIBLE);
    }
}
