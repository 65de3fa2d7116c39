package com.selrelor.videorelease.music;

import com.blankj.utilcode.util.KeyboardUtils;

class SearchMusicActivity$3 implements Runnable {
    final SearchMusicActivity activity;

    SearchMusicActivity$3(SearchMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.editSearch.requestFocus();
        KeyboardUtils.showSoftInput(activity.editSearch);
    }
}
