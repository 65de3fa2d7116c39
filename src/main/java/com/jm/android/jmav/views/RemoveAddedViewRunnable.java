package com.jm.android.jmav.views;

class RemoveAddedViewRunnable implements Runnable {
    final AddViewRunnable addRunnable;

    RemoveAddedViewRunnable(AddViewRunnable addRunnable) {
        this.addRunnable = addRunnable;
    }

    @Override
    public void run() {
        // The parent check skips the removal when the group was never added or was already
        // removed.
        if (this.addRunnable.group.getParent() != null) {
            GratuityView.removeGroupView(addRunnable.owner, addRunnable.group);
        }
    }
}
