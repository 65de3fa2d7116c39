/*
 * Syncs carousel state to a user selection: stores the chosen position as positionIndex and
 * redraws the indicator with position modulo the image count.
 */
package unnamed;

class SelectionUpdateTask implements Runnable {
    final SelectionTask task;

    SelectionUpdateTask(SelectionTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.listener.activity.positionIndex = this.task.position;
        this.task.listener.activity.point.setImageBitmap(this.task.listener.activity.drawPoint(this.task.listener.activity.mFocusImageList.size(), this.task.position % this.task.listener.activity.mFocusImageList.size()));
    }
}
