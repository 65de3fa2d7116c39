/*
 * Handles the Enter key in the drawer's search input. On key down it stores the trimmed text as
 * drawer.keyword, then either shows an empty-input toast or calls searchAndHideInput.
 */
package com.jm.android.selrelor.views;

import android.view.KeyEvent;
import android.view.View;

import com.jm.android.selrelor.SelreLorBaseActivity;

/**
 * 软键盘点击事件
 */
class SearchKeyListener implements View.OnKeyListener {
    final SerchDrawerView drawer;

    SearchKeyListener(SerchDrawerView view) {
        this.drawer = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only ACTION_DOWN is handled, so one press of Enter triggers one search, not a second one
        // on key up.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            drawer.keyword = drawer.searchInput.getText().toString().trim();
            // Input is trimmed, so whitespace-only counts as empty. The toast appears only when
            // the activity is a SelreLorBaseActivity.
            if ("".equals(drawer.keyword)) {
                if (drawer.activity instanceof SelreLorBaseActivity){
                    ((SelreLorBaseActivity)drawer.activity).showToastMsg("搜索内容不能为空");
                }
            }else {
                drawer.searchAndHideInput();
            }
        }
        // Returning false leaves the key event unconsumed, so the view's default handling still
        // runs.
        return false;

    }

}
