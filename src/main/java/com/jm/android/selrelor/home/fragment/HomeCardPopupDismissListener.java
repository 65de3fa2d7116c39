package com.jm.android.selrelor.home.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jm.android.selrelor.home.activity.HomeActivity;

class HomeCardPopupDismissListener implements PopupWindow.OnDismissListener {
    final HomeCardFragment fragment;
    final HomeActivity activity;

    HomeCardPopupDismissListener(HomeCardFragment fragment, HomeActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha goes back to 1.0, fully opaque, whatever the window alpha was while the popup
        // showed.
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
