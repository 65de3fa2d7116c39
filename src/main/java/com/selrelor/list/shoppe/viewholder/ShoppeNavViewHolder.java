/*
 * Sizes the navigation row of a shoppe list. If the bound card's navTop has at least two
 * materials, the row is set to 60 dp and its container FrameLayout is passed to the hosting
 * activity through setItemNavTopContainer. Otherwise the row collapses to zero height. Item clicks
 * only report to the analytics helpers, and the attach and detach hooks do no work.
 */
package com.selrelor.list.shoppe.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.selrelor.list.R;
import com.selrelor.list.shoppe.interfaces.IShoppeActivity;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class ShoppeNavViewHolder extends RecyclerView.ViewHolder  implements AdapterView.OnItemClickListener {

    private FrameLayout frameLayout;
    public ShoppeNavViewHolder(View itemView) {
        super(itemView);
        frameLayout = (FrameLayout) itemView. findViewById(R.id.shoppe_navigation_container);
    }

    public void onBindViewHolder(NavPage.CardList navTop) {

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // A null navTop, a null material list, or a list with fewer than two entries all take the
        // zero-height path, so the container is handed over only for a row that shows.
        if (navTop.navTop != null && navTop.navTop.materials != null && navTop.navTop.materials.size() >= 2) {
            layoutParams.height = UIUtils.dip2px(60);
            if (itemView.getContext() instanceof IShoppeActivity) {
                IShoppeActivity context = (IShoppeActivity) itemView.getContext();
                context.setItemNavTopContainer(frameLayout);
            }
        } else {
            layoutParams.height = 0;
        }
        // Setting the params back requests a new layout; changing the height on the object alone
        // would not.
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Only forwards the click to the instrumentation helpers, calling onItemClickEnter before
     * onItemClickExit.
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        NBSActionInstrumentation.onItemClickExit();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public void onViewAttachedToWindow() {

    }

    public void onViewDetachedFromWindow() {

    }
}
