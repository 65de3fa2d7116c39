/*
 * On a tap in the brand list, filters AllBrandActivity by the tapped brand's typeId and typeName,
 * then logs the brand name as a statistics label. Entries are read from the static
 * SelreLorBaseActivity.mBrandItemList, so adapter positions must follow that list's order.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BrandItemClickListener implements AdapterView.OnItemClickListener {

    final AllBrandActivity activity;

    BrandItemClickListener(AllBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter and exit trace calls bracket the handler; exit is reached only if nothing in
        // between throws.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        activity.filterBrand(SelreLorBaseActivity.mBrandItemList.get(position).typeId, SelreLorBaseActivity.mBrandItemList.get(position).typeName);
        StatUtils.trackLabeled(activity.mContext, "美妆商城"
                , "按品牌筛选", SelreLorBaseActivity.mBrandItemList.get(position).typeName);

        NBSEventTraceEngine.onItemClickExit();
    }
}
