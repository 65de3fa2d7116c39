/*
 * Reports a tapped ListDialog2 row to the caller's TabSelectCallback by its position, then
 * dismisses the dialog. The callback therefore runs while the dialog is still showing.
 */
package com.jm.android.buyflow.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ItemClickListener implements AdapterView.OnItemClickListener {

    final ListDialog2.ListDialogController controller;
    final ListDialog2 dialog;

    ItemClickListener(ListDialog2.ListDialogController controller, ListDialog2 dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The callback is optional; with none set, a row tap only closes the dialog.
        if(controller.itemSelectListener!=null){
            controller.itemSelectListener.onTabSelected(position);
        }
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

}
