/*
 * Runnable that hides the card fragment's call-page list hint view each time it runs.
 */
package com.jm.android.selrelor.home.fragment;

class HideHintViewRunnable implements Runnable {
    final HomeCardFragment fragment;

    HideHintViewRunnable(HomeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mCallPageListHintView.hide();
    }
}
