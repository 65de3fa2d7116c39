/*
 * Renders each item as a RelevancyItem text row, reusing a recycled view when one is given.
 */
package com.selrelor.list.view.relevancyview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.view.relevancyview.views.RelevancyItem;

/**
 * 关联搜索词适配器
 *
 */

public class ArrayRelevancyAdapter<T> extends BaseRelevancyAdapter<T> {

    private Context mContext;

    public ArrayRelevancyAdapter(Context ct) {
        super();
        mContext = ct;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = new RelevancyItem(mContext);
        }

        // Recycled views are cast directly, so every view passed back here must be a
        // RelevancyItem.
        RelevancyItem mItem = (RelevancyItem) convertView;

        T data = getItem(position);
        // CharSequence items are passed as they are, keeping any styling spans; other items must
        // be non-null and show their toString.
        if (data instanceof CharSequence) {
            mItem.setText((CharSequence) data);
        } else {
            mItem.setText(data.toString());
        }

        return convertView;
    }

}
