/*
 * Item click handler for the repeat list: it flips the tapped RepeatItem's checked state, copies
 * that state into the activity's repeatSelection at the same position, and refreshes the adapter
 * so the checkbox redraws.
 */
package com.jm.android.selrelor.alarm;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AlarmSettingsItemClickListener implements AdapterView.OnItemClickListener {
    final AlarmSettingsAdapter adapter;
    final AlarmSettingsActivity activity;

    AlarmSettingsItemClickListener(AlarmSettingsActivity activity, AlarmSettingsAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position indexes the activity's repeatItems directly, so that list must be the one
        // backing the adapter.
        RepeatItem item = (RepeatItem) this.activity.repeatItems.get(position);
        item.setChecked(!item.isChecked());
        this.activity.repeatSelection.setChecked(position, item.isChecked());
        this.adapter.notifyDataSetChanged();
        NBSEventTraceEngine.onItemClickExit();
    }
}
