/*
 * Inflates one sort button from a SorterTypeInfo and exposes its root and two text views. The root
 * gets LinearLayout params with zero width, weight 1 and a height of 40 dp, so buttons placed in
 * one horizontal LinearLayout share its width evenly. When the info carries a select flag, the
 * root's tag holds the field and direction.
 */
package com.selrelor.list.active.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.list.R;
import com.selrelor.list.model.SorterTypeInfo;

public class SortBtnView {
    private RelativeLayout rl_sort_btn;
    private TextView tv_sort_text;
    private TextView tv_order_icon;//排序图标

    public SortBtnView(LayoutInflater inflater, SorterTypeInfo item) {
        rl_sort_btn = (RelativeLayout) inflater.inflate(R.layout.ls_sort_top_item, null);
        rl_sort_btn.setLayoutParams(new LinearLayout.LayoutParams(0, NetworkUtils2.dipToPx(rl_sort_btn.getContext(), 40f), 1));
        tv_sort_text = (TextView) rl_sort_btn.findViewById(R.id.sort_name_textview);
        tv_order_icon = (TextView) rl_sort_btn.findViewById(R.id.sort_lifting);
        tv_sort_text.setText(item.getSortTitle());
        // Sorts without a direction toggle show no order icon.
        if (!item.isOrderFlag()) {
            tv_order_icon.setVisibility(View.GONE);
        }
        // Flag 0 leaves the tag null. Otherwise the tag is the field plus "|" and a direction,
        // e.g. field price with flag 1 gives "price|desc" and flag 2 gives "price|asc"; any other
        // flag leaves just "price|".
        if (item.getSelectFlag() != 0) {
            String sortType = item.getSortField() + "|";
            switch (item.getSelectFlag()) {
                case 1:
                    sortType += "desc";
                    break;
                case 2:
                    sortType += "asc";
                    break;
            }
            rl_sort_btn.setTag(sortType);
        }
    }

    public RelativeLayout getSortBtnView() {
        return rl_sort_btn;
    }

    public TextView getSortTextView() {
        return tv_sort_text;
    }

    public TextView getSortOrderIcon() {
        return tv_order_icon;
    }
}
