/*
 * Deferred task that applies a state value, captured when the task is built, to the product
 * details bottom layout when it runs.
 */
package com.jm.android.selrelor;

class BottomLayoutUpdateTask implements Runnable {
    final ProductDetailsActivity activity ;
    final int value ;
    BottomLayoutUpdateTask(ProductDetailsActivity activity, int value){
        this.activity = activity;
        this.value = value ;
    }
    @Override
    public void run() {
        activity.bottomLayout.setState(value);
    }
}
