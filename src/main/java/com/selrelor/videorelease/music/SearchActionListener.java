/*
 * Starts a music search when the search field's keyboard action fires, then hides the keyboard and
 * stops music through the binder.
 */
package com.selrelor.videorelease.music;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {
    boolean flag;
    final SearchMusicActivity activity;

    SearchActionListener(SearchMusicActivity activity) {
        this.activity = activity;
        flag = false;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter matches on both key down and key up, so flag blocks repeats until
        // SearchFlagResetRunnable clears it 500 ms later.
        if ((actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) && activity.editSearch.getText() != null && !flag) {
            flag = true;
            activity.editSearch.postDelayed(new SearchFlagResetRunnable(this), 500);
            activity.hideSoftInput();
            activity.searchMusicFragment.loadSearchData(activity.editSearch.getText().toString());
            if (activity.musicBinder != null) {
                activity.musicBinder.stopMusic();
            }
            return true;
        }
        return false;
    }
}
