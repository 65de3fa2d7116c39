package com.jm.android.jmav.views;

class RemoveAddedViewRunnable implements Runnable {
    final AddViewRunnable addRunnable;

    RemoveAddedViewRunnable(AddViewRunnable addRunnable) {
        this.addRunnable = addRunnable;
    }

    @Override
    public void run() {
        // The parent check skips the count animation when the group was never added or was
        // already removed.
        if (this.addRunnable.group.getParent() != null) {
            addRunnable.owner.animateCount(addRunnable.group);
        }
    }
}
