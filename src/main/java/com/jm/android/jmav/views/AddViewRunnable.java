package com.jm.android.jmav.views;

import android.view.ViewGroup;
import android.widget.LinearLayout;

class AddViewRunnable implements Runnable {
    final GratuityView owner;
    final ViewGroup group;
    final LinearLayout.LayoutParams params;

    AddViewRunnable(GratuityView owner, ViewGroup group, LinearLayout.LayoutParams params) {
        this.owner = owner;
        this.group = group;
        this.params = params;
    }

    @Override
    public void run() {
        // The group is inserted only when the owner has 0 or 1 children. Removal is scheduled
        // either way, inDuration + 300 ms later.
        if (owner.getChildCount() == 1) {
            owner.addView(group, 1, params);
        } else if (owner.getChildCount() == 0) {
            owner.addView(group, 0, params);
        }
        owner.handler.postDelayed(new RemoveAddedViewRunnable(this), owner.inDuration + 300L);
    }
}
