/*
 * Runnable that delivers an upload result to the owning UploadTask's listener when it runs.
 */
package com.jm.android.watcher.task;

class CallbackNotifier implements Runnable {
    final int resultCode;
    final UploadTask owner;
    final String message;
    CallbackNotifier(UploadTask owner,int resultCode,String message) {
        this.owner=owner;
        this.resultCode = resultCode;
        this.message=message;
    }

    @Override
    public void run() {
        // 1 calls onSuccess and 0 calls onFailure; any other code does nothing. The listener is
        // used without a null check, so callers must post this only when one is set.
        if(resultCode==1){
            owner.listener.onSuccess(message);
        }else if(resultCode==0){
            owner.listener.onFailure(message);
        }
    }
}
