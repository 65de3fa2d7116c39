/*
 * Inflates one entry row with a name label and an info label, which the caller places through
 * getRootView and can make clickable as a whole. The row is inflated with no parent, so its layout
 * parameters come from the container it is later added to.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;

/**
 * 商品详情页，多功能入口view
 */

public class EntryInfoView {

    private View rootView;
    private TextView infoView;
    private TextView nameView;

    public EntryInfoView(Context context) {
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.layout_entry_info, null);
        nameView = (TextView) rootView.findViewById(R.id.tv_entry_name);
        infoView = (TextView) rootView.findViewById(R.id.tv_entry_info);
    }

    public void setEntryText(String entryName, String entryInfo) {
        nameView.setText(entryName);
        infoView.setText(entryInfo);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        rootView.setOnClickListener(clickListener);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Any value other than VISIBLE or INVISIBLE, including an arbitrary int, hides the row as
     * GONE.
     */
    public void setEntryVisibility(int visible) {
        if (visible == View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        } else if (visible == View.INVISIBLE) {
            rootView.setVisibility(View.INVISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

}
