/*
 * Receives the outcome of the upload started by UploadTokenListener and reports it through the
 * owner's activity: a fixed success toast or the failure message, and in both cases the progress
 * dialog is dismissed.
 */
package com.jm.android.selrelor;

import android.widget.Toast;

import com.jm.android.watcher.WatchListener;

class UploadResultListener implements WatchListener {
    final UploadTokenListener owner;

    UploadResultListener(UploadTokenListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String obj) {
        Toast.makeText(owner.activity.getActivity(), "上传成功！", Toast.LENGTH_SHORT).show();
        owner.activity.cancelProgressDialog();
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(owner.activity.getActivity(), msg, Toast.LENGTH_SHORT).show();
        owner.activity.cancelProgressDialog();
    }
}
