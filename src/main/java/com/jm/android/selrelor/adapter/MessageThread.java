/*
 * Runs on its own thread only to post message 26 to the owner's UI handler.
 */
package com.jm.android.selrelor.adapter;

/**
 * desc: 发送更新消息的线程
 */
class MessageThread extends Thread {
        final DealListAdapter owner;

    MessageThread(DealListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();
        owner.uiHandler.sendEmptyMessage(26);
    }
}
