/*
 * Toggles one category option's isChecked flag on tap and redraws the adapter so its tick and text
 * color update.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click callback for option view of category filter view in search
 */
@NBSInstrumented
class CategoryOptionClickListener implements View.OnClickListener {
    final CategoryFilterAdapter adapter;
    final XingDianSearchDataRsp.ItemFilterBean.CategoryInfoBean.OptionsBean option;

    CategoryOptionClickListener(CategoryFilterAdapter adapter, XingDianSearchDataRsp.ItemFilterBean.CategoryInfoBean.OptionsBean option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the draft flag changes here, and no search runs; the confirm listener later copies
        // isChecked into isSelected.
        option.isChecked = !option.isChecked;
        adapter.notifyDataSetChanged();
        NBSEventTraceEngine.onClickEventExit();
    }
}
