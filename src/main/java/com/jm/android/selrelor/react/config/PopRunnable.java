/*
 * Runs the back-press handling of the module's activity when executed.
 */
package com.jm.android.selrelor.react.config;

class PopRunnable implements Runnable {
    final BizBridgeModule module;

    PopRunnable(BizBridgeModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        module.getActivity().onBackPressed();
    }
}
