/*
 * Clears the search listener's flag, allowing the next search after the posted 500 ms delay.
 */
package com.selrelor.videorelease.music;

class SearchFlagResetRunnable implements Runnable{
    final SearchActionListener listener;

    SearchFlagResetRunnable(SearchActionListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.flag = false;
    }

}
