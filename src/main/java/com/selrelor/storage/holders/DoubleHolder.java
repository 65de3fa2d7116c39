/*
 * Holds a DoubleCardView as a two-column grid cell. The card's base width is half the screen width
 * minus 12 dp, and buy and click handling are delegated to BaseAddCartHolder.
 */
package com.selrelor.storage.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.views.DoubleCardView;

import java.util.HashMap;
import java.util.Map;

public class DoubleHolder extends BaseAddCartHolder implements View.OnClickListener {

    protected DoubleCardView cardView;
    protected Map<String, String> saParams = new HashMap<>();

    public DoubleHolder(Context context) {
        super(new DoubleCardView(context));
        this.context = context;
        cardView = (DoubleCardView) itemView;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(layoutParams);
        // For example, a 1080 px screen at 3x density gives 1080 - 36 = 1044, and a base width of
        // 522 px. Integer division drops an odd pixel.
        int width = ViewUtils.getScreenWidth() - ViewUtils.dpToPx(12.0f);
        cardView.setBaseWidth(width / 2);
        cardView.setBuyActionListener(this);
        cardView.setOnClickListener(this);
    }

    @Override
    public void bindData(StorageData data) {
        this.bindData(data, null);
    }

    @Override
    public void bindData(StorageData data, Interceptor interceptor) {
        this.data = data;
        this.interceptor = interceptor;

        cardView.setVisibility(true);
        // sellingForms "yqt" selects action type 0, and any other value, including null, selects
        // 1. data.info must be non-null.
        if (TextUtils.equals(data.info.sellingForms, "yqt")) {
            cardView.setActionType(0);
        } else {
            cardView.setActionType(1);
        }
        cardView.bindData(data);

    }

    public void setTag(Object tag) {
        if (cardView != null) {
            cardView.setTag(tag);
        }
    }
}
