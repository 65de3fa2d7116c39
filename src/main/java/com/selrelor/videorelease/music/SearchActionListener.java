package com.selrelor.videorelease.music;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {
    /**
     * Prevents the same search running twice, for example from both the IME action and the Enter
     * key event.
     */
    boolean flag;
    final /* synthetic */ SearchMusicActivity this$0;

    SearchActionListener(SearchMusicActivity this$0) {
        this.this$0 = this$0;
        flag = false;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // actionId 4 is EditorInfo.IME_ACTION_SEND and key code 66 is KeyEvent.KEYCODE_ENTER.
        if ((actionId == 4 || (event != null && event.getKeyCode() == 66)) && this$0.editSearch.getText() != null && !flag) {
            flag = true;
            this$0.editSearch.postDelayed(new SearchFlagResetRunnable(this), 500);
            this$0.hideSoftInput();
            this$0.searchMusicFragment.loadSearchData(this$0.editSearch.getText().toString());
            if (this$0.musicBinder != null) {
                // Any preview that is playing stops when a new search starts.
                this$0.musicBinder.stopMusic();
            }
            return true;
        }
        return false;
    }
}
