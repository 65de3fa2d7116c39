/*
 * Holds a sticky header's TextView and shows a group's label in it. A null or empty label shows as
 * an empty string.
 */
package com.jm.android.selrelor.usercenter.fragment.collect;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.selrelor.usercenter.component.pojo.FavProductItemGroupV2;
import com.selrelor.usercenter.lib.tools.ViewTool;

public class FavProductStickyHeaderHolder extends RecyclerView.ViewHolder {

    private TextView textView;

    public FavProductStickyHeaderHolder(View itemView) {
        super(itemView);
        // Looked up once when the holder is created, so each later bind reuses it.
        textView = (TextView) ViewTool.getView(itemView, R.id.textView);
    }

    public void displayData(FavProductItemGroupV2 group) {
        textView.setText(TextUtils.isEmpty(group.text) ? "" : group.text);
    }
}
