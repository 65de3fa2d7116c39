/*
 * Dispatches a tap on a menu row for one recommended item to the panel. The panel's menu dialog is
 * closed if showing, then the row position picks the action: row 0 repushes in removeMode and
 * otherwise deletes, row 1 asks for delete confirmation, row 2 updates the status, and any other
 * row is only logged.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 菜单项点击事件处理器
 *
 */
@NBSInstrumented
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final XingDianShopPanel owner;
    /**
     * Chooses what row 0 does: true calls repushItem, false calls deleteItem.
     */
    final boolean removeMode;
    final ListRecommendRsp.ListItem item;

    ListItemClickListener(XingDianShopPanel which, boolean removeMode, ListRecommendRsp.ListItem item) {
        this.owner = which;
        this.removeMode = removeMode;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The context comes from the tapped row view, not from the panel.
        Context context = view.getContext();
        // 点选时关闭对话框
        if (owner.menuDialog != null && owner.menuDialog.isShowing()) {
            owner.menuDialog.dismiss();
        }
        // Positions follow menu row order; e.g. position 1 reaches confirmDeleteItem whatever
        // removeMode is.
        switch (position) {
            case 0:
                if (removeMode) {
                    owner.repushItem(context, item);
                } else {
                    owner.deleteItem(context, item);
                }
                break;
            case 1:
                owner.confirmDeleteItem(context, item);
                break;
            case 2:
                owner.updateItemStatus(context, item);
                break;
            default:
                JavLogger.warn(XingDianShopPanel.TAG, "onItemClick()...unknow touch");
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
