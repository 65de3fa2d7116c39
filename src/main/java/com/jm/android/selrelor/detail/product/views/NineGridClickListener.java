/*
 * Click listener for one cell of a nine-image grid. It fills the given intent with the cell's
 * position, the grid's large-image URL list and a true IS_FORBID flag, then starts it from the
 * grid's context. After that it tells the grid's item listener about the click.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NineGridClickListener implements View.OnClickListener {
    final NineGridView gridView;
    final Intent intent;
    final int position;

    NineGridClickListener(NineGridView gridView, Intent intent, int position) {
        this.gridView = gridView;
        this.intent = intent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null intent makes the click do nothing, and the item listener is skipped as well.
        if (intent != null) {
            intent.putExtra("CURRENT_INDEX", position);
            intent.putExtra("ALL_URLS", gridView.mBigUrls);
            intent.putExtra("IS_FORBID", true);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity,
            // which Android otherwise rejects.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            gridView.mContext.startActivity(intent);

            if (gridView.mClickListener != null) {
                gridView.mClickListener.onItemClick(v, position);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
