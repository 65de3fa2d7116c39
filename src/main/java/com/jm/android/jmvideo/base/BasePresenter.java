package com.jm.android.jmvideo.base;

import android.content.Intent;

/**
 * Presenter of a VideoBaseActivity: attached to the activity after its views exist, then handed
 * each lifecycle callback. The hooks do nothing until a subclass overrides them.
 */
public class BasePresenter<V extends ActivityContext> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
