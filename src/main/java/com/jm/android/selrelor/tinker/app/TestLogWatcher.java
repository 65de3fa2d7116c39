/*
 * Runnable that calls runTestLogCheck on the shared store again and again, with no pause between
 * tries, until a copy and upload succeeds.
 */
package com.jm.android.selrelor.tinker.app;

class TestLogWatcher implements Runnable {
    final private PatchStateStore stateStore;

    TestLogWatcher(PatchStateStore store) {
        stateStore = store;
    }

    @Override
    public void run() {
        while ( true ) {
            if ( PatchStateStore.getInstance().runTestLogCheck() ) {
                break;
            }
        }
    }
}
