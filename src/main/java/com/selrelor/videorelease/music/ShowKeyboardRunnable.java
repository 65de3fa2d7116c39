/*
 * Focuses the activity's search field, then opens the soft keyboard so it types into that field.
 */
package com.selrelor.videorelease.music;

import com.blankj.utilcode.util.KeyboardUtils;

class ShowKeyboardRunnable implements Runnable {
    final SearchMusicActivity activity;

    ShowKeyboardRunnable(SearchMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.editSearch.requestFocus();
        KeyboardUtils.showSoftInput(activity.editSearch);
    }
}
