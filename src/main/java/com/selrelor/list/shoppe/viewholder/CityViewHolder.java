/*
 * Holds one row of a city list: it sets the city name and shows or hides a separator line. The
 * caller must set the line explicitly on each bind, because a recycled holder keeps the previous
 * visibility.
 */
package com.selrelor.list.shoppe.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.tools.UIUtils;

public class CityViewHolder extends RecyclerView.ViewHolder {
    private TextView tv_city;
    private TextView tv_line;

    public CityViewHolder(View itemView) {
        super(itemView);
        tv_city = (TextView) UIUtils.find(itemView, R.id.tv_city);
        tv_line = (TextView) UIUtils.find(itemView, R.id.tv_line);
    }

    public void setCity(String city) {
        tv_city.setText(city);
    }

    public void hideLine() {
        tv_line.setVisibility(View.GONE);
    }

    public void showLine() {
        tv_line.setVisibility(View.VISIBLE);
    }
}
