/*
 * Opens a card deal when a list row is tapped. It forwards the activity, the list, the row id and
 * the analytics category and label fixed at construction, inside the tracing engine's enter and
 * exit hooks.
 */
package com.jm.android.selrelor.tools;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final SelreLorBaseActivity activity;
    final List list;
    final String eventCategory;
    final String eventLabel;

    ListItemClickListener(SelreLorBaseActivity activity, List list, String category, String label) {
        this.activity = activity;
        this.list = list;
        this.eventCategory = category;
        this.eventLabel = label;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Forwards the adapter's row id rather than the tapped position, together with the stored
        // category and label.
        SpecialTimeCards.openCardDeal(activity, list, id, eventCategory, eventLabel);
        NBSEventTraceEngine.onItemClickExit();
    }
}
