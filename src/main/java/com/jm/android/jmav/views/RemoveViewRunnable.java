/*
 * Runnable that removes an AddViewRunnable's gratuity container through its owner, only while the
 * container still has a parent.
 */
package com.jm.android.jmav.views;

class RemoveViewRunnable implements Runnable {
    final AddViewRunnable task;

    RemoveViewRunnable(AddViewRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.container.getParent() != null) {
            task.gratuityOwner.removeGratuityView(task.container);
        }
    }
}
