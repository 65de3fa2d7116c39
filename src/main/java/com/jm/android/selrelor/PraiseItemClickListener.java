/*
 * Opens PraiseDetailsActivity for a tapped praise row. It passes the activity's requestCode,
 * productInfo and subscription along with the row's reportId. A tap does nothing when praise data
 * is not loaded, when the position lies past the end of praiseRows, or when the row has no report
 * id.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.handler.PraiseHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PraiseItemClickListener implements AdapterView.OnItemClickListener {
    final PraiseActivity activity;

    PraiseItemClickListener(PraiseActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (this.activity.praiseHandler != null && this.activity.praiseRows != null && this.activity.praiseRows.size() > 0) {
            // With 10 rows, position 10 or higher returns here instead of throwing from get.
            if (position >= this.activity.praiseRows.size()) {

                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            PraiseHandler.Rows rowsBean = this.activity.praiseRows.get(position);
            // Rows that are null, or whose reportId is null or empty, open nothing.
            if (rowsBean != null && !TextUtils.isEmpty(rowsBean.reportId)) {
                Intent it = new Intent(this.activity, PraiseDetailsActivity.class);
                it.putExtra("request_code", this.activity.requestCode);
                it.putExtra("product_info", this.activity.productInfo);
                it.putExtra("subscription", this.activity.subscription);
                it.putExtra("report_id", rowsBean.reportId);
                this.activity.startActivity(it);
            }
        }

        // Every path except the early return above reaches this exit, and that return closes the
        // trace itself.
        NBSEventTraceEngine.onItemClickExit();
    }
}
