package com.selrelor.videorelease.music;

import com.jm.android.selrelor.baselib.tools.t;

class SearchMusicActivity$3 implements Runnable {
    final SearchMusicActivity activity;

    SearchMusicActivity$3(SearchMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.editSearch.requestFocus();
        t.a(activity, activity.editSearch);
    }
}
