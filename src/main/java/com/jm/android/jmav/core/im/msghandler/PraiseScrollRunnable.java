/*
 * Refreshes the owning PraiseMsgHandler's activity message list, then scrolls the list view to its
 * last entry.
 */
package com.jm.android.jmav.core.im.msghandler;

class PraiseScrollRunnable implements Runnable {
    final PraiseMsgHandler owner;

    PraiseScrollRunnable(PraiseMsgHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.imController.refreshMessages();
        // With zero or one entries the selection is left unchanged.
        if (owner.activity.msgListView.getCount() > 1) {
            owner.activity.msgListView.setSelection(owner.activity.msgListView.getCount() - 1);//滚到鼠底部
        }
    }
}
