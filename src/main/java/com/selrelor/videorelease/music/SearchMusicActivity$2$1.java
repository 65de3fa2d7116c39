package com.selrelor.videorelease.music;

class SearchMusicActivity$2$1 implements Runnable{
    final /* synthetic */ SearchMusicActivity$2 listener;

    SearchMusicActivity$2$1(SearchMusicActivity$2 listener) {
        this.listener = listener;
    }

    /**
     * Allows the search action to run again 500 ms after it last ran.
     */
    public void run() {
        listener.flag = false;
    }

}
