/*
 * Shows a long toast telling the user whether a Tinker patch succeeded and needs a process
 * restart, or failed; SampleResultService posts it to the main looper, because a toast needs a
 * thread with a looper.
 */
package com.jm.android.selrelor.tinker.service;

import android.widget.Toast;

import com.tencent.tinker.lib.service.PatchResult;

class PatchResultToast implements Runnable {
    final SampleResultService service;
    final PatchResult result;

    PatchResultToast(SampleResultService service, PatchResult result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.isSuccess) {
            Toast.makeText(service.getApplicationContext(), "patch success, please restart process", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(service.getApplicationContext(), "patch fail, please check reason", Toast.LENGTH_LONG).show();
        }
    }
}
